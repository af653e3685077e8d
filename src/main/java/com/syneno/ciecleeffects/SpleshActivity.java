package com.syneno.ciecleeffects;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

/**
 * Launch screen that opens GetPhotoActivity after about 1500 ms.
 */
public class SpleshActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);
        startAnimation();
    }

    private void startAnimation() {

        final RelativeLayout splashIv = (RelativeLayout) findViewById(R.id.splesh_view);

        // Scaling from 1 to 1.0001 cannot be seen. The last few frames of the eased animation all
        // round to 1.0001f, so goToActivity may be called more than once; it navigates only once.
        ValueAnimator va = ValueAnimator.ofObject(new FloatEvaluator(),
                1f, 1.0001f);
        va.setDuration(1500);
        // The animation only serves as a delay; the last value opens the next screen
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();

                if (value != 1.0001f) {
                    splashIv.setScaleX(value);
                    splashIv.setScaleY(value);
                } else
                    goToActivity();

            }

            private void goToActivity() {
                if (isFinishing()) {
                    return;
                }
                startActivity(new Intent(SpleshActivity.this, GetPhotoActivity.class));

                // No enter animation, and the splash fades out.
                overridePendingTransition(0, android.R.anim.fade_out);
                // Finished so that Back does not return to the splash.
                SpleshActivity.this.finish();
            }
        });
        va.start();
    }
}

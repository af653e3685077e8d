/*
 * Builds a three-by-three grid of one drawable, each cell tinted with a color taken from a fixed
 * palette, then starts FlagActivity on top of this screen. onCreate looks up the nine ImageViews,
 * loads nine separate mutable copies of the drawable, gives each a multiply color filter, and
 * assigns each copy to one cell.
 */
package com.syneno.ciecleeffects;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class ColorActivity extends AppCompatActivity {
    /**
     * Nine cells named by row and then column; each gets its own drawable in onCreate.
     */
    ImageView profile_image_one_1, profile_image_one_2,profile_image_one_3
            ,profile_image_two_1,profile_image_two_2,profile_image_two_3
            ,profile_image_three_1,profile_image_three_2,profile_image_three_3;
    /**
     * Palette read by index in onCreate: 1 is red, 3 magenta, 4 cyan, 5 yellow and 6 white.
     */
    private final int[] mColors = new int[]{Color.BLUE, Color.RED, Color.LTGRAY
            , Color.MAGENTA, Color.CYAN,Color.YELLOW,Color.WHITE};
    /**
     * One drawable per cell; bitmapOrg8 goes to the middle cell profile_image_two_2, not to the
     * last one.
     */
    Drawable bitmapOrg,bitmapOrg1,bitmapOrg2,bitmapOrg3 ,bitmapOrg4,bitmapOrg5
            ,bitmapOrg6,bitmapOrg7,bitmapOrg8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color);
        profile_image_one_1 = findViewById(R.id.profile_image_one_1);
        profile_image_one_2 = findViewById(R.id.profile_image_one_2);
        profile_image_one_3 = findViewById(R.id.profile_image_one_3);
        profile_image_two_1 = findViewById(R.id.profile_image_two_1);
        profile_image_two_2 = findViewById(R.id.profile_image_two_2);
        profile_image_two_3 = findViewById(R.id.profile_image_two_3);
        profile_image_three_1 = findViewById(R.id.profile_image_three_1);
        profile_image_three_2 = findViewById(R.id.profile_image_three_2);
        profile_image_three_3 = findViewById(R.id.profile_image_three_3);
        // mutate() gives each copy its own state, so a color filter set on one copy does not carry
        // over to the other copies loaded from the same resource; without it the cells could end
        // up sharing one tint.
        bitmapOrg   =getResources().getDrawable(R.drawable.original).mutate();
        bitmapOrg1   =getResources().getDrawable(R.drawable.original).mutate();
        bitmapOrg2   =getResources().getDrawable(R.drawable.original).mutate();
        bitmapOrg3   =getResources().getDrawable(R.drawable.original).mutate();
        bitmapOrg4   =getResources().getDrawable(R.drawable.original).mutate();
        bitmapOrg5   =getResources().getDrawable(R.drawable.original).mutate();
        bitmapOrg6   =getResources().getDrawable(R.drawable.original).mutate();
        bitmapOrg7   =getResources().getDrawable(R.drawable.original).mutate();
        bitmapOrg8   =getResources().getDrawable(R.drawable.original).mutate();
        // MULTIPLY scales each color channel of the image by the same channel of the filter color,
        // so magenta (full red and blue, zero green) removes all green, while white leaves the
        // image as it is.
        bitmapOrg.setColorFilter(mColors[3], PorterDuff.Mode.MULTIPLY);
        profile_image_one_1.setImageDrawable(bitmapOrg);
        profile_image_one_1.invalidate();

        bitmapOrg1.setColorFilter(mColors[5], PorterDuff.Mode.MULTIPLY);
        profile_image_one_2.setImageDrawable(bitmapOrg1);
        profile_image_one_2.invalidate();

        bitmapOrg2.setColorFilter(mColors[3], PorterDuff.Mode.MULTIPLY);
        profile_image_one_3.setImageDrawable(bitmapOrg2);
        profile_image_one_3.invalidate();

        bitmapOrg3.setColorFilter(mColors[4], PorterDuff.Mode.MULTIPLY);
        profile_image_two_1.setImageDrawable(bitmapOrg3);
        profile_image_two_1.invalidate();

        bitmapOrg8.setColorFilter(mColors[5], PorterDuff.Mode.MULTIPLY);
        profile_image_two_2.setImageDrawable(bitmapOrg8);
        profile_image_two_2.invalidate();

        // Index 6 is white, so this cell and profile_image_three_2 show the image with no visible
        // tint.
        bitmapOrg4.setColorFilter(mColors[6], PorterDuff.Mode.MULTIPLY);
        profile_image_two_3.setImageDrawable(bitmapOrg4);
        profile_image_two_3.invalidate();

        bitmapOrg5.setColorFilter(mColors[5], PorterDuff.Mode.MULTIPLY);
        profile_image_three_1.setImageDrawable(bitmapOrg5);
        profile_image_three_1.invalidate();

        bitmapOrg6.setColorFilter(mColors[6], PorterDuff.Mode.MULTIPLY);
        profile_image_three_2.setImageDrawable(bitmapOrg6);
        profile_image_three_2.invalidate();

        bitmapOrg7.setColorFilter(mColors[1], PorterDuff.Mode.MULTIPLY);
        profile_image_three_3.setImageDrawable(bitmapOrg7);
        profile_image_three_3.invalidate();

        // FlagActivity starts as soon as the grid is set, and this screen is left under it in the
        // back stack.
        startActivity(new Intent(getApplicationContext(),FlagActivity.class));

    }

}

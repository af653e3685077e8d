/*
 * Loads one native app-install ad and shows it inside a container supplied by the caller. The
 * constructor hides the container, inflates the ad layout and keeps its asset views, then starts a
 * load. When an ad arrives, the app-install listener binds the headline, body, button, icon and
 * first image to those views and places the card in the container; the ad listener's onAdLoaded
 * then makes both visible. If loading fails, the container stays hidden and only the error code is
 * logged.
 */
package com.syneno.myutility;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.syneno.ciecleeffects.R;

import java.util.List;

public class NativeAdCustom {
    private NativeAppInstallAdView mNativeAppInstallAdView;
    private RelativeLayout mAdParentView;
    private ImageView mAdImage;
    private ImageView mAdIcon;
    private TextView mAdHeadline;
    private TextView mAdBody;
    private Button mAdButton;

    public NativeAdCustom(Context context, final ViewGroup viewGroup) {

        // Hidden at first, so nothing shows while the ad loads or after a failed load.
        viewGroup.setVisibility(View.GONE);

        // Inflated without a parent; the card is attached to viewGroup only once an ad arrives.
        View view = LayoutInflater.from(context).inflate(R.layout.native_ad, null);
        mAdParentView = (RelativeLayout) view.findViewById(R.id.adCardView);
        mNativeAppInstallAdView = (NativeAppInstallAdView) view.findViewById(R.id.nativeAppInstallAdView);

        mAdImage = (ImageView) view.findViewById(R.id.appinstall_image);
        mAdIcon = (ImageView) view.findViewById(R.id.appinstall_app_icon);
        mAdHeadline = (TextView) view.findViewById(R.id.appinstall_headline);
        mAdBody = (TextView) view.findViewById(R.id.appinstall_body);
        mAdButton = (Button) view.findViewById(R.id.appinstall_call_to_action);

        // The ad unit id comes from a string resource, and this builder registers only an
        // app-install handler.
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.uttam_editor_advancenative));
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                // Asset views are registered on the ad view before setNativeAd below, so the SDK
                // can link clicks and impressions to them.
                mNativeAppInstallAdView.setImageView(mAdImage);
                mNativeAppInstallAdView.setIconView(mAdIcon);
                mNativeAppInstallAdView.setHeadlineView(mAdHeadline);
                mNativeAppInstallAdView.setBodyView(mAdBody);
                mNativeAppInstallAdView.setCallToActionView(mAdButton);

                ((TextView) mNativeAppInstallAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
                ((TextView) mNativeAppInstallAdView.getBodyView()).setText(nativeAppInstallAd.getBody());
                ((Button) mNativeAppInstallAdView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
                ((ImageView) mNativeAppInstallAdView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

                List<NativeAd.Image> images = nativeAppInstallAd.getImages();

                // An ad may come with no images; in that case the large image view keeps whatever
                // it showed before.
                if (images.size() > 0) {
                    ((ImageView) mNativeAppInstallAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }
                mNativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
                // Both containers are cleared before adding, so each load leaves exactly one ad
                // card in viewGroup.
                mAdParentView.removeAllViews();
                mAdParentView.addView(mNativeAppInstallAdView);
                viewGroup.removeAllViews();
                viewGroup.addView(mAdParentView);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the card and its container after a successful load, undoing the GONE set
                // in the constructor.
                mAdParentView.setVisibility(View.VISIBLE);
                viewGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is logged and nothing else happens, so the slot stays hidden.
                Log.e("", "onAdFailedToLoad: " + errorCode);
            }
        }).build().loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
 * registry here serves: the members this app calls, with no ad service behind them, so no ad
 * ever loads.
 */
package com.google.android.gms.ads;

/** The targeting of one ad request. */
public final class AdRequest {
    /** The request went through, but no ad was there to fill it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

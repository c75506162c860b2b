// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): no ad is fetched.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}

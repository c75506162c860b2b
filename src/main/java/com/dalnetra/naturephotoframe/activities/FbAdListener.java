/*
 * Reloads the editor's interstitial each time it is dismissed, so one is ready for the next
 * showing; the load and display callbacks do nothing.
 */
package com.dalnetra.naturephotoframe.activities;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;

public class FbAdListener implements InterstitialAdListener {

    private final ImageEditingActivity activity;

    public FbAdListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.fbInterstitial.loadAd();
    }
}

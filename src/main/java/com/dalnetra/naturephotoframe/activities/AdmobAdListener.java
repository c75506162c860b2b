package com.dalnetra.naturephotoframe.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial once one is closed.
 */
public class AdmobAdListener extends AdListener {

    private final ImageEditingActivity activity;

    public AdmobAdListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAdRequest();
    }
}

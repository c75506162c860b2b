/*
 * Passes the closing of a Google Mobile Ads ad back to the editor, which then calls its own
 * loadAdRequest.
 */
package com.dalnetra.naturephotoframe.activities;

import com.google.android.gms.ads.AdListener;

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

/*
 * On each broadcast it receives, reloads the share screen's related items when a connection is up;
 * the contents of the intent are not read.
 */
package com.dalnetra.naturephotoframe.parser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalnetra.naturephotoframe.activities.ImageSaveFinalActivity;
import com.dalnetra.naturephotoframe.helper.AppHelper;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private final ImageSaveFinalActivity activity;

    public NetworkChangeReceiver(ImageSaveFinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppHelper.isNetworkAvailable(context)) {
            activity.loadRelatedItems();
        }
    }
}

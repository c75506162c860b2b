/*
 * Holds app-wide mutable state for the related-items feed, plus the connectivity check that
 * NetworkChangeReceiver uses.
 */
package com.dalnetra.naturephotoframe.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class AppHelper {

    // The related-items feed; by default the stand-in served on this machine (see README).
    public static String relatedUrl = "http://localhost:8080/related.json";
    /**
     * Shared by every screen for the life of the process; the tests replace it to start empty.
     */
    public static ArrayList cachedItems = new ArrayList();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}

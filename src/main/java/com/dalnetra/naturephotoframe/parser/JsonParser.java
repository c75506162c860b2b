/*
 * Downloads the related-items feed on a worker thread and turns its data array into a list of
 * JSONObjects for a listener that is also a Context.
 */
package com.dalnetra.naturephotoframe.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class JsonParser {

    /**
     * Throws JSONException if any element is not an object; an empty array gives an empty list.
     */
    public ArrayList jsonArray(JSONArray array) throws JSONException {
        ArrayList items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    /**
     * Fetches the feed, an object with a "data" array, off the main thread; back on it, stores the
     * feed as "exit_json" and hands on its items. A failed fetch or bad feed is only logged.
     */
    public <T extends Context & ResponseListener> void loadData(final T listener, final String url) {
        // The handler is created on the calling thread but bound to the main looper, so the
        // callbacks run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // The \A delimiter matches only at the start of input, so next returns the
                    // whole body; an empty body throws, which is only logged.
                    final String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    final ArrayList items = jsonArray(new JSONObject(body).getJSONArray("data"));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Storing happens only after the body has parsed, so a bad feed never
                            // replaces the stored one.
                            ConfigStore.getInstance(listener).putString("exit_json", body);
                            if (items.isEmpty()) {
                                listener.onEmptyResult(items);
                            } else {
                                listener.onDataLoaded(items);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("JsonParser", url, e);
                }
            }
        }).start();
    }
}

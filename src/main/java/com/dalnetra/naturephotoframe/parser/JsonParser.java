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

/**
 * Fetches the related-items feed, an object with a "data" array, off the main thread.
 */
public class JsonParser {

    public ArrayList jsonArray(JSONArray array) throws JSONException {
        ArrayList items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    public <T extends Context & ResponseListener> void loadData(final T listener, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(listener, body);
                        }
                    });
                } catch (Exception e) {
                    Log.e("JsonParser", "fetch failed: " + url, e);
                }
            }
        }).start();
    }

    private <T extends Context & ResponseListener> void deliver(T listener, String body) {
        try {
            ArrayList items = jsonArray(new JSONObject(body).getJSONArray("data"));
            ConfigStore.getInstance(listener).putString("exit_json", body);
            if (items.isEmpty()) {
                listener.onEmptyResult(items);
            } else {
                listener.onDataLoaded(items);
            }
        } catch (JSONException e) {
            Log.e("JsonParser", "bad feed", e);
        }
    }
}

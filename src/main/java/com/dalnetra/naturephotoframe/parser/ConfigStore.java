/*
 * Process-wide lazy singleton over the private "config" SharedPreferences file; JsonParser keeps
 * the last parsed feed in it under "exit_json".
 */
package com.dalnetra.naturephotoframe.parser;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore {

    private static ConfigStore instance;
    private final SharedPreferences preferences;

    private ConfigStore(Context context) {
        // Holding the application context means the singleton keeps no activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        // An absent key reads as the empty string, never null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}

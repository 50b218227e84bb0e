/*
 * Wraps one private preferences file, named after the app's package, behind string and boolean
 * getters and setters keyed by name.
 */
package com.alsadex.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default shared preferences, read and written by key.
 */
public class SharedPreferenceUtils {
    private final SharedPreferences mPreferences;

    private SharedPreferenceUtils(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtils getInstance(Context context) {
        // Opens the file through the application context; each call builds a new wrapper, while
        // Android hands back the same preferences object for the same file name.
        return new SharedPreferenceUtils(context.getApplicationContext());
    }

    public String getStringValue(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}

/*
 * Static helpers that save and read int, boolean, long and String values in one private
 * preferences file. The file is fetched through the application object on every call, so the
 * application instance must exist before any helper runs. Each save uses commit, so the value is
 * written to disk before the method returns. The one-argument getters fall back to 0, false, 0 or
 * an empty string. Reading a key with a different type from the one it was saved as throws
 * ClassCastException.
 */
package com.lib.jiabao_w.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.jiabao_w.RecoveryApplication;

/**
 * SharedPreference工具类
 */

public class SharedPreferenceTool {

    /**
     * All helpers share this file name, so keys must be unique across types.
     */
    private static final String SHARED_PREFERENCE = "com.lib.jiabao_w.shared_preference";

    public static void saveInt(String key, int value) {
        SharedPreferences sp = RecoveryApplication.getApplication().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit writes synchronously and returns a success flag, which is ignored here. A call on
        // the main thread blocks it until the write finishes.
        editor.commit();
    }

    public static int getInt(String key) {
        SharedPreferences sp = RecoveryApplication.getApplication().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // Returns 0 both for a missing key and for a stored 0.
        return sp.getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences sp = RecoveryApplication.getApplication().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences sp = RecoveryApplication.getApplication().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key) {
        SharedPreferences sp = RecoveryApplication.getApplication().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = RecoveryApplication.getApplication().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static void saveLong(String key, long value) {
        SharedPreferences sp = RecoveryApplication.getApplication().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        // As with the other saves, the write blocks until it is stored.
        editor.commit();
    }

    public static long getLong(String key) {
        SharedPreferences sp = RecoveryApplication.getApplication().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences sp = RecoveryApplication.getApplication().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    public static void saveString(String key, String value) {
        SharedPreferences sp = RecoveryApplication.getApplication().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // In SharedPreferences, putting a null string removes the key.
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key) {
        SharedPreferences sp = RecoveryApplication.getApplication().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key reads as an empty string, not null.
        return sp.getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = RecoveryApplication.getApplication().getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // The default is returned as given, so it may be null.
        return sp.getString(key, defaultValue);
    }
}

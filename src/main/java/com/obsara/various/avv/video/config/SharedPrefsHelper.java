/*
 * Reads and writes single int, string and boolean values in one private shared preferences file
 * named by prefsName. Each call fetches the file again by that name. Each save uses commit, which
 * writes to disk before returning and so blocks the calling thread. Each getter returns the given
 * default when the key is absent.
 */
package com.obsara.various.avv.video.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsara.various.avv.video.StringDecoder;

public class SharedPrefsHelper {

    public static final String prefsName = StringDecoder.decode("");

    public static final String auxName = StringDecoder.decode("");

    public static final String extraName = StringDecoder.decode("");

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // commit returns whether the write succeeded, and that result is not checked here.
        prefs.edit().putInt(key, value).commit();
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * A key stored under another type makes SharedPreferences throw ClassCastException instead of
     * returning the default.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }
}

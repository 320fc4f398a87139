package com.dalsalor.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralsania.appcrm.R;

/**
 * Same default preferences and missing-key text as com.dalsalor.alarm.utils.UtilsFactory, so a value
 * written through either class is read by both.
 */
public class UtilsFactory {

    public static void storeInSharedPrefs(Context context, String field, String valueToStore){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(field, valueToStore);
        editor.apply();
    }

    public static String getFromSharedPrefs(Context context, String field){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(field, context.getString(R.string.prefs_error));
    }
}

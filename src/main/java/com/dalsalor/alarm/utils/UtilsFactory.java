/*
 * Static helpers: storing and reading strings in the default shared preferences, converting
 * between int[] and Integer[], mapping a Monday-first position from 0 to 6 to a Calendar day or a
 * French short day name, and pushing a screen-view event with the stored user level and id to the
 * Tag Manager data layer.
 */
package com.dalsalor.alarm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.ralsania.appcrm.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class UtilsFactory {

    public static void storeInSharedPrefs(Context context, String field, String valueToStore){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(field, valueToStore);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    public static String getFromSharedPrefs(Context context, String field){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // A missing key yields the R.string.prefs_error text, so callers detect absence by
        // comparing with that text, and a stored value equal to it reads as missing.
        return preferences.getString(field, context.getString(R.string.prefs_error));
    }

    public static int[] toPrimitive(Integer[] integerArray) {

        int[] result = new int[integerArray.length];
        for (int i = 0; i < integerArray.length; i++) {
            // Unboxing throws NullPointerException on a null element.
            result[i] = integerArray[i].intValue();
        }
        return result;
    }

    public static Integer[] toComplexe(int[] intArray) {

        Integer[] result = new Integer[intArray.length];

        for(int i = 0; i < intArray.length; i++){
            result[i] = intArray[i];
        }

        return result;
    }

    /**
     * Position 0 is Monday and 6 is Sunday; because Calendar numbers SUNDAY as 1 and SATURDAY as
     * 7, position 0 returns 2 and position 6 returns 1, and any other position returns -1.
     */
    public static int getCalendarDayFromPosition(int position){

        int day = -1;

        switch (position){

            case 0:
                day = Calendar.MONDAY;
                break;
            case 1:
                day = Calendar.TUESDAY;
                break;
            case 2:
                day = Calendar.WEDNESDAY;
                break;
            case 3:
                day = Calendar.THURSDAY;
                break;
            case 4:
                day = Calendar.FRIDAY;
                break;
            case 5:
                day = Calendar.SATURDAY;
                break;
            case 6:
                day = Calendar.SUNDAY;
                break;
        }

        return day;
    }

    /**
     * getShortWeekdays is indexed by the Calendar day constants, so the same Monday-first order
     * applies; a position outside 0 to 6 leaves the empty string.
     */
    public static String getStringCalendarDayFromPosition(int position){

        String day = "";

        switch (position){

            case 0:
                day = new DateFormatSymbols(Locale.FRANCE).getShortWeekdays()[Calendar.MONDAY];
                break;
            case 1:
                day = new DateFormatSymbols(Locale.FRANCE).getShortWeekdays()[Calendar.TUESDAY];
                break;
            case 2:
                day = new DateFormatSymbols(Locale.FRANCE).getShortWeekdays()[Calendar.WEDNESDAY];
                break;
            case 3:
                day = new DateFormatSymbols(Locale.FRANCE).getShortWeekdays()[Calendar.THURSDAY];
                break;
            case 4:
                day = new DateFormatSymbols(Locale.FRANCE).getShortWeekdays()[Calendar.FRIDAY];
                break;
            case 5:
                day = new DateFormatSymbols(Locale.FRANCE).getShortWeekdays()[Calendar.SATURDAY];
                break;
            case 6:
                day = new DateFormatSymbols(Locale.FRANCE).getShortWeekdays()[Calendar.SUNDAY];
                break;
        }

        // The length check keeps charAt(0) from failing on the empty result, and names of one or
        // two characters stay as they are; a name "abc" becomes "Abc".
        if (day.length() > 2) {
            day = Character.toUpperCase(day.charAt(0)) + day.substring(1);
        }

        return day;
    }

    public static void sendTrackingEvent(Context context, String eventSetting) {
        // Necessary to get goog tag
        TagManager tagManager = TagManager.getInstance(context);
        DataLayer dataLayer = tagManager.getDataLayer();

        // The screen event is pushed first, and the user status and id follow as separate maps.
        dataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName",  eventSetting));

        // Missing level or user id values are pushed as the prefs_error text.
        String level = UtilsFactory.getFromSharedPrefs(context, Const.PREFS_LEVEL);
        dataLayer.push(DataLayer.mapOf("userStatus", level));

        String userId = UtilsFactory.getFromSharedPrefs(context, Const.PREFS_USER_ID) ;
        dataLayer.push(DataLayer.mapOf("userId", userId));
    }
}

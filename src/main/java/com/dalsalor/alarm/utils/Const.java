/*
 * Shared string keys and integer codes: names for intent extras, keys in the default shared
 * preferences, request codes for started activities, and screen names sent with tracking events.
 */
package com.dalsalor.alarm.utils;

public class Const {

    public static final String INTENT_KEY_RECURRENCE = "intent_key_recurrence";
    public static final String INTENT_KEY_SONNERIE = "intent_key_sonnerie";
    public static final String INTENT_KEY_HOME = "intent_key_home";
    public static final String INTENT_KEY_CURRENT_ALARM = "intent_key_current_alarm";
    public static final String INTENT_KEY_IS_AN_UPDATE = "intent_key_is_an_update";
    public static final String INTENT_KEY_SAVED_RECURRENCE = "intent_key_saved_recurrence";
    public static final String INTENT_KEY_SAVED_SONNERIE = "intent_key_saved_sonnerie";
    public static final String INTENT_KEY_PENDING_ALARM = "intent_key_pending_alarm";
    public static final String INTENT_KEY_DESCRIPTION = "intent_key_description";
    public static final String INTENT_KEY_SHOULD_DELIVER_RESULT = "intent_key_should_deliver_result";

    /**
     * The key strings here are used with the default shared preferences that UtilsFactory reads
     * and writes.
     */
    public static final String PREFS_ALARMS = "prefs_alarms";
    /**
     * TimeStamp reads this key and parses it as a JSON object with a "timestamp" array.
     */
    public static String PREFS_STAMP = "prefs_stamp";
    /**
     * sendTrackingEvent reads this key and the level key below and pushes their values to the data
     * layer.
     */
    public static String PREFS_USER_ID = "prefs_user_id";
    public static String PREFS_TOKEN = "prefs_token";
    public static String PREFS_URL = "prefs_url";
    public static String PREFS_LEVEL = "prefs_level";

    /**
     * Each request code is distinct (1 to 5), so a returned result can be matched to the screen
     * that produced it.
     */
    public static final int ACTIVITY_RESPONSE_CODE_RECURRENCE = 1;
    public static final int ACTIVITY_RESPONSE_CODE_SONNERIE = 2;
    public static final int ACTIVITY_RESPONSE_CODE_DESCRIPTION = 3;
    public static final int ACTIVITY_RESPONSE_CODE_CREATE_ALARM = 4;
    public static final int ACTIVITY_RESPONSE_CODE_UPDATE_ALARM = 5;

    /**
     * These values are passed to sendTrackingEvent, which sends them as the event's screenName.
     */
    public static String GA_ALARM_WELCOME = "alarm_welcome";
    public static String GA_ALARM_LIST = "alarm_list";
    public static String GA_ALARM_CREATE = "alarm_create";
    public static String GA_ALARM_REPEAT = "alarm_repeate";
    public static String GA_ALARM_SOUND = "alarm_sound";
    public static String GA_ALARM_DESCRIPTION = "alarm_description";
    public static String GA_ALARM_RINGING = "alarm_ringing";
}

/*
 * Cordova plugin entry point. For the openAlarm action it stores the four string arguments under
 * the token, user id, level and URL preference keys, then opens ListAlarmsActivity or
 * WelcomeAlarmActivity depending on whether the stored alarms differ from the prefs_error string;
 * any other action finishes the hosting activity when it is a NinaAbstractActivity.
 */
package com.dalsalor.alarm.beans;

import android.content.Intent;

import com.dalsalor.alarm.controllers.ListAlarmsActivity;
import com.dalsalor.alarm.controllers.NinaAbstractActivity;
import com.dalsalor.alarm.controllers.WelcomeAlarmActivity;
import com.dalsalor.alarm.utils.Const;
import com.dalsalor.alarm.utils.UtilsFactory;
import com.ralsania.appcrm.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AlarmRoot extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equalsIgnoreCase("openAlarm")) {
            
            String alarms = UtilsFactory.getFromSharedPrefs(cordova.getActivity().getApplicationContext(), Const.PREFS_ALARMS);

            // Arguments are read in order token, user id, level, URL, and a shorter array makes
            // getString throw JSONException after the earlier values are already stored.
            UtilsFactory.storeInSharedPrefs(cordova.getActivity().getApplicationContext(), Const.PREFS_TOKEN, args.getString(0));
            UtilsFactory.storeInSharedPrefs(cordova.getActivity().getApplicationContext(), Const.PREFS_USER_ID, args.getString(1));
            UtilsFactory.storeInSharedPrefs(cordova.getActivity().getApplicationContext(), Const.PREFS_LEVEL, args.getString(2));
            UtilsFactory.storeInSharedPrefs(cordova.getActivity().getApplicationContext(), Const.PREFS_URL, args.getString(3));

            // Stored alarms equal to the prefs_error string lead to the welcome screen, and
            // anything else opens the list.
            if (!alarms.equals(cordova.getActivity().getApplicationContext().getString(R.string.prefs_error))) {
                cordova.getActivity().startActivity(new Intent(cordova.getActivity(), ListAlarmsActivity.class));
            } else {
                cordova.getActivity().startActivity(new Intent(cordova.getActivity(), WelcomeAlarmActivity.class));
            }
        } else {
            if(cordova.getActivity() instanceof NinaAbstractActivity)
                cordova.getActivity().finish();
        }

        // Returning true for every action tells Cordova each one was handled.
        return true;
    }
}

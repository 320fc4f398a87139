package com.ralsania.appcrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.dalsalor.alarm.controllers.ListAlarmsActivity;
import com.dalsalor.alarm.controllers.WelcomeAlarmActivity;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.ExposedJsApi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private WebView webView;
    private SharedPreferences prefs;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CordovaWebView appView = ReflectionHelpers.getField(activity, "appView");
        webView = (WebView) appView.getView();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** As cordova.js does: gap_init through the prompt for the secret, then _cordovaNative.exec. */
    private String exec(String action, String args) throws Exception {
        CordovaWebView appView = ReflectionHelpers.getField(activity, "appView");
        CordovaBridge bridge = ReflectionHelpers.getField(appView.getEngine(), "bridge");
        int secret = Integer.parseInt(bridge.promptOnJsPrompt("file:///android_asset/www/index.html", "", "gap_init:0"));
        ExposedJsApi page = (ExposedJsApi) shadowOf(webView).getJavascriptInterface("_cordovaNative");
        return page.exec(secret, "AlarmRoot", action, "AlarmRoot1", args);
    }

    @Test
    public void startsOnTheLaunchPageOfConfigXml() {
        assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void openAlarmStoresTheSessionAndOpensTheWelcomeScreenWithoutAlarms() throws Exception {
        exec("openAlarm", "[\"tok\",\"42\",\"2\",\"http://127.0.0.1:8099/points/\"]");

        assertEquals("tok", prefs.getString("prefs_token", null));
        assertEquals("42", prefs.getString("prefs_user_id", null));
        assertEquals("2", prefs.getString("prefs_level", null));
        assertEquals("http://127.0.0.1:8099/points/", prefs.getString("prefs_url", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeAlarmActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void openAlarmOpensTheListWhenAlarmsAreStored() throws Exception {
        prefs.edit().putString("prefs_alarms", "[{\"id\":8,\"hour\":7,\"minute\":5,\"recurrence\":[]}]").commit();

        exec("openAlarm", "[\"tok\",\"42\",\"2\",\"http://127.0.0.1:8099/points/\"]");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListAlarmsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void openAlarmShortOfAnArgumentFailsWithAJsonErrorAndOpensNothing() throws Exception {
        String reply = exec("openAlarm", "[\"tok\",\"42\",\"2\"]");

        assertTrue(reply, reply.contains("F08 AlarmRoot1 sJSON error"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

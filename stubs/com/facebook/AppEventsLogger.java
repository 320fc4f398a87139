/* Stand-in for Facebook's app events logger (SDK 3.x, not served): each call is written to the log. */
package com.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

    public enum FlushBehavior { AUTO, EXPLICIT_ONLY }

    private static final String TAG = "AppEventsLogger";

    private final String applicationId;

    private AppEventsLogger(String applicationId) {
        this.applicationId = applicationId;
    }

    public static void setFlushBehavior(FlushBehavior flushBehavior) {
        Log.i(TAG, "setFlushBehavior " + flushBehavior);
    }

    public static AppEventsLogger newLogger(Context context) {
        return newLogger(context, null);
    }

    public static AppEventsLogger newLogger(Context context, String applicationId) {
        Log.i(TAG, "newLogger " + applicationId);
        return new AppEventsLogger(applicationId);
    }

    public static void activateApp(Context context) {
        activateApp(context, null);
    }

    public static void activateApp(Context context, String applicationId) {
        Log.i(TAG, "activateApp " + applicationId);
    }

    public void logEvent(String eventName) {
        Log.i(TAG, applicationId + " logEvent " + eventName);
    }

    public void logEvent(String eventName, double valueToSum) {
        Log.i(TAG, applicationId + " logEvent " + eventName + " " + valueToSum);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, applicationId + " logEvent " + eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i(TAG, applicationId + " logEvent " + eventName + " " + valueToSum + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.i(TAG, applicationId + " logPurchase " + purchaseAmount + " " + currency);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i(TAG, applicationId + " logPurchase " + purchaseAmount + " " + currency + " " + parameters);
    }

    public void flush() {
        Log.i(TAG, applicationId + " flush");
    }
}

/* Stand-in for Google Analytics (needs Google Play services): each setting is written to the log. */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
        Log.i("GoogleAnalytics", "setAppOptOut " + optOut);
    }

    public void setDryRun(boolean dryRun) {
        Log.i("GoogleAnalytics", "setDryRun " + dryRun);
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        Log.i("GoogleAnalytics", "setLocalDispatchPeriod " + dispatchPeriodInSeconds);
    }

    public Tracker newTracker(String trackingId) {
        Log.i("GoogleAnalytics", "newTracker " + trackingId);
        return new Tracker();
    }
}

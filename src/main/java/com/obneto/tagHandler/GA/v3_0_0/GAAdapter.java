/*
 * Applies Google Analytics settings that arrive as loosely typed values. Each setter casts its
 * argument with FIFUtils and passes the result to the GoogleAnalytics instance; when the cast
 * yields null, it records -3 in the inherited status instead. That instance is looked up once, in
 * the constructor, from the application context held by the FIFTagHandler singleton, so the
 * context must be set before an adapter is built. GAFunctionCallTagHandler builds these adapters
 * through FIFObjectMapper and reads back their status.
 */
package com.obneto.tagHandler.GA.v3_0_0;

import android.content.Context;

import com.obneto.fiftaghandler.FIFTagHandler;
import com.obneto.fiftaghandler.FIFUtils;
import com.obneto.fiftaghandler.generic.FIFGenericAdapter;
import com.obneto.fiftaghandler.logger.FIFLogger;
import com.obneto.fiftaghandler.logger.FIFLoggerFactory;
import com.google.android.gms.analytics.GoogleAnalytics;

public class GAAdapter extends FIFGenericAdapter {

    /** LOG HELPER */
    private final FIFLogger log = FIFLoggerFactory.getLogger(GAAdapter.class.getSimpleName());

    /** Private instance to set properties */
    private GoogleAnalytics analytics;

    public GAAdapter(){
        Context context = FIFTagHandler.getInstance().getApplicationContext();
        if(context == null) {
            log.error("You must provide context to FIFTagHelper");
        } else {
            analytics = GoogleAnalytics.getInstance(context);
        }
    }

    public void setOptOut(Object value) {
        Boolean val = FIFUtils.castObjectToBoolean(value);
        if(val != null) {
            analytics.setAppOptOut(val);
            log.info("Param optOut has been set to " + val);
        } else {
            log.warn("Param optOut cannot be casted to boolean, value is " + value);
            status = -3;
        }
    }

    public void setDryRun(Object value) {
        Boolean val = FIFUtils.castObjectToBoolean(value);
        if(val != null) {
            analytics.setDryRun(val);
            log.info("Param dryRun has been set to " + value);
        } else {
            log.warn("Param dryRun cannot be casted to boolean, value is " + value);
            status = -3;
        }
    }

    public void setTrackerDispatchPeriod(Object value) {
        Integer val = FIFUtils.castObjectToInteger(value);
        if(val != null) {
            analytics.setLocalDispatchPeriod(val);
            log.info("Param trackerDispatchPeriod has been set to " + val);
        } else {
            log.warn("Param trackerDispatchPeriod cannot be casted to integer, value is " + value);
            status = -3;
        }
    }



}

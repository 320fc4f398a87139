/*
 * Wraps the Facebook AppEventsLogger for one tag call. The handler fills each instance from a
 * parameter map with FIFObjectMapper.convertValue, which reaches the public setters; then it calls
 * fireInit, fireTagEvent or fireUpload. Each setter casts its value, stores it and adds a bit to
 * selectorCode, or sets status to -3 when the cast fails. fireTagEvent reads that bit sum to pick
 * one logger call. The logger is kept in a static field, so fireInit must run before fireTagEvent
 * and fireUpload, which use the logger it created.
 */
package com.obneto.tagHandler.FB.v3_14_1;

import android.content.Context;

import com.facebook.AppEventsLogger;
import com.obneto.fiftaghandler.FIFTagHandler;
import com.obneto.fiftaghandler.FIFUtils;
import com.obneto.fiftaghandler.generic.FIFGenericAdapter;
import com.obneto.fiftaghandler.logger.FIFLogger;
import com.obneto.fiftaghandler.logger.FIFLoggerFactory;
import com.obneto.fiftaghandler.mapper.FIFObjectMapper;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

public class FBAdapter extends FIFGenericAdapter {

    //region Attributes Declaration

    private static AppEventsLogger eventLogger;
    /**
     * Written by the handler after init and read before set, tagEvent and upload; shared by all
     * instances.
     */
    private static Boolean initialized = false;

    private final FIFLogger log;
    /**
     * Optional; it adds no bit to selectorCode and only changes which newLogger/activateApp
     * overloads fireInit uses.
     */
    private Object applicationId;
    private Object eventName;
    private Object valueToSum;
    private Object parameters;
    /**
     * Holds the Bundle built from parameters; used by fireTagEvent only in cases 5, 7 and 28,
     * where bit 4 guarantees it was mapped.
     */
    private FBParamsAdapter paramsAdapter;

    private Object purchaseAmount;
    private Object currency;

    // Bit flags of the parameters that were set, used to pick the logger call
    private int selectorCode;

    //endregion

    //region Accessors

    public static Boolean isInitialized() {

        return initialized;

    }

    public static void setInitialized(Boolean initialized) {

        FBAdapter.initialized = initialized;

    }

    //endregion

    //region Constructors

    public FBAdapter() {

        log = FIFLoggerFactory.getLogger(FBAdapter.class.getSimpleName());

        // 0 means success; a failed setter cast lowers it to -3, and fireTagEvent sets 1 for an
        // unsupported parameter combination.
        status = 0;

    }

    //endregion

    //region FIFAdapter

    public void setFlushBehavior(Object value) {

        // The flush behavior is a static SDK setting, so it lasts beyond this instance and affects
        // every later logged event.
        AppEventsLogger.FlushBehavior val = castObjectToFlushBehavior(value);
        if (val != null) {
            AppEventsLogger.setFlushBehavior(val);
            log.info("Param flushBehavior has been set to " + val);
        } else {
            log.warn("Param flushBehavior cannot be casted to FlushBehavior, value is " + value);
            status = -3;
        }

    }

    private AppEventsLogger.FlushBehavior castObjectToFlushBehavior(Object coercee) {

        AppEventsLogger.FlushBehavior result = null;

        String val = FIFUtils.castObjectToString(coercee);
        if (val != null) {
            // Matching is case-insensitive, so "auto" gives AUTO; any other string, such as
            // "NEVER", returns null and the caller sets status -3.
            if (val.toUpperCase().equals("AUTO")) {
                result = AppEventsLogger.FlushBehavior.AUTO;
            }
            else if (val.toUpperCase().equals("EXPLICIT_ONLY")) {
                result = AppEventsLogger.FlushBehavior.EXPLICIT_ONLY;
            }
        }

        return result;

    }

    public void setApplicationId(Object value) {
        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            applicationId = val;
        } else {
            log.info("Param applicationId cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    public void setEventName(Object value) {

        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            eventName = val;
            // Bit 1; eventName is needed by every logEvent case in fireTagEvent.
            selectorCode += 1;
        } else {
            log.info("Param eventName cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    public void setValueToSum(Object value) {

        Double val = FIFUtils.castObjectToDouble(value);
        if (val != null) {
            valueToSum = val;
            selectorCode += 2;
        } else {
            log.info("Param valueToSum cannot be casted to Double, value is " + value);
            status = -3;
        }

    }

    public void setParameters(Object value) {

        Map val = FIFUtils.castObjectToMap(value);
        if (val != null) {
            // The raw map is kept only so fireTagEvent can log it in case 5.
            parameters = val;

            FIFObjectMapper mapper = new FIFObjectMapper();
            try {
                // Only an exception from the mapping is treated as failure here. A field of
                // FBParamsAdapter that failed its cast is just left out of the Bundle. A copy is
                // mapped because the mapper empties its source, and parameters is logged later.
                paramsAdapter = mapper.convertValue(new LinkedHashMap(val), FBParamsAdapter.class);
                selectorCode += 4;
            } catch (Exception e) {
                log.info("parameters cannot be casted to facebook parameters, value is " + value);
                status = -3;
            }

        } else {
            log.info("Param parameters cannot be casted to Map, value is " + value);
            status = -3;
        }

    }

    public void setPurchaseAmount(Object value) {
        Double val = FIFUtils.castObjectToDouble(value);
        if (val != null) {

            purchaseAmount = val;
            selectorCode += 8;

        } else {
            log.info("Param purchaseAmount cannot be casted to Double, value is " + value);
            status = -3;
        }
    }

    public void setCurrency(Object value) {
        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            currency = val;
            selectorCode += 16;
        } else {
            log.info("Param currency cannot be casted to String, value is " + value);
            status = -3;
        }
    }

    public void fireInit() {

        // The context comes from the FIFTagHandler singleton, so the app must hand it a context
        // before init; without one, no logger is created and status is left as the setters set it.
        Context context = FIFTagHandler.getInstance().getApplicationContext();

        if (context == null) {
            log.error("You must provide context to FIFTagHandler");
        } else {
            if (applicationId != null) {
                // The application id is cast to String here; setApplicationId only ever stores a
                // String.
                eventLogger = AppEventsLogger.newLogger(context, (String) applicationId);
                AppEventsLogger.activateApp(context, (String) applicationId);
            } else {
                eventLogger = AppEventsLogger.newLogger(context);
                AppEventsLogger.activateApp(context);
            }

            log.info("Facebook initialized successfully");
            status = 0;
        }

    }

    public void fireTagEvent() {

        // The sum of the setter bits picks the call. For example, eventName (1) plus valueToSum
        // (2) gives 3, which calls logEvent(name, value). eventName plus purchaseAmount gives 9,
        // which no case matches, so it falls to the default. Each accepted case casts its fields
        // back to the types their setters stored.
        switch(selectorCode) {
            case 1:
                eventLogger.logEvent((String) eventName);
                log.info("Tag event fired with eventName '" + eventName + "'");
                status = 0;
                break;
            case 3:
                eventLogger.logEvent((String) eventName, (Double) valueToSum);
                log.info("Tag event fired with eventName '" + eventName + "' and valueToSum '" + valueToSum + "'");
                status = 0;
                break;
            case 5:
                eventLogger.logEvent((String) eventName, paramsAdapter.getParameters());
                log.info("Tag event fired with eventName '" + eventName + "' and parameters '" + parameters.toString() + "'");
                status = 0;
                break;
            case 7:
                eventLogger.logEvent((String) eventName, (Double) valueToSum, paramsAdapter.getParameters());
                log.info("Tag event fired with eventName '" + eventName + "'");
                status = 0;
                break;
            // 8 + 16 = 24: purchaseAmount and currency are both required. BigDecimal.valueOf goes
            // through Double.toString, so 9.99 stays 9.99. Currency.getInstance throws
            // IllegalArgumentException for a code that is not ISO 4217, such as "EURO".
            case 24:
                eventLogger.logPurchase(BigDecimal.valueOf((Double) purchaseAmount), Currency.getInstance((String) currency));
                log.info("Tag event fired with purchaseAmount '" + purchaseAmount + "'");
                status = 0;
                break;
            // 28 adds the parameters bit (4) to the purchase pair; eventName or valueToSum set
            // together with a purchase gives an unmatched sum.
            case 28:
                eventLogger.logPurchase(BigDecimal.valueOf((Double) purchaseAmount), Currency.getInstance((String) currency), paramsAdapter.getParameters());
                log.info("Tag event fired with purchaseAmount '" + purchaseAmount + "'");
                status = 0;
                break;
            default:
                // Status 1 marks a combination that was rejected here, unlike the negative cast
                // and mapping errors.
                log.warn("Can't tagEvent with unsupported parameters.");
                status = 1;
                break;
        }

    }

    public void fireUpload() {

        // Sends the events queued in the shared logger; this matters most when the flush behavior
        // is EXPLICIT_ONLY.
        eventLogger.flush();
        status = 0;

    }

    //endregion

}

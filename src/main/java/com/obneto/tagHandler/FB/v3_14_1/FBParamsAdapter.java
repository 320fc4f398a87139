/*
 * Collects optional Facebook event parameters into an Android Bundle under fb_* keys.
 * FBAdapter.setParameters maps a copy of the tag's parameter map onto a new instance with
 * FIFObjectMapper.convertValue, which reaches these setters. FBAdapter passes the Bundle from
 * getParameters to logEvent or logPurchase. Every setter follows the same steps: cast the value to
 * String, then either store it with putString or log a warning and set status to -3. A failed
 * setter does not stop the others.
 */
package com.obneto.tagHandler.FB.v3_14_1;

import android.os.Bundle;

import com.obneto.fiftaghandler.FIFUtils;
import com.obneto.fiftaghandler.generic.FIFGenericAdapter;
import com.obneto.fiftaghandler.logger.FIFLogger;
import com.obneto.fiftaghandler.logger.FIFLoggerFactory;

public class FBParamsAdapter extends FIFGenericAdapter {

    //region Attributes Declaration

    private final FIFLogger log;

    /**
     * Created in the constructor, so getParameters never returns null; an input map with no known
     * keys gives an empty Bundle.
     */
    private Bundle parameters;

    //endregion

    //region Accessors

    public Bundle getParameters() {

        return parameters;

    }

    //endregion

    //region Constructors

    public FBParamsAdapter() {

        log = FIFLoggerFactory.getLogger(FBParamsAdapter.class.getSimpleName());

        // 0 until a setter's cast fails; FBAdapter does not read this status, so a failed field is
        // just missing from the Bundle.
        status = 0;
        parameters = new Bundle();

    }

    //endregion

    //region FIFAdapter

    public void setContentId(Object value) {

        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            // putString replaces an earlier value under the same key, so the last call wins.
            parameters.putString("fb_content_id", val);
            log.info("Param contentId has been set to " + value);
        } else {
            log.warn("Param contentId cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    public void setContentType(Object value) {

        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            parameters.putString("fb_content_type", val);
            log.info("Param contentType has been set to " + value);
        } else {
            log.warn("Param contentType cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    /**
     * This currency is only an event parameter under fb_currency. It is separate from
     * FBAdapter.currency, which sets the currency argument of logPurchase.
     */
    public void setCurrency(Object value) {

        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            parameters.putString("fb_currency", val);
            log.info("Param currency has been set to " + value);
        } else {
            log.warn("Param currency cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    public void setDescription(Object value) {

        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            parameters.putString("fb_description", val);
            log.info("Param description has been set to " + value);
        } else {
            log.warn("Param description cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    public void setLevel(Object value) {

        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            parameters.putString("fb_level", val);
            log.info("Param level has been set to " + value);
        } else {
            log.warn("Param level cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    public void setMaxRatingValue(Object value) {

        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            parameters.putString("fb_max_rating_value", val);
            log.info("Param maxRatingValue has been set to " + value);
        } else {
            log.warn("Param maxRatingValue cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    public void setSearchString(Object value) {

        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            parameters.putString("fb_search_string", val);
            log.info("Param searchString has been set to " + value);
        } else {
            log.warn("Param searchString cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    public void setNumItems(Object value) {

        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            // Numeric and boolean-looking values such as numItems, maxRatingValue,
            // paymentInfoAvailable and success are also stored as Strings, in whatever form
            // castObjectToString returns.
            parameters.putString("fb_num_items", val);
            log.info("Param numItems has been set to " + value);
        } else {
            log.warn("Param numItems cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    public void setPaymentInfoAvailable(Object value) {

        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            // The log line prints the raw input value rather than the cast string that was stored.
            parameters.putString("fb_payment_info_available", val);
            log.info("Param paymentInfoAvailable has been set to " + value);
        } else {
            log.warn("Param paymentInfoAvailable cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    public void setRegistrationMethod(Object value) {

        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            parameters.putString("fb_registration_method", val);
            log.info("Param registrationMethod has been set to " + value);
        } else {
            log.warn("Param registrationMethod cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    public void setSuccess(Object value) {

        String val = FIFUtils.castObjectToString(value);
        if (val != null) {
            // Like every key here, fb_success is written only when its setter is reached; keys
            // that are absent from the input map are left out of the Bundle.
            parameters.putString("fb_success", val);
            log.info("Param success has been set to " + value);
        } else {
            log.warn("Param success cannot be casted to string, value is " + value);
            status = -3;
        }

    }

    //endregion

}

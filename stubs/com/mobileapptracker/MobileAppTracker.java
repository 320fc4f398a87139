/*
 * Stand-in for MAT's MobileAppTracker (SDK not served): init, settings and measured actions are
 * written to the log with their values.
 */
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MobileAppTracker {

    private static MobileAppTracker instance;

    private final String advertiserId;

    private MobileAppTracker(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public static MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
        Log.i("MobileAppTracker", "init " + advertiserId + " " + conversionKey);
        instance = new MobileAppTracker(advertiserId);
        return instance;
    }

    public static MobileAppTracker getInstance() {
        return instance;
    }

    private void log(String call, Object... values) {
        Log.i("MobileAppTracker", advertiserId + " " + call + " " + Arrays.toString(values));
    }

    public void measureSession() { log("measureSession"); }

    public void measureAction(String eventName) { log("measureAction", eventName); }

    public void measureAction(String eventName, Double revenue, String currency) { log("measureAction", eventName, revenue, currency); }

    public void measureAction(String eventName, Double revenue, String currency, String refId) { log("measureAction", eventName, revenue, currency, refId); }

    public void measureAction(Integer eventId) { log("measureAction", eventId); }

    public void measureAction(Integer eventId, Double revenue, String currency) { log("measureAction", eventId, revenue, currency); }

    public void measureAction(Integer eventId, Double revenue, String currency, String refId) { log("measureAction", eventId, revenue, currency, refId); }

    public void measureAction(String eventName, List<MATEventItem> items, Double revenue, String currency, String refId) { log("measureAction", eventName, items, revenue, currency, refId); }

    public void measureAction(Integer eventId, List<MATEventItem> items, Double revenue, String currency, String refId) { log("measureAction", eventId, items, revenue, currency, refId); }

    public void setDebugMode(Boolean value) { log("setDebugMode", value); }
    public void setAllowDuplicates(Boolean value) { log("setAllowDuplicates", value); }
    public void setAge(Integer value) { log("setAge", value); }
    public void setGender(Integer value) { log("setGender", value); }
    public void setFacebookUserId(String value) { log("setFacebookUserId", value); }
    public void setIsPayingUser(Boolean value) { log("setIsPayingUser", value); }
    public void setLatitude(Double value) { log("setLatitude", value); }
    public void setLongitude(Double value) { log("setLongitude", value); }
    public void setAltitude(Double value) { log("setAltitude", value); }
    public void setTwitterUserId(String value) { log("setTwitterUserId", value); }
    public void setUserEmail(String value) { log("setUserEmail", value); }
    public void setUserId(String value) { log("setUserId", value); }
    public void setUserName(String value) { log("setUserName", value); }
    public void setDeviceId(String value) { log("setDeviceId", value); }
    public void setExistingUser(Boolean value) { log("setExistingUser", value); }
    public void setAndroidId(String value) { log("setAndroidId", value); }
    public void setMacAddress(String value) { log("setMacAddress", value); }
    public void setGoogleUserId(String value) { log("setGoogleUserId", value); }
    public void setAdvertiserSubAd(String value) { log("setAdvertiserSubAd", value); }
    public void setAdvertiserSubAdgroup(String value) { log("setAdvertiserSubAdgroup", value); }
    public void setAdvertiserSubCampaign(String value) { log("setAdvertiserSubCampaign", value); }
    public void setAdvertiserSubKeyword(String value) { log("setAdvertiserSubKeyword", value); }
    public void setAdvertiserSubPublisher(String value) { log("setAdvertiserSubPublisher", value); }
    public void setAdvertiserSubSite(String value) { log("setAdvertiserSubSite", value); }
    public void setAppAdTrackingEnabled(Boolean value) { log("setAppAdTrackingEnabled", value); }
    public void setCurrencyCode(String value) { log("setCurrencyCode", value); }
    public void setInstallReferrer(String value) { log("setInstallReferrer", value); }
    public void setOfferId(String value) { log("setOfferId", value); }
    public void setPackageName(String value) { log("setPackageName", value); }
    public void setPluginName(String value) { log("setPluginName", value); }
    public void setSiteId(String value) { log("setSiteId", value); }
    public void setTRUSTeId(String value) { log("setTRUSTeId", value); }
    public void setPublisherId(String value) { log("setPublisherId", value); }
    public void setPublisherReferenceId(String value) { log("setPublisherReferenceId", value); }
    public void setPublisherSub1(String value) { log("setPublisherSub1", value); }
    public void setPublisherSub2(String value) { log("setPublisherSub2", value); }
    public void setPublisherSub3(String value) { log("setPublisherSub3", value); }
    public void setPublisherSub4(String value) { log("setPublisherSub4", value); }
    public void setPublisherSub5(String value) { log("setPublisherSub5", value); }
    public void setPublisherSubAd(String value) { log("setPublisherSubAd", value); }
    public void setPublisherSubAdgroup(String value) { log("setPublisherSubAdgroup", value); }
    public void setPublisherSubCampaign(String value) { log("setPublisherSubCampaign", value); }
    public void setPublisherSubKeyword(String value) { log("setPublisherSubKeyword", value); }
    public void setPublisherSubSite(String value) { log("setPublisherSubSite", value); }
    public void setPublisherSubPublisher(String value) { log("setPublisherSubPublisher", value); }
    public void setEventDate1(Date value) { log("setEventDate1", value); }
    public void setEventDate2(Date value) { log("setEventDate2", value); }
    public void setEventLevel(Integer value) { log("setEventLevel", value); }
    public void setEventQuantity(Integer value) { log("setEventQuantity", value); }
    public void setEventRating(Integer value) { log("setEventRating", value); }
    public void setEventSearchString(String value) { log("setEventSearchString", value); }
    public void setEventAttribute1(String value) { log("setEventAttribute1", value); }
    public void setEventAttribute2(String value) { log("setEventAttribute2", value); }
    public void setEventAttribute3(String value) { log("setEventAttribute3", value); }
    public void setEventAttribute4(String value) { log("setEventAttribute4", value); }
    public void setEventAttribute5(String value) { log("setEventAttribute5", value); }
    public void setEventContentId(String value) { log("setEventContentId", value); }
    public void setEventContentType(String value) { log("setEventContentType", value); }
}

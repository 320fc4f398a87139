/*
 * Collects tag parameters for the Mobile App Tracker SDK, each arriving as a loosely typed Object
 * that a FIFUtils cast helper converts before use. Most setters forward the converted value
 * straight to the MobileAppTracker singleton, while the values needed later (advertiserId,
 * conversionKey, event fields, screenName and the item lists) are kept on the instance until a
 * fire method reads them. fireInit is the step that calls MobileAppTracker.init and records that
 * in a static flag shared by every instance. The event setters also add fixed values to
 * selectorCode, and fireTagEvent uses that sum to pick which measureAction overload to call. Any
 * failed conversion sets the inherited status to -3 instead of throwing, and the remaining setters
 * and fire methods still run.
 */
package com.obneto.tagHandler.MAT.v3_4_2;

import android.content.Context;

import com.obneto.fiftaghandler.FIFTagHandler;
import com.obneto.fiftaghandler.FIFUtils;
import com.obneto.fiftaghandler.generic.FIFGenericAdapter;
import com.obneto.fiftaghandler.logger.FIFLogger;
import com.obneto.fiftaghandler.logger.FIFLoggerFactory;
import com.obneto.fiftaghandler.mapper.FIFObjectMapper;
import com.mobileapptracker.MATEventItem;
import com.mobileapptracker.MobileAppTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Tag adapter for Mobile App Tracker SDK.
 * 
 * This class extends {@link FIFGenericAdapter} and forwards the received parameters and calls
 * to the Mobile App Tracker SDK.
 */
public class MATAdapter extends FIFGenericAdapter {

    /**
     * Shared by all instances and boxed, starting at false; within this file only a successful
     * fireInit sets it to true, and nothing here resets it except an explicit setInitialized call.
     */
    private static Boolean initialized = false;

    /**
     * Per-class logger; every setter logs the accepted value at info level, or the rejected raw
     * input at warn level.
     */
    private final FIFLogger log = FIFLoggerFactory.getLogger(MATAdapter.class.getSimpleName());

    /**
     * Contributions are eventName 1, revenue 2, currency 4, referenceId 8, eventId 16 and
     * eventItems 32. Values are added rather than OR'd and never reset here, so a sum only matches
     * a case in fireTagEvent when each contributing setter succeeded exactly once on this
     * instance.
     */
    private int selectorCode; // Sum of flags of the event params received, selects the measureAction overload.

    /**
     * Declared as Object, but each of these fields is only ever assigned the result of a
     * successful cast (String, Double or Integer, depending on its setter). That is why the fire
     * methods can cast them back without a type check. A field stays null if its setter never
     * succeeded.
     */
    private Object advertiserId;
    private Object conversionKey;
    private Object currency;
    private Object eventId;
    private Object eventName;
    private Object referenceId;
    private Object revenue;
    private Object screenName;
    /**
     * Rebuilt by setEventItems and sent only by the fireTagEvent cases whose sum includes 32.
     */
    private List<MATEventItem> eventItems;
    /**
     * Rebuilt by setTransactionProducts and read only by fireTagTransaction; unlike eventItems it
     * adds nothing to selectorCode.
     */
    private List<MATEventItem> transactionProducts;

    /**
     * Within this file, setters only ever move status away from 0 (to -3, -4 or a product's own
     * status), fireInit may set -1, and only fireTagEvent sets it back to 0 or to 1. A failure
     * recorded by a setter therefore persists until fireTagEvent runs.
     */
    public MATAdapter() {
        // Assume success until proven otherwise
        this.status = 0;
    }

    /**
     * True only once some instance's fireInit has reached MobileAppTracker.init, or after
     * setInitialized(true) has been called directly.
     */
    public static Boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(Boolean initialized) {
        MATAdapter.initialized = initialized;
    }

    /**
     * Stored rather than forwarded, because the value is only consumed as the first argument of
     * MobileAppTracker.init inside fireInit.
     */
    public void setAdvertiserId(Object o) {
        String advertiserId = FIFUtils.castObjectToString(o);
        if (advertiserId != null) {
            this.advertiserId = advertiserId;
            log.info("Param advertiserId has been set to " + this.advertiserId);
        } else {
            log.warn("Param advertiserId cannot be casted to string, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Kept on the instance for fireInit, which refuses to initialise while this is still null.
     */
    public void setConversionKey(Object o) {
        String conversionKey = FIFUtils.castObjectToString(o);
        if (conversionKey != null) {
            this.conversionKey = conversionKey;
            log.info("Param conversionKey has been set to " + this.conversionKey);
        } else {
            log.warn("Param conversionKey cannot be casted to string, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Like most setters below, this one stores nothing and calls the MobileAppTracker singleton at
     * once, so the SDK sees the value before any fire method runs. When the cast fails, the SDK is
     * left untouched and status becomes -3.
     */
    public void setEnableDebug(Object o) {
        Boolean enableDebug = FIFUtils.castObjectToBoolean(o);
        if (enableDebug != null) {
            MobileAppTracker.getInstance().setDebugMode(enableDebug);
            log.info("Param enableDebug has been set to " + enableDebug);
        } else {
            log.warn("Param enableDebug cannot be casted to Boolean, value is " + o);
            this.status = -3;
        }
    }

    public void setAllowDuplicates(Object o) {
        Boolean allowDuplicates = FIFUtils.castObjectToBoolean(o);
        if (allowDuplicates != null) {
            MobileAppTracker.getInstance().setAllowDuplicates(allowDuplicates);
            log.info("Param allowDuplicates has been set to " + allowDuplicates);
        } else {
            log.warn("Param allowDuplicates cannot be casted to Boolean, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Converted to Integer before forwarding. A value the helper cannot turn into an Integer
     * leaves the SDK age unset and status at -3.
     */
    public void setUserAge(Object o) {
        Integer age = FIFUtils.castObjectToInteger(o);
        if (age != null) {
            MobileAppTracker.getInstance().setAge(age);
            log.info("Param age has been set to " + age);
        } else {
            log.warn("Param age cannot be casted to Integer, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Any integer the cast helper accepts is passed through unchanged; no range check is done
     * here.
     */
    public void setUserGender(Object o) {
        Integer gender = FIFUtils.castObjectToInteger(o);
        if (gender != null) {
            MobileAppTracker.getInstance().setGender(gender);
            log.info("Param userGender has been set to " + gender);
        } else {
            log.warn("Param userGender cannot be casted to Integer, value is " + o);
            this.status = -3;
        }
    }

    public void setUserFacebookId(Object o) {
        String facebookUserId = FIFUtils.castObjectToString(o);
        if (facebookUserId != null) {
            MobileAppTracker.getInstance().setFacebookUserId(facebookUserId);
            log.info("Param userFacebookId has been set to " + facebookUserId);
        } else {
            log.warn("Param userFacebookId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setIsPayingUser(Object o) {
        Boolean isPayingUser = FIFUtils.castObjectToBoolean(o);
        if (isPayingUser != null) {
            MobileAppTracker.getInstance().setIsPayingUser(isPayingUser);
            log.info("Param isPayingUser has been set to " + isPayingUser);
        } else {
            log.warn("Param isPayingUser cannot be casted to Boolean, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Latitude, longitude and altitude are each forwarded as Double on their own, so a failure in
     * one does not stop the others from reaching the SDK.
     */
    public void setUserLatitude(Object o) {
        Double latitude = FIFUtils.castObjectToDouble(o);
        if (latitude != null) {
            MobileAppTracker.getInstance().setLatitude(latitude);
            log.info("Param userLatitude has been set to " + latitude);
        } else {
            log.warn("Param userLatitude cannot be casted to Double, value is " + o);
            this.status = -3;
        }
    }

    public void setUserLongitude(Object o) {
        Double longitude = FIFUtils.castObjectToDouble(o);
        if (longitude != null) {
            MobileAppTracker.getInstance().setLongitude(longitude);
            log.info("Param userLongitude has been set to " + longitude);
        } else {
            log.warn("Param userLongitude cannot be casted to Double, value is " + o);
            this.status = -3;
        }
    }

    public void setUserAltitude(Object o) {
        Double altitude = FIFUtils.castObjectToDouble(o);
        if (altitude != null) {
            MobileAppTracker.getInstance().setAltitude(altitude);
            log.info("Param userAltitude has been set to " + altitude);
        } else {
            log.warn("Param userAltitude cannot be casted to Double, value is " + o);
            this.status = -3;
        }
    }

    public void setUserTwitterId(Object o) {
        String twitterUserId = FIFUtils.castObjectToString(o);
        if (twitterUserId != null) {
            MobileAppTracker.getInstance().setTwitterUserId(twitterUserId);
            log.info("Param userTwitterId has been set to " + twitterUserId);
        } else {
            log.warn("Param userTwitterId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Stored locally for fireTagScreen rather than forwarded, and it adds nothing to selectorCode.
     */
    public void setScreenName(Object o) {
        String screenName = FIFUtils.castObjectToString(o);
        if (screenName != null) {
            this.screenName = screenName;
            log.info("Param screenName has been set to " + screenName);
        } else {
            log.warn("Param screenName cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setUserEmail(Object o) {
        String userEmail = FIFUtils.castObjectToString(o);
        if (userEmail != null) {
            MobileAppTracker.getInstance().setUserEmail(userEmail);
            log.info("Param userEmail has been set to " + userEmail);
        } else {
            log.warn("Param userEmail cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setUserId(Object o) {
        String userId = FIFUtils.castObjectToString(o);
        if (userId != null) {
            MobileAppTracker.getInstance().setUserId(userId);
            log.info("Param userId has been set to " + userId);
        } else {
            log.warn("Param userId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setUserName(Object o) {
        String userName = FIFUtils.castObjectToString(o);
        if (userName != null) {
            MobileAppTracker.getInstance().setUserName(userName);
            log.info("Param userName has been set to " + userName);
        } else {
            log.warn("Param userName cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setDeviceId(Object o) {
        String deviceId = FIFUtils.castObjectToString(o);
        if (deviceId != null) {
            MobileAppTracker.getInstance().setDeviceId(deviceId);
            log.info("Param deviceId has been set to " + deviceId);
        } else {
            log.warn("Param deviceId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setExistingUser(Object o) {
        Boolean existingUser = FIFUtils.castObjectToBoolean(o);
        if (existingUser != null) {
            MobileAppTracker.getInstance().setExistingUser(existingUser);
            log.info("Param existingUser has been set to " + existingUser);
        } else {
            log.warn("Param existingUser cannot be casted to Boolean, value is " + o);
            this.status = -3;
        }
    }

    public void setAndroidId(Object o) {
        String androidId = FIFUtils.castObjectToString(o);
        if (androidId != null) {
            MobileAppTracker.getInstance().setAndroidId(androidId);
            log.info("Param androidId has been set to " + androidId);
        } else {
            log.warn("Param androidId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setMacAddress(Object o) {
        String macAddress = FIFUtils.castObjectToString(o);
        if (macAddress != null) {
            MobileAppTracker.getInstance().setMacAddress(macAddress);
            log.info("Param macAddress has been set to " + macAddress);
        } else {
            log.warn("Param macAddress cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setUserGoogleId(Object o) {
        String googleUserId = FIFUtils.castObjectToString(o);
        if (googleUserId != null) {
            MobileAppTracker.getInstance().setGoogleUserId(googleUserId);
            log.info("Param userGoogleId has been set to " + googleUserId);
        } else {
            log.warn("Param userGoogleId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setAdvertiserSubAd(Object o) {
        String advertiserSubAd = FIFUtils.castObjectToString(o);
        if (advertiserSubAd != null) {
            MobileAppTracker.getInstance().setAdvertiserSubAd(advertiserSubAd);
            log.info("Param advertiserSubAd has been set to " + advertiserSubAd);
        } else {
            log.warn("Param advertiserSubAd cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setAdvertiserSubAdgroup(Object o) {
        String advertiserSubAdgroup = FIFUtils.castObjectToString(o);
        if (advertiserSubAdgroup != null) {
            MobileAppTracker.getInstance().setAdvertiserSubAdgroup(advertiserSubAdgroup);
            log.info("Param advertiserSubAdgroup has been set to " + advertiserSubAdgroup);
        } else {
            log.warn("Param advertiserSubAdgroup cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setAdvertiserSubCampaign(Object o) {
        String advertiserSubCampaign = FIFUtils.castObjectToString(o);
        if (advertiserSubCampaign != null) {
            MobileAppTracker.getInstance().setAdvertiserSubCampaign(advertiserSubCampaign);
            log.info("Param advertiserSubCampaign has been set to " + advertiserSubCampaign);
        } else {
            log.warn("Param advertiserSubCampaign cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setAdvertiserSubKeyword(Object o) {
        String advertiserSubKeyword = FIFUtils.castObjectToString(o);
        if (advertiserSubKeyword != null) {
            MobileAppTracker.getInstance().setAdvertiserSubKeyword(advertiserSubKeyword);
            log.info("Param advertiserSubKeyword has been set to " + advertiserSubKeyword);
        } else {
            log.warn("Param advertiserSubKeyword cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setAdvertiserSubPublisher(Object o) {
        String advertiserSubPublisher = FIFUtils.castObjectToString(o);
        if (advertiserSubPublisher != null) {
            MobileAppTracker.getInstance().setAdvertiserSubPublisher(advertiserSubPublisher);
            log.info("Param advertiserSubPublisher has been set to " + advertiserSubPublisher);
        } else {
            log.warn("Param advertiserSubPublisher cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setAdvertiserSubSite(Object o) {
        String advertiserSubSite = FIFUtils.castObjectToString(o);
        if (advertiserSubSite != null) {
            MobileAppTracker.getInstance().setAdvertiserSubSite(advertiserSubSite);
            log.info("Param advertiserSubSite has been set to " + advertiserSubSite);
        } else {
            log.warn("Param advertiserSubSite cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setAppAdTrackingEnabled(Object o) {
        Boolean appAdTrackingEnabled = FIFUtils.castObjectToBoolean(o);
        if (appAdTrackingEnabled != null) {
            MobileAppTracker.getInstance().setAppAdTrackingEnabled(appAdTrackingEnabled);
            log.info("Param appAdTrackingEnabled has been set to " + appAdTrackingEnabled);
        } else {
            log.warn("Param appAdTrackingEnabled cannot be casted to Boolean, value is " + o);
            this.status = -3;
        }
    }

    /**
     * This SDK-level currency code is separate from the currency field that setCurrency keeps for
     * measureAction calls; setting one does not set the other.
     */
    public void setCurrencyCode(Object o) {
        String currencyCode = FIFUtils.castObjectToString(o);
        if (currencyCode != null) {
            MobileAppTracker.getInstance().setCurrencyCode(currencyCode);
            log.info("Param currencyCode has been set to " + currencyCode);
        } else {
            log.warn("Param currencyCode cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setInstallReferrer(Object o) {
        String installReferrer = FIFUtils.castObjectToString(o);
        if (installReferrer != null) {
            MobileAppTracker.getInstance().setInstallReferrer(installReferrer);
            log.info("Param installReferrer has been set to " + installReferrer);
        } else {
            log.warn("Param installReferrer cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setOfferId(Object o) {
        String offerId = FIFUtils.castObjectToString(o);
        if (offerId != null) {
            MobileAppTracker.getInstance().setOfferId(offerId);
            log.info("Param offerId has been set to " + offerId);
        } else {
            log.warn("Param offerId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPackageName(Object o) {
        String packageName = FIFUtils.castObjectToString(o);
        if (packageName != null) {
            MobileAppTracker.getInstance().setPackageName(packageName);
            log.info("Param packageName has been set to " + packageName);
        } else {
            log.warn("Param packageName cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPluginName(Object o) {
        String pluginName = FIFUtils.castObjectToString(o);
        if (pluginName != null) {
            MobileAppTracker.getInstance().setPluginName(pluginName);
            log.info("Param pluginName has been set to " + pluginName);
        } else {
            log.warn("Param pluginName cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setSiteId(Object o) {
        String siteId = FIFUtils.castObjectToString(o);
        if (siteId != null) {
            MobileAppTracker.getInstance().setSiteId(siteId);
            log.info("Param siteId has been set to " + siteId);
        } else {
            log.warn("Param siteId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Same cast-and-forward pattern; the SDK method it calls is spelled setTRUSTeId.
     */
    public void setTrusteId(Object o) {
        String trusteId = FIFUtils.castObjectToString(o);
        if (trusteId != null) {
            MobileAppTracker.getInstance().setTRUSTeId(trusteId);
            log.info("Param trusteId has been set to " + trusteId);
        } else {
            log.warn("Param trusteId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherId(Object o) {
        String publisherId = FIFUtils.castObjectToString(o);
        if (publisherId != null) {
            MobileAppTracker.getInstance().setPublisherId(publisherId);
            log.info("Param publisherId has been set to " + publisherId);
        } else {
            log.warn("Param publisherId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherReferenceId(Object o) {
        String publisherReferenceId = FIFUtils.castObjectToString(o);
        if (publisherReferenceId != null) {
            MobileAppTracker.getInstance().setPublisherReferenceId(publisherReferenceId);
            log.info("Param publisherReferenceId has been set to " + publisherReferenceId);
        } else {
            log.warn("Param publisherReferenceId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherSub1(Object o) {
        String publisherSub1 = FIFUtils.castObjectToString(o);
        if (publisherSub1 != null) {
            MobileAppTracker.getInstance().setPublisherSub1(publisherSub1);
            log.info("Param publisherSub1 has been set to " + publisherSub1);
        } else {
            log.warn("Param publisherSub1 cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherSub2(Object o) {
        String publisherSub2 = FIFUtils.castObjectToString(o);
        if (publisherSub2 != null) {
            MobileAppTracker.getInstance().setPublisherSub2(publisherSub2);
            log.info("Param publisherSub2 has been set to " + publisherSub2);
        } else {
            log.warn("Param publisherSub2 cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherSub3(Object o) {
        String publisherSub3 = FIFUtils.castObjectToString(o);
        if (publisherSub3 != null) {
            MobileAppTracker.getInstance().setPublisherSub3(publisherSub3);
            log.info("Param publisherSub3 has been set to " + publisherSub3);
        } else {
            log.warn("Param publisherSub3 cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherSub4(Object o) {
        String publisherSub4 = FIFUtils.castObjectToString(o);
        if (publisherSub4 != null) {
            MobileAppTracker.getInstance().setPublisherSub4(publisherSub4);
            log.info("Param publisherSub4 has been set to " + publisherSub4);
        } else {
            log.warn("Param publisherSub4 cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherSub5(Object o) {
        String publisherSub5 = FIFUtils.castObjectToString(o);
        if (publisherSub5 != null) {
            MobileAppTracker.getInstance().setPublisherSub5(publisherSub5);
            log.info("Param publisherSub5 has been set to " + publisherSub5);
        } else {
            log.warn("Param publisherSub5 cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherSubAd(Object o) {
        String publisherSubAd = FIFUtils.castObjectToString(o);
        if (publisherSubAd != null) {
            MobileAppTracker.getInstance().setPublisherSubAd(publisherSubAd);
            log.info("Param publisherSubAd has been set to " + publisherSubAd);
        } else {
            log.warn("Param publisherSubAd cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherSubAdgroup(Object o) {
        String publisherSubAdgroup = FIFUtils.castObjectToString(o);
        if (publisherSubAdgroup != null) {
            MobileAppTracker.getInstance().setPublisherSubAdgroup(publisherSubAdgroup);
            log.info("Param publisherSubAdgroup has been set to " + publisherSubAdgroup);
        } else {
            log.warn("Param publisherSubAdgroup cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherSubCampaign(Object o) {
        String publisherSubCampaign = FIFUtils.castObjectToString(o);
        if (publisherSubCampaign != null) {
            MobileAppTracker.getInstance().setPublisherSubCampaign(publisherSubCampaign);
            log.info("Param publisherSubCampaign has been set to " + publisherSubCampaign);
        } else {
            log.warn("Param publisherSubCampaign cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherSubKeyword(Object o) {
        String publisherSubKeyword = FIFUtils.castObjectToString(o);
        if (publisherSubKeyword != null) {
            MobileAppTracker.getInstance().setPublisherSubKeyword(publisherSubKeyword);
            log.info("Param publisherSubKeyword has been set to " + publisherSubKeyword);
        } else {
            log.warn("Param publisherSubKeyword cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherSubSite(Object o) {
        String publisherSubSite = FIFUtils.castObjectToString(o);
        if (publisherSubSite != null) {
            MobileAppTracker.getInstance().setPublisherSubSite(publisherSubSite);
            log.info("Param publisherSubSite has been set to " + publisherSubSite);
        } else {
            log.warn("Param publisherSubSite cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setPublisherSubPublisher(Object o) {
        String publisherSubPublisher = FIFUtils.castObjectToString(o);
        if (publisherSubPublisher != null) {
            MobileAppTracker.getInstance().setPublisherSubPublisher(publisherSubPublisher);
            log.info("Param publisherSubPublisher has been set to " + publisherSubPublisher);
        } else {
            log.warn("Param publisherSubPublisher cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Uses the Date cast helper, so the input must be something FIFUtils can turn into a Date;
     * otherwise status becomes -3.
     */
    public void setEventDate1(Object o) {
        Date eventDate1 = FIFUtils.castObjectToDate(o);
        if (eventDate1 != null) {
            MobileAppTracker.getInstance().setEventDate1(eventDate1);
            log.info("Param eventDate1 has been set to " + eventDate1);
        } else {
            log.warn("Param eventDate1 cannot be casted to Date, value is " + o);
            this.status = -3;
        }
    }

    public void setEventDate2(Object o) {
        Date eventDate2 = FIFUtils.castObjectToDate(o);
        if (eventDate2 != null) {
            MobileAppTracker.getInstance().setEventDate2(eventDate2);
            log.info("Param eventDate2 has been set to " + eventDate2);
        } else {
            log.warn("Param eventDate2 cannot be casted to Date, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Level, quantity and rating each go through the Integer cast and are forwarded independently
     * of selectorCode.
     */
    public void setEventLevel(Object o) {
        Integer eventLevel = FIFUtils.castObjectToInteger(o);
        if (eventLevel != null) {
            MobileAppTracker.getInstance().setEventLevel(eventLevel);
            log.info("Param eventLevel has been set to " + eventLevel);
        } else {
            log.warn("Param eventLevel cannot be casted to Integer, value is " + o);
            this.status = -3;
        }
    }

    public void setEventQuantity(Object o) {
        Integer eventQuantity = FIFUtils.castObjectToInteger(o);
        if (eventQuantity != null) {
            MobileAppTracker.getInstance().setEventQuantity(eventQuantity);
            log.info("Param eventQuantity has been set to " + eventQuantity);
        } else {
            log.warn("Param eventQuantity cannot be casted to Integer, value is " + o);
            this.status = -3;
        }
    }

    public void setEventRating(Object o) {
        Integer eventRating = FIFUtils.castObjectToInteger(o);
        if (eventRating != null) {
            MobileAppTracker.getInstance().setEventRating(eventRating);
            log.info("Param eventRating has been set to " + eventRating);
        } else {
            log.warn("Param eventRating cannot be casted to Integer, value is " + o);
            this.status = -3;
        }
    }

    public void setEventSearchString(Object o) {
        String eventSearchString = FIFUtils.castObjectToString(o);
        if (eventSearchString != null) {
            MobileAppTracker.getInstance().setEventSearchString(eventSearchString);
            log.info("Param eventSearchString has been set to " + eventSearchString);
        } else {
            log.warn("Param eventSearchString cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setEventAttribute1(Object o) {
        String eventAttribute1 = FIFUtils.castObjectToString(o);
        if (eventAttribute1 != null) {
            MobileAppTracker.getInstance().setEventAttribute1(eventAttribute1);
            log.info("Param eventAttribute1 has been set to " + eventAttribute1);
        } else {
            log.warn("Param eventAttribute1 cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setEventAttribute2(Object o) {
        String eventAttribute2 = FIFUtils.castObjectToString(o);
        if (eventAttribute2 != null) {
            MobileAppTracker.getInstance().setEventAttribute2(eventAttribute2);
            log.info("Param eventAttribute2 has been set to " + eventAttribute2);
        } else {
            log.warn("Param eventAttribute2 cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setEventAttribute3(Object o) {
        String eventAttribute3 = FIFUtils.castObjectToString(o);
        if (eventAttribute3 != null) {
            MobileAppTracker.getInstance().setEventAttribute3(eventAttribute3);
            log.info("Param eventAttribute3 has been set to " + eventAttribute3);
        } else {
            log.warn("Param eventAttribute3 cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setEventAttribute4(Object o) {
        String eventAttribute4 = FIFUtils.castObjectToString(o);
        if (eventAttribute4 != null) {
            MobileAppTracker.getInstance().setEventAttribute4(eventAttribute4);
            log.info("Param eventAttribute4 has been set to " + eventAttribute4);
        } else {
            log.warn("Param eventAttribute4 cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setEventAttribute5(Object o) {
        String eventAttribute5 = FIFUtils.castObjectToString(o);
        if (eventAttribute5 != null) {
            MobileAppTracker.getInstance().setEventAttribute5(eventAttribute5);
            log.info("Param eventAttribute5 has been set to " + eventAttribute5);
        } else {
            log.warn("Param eventAttribute5 cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setEventContentId(Object o) {
        String eventContentId = FIFUtils.castObjectToString(o);
        if (eventContentId != null) {
            MobileAppTracker.getInstance().setEventContentId(eventContentId);
            log.info("Param eventContentId has been set to " + eventContentId);
        } else {
            log.warn("Param eventContentId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    public void setEventContentType(Object o) {
        String eventContentType = FIFUtils.castObjectToString(o);
        if (eventContentType != null) {
            MobileAppTracker.getInstance().setEventContentType(eventContentType);
            log.info("Param eventContentType has been set to " + eventContentType);
        } else {
            log.warn("Param eventContentType cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Adds 1 to selectorCode only on success, so a rejected eventName leaves the sum unchanged and
     * usually makes fireTagEvent fall through to its default case.
     */
    public void setEventName(Object o) {
        String eventName = FIFUtils.castObjectToString(o);
        if (eventName != null) {
            selectorCode++;
            this.eventName = eventName;
            log.info("Param eventName has been set to " + eventName);
        } else {
            log.warn("Param eventName cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Adds 2. Revenue alone (sum 2) matches no case, so it must be combined with currency and an
     * event name or id.
     */
    public void setRevenue(Object o) {
        Double revenue = FIFUtils.castObjectToDouble(o);
        if (revenue != null) {
            selectorCode += 2;
            this.revenue = revenue;
            log.info("Param revenue has been set to " + revenue);
        } else {
            log.warn("Param revenue cannot be casted to Double, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Adds 4. Every case in fireTagEvent that includes revenue also includes currency; for
     * example, name+revenue+currency is 1+2+4 = 7.
     */
    public void setCurrency(Object o) {
        String currency = FIFUtils.castObjectToString(o);
        if (currency != null) {
            selectorCode += 4;
            this.currency = currency;
            log.info("Param currency has been set to " + currency);
        } else {
            log.warn("Param currency cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Adds 8. With name, revenue and currency this gives 15; with an event id in place of the name
     * it gives 30.
     */
    public void setReferenceId(Object o) {
        String referenceId = FIFUtils.castObjectToString(o);
        if (referenceId != null) {
            selectorCode += 8;
            this.referenceId = referenceId;
            log.info("Param referenceId has been set to " + referenceId);
        } else {
            log.warn("Param referenceId cannot be casted to String, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Adds 16 and stores an Integer. Setting both eventName and eventId gives a sum such as 17,
     * which no case accepts.
     */
    public void setEventId(Object o) {
        Integer eventId = FIFUtils.castObjectToInteger(o);
        if (eventId != null) {
            selectorCode += 16;
            this.eventId = eventId;
            log.info("Param eventId has been set to " + eventId);
        } else {
            log.warn("Param eventId cannot be casted to Integer, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Converts the input to a list, then maps each element into an MATEventItem through
     * handleEventItems. It stops at the first element that fails. The +32 flag is added only after
     * every element succeeds.
     */
    public void setEventItems(Object o) {
        List<Object> eventItemsObject = FIFUtils.castObjectToList(o);
        if (eventItemsObject != null) {
            // A fresh list on every call, so a second call replaces the items rather than
            // extending them, while still adding another 32 if it succeeds.
            this.eventItems = new ArrayList<>();

            for (Object eventItem : eventItemsObject) {
                int handleStatus = handleEventItems(eventItem);
                // On the first failure the method returns early. Items parsed before it stay in
                // eventItems, the flag is not added and status takes the element's error. For
                // example, with two maps where the second fails to convert, eventItems holds one
                // item, status is -4 and selectorCode is unchanged.
                if (handleStatus != 0) {
                    this.status = handleStatus;
                    return;
                }
            }

            log.info("Event items has been added");
            // An empty input list also reaches this point, giving the flag 32 with an empty
            // eventItems.
            selectorCode += 32;
        } else {
            log.warn("Param eventItems cannot be casted to List, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Returns 0 after appending one MATEventItem, -3 when the element is not a Map, -4 when
     * mapping throws, or the mapped adapter's own non-zero status. It appends to this.eventItems,
     * so it relies on setEventItems having created that list first.
     */
    private int handleEventItems(Object o) {
        int status;

        Map<String, Object> eventItemMap = FIFUtils.castObjectToMap(o);

        if (eventItemMap != null) {
            // A new mapper for each element; convertValue fills an MATProductAdapter from the
            // map's keys.
            FIFObjectMapper objectMapper = new FIFObjectMapper();
            MATProductAdapter mapParsed;
            try {
                mapParsed = objectMapper.convertValue(eventItemMap, MATProductAdapter.class);
            } catch (Exception e) {
                // Any exception during mapping is reduced to -4, and the exception itself is
                // neither logged nor rethrown.
                return -4;
            }

            // The product adapter has its own status, set by its setters, so a map with a bad
            // field is rejected here and its code is passed up to this adapter's status.
            if (mapParsed.status == 0) {
                MATEventItem eventItem = new MATEventItem((String) mapParsed.getName(), (Integer) mapParsed.getQuantity(),
                        (Double) mapParsed.getPrice(), (Double) mapParsed.getRevenue());

                this.eventItems.add(eventItem);

                status = 0;
            } else {
                status = mapParsed.status;
            }
        } else {
            log.warn("Unable to cast product to Map, value is " + o);
            status = -3;
        }

        return status;
    }

    /**
     * Same list-and-stop-at-first-failure logic as setEventItems, but nothing is added to
     * selectorCode, because fireTagTransaction sends this list unconditionally.
     */
    public void setTransactionProducts(Object o) {
        List<Object> productsObject = FIFUtils.castObjectToList(o);
        if (productsObject != null) {
            // Replaced on each call; a failed element leaves the products parsed before it in the
            // list.
            this.transactionProducts = new ArrayList<>();

            for (Object product : productsObject) {
                final int productStatus = handleProduct(product);
                if (productStatus != 0) {
                    this.status = productStatus;
                    return;
                }
            }

            log.info("Transaction products has been added");
        } else {
            log.warn("Unable to cast transactionProducts to List, value is " + o);
            this.status = -3;
        }
    }

    /**
     * Mirrors handleEventItems step by step, except that it appends to transactionProducts, which
     * setTransactionProducts must have created beforehand.
     */
    private int handleProduct(Object o) {
        int status;

        Map<String, Object> productMap = FIFUtils.castObjectToMap(o);

        if (productMap != null) {
            FIFObjectMapper objectMapper = new FIFObjectMapper();
            MATProductAdapter mapParsed;
            try {
                mapParsed = objectMapper.convertValue(productMap, MATProductAdapter.class);
            } catch (Exception e) {
                return -4;
            }

            if (mapParsed.status == 0) {
                MATEventItem eventItem = new MATEventItem((String) mapParsed.getName(), (Integer) mapParsed.getQuantity(),
                        (Double) mapParsed.getPrice(), (Double) mapParsed.getRevenue());

                this.transactionProducts.add(eventItem);

                status = 0;
            } else {
                status = mapParsed.status;
            }
        } else {
            log.warn("Unable to cast product to Map, value is " + o);
            status = -3;
        }

        return status;
    }

    /**
     * Requires advertiserId and conversionKey to have been set successfully. It checks them in
     * that order, so only the first missing one is reported, with status -1.
     */
    public void fireInit() {
        if (advertiserId == null) {
            this.log.error("Param advertiserId is required");
            this.status = -1;
        } else if (conversionKey == null) {
            this.log.error("Param conversionKey is required");
            this.status = -1;
        } else {
            // If no application context is available, only an error is logged: status is left as
            // it was and the shared flag stays false.
            Context context = FIFTagHandler.getInstance().getApplicationContext();
            if (context == null) {
                log.error("You must provide context to FIFTagHelper");
            } else {
                // The casts to String hold because the two setters only ever store String values.
                MobileAppTracker.init(context, (String) advertiserId, (String)conversionKey);
                // A session is measured immediately after init, which is the same call fireUpload
                // and fireResume make later.
                MobileAppTracker.getInstance().measureSession();
                this.log.info("Mobile App Tracker initialized successfully with advertiser id: '" + advertiserId + "' and  conversion key: '" + conversionKey + "'" );
                // The flag is static, so it marks the SDK as initialised for every instance of
                // this class.
                MATAdapter.setInitialized(true);
            }
        }
    }

    /**
     * Chooses a measureAction overload from the sum built by the event setters. For example,
     * eventId 16 + revenue 2 + currency 4 + referenceId 8 = 30, and eventName 1 + revenue 2 +
     * currency 4 + referenceId 8 + items 32 = 47. Every matched case overwrites status with 0,
     * even if an earlier setter had set -3. Any other sum, such as 3 (name and revenue without
     * currency), sets status to 1 and sends nothing.
     */
    public void fireTagEvent() {
        MobileAppTracker tracker = MobileAppTracker.getInstance();

        switch (selectorCode) {
            case 1: // eventName
                tracker.measureAction((String) eventName);
                this.log.info("Tag event fired with eventName " + eventName);
                this.status = 0;
                break;
            case 7: // eventName, revenue, currency
                tracker.measureAction((String) eventName, (Double)revenue, (String)currency);
                this.log.info("Tag event fired with eventName " + eventName);
                this.status = 0;
                break;
            case 15: // eventName, revenue, currency, referenceId
                tracker.measureAction((String) eventName, (Double)revenue, (String)currency, (String)referenceId);
                this.log.info("Tag event fired with eventName " + eventName);
                this.status = 0;
                break;
            case 16: // eventId
                tracker.measureAction((Integer)eventId);
                this.log.info("Tag event fired with eventId " + eventId);
                this.status = 0;
                break;
            case 22: // eventId, revenue, currency
                tracker.measureAction((Integer)eventId, (Double)revenue, (String)currency);
                this.log.info("Tag event fired with eventId " + eventId);
                this.status = 0;
                break;
            case 30: // eventId, revenue, currency, referenceId
                tracker.measureAction((Integer)eventId, (Double)revenue, (String)currency, (String)referenceId);
                this.log.info("Tag event fired with eventId " + eventId);
                this.status = 0;
                break;
            // Event items are accepted only together with revenue, currency and referenceId; name
            // plus items alone (33) falls to the default case.
            case 47: // eventName, eventItems, revenue, currency, referenceId
                tracker.measureAction((String) eventName, eventItems, (Double)revenue, (String)currency, (String)referenceId);
                this.log.info("Tag event fired with eventName " + eventName);
                this.status = 0;
                break;
            case 62: // eventId, eventItems, revenue, currency, referenceId
                tracker.measureAction((Integer)eventId, eventItems, (Double)revenue, (String)currency, (String)referenceId);
                this.log.info("Tag event fired with eventId " + eventId);
                this.status = 0;
                break;
            // Also reached when no event setter succeeded (sum 0).
            default:
                log.warn("Can't tagEvent with unsupported parameters.");
                this.status = 1;
                break;
        }
    }

    public void fireTagScreen() {
        // Wraps screenName as a single item with quantity 1 and zero price and revenue. If
        // setScreenName never succeeded, the item's name is null.
        MATEventItem item = new MATEventItem((String)screenName, 1, 0.0, 0.0);
        List<MATEventItem> eventItems = new ArrayList<>();
        eventItems.add(item);
        // Sent as a content_view action with zero revenue and no currency or reference id. Neither
        // status nor selectorCode is consulted or changed.
        MobileAppTracker.getInstance().measureAction("content_view", eventItems, 0.0, null, null);

        log.info("Tag screen has been executed with success for screen " + screenName);
    }

    public void fireTagTransaction() {
        // Sends whatever transactionProducts, revenue and currency hold at this point, including
        // null when their setters never ran or failed, and passes no reference id. It does not
        // check status and does not change it.
        MobileAppTracker.getInstance().measureAction("transaction", transactionProducts, (Double)revenue, (String)currency, null);

        log.info("Tag transaction has been executed with success");
    }

    public void fireUpload() {
        // Only measures a session with the SDK singleton; nothing stored on this instance is used.
        MobileAppTracker.getInstance().measureSession();
        log.info("Upload has been executed with success");
    }

    public void fireResume() {
        // Identical in effect to fireUpload: a single session measurement, with status untouched.
        MobileAppTracker.getInstance().measureSession();
        log.info("Resume has been executed with success");
    }
}

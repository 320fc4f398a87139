package com.obneto.fiftaghandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.android.gms.tagmanager.Container;
import com.obneto.fiftaghandler.generic.FIFGenericFunctionCallTagHandler;
import com.obneto.tagHandler.FB.v3_14_1.FBAdapter;
import com.obneto.tagHandler.MAT.v3_4_2.MATAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TagHandlersTest {

    private Container container;

    @Before
    public void register() {
        container = new Container("GTM-TEST");
        FIFTagHandler tagHandler = FIFTagHandler.getInstance();
        tagHandler.setApplicationContext(RuntimeEnvironment.getApplication());
        tagHandler.setContainerHolder(() -> container);
        tagHandler.register();
        FBAdapter.setInitialized(false);
        MATAdapter.setInitialized(false);
        ShadowLog.clear();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Tag Manager calls the handler registered under that name; the answer is the handler's status. */
    private int call(String name, Object... keysAndValues) {
        Container.FunctionCallTagCallback handler = container.getFunctionCallTagCallback(name);
        handler.execute(name, map(keysAndValues));
        return ((FIFGenericFunctionCallTagHandler) handler).status;
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void registerReadsTheRawFileAndRegistersEachHandlerSkippingMissingClasses() {
        for (String name : new String[] {"FB_init", "FB_set", "FB_tagEvent", "FB_upload", "GA_set", "MAT_init", "MAT_set",
                "MAT_tagEvent", "MAT_tagScreen", "MAT_tagTransaction", "MAT_upload", "MAT_resume"}) {
            assertNotNull(name, container.getFunctionCallTagCallback(name));
        }
        assertNotNull(container.getFunctionCallMacroCallback("userGoogleId"));

        ReflectionHelpers.callInstanceMethod(FIFTagHandler.getInstance(), "registerTagHandlerReflected",
                ClassParameter.from(String.class, "com.obneto.tagHandler.Missing"));
        assertEquals("Skipping com.obneto.tagHandler.Missing : Class not found", lastLog("FIFTagHandler"));
    }

    @Test
    public void facebookCallsWaitForInitThenReachTheLogger() {
        assertEquals(-2, call("FB_set", "flushBehavior", "auto"));
        assertEquals(-2, call("FB_tagEvent", "eventName", "open"));
        assertEquals(-2, call("FB_upload"));

        assertEquals(0, call("FB_init"));
        assertEquals("activateApp null", lastLog("AppEventsLogger"));
        assertEquals(0, call("FB_init", "applicationId", "1234"));
        assertEquals("activateApp 1234", lastLog("AppEventsLogger"));

        assertEquals(0, call("FB_set", "flushBehavior", "explicit_only"));
        assertEquals("setFlushBehavior EXPLICIT_ONLY", lastLog("AppEventsLogger"));
        assertEquals(0, call("FB_set", "flushBehavior", "AUTO"));
        assertEquals(-3, call("FB_set", "flushBehavior", "sometimes"));
        assertEquals(-4, call("FB_set", "colour", "red"));

        assertEquals(0, call("FB_upload"));
        assertEquals("1234 flush", lastLog("AppEventsLogger"));
    }

    @Test
    public void facebookTagEventPicksTheLoggerCallFromItsParameters() {
        call("FB_init", "applicationId", "1234");
        assertEquals(0, call("FB_tagEvent", "eventName", "open"));
        assertEquals("1234 logEvent open", lastLog("AppEventsLogger"));
        assertEquals(0, call("FB_tagEvent", "eventName", "open", "valueToSum", "2.5"));
        assertEquals("1234 logEvent open 2.5", lastLog("AppEventsLogger"));
        assertEquals(0, call("FB_tagEvent", "eventName", "open", "parameters", map("contentId", "c1")));
        assertEquals("1234 logEvent open Bundle[{fb_content_id=c1}]", lastLog("AppEventsLogger"));
        assertEquals(0, call("FB_tagEvent", "eventName", "open", "valueToSum", 3, "parameters", map("level", 2)));
        assertEquals("1234 logEvent open 3.0 Bundle[{fb_level=2}]", lastLog("AppEventsLogger"));
        assertEquals(0, call("FB_tagEvent", "purchaseAmount", "9.99", "currency", "EUR"));
        assertEquals("1234 logPurchase 9.99 EUR", lastLog("AppEventsLogger"));
        assertEquals(0, call("FB_tagEvent", "purchaseAmount", 5, "currency", "EUR", "parameters", map("numItems", 2)));
        assertEquals("1234 logPurchase 5.0 EUR Bundle[{fb_num_items=2}]", lastLog("AppEventsLogger"));

        ShadowLog.clear();
        assertEquals(1, call("FB_tagEvent", "purchaseAmount", "9.99"));
        assertEquals(1, call("FB_tagEvent", "eventName", "open", "currency", "EUR"));
        assertEquals(-4, call("FB_tagEvent", "eventName", "open", "colour", "red"));
        assertNull(lastLog("AppEventsLogger"));
        assertEquals(0, call("FB_tagEvent", "eventName", "open", "parameters", map("colour", "red")));
        assertEquals("1234 logEvent open", lastLog("AppEventsLogger"));
    }

    @Test
    public void googleAnalyticsSettingsAndTheUserGoogleIdMacro() {
        assertEquals(0, call("GA_set", "optOut", "true"));
        assertEquals("setAppOptOut true", lastLog("GoogleAnalytics"));
        assertEquals(0, call("GA_set", "dryRun", 0));
        assertEquals("setDryRun false", lastLog("GoogleAnalytics"));
        assertEquals(0, call("GA_set", "trackerDispatchPeriod", "30"));
        assertEquals("setLocalDispatchPeriod 30", lastLog("GoogleAnalytics"));
        assertEquals(-3, call("GA_set", "trackerDispatchPeriod", "soon"));
        assertEquals(-3, call("GA_set", "optOut", 1.5));

        Container.FunctionCallMacroCallback macro = container.getFunctionCallMacroCallback("userGoogleId");
        Object id = macro.getValue("userGoogleId", map());
        assertNotNull(id);
        assertEquals(id, macro.getValue("userGoogleId", map()));
        assertNull(macro.getValue("userName", map()));
    }

    @Test
    public void matNeedsItsKeysAtInitAndPassesTheRestToUpload() {
        for (String name : new String[] {"MAT_set", "MAT_tagEvent", "MAT_tagScreen", "MAT_tagTransaction", "MAT_upload", "MAT_resume"}) {
            assertEquals(name, -2, call(name));
        }
        assertEquals(-1, call("MAT_init", "advertiserId", "adv"));
        assertEquals(-2, call("MAT_upload"));

        assertEquals(0, call("MAT_init", "advertiserId", "adv", "conversionKey", "key", "userEmail", "a@b.fr"));
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAppTracker")) calls.add(item.msg);
        assertEquals(Arrays.asList("init adv key", "adv measureSession []", "adv setUserEmail [a@b.fr]", "adv measureSession []"), calls);

        assertEquals(0, call("MAT_set", "userId", "42", "advertiserSubCampaign", "winter", "eventDate1", 1734400000000L));
        assertEquals("adv setEventDate1 [" + new java.util.Date(1734400000000L) + "]", lastLog("MobileAppTracker"));
        assertEquals(-3, call("MAT_set", "userAge", "old"));
        assertEquals(0, call("MAT_resume"));
        assertEquals("adv measureSession []", lastLog("MobileAppTracker"));
    }

    @Test
    public void matTagEventTakesTheCombinationsItsSwitchLists() {
        call("MAT_init", "advertiserId", "adv", "conversionKey", "key");
        Object[][] events = {
                {"adv measureAction [open]", "eventName", "open"},
                {"adv measureAction [open, 9.5, EUR]", "eventName", "open", "revenue", "9.5", "currency", "EUR"},
                {"adv measureAction [open, 9.5, EUR, ref]", "eventName", "open", "revenue", 9.5, "currency", "EUR", "referenceId", "ref"},
                {"adv measureAction [7]", "eventId", "7"},
                {"adv measureAction [7, 9.5, EUR]", "eventId", 7, "revenue", 9.5, "currency", "EUR"},
                {"adv measureAction [7, 9.5, EUR, ref]", "eventId", 7, "revenue", 9.5, "currency", "EUR", "referenceId", "ref"},
                {"adv measureAction [open, [cup x2 at 1.5 = 3.0], 9.5, EUR, ref]", "eventName", "open", "revenue", 9.5, "currency", "EUR",
                        "referenceId", "ref", "eventItems", Arrays.asList(map("name", "cup", "quantity", 2, "price", 1.5, "revenue", 3))},
                {"adv measureAction [7, [cup x2 at 1.5 = 3.0], 9.5, EUR, ref]", "eventId", 7, "revenue", 9.5, "currency", "EUR",
                        "referenceId", "ref", "eventItems", Arrays.asList(map("name", "cup", "quantity", 2, "price", 1.5, "revenue", 3))}};
        for (Object[] event : events) {
            assertEquals(0, call("MAT_tagEvent", Arrays.copyOfRange(event, 1, event.length)));
            assertEquals(event[0], lastLog("MobileAppTracker"));
        }
        ShadowLog.clear();
        assertEquals(1, call("MAT_tagEvent", "eventName", "open", "revenue", 9.5));
        assertEquals(-4, call("MAT_tagEvent", "eventName", "open", "colour", "red"));
        assertNull(lastLog("MobileAppTracker"));
    }

    @Test
    public void matTagsScreensAndTransactions() {
        call("MAT_init", "advertiserId", "adv", "conversionKey", "key");
        assertEquals(0, call("MAT_tagScreen", "screenName", "alarm_list"));
        assertEquals("adv measureAction [content_view, [alarm_list x1 at 0.0 = 0.0], 0.0, null, null]", lastLog("MobileAppTracker"));
        assertEquals(0, call("MAT_tagTransaction", "revenue", 4, "currency", "EUR",
                "transactionProducts", Arrays.asList(map("name", "cup", "quantity", "2", "price", "2", "revenue", "4"))));
        assertEquals("adv measureAction [transaction, [cup x2 at 2.0 = 4.0], 4.0, EUR, null]", lastLog("MobileAppTracker"));
        assertEquals(0, call("MAT_upload"));
        assertEquals("adv measureSession []", lastLog("MobileAppTracker"));
    }
}

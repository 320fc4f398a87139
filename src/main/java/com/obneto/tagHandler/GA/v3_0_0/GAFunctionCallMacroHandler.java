/*
 * Supplies the Google Tag Manager function-call macro "userGoogleId", whose value is the Google
 * Analytics client id. register binds this handler to the container under that name. getValue
 * answers calls by building a tracker from the GoogleAnalytics instance of the FIFTagHandler
 * application context and reading its "&cid" field.
 */
package com.obneto.tagHandler.GA.v3_0_0;

import com.obneto.fiftaghandler.FIFTagHandler;
import com.obneto.fiftaghandler.generic.FIFGenericFunctionCallMacroHandler;
import com.obneto.fiftaghandler.logger.FIFLogger;
import com.obneto.fiftaghandler.logger.FIFLoggerFactory;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.Container;

import java.util.Map;

public class GAFunctionCallMacroHandler extends FIFGenericFunctionCallMacroHandler {

    /** LOG HELPER */
    private final FIFLogger log = FIFLoggerFactory.getLogger(GAFunctionCallMacroHandler.class.getSimpleName());

    @Override
    public void register(Container container) {
        log.info("Registering macro 'userGoogleId' for container " + container.getContainerId());
        container.registerFunctionCallMacroCallback("userGoogleId", this);
    }

    @Override
    public Object getValue(String functionName, Map<String, Object> map) {
        log.info("Did receive macro call with function name: " + functionName);
        // The client id is read from a tracker created with a fixed tracker id.
        if (functionName.equals("userGoogleId")) {
            // A new tracker is made on every matching call.
            GoogleAnalytics ga = GoogleAnalytics.getInstance(FIFTagHandler.getInstance().getApplicationContext());
            Tracker tracker = ga.newTracker("UA-1111-1");
            return tracker.get("&cid");
        }
        // Any other function name gets null, and the map argument is never read.
        return null;
    }
}

/*
 * Routes Google Tag Manager function calls for the MAT framework to MATAdapter. register binds
 * seven encoded function names to this handler, and execute sends each one to a private method.
 * Each of those methods checks MATAdapter.isInitialized(), builds or converts a MATAdapter from
 * the parameters, fires the matching action and copies the adapter's status into this handler's
 * status. init must succeed before the other functions do anything; until then they set -2. The
 * other codes set here are -1 for missing init keys and -4 when the mapper throws.
 */
package com.obneto.tagHandler.MAT.v3_4_2;

import com.obneto.fiftaghandler.generic.FIFGenericFunctionCallTagHandler;
import com.obneto.fiftaghandler.logger.FIFLogger;
import com.obneto.fiftaghandler.logger.FIFLoggerFactory;
import com.obneto.fiftaghandler.mapper.FIFObjectMapper;
import com.google.android.gms.tagmanager.Container;

import java.util.Map;

public class MATFunctionCallTagHandler extends FIFGenericFunctionCallTagHandler {

    /** LOG HELPER */
    private final FIFLogger log = FIFLoggerFactory.getLogger(MATFunctionCallTagHandler.class.getSimpleName());

    public MATFunctionCallTagHandler(){
        super(
                "MAT",
                "v3.4.2",
                "1.0"
        );
        frameworkName = "MAT";
    }

    @Override
    public void register(Container container) {
        log.info("Registering function for container "+container.getContainerId());
        // Every name registered here needs a branch in execute, since both sides compare the same
        // encoded form.
        container.registerFunctionCallTagCallback(encodeGTMFunctionName("init"), this);
        container.registerFunctionCallTagCallback(encodeGTMFunctionName("set"), this);
        container.registerFunctionCallTagCallback(encodeGTMFunctionName("tagEvent"), this);
        container.registerFunctionCallTagCallback(encodeGTMFunctionName("tagScreen"), this);
        container.registerFunctionCallTagCallback(encodeGTMFunctionName("tagTransaction"), this);
        container.registerFunctionCallTagCallback(encodeGTMFunctionName("upload"), this);
        container.registerFunctionCallTagCallback(encodeGTMFunctionName("resume"), this);
    }

    @Override
    public void execute(String functionName, Map<String, Object> parameters) {
        log.info("Function '" + functionName + "' has been received with parameters " + parameters.toString());
        // A call whose name matches no branch does nothing and leaves the previous status in
        // place.
        if (functionName.equals(encodeGTMFunctionName("init"))) {
            init(parameters);
        } else if (functionName.equals(encodeGTMFunctionName("set"))) {
            set(parameters);
        } else if (functionName.equals(encodeGTMFunctionName("tagEvent"))) {
            tagEvent(parameters);
        } else if (functionName.equals(encodeGTMFunctionName("tagTransaction"))) {
            tagTransaction(parameters);
        } else if (functionName.equals(encodeGTMFunctionName("tagScreen"))) {
            tagScreen(parameters);
        } else if (functionName.equals(encodeGTMFunctionName("upload"))) {
            upload(parameters);
        } else if (functionName.equals(encodeGTMFunctionName("resume"))) {
            resume(parameters);
        }
    }

    private void init(Map<String, Object> parameters) {
        MATAdapter adapter = new MATAdapter();
        // Both keys are required; for example, a map holding only advertiserId sets -1 and fires
        // nothing.
        if (!parameters.containsKey("advertiserId") || !parameters.containsKey("conversionKey")) {
            log.warn("Missing required parameters advertiserId and conversionKey to init MAT");
            this.status = -1;
        } else {
            // remove takes both keys out of the caller's map, so the upload that follows never
            // sees them.
            adapter.setAdvertiserId(parameters.remove("advertiserId"));
            adapter.setConversionKey(parameters.remove("conversionKey"));
            adapter.fireInit();
            // remaining parameters are passed on to upload
            upload(parameters);
            // This runs after upload, so it replaces whatever status upload left with the init
            // adapter's status.
            this.status = adapter.status;
        }
    }

    private void set(Map<String, Object> parameters) {
        if(!MATAdapter.isInitialized()) {
            log.warn("Attempting to set without initialization");
            // Set when MATAdapter reports no initialization; nothing is converted or fired.
            this.status = -2;
        } else {
            FIFObjectMapper mapper = new FIFObjectMapper();
            MATAdapter adapter;
            try {
                adapter = mapper.convertValue(parameters, MATAdapter.class);
            } catch (Exception e) {
                this.status = -4;
                return;
            }
            // set only converts the map, and unlike the tag methods it fires nothing afterwards.
            this.status = adapter.status;
        }
    }

    private void tagEvent(Map<String, Object> parameters) {
        if(!MATAdapter.isInitialized()) {
            log.warn("Attempting to tag event without initialization");
            this.status = -2;
        } else {
            FIFObjectMapper mapper = new FIFObjectMapper();
            MATAdapter adapter;
            try {
                // A conversion that throws ends the call with -4 before any event is fired.
                adapter = mapper.convertValue(parameters, MATAdapter.class);
            } catch (Exception e) {
                this.status = -4;
                return;
            }
            adapter.fireTagEvent();
            this.status = adapter.status;
        }
    }

    private void tagScreen(Map<String, Object> parameters) {
        if(!MATAdapter.isInitialized()) {
            log.warn("Attempting to tag screen without initialization");
            this.status = -2;
        } else {
            FIFObjectMapper mapper = new FIFObjectMapper();
            MATAdapter adapter;
            try {
                // Follows the same pattern as tagEvent: convert, fire, then copy the status.
                adapter = mapper.convertValue(parameters, MATAdapter.class);
            } catch (Exception e) {
                this.status = -4;
                return;
            }
            adapter.fireTagScreen();
            this.status = adapter.status;
        }
    }

    private void tagTransaction(Map<String, Object> parameters) {
        if(!MATAdapter.isInitialized()) {
            log.warn("Attempting to tag transaction without initialization");
            this.status = -2;
        } else {
            FIFObjectMapper mapper = new FIFObjectMapper();
            MATAdapter adapter;
            try {
                // Transaction fields come only from the parameter map, and a conversion failure
                // returns -4 without firing.
                adapter = mapper.convertValue(parameters, MATAdapter.class);
            } catch (Exception e) {
                this.status = -4;
                return;
            }
            adapter.fireTagTransaction();
            this.status = adapter.status;
        }
    }

    /**
     * Also reached from init with the map minus its two init keys; in that case init overwrites
     * the status set here.
     */
    private void upload(Map<String, Object> parameters) {
        if(!MATAdapter.isInitialized()) {
            log.warn("Attempting to upload without initialization");
            this.status = -2;
        } else {
            FIFObjectMapper mapper = new FIFObjectMapper();
            MATAdapter adapter;
            try {
                adapter = mapper.convertValue(parameters, MATAdapter.class);
            } catch (Exception e) {
                this.status = -4;
                return;
            }
            adapter.fireUpload();
            this.status = adapter.status;
        }
    }

    private void resume(Map<String, Object> parameters) {
        if(!MATAdapter.isInitialized()) {
            log.warn("Attempting to close without initialization");
            this.status = -2;
        } else {
            // resume ignores its parameters and fires on a fresh adapter rather than a converted
            // one.
            MATAdapter adapter = new MATAdapter();
            adapter.fireResume();
            this.status = adapter.status;
        }
    }
}

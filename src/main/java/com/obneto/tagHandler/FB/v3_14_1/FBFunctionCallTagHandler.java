/*
 * Connects Google Tag Manager function-call tags to FBAdapter. register subscribes this handler to
 * four encoded function names on a Container, and execute sends each callback to init, set,
 * tagEvent or upload. Each call builds a new FBAdapter from the tag's parameters and copies its
 * status, so only static state (the logger, the flush behavior and the initialized flag) carries
 * from one call to the next. Only init is accepted before a successful init; the other calls
 * report -2 until then.
 */
package com.obneto.tagHandler.FB.v3_14_1;

import com.obneto.fiftaghandler.generic.FIFGenericFunctionCallTagHandler;
import com.obneto.fiftaghandler.logger.FIFLogger;
import com.obneto.fiftaghandler.logger.FIFLoggerFactory;
import com.obneto.fiftaghandler.mapper.FIFObjectMapper;
import com.google.android.gms.tagmanager.Container;

import java.util.Map;

public class FBFunctionCallTagHandler extends FIFGenericFunctionCallTagHandler {

    //region Attributes Declaration

    private final FIFLogger log;

    //endregion

    //region Constructors

    public FBFunctionCallTagHandler() {

        super("FB", "v3.14.1", "1.0");
        log = FIFLoggerFactory.getLogger(FBFunctionCallTagHandler.class.getSimpleName());

        this.frameworkName = "FB";

    }

    //endregion

    //region FIFGenericFunctionCallTagHandler

    @Override
    public void execute(String functionName, Map<String,Object> parameters) {

        log.info("Function '" + functionName + "' has been received with parameters " + parameters.toString());

        // Names are compared in their encoded form, the same form register uses. An unknown name
        // does nothing and leaves status unchanged.
        if (functionName.equals(encodeGTMFunctionName("init"))) {
            init(parameters);
        }
        else if (functionName.equals(encodeGTMFunctionName("set"))) {
            set(parameters);
        }
        else if (functionName.equals(encodeGTMFunctionName("tagEvent"))) {
            tagEvent(parameters);
        }
        else if (functionName.equals(encodeGTMFunctionName("upload"))) {
            upload(parameters);
        }

    }

    @Override
    public void register(Container container) {

        log.info("Registering function for container " + container.getContainerId());

        // Each of the four names used in execute has to be registered here, or its tags never
        // reach this handler.
        container.registerFunctionCallTagCallback(encodeGTMFunctionName("init"), this);
        container.registerFunctionCallTagCallback(encodeGTMFunctionName("set"), this);
        container.registerFunctionCallTagCallback(encodeGTMFunctionName("tagEvent"), this);
        container.registerFunctionCallTagCallback(encodeGTMFunctionName("upload"), this);

    }

    //endregion

    //region Private Methods

    private void init(Map<String,Object> parameters) {

        FIFObjectMapper mapper = new FIFObjectMapper();
        FBAdapter adapter;
        try {
            adapter = mapper.convertValue(parameters, FBAdapter.class);
        } catch (Exception e) {
            // -4 marks a mapping failure, kept apart from the adapter's -3 cast failures.
            status = -4;
            return;
        }

        adapter.fireInit();
        status = adapter.status;
        // Any nonzero status, for example -3 from an invalid flushBehavior, clears the flag, even
        // after an earlier successful init.
        FBAdapter.setInitialized(status == 0);

    }

    private void set(Map<String,Object> parameters) {

        if (FBAdapter.isInitialized()) {
            FIFObjectMapper mapper = new FIFObjectMapper();
            FBAdapter adapter;
            try {
                adapter = mapper.convertValue(parameters, FBAdapter.class);
            } catch (Exception e) {
                status = -4;
                return;
            }

            // The adapter is then dropped, so only setters with static effects, such as
            // setFlushBehavior, last beyond this call; an eventName set here is not used by a
            // later tagEvent.
            status = adapter.status;
        }
        else {
            log.warn("Attempting to set without initialization");
            status = -2;
        }
    }

    private void tagEvent(Map<String,Object> parameters) {

        if (FBAdapter.isInitialized()) {
            FIFObjectMapper mapper = new FIFObjectMapper();
            FBAdapter adapter;
            try {
                adapter = mapper.convertValue(parameters, FBAdapter.class);
            } catch (Exception e) {
                status = -4;
                return;
            }

            adapter.fireTagEvent();
            status = adapter.status;
        }
        else {
            log.warn("Attempting to tagEvent without initialization");
            status = -2;
        }
    }

    private void upload(Map<String,Object> parameters) {

        if (FBAdapter.isInitialized()) {
            // The parameters are ignored; a bare adapter is enough because flushing uses only the
            // shared static logger.
            FBAdapter adapter = new FBAdapter();
            adapter.fireUpload();
            status = adapter.status;
        }
        else {
            log.warn("Attempting to upload without initialization");
            status = -2;
        }
    }

    //endregion

}

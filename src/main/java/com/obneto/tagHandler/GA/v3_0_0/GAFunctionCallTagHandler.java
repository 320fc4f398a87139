/*
 * Exposes the GA handler's "set" function to Google Tag Manager. register binds execute to the
 * encoded "set" name and also sets up a GAFunctionCallMacroHandler on the same container, handing
 * it this handler's application context. On a "set" call, the parameter map is converted into a
 * GAAdapter, whose setters apply the values to Google Analytics. The adapter's resulting status is
 * then kept in this handler's inherited status field.
 */
package com.obneto.tagHandler.GA.v3_0_0;

import com.obneto.fiftaghandler.generic.FIFGenericFunctionCallTagHandler;
import com.obneto.fiftaghandler.logger.FIFLogger;
import com.obneto.fiftaghandler.logger.FIFLoggerFactory;
import com.obneto.fiftaghandler.mapper.FIFObjectMapper;
import com.google.android.gms.tagmanager.Container;

import java.util.Map;

public class GAFunctionCallTagHandler extends FIFGenericFunctionCallTagHandler {

    /** LOG HELPER */
    private final FIFLogger log = FIFLoggerFactory.getLogger(GAFunctionCallTagHandler.class.getSimpleName());

    public GAFunctionCallTagHandler(){
        super(
                GAConstants.FRAMEWORK_NAME,
                GAConstants.FRAMEWORK_VERSION,
                GAConstants.HANDLER_VERSION
        );
        frameworkName = GAConstants.FRAMEWORK_NAME;
    }

    @Override
    public void execute(String functionName, Map<String, Object> parameters) {
        log.info("Function '" + functionName + "' has been received with parameters " + parameters.toString());
        // Names are compared in encoded form, the same form used when registering; a name that
        // matches nothing leaves status unchanged.
        if(functionName.equals(encodeGTMFunctionName("set"))){
            set(parameters);
        }
    }

    @Override
    public void register(Container container) {
        log.info("Registering function for container "+container.getContainerId());
        container.registerFunctionCallTagCallback(encodeGTMFunctionName("set"), this);

        GAFunctionCallMacroHandler macroHandler = new GAFunctionCallMacroHandler();
        macroHandler.setApplicationContext(this.getApplicationContext());
        macroHandler.register(container);
    }

    private void set(Map<String, Object> parameters) {
        FIFObjectMapper mapper = new FIFObjectMapper();
        GAAdapter adapter;
        try {
            adapter = mapper.convertValue(parameters, GAAdapter.class);
        } catch (Exception e) {
            // -4 marks a map the mapper could not convert, and no adapter status is read in that
            // case.
            this.status = -4;
            return;
        }
        // Copies the adapter's status, which its setters set to -3 when a value fails to cast.
        this.status = adapter.status;
    }
}

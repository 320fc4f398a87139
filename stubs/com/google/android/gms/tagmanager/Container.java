/*
 * Stand-in for Google Tag Manager's Container (not served): it keeps the callbacks registered by
 * name, and Tag Manager's side looks them up by that name to call them.
 */
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Container {

    public interface FunctionCallTagCallback {
        void execute(String functionName, Map<String, Object> parameters);
    }

    public interface FunctionCallMacroCallback {
        Object getValue(String functionName, Map<String, Object> parameters);
    }

    private final String containerId;
    private final Map<String, FunctionCallTagCallback> tagCallbacks = new HashMap<>();
    private final Map<String, FunctionCallMacroCallback> macroCallbacks = new HashMap<>();

    public Container(String containerId) {
        this.containerId = containerId;
    }

    public String getContainerId() {
        return containerId;
    }

    public void registerFunctionCallTagCallback(String name, FunctionCallTagCallback callback) {
        Log.i("Container", "registerFunctionCallTagCallback " + name);
        tagCallbacks.put(name, callback);
    }

    public void registerFunctionCallMacroCallback(String name, FunctionCallMacroCallback callback) {
        Log.i("Container", "registerFunctionCallMacroCallback " + name);
        macroCallbacks.put(name, callback);
    }

    public FunctionCallTagCallback getFunctionCallTagCallback(String name) {
        return tagCallbacks.get(name);
    }

    public FunctionCallMacroCallback getFunctionCallMacroCallback(String name) {
        return macroCallbacks.get(name);
    }
}

package com.obneto.tagHandler.GA.v3_0_0;

/**
 * This class contains constants elements for this tag handler
 */
class GAConstants {
    /**
     * These values go both to the super constructor and to frameworkName.
     */
    public static final String FRAMEWORK_NAME = "GA";
    public static final String FRAMEWORK_VERSION = "v3.0";
    public static final String HANDLER_VERSION = "1.0";
}

package com.obneto.fiftaghandler.generic;

import android.content.Context;

import com.google.android.gms.tagmanager.Container;

import java.util.Map;

/**
 * Base for Tag Manager function-call tags. FIFTagHandler creates subclasses through the
 * no-argument constructor and sets the context before calling register. A subclass therefore needs
 * a public no-argument constructor, and it may rely on the context inside register.
 */
abstract public class FIFGenericFunctionCallTagHandler implements Container.FunctionCallTagCallback {

/*------------------------------------------------------------------------------------------------*
 *
 *  Public Variables
 *
 *------------------------------------------------------------------------------------------------*/

	// The Framework full name: eg: "Google Analytics"
	public String frameworkFullName;

	// The Framework name: eg: "GA"
	public String frameworkName;

	// The version of the Framework we want to support: e.g.: 3.0.0 for Mixpanel
	public String frameworkVersion;

	// Current version of the code
	public String handlerVersion;

/*------------------------------------------------------------------------------------------------*
 *
 *  Private Variables
 *
 *------------------------------------------------------------------------------------------------*/

	// The application context
	private Context applicationContext;

	// status of processing function call
	public int status = 0;

/*------------------------------------------------------------------------------------------------*
 *
 *  Constructors, Setters & Getters
 *
 *------------------------------------------------------------------------------------------------*/

	// Empty constructor
	public FIFGenericFunctionCallTagHandler() { };

	// Specific constructor
	public FIFGenericFunctionCallTagHandler(String frameworkName, String frameworkVersion, String handlerVersion) {
		// frameworkFullName is not set by this constructor and stays null until
		// setFrameworkFullName is called.
		this.frameworkName = frameworkName;
		this.frameworkVersion = frameworkVersion;
		this.handlerVersion = handlerVersion;
	};

	public Context getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(Context applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * Merge a function name with a specific namespace based on the framework name
	 * e.g. getFrameworkFunctionName("funcA") => "MP_funcA" for Mixpanel
	 * @param functionName String the real function name as called by the user
	 * @return String the encoded name
	 */
	public String getFrameworkFunctionName(String functionName) {
		// Gives the same result as encodeGTMFunctionName, e.g. frameworkName "GA" and "send" give
		// "GA_send".
		return this.frameworkName + "_" + functionName;
	}

	public String getFrameworkName() {
		return frameworkName;
	}

	public void setFrameworkName(String frameworkName) {
		this.frameworkName = frameworkName;
	}

	public String getFrameworkVersion() {
		return frameworkVersion;
	}

	public void setFrameworkVersion(String frameworkVersion) {
		this.frameworkVersion = frameworkVersion;
	}

	public String getFrameworkFullName() {
		return frameworkFullName;
	}

	public void setFrameworkFullName(String frameworkFullName) {
		this.frameworkFullName = frameworkFullName;
	}

	public void setHandlerVersion( String handlerVersion ) {
		this.handlerVersion = handlerVersion;
	}

/*------------------------------------------------------------------------------------------------*
 *
 *  Public Methods
 *
 *------------------------------------------------------------------------------------------------*/

	abstract public void register( Container container );

	/**
	 * Called with the function-call id and the tag's parameter map. Concrete subclasses must
	 * implement it.
	 */
	@Override
	abstract public void execute( String id, Map<String, Object> stringObjectMap );

	/**
	 * This builds the same name as getFrameworkFunctionName, so keep the two in step.
	 */
	public String encodeGTMFunctionName( String input ) {
		return this.frameworkName + "_" + input;
	}

}

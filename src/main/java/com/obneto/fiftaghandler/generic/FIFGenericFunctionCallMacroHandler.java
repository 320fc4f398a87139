package com.obneto.fiftaghandler.generic;

import android.content.Context;

import com.google.android.gms.tagmanager.Container;

/**
 * Base for Tag Manager function-call macros. Concrete subclasses must implement getValue from the
 * callback and register for a Container.
 */
abstract public class FIFGenericFunctionCallMacroHandler implements Container.FunctionCallMacroCallback {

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
		public FIFGenericFunctionCallMacroHandler() { };

		// Specific constructor
		public FIFGenericFunctionCallMacroHandler(String frameworkName, String frameworkVersion, String handlerVersion) {
				// frameworkFullName is not set by this constructor and stays null until
				// setFrameworkFullName is called.
				this.frameworkName = frameworkName;
				this.frameworkVersion = frameworkVersion;
				this.handlerVersion = handlerVersion;
		};

		/**
		 * Neither constructor sets the context, so it is null until setApplicationContext is
		 * called.
		 */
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
				// The prefix keeps functions of different frameworks apart within one container. A
				// null frameworkName gives "null_funcA".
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

		/**
		 * There is no getter for handlerVersion, so it is read through the public field.
		 */
		public void setHandlerVersion( String handlerVersion ) {
				this.handlerVersion = handlerVersion;
		}

/*------------------------------------------------------------------------------------------------*
 *
 *  Public Methods
 *
 *------------------------------------------------------------------------------------------------*/

		abstract public void register( Container container );

}

package com.obneto.fiftaghandler.logger;

import android.util.Log;

/**
 * Writes to android.util.Log under the name given to FIFLoggerFactory.getLogger.
 */
public class FIFLogger {

	private final String name;

	FIFLogger( String name ) {
		this.name = name;
	}

	public void info( String message ) {
		Log.i( name, message );
	}

	public void warn( String message ) {
		Log.w( name, message );
	}

	public void error( String message ) {
		Log.e( name, message );
	}

}

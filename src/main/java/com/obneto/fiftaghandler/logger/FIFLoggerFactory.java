package com.obneto.fiftaghandler.logger;

/**
 * Hands out a logger per name.
 */
public class FIFLoggerFactory {

	public static FIFLogger getLogger( String name ) {
		return new FIFLogger( name );
	}

}

/*
 * Base adapter whose set method accepts no parameter: each call logs a warning naming the
 * parameter and sets the public status field from its initial 0 to 1. A caller can therefore check
 * status after a series of set calls to learn whether any name went unhandled.
 */
package com.obneto.fiftaghandler.generic;

import com.obneto.fiftaghandler.logger.FIFLogger;
import com.obneto.fiftaghandler.logger.FIFLoggerFactory;

/**
 * Only subclasses and classes in this package can create one, because the constructor is
 * protected.
 */
public class FIFGenericAdapter {

/*------------------------------------------------------------------------------------------------*
 *
 *  Private Variables
 *
 *------------------------------------------------------------------------------------------------*/

	private final FIFLogger log = FIFLoggerFactory.getLogger( FIFGenericAdapter.class.getSimpleName() );

/*------------------------------------------------------------------------------------------------*
 *
 *  Constructor
 *
 *------------------------------------------------------------------------------------------------*/

		// Empty constructor
		protected FIFGenericAdapter() { }

/*------------------------------------------------------------------------------------------------*
 *
 *  Public Variables
 *
 *------------------------------------------------------------------------------------------------*/
		// status of processing function call
		public int status = 0;

/*------------------------------------------------------------------------------------------------*
 *
 *  Public Methods
 *
 *------------------------------------------------------------------------------------------------*/

	public void set(String name, String value) {
		log.warn( "Parameter " + name + " in unknown for current handler" );
		// Nothing in this class resets status, so once it is 1 it stays 1 for this instance.
		status = 1;
	}

}

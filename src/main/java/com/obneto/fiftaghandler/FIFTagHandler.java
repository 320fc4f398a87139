package com.obneto.fiftaghandler;

import android.content.Context;
import android.content.res.Resources;

import com.obneto.fiftaghandler.generic.FIFGenericFunctionCallTagHandler;
import com.obneto.fiftaghandler.logger.FIFLogger;
import com.obneto.fiftaghandler.logger.FIFLoggerFactory;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Process-wide holder of the Tag Manager state. Tag handlers listed in res/raw/fiftaghandler are
 * created and registered against the container held here.
 */
public class FIFTagHandler {

/*------------------------------------------------------------------------------------------------*
 *
 *  Private Variables
 *
 *------------------------------------------------------------------------------------------------*/

	private final FIFLogger log = FIFLoggerFactory.getLogger( FIFTagHandler.class.getSimpleName() );

	private ContainerHolder containerHolder;
	private Context applicationContext;
	private TagManager tagManager;

	// Create the singleton class
	static final FIFTagHandler INSTANCE = new FIFTagHandler();

/*------------------------------------------------------------------------------------------------*
 *
 *  Private Methods
 *
 *------------------------------------------------------------------------------------------------*/

	/**
	 *  Singleton constructor
	 */
	private FIFTagHandler() {
	}

/*------------------------------------------------------------------------------------------------*
 *
 *  Setters & Getters
 *
 *------------------------------------------------------------------------------------------------*/

	/**
	 * @param containerHolder
     */
	public void setContainerHolder( ContainerHolder containerHolder ) {
		this.containerHolder = containerHolder;
	}

 	/**
 	 * @return ContainerHolder
     */
	public ContainerHolder getContainerHolder( ) {
		return this.containerHolder;
	}

    /**
     * @return Context
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * @param applicationContext
     */
    public void setApplicationContext( Context applicationContext ) {
        this.applicationContext = applicationContext;
    }

    /**
     * Singleton method
     * @return FIFTagHandler
     */
    public static FIFTagHandler getInstance() {
        return INSTANCE;
    }

/*------------------------------------------------------------------------------------------------*
 *
 *  Functions Tags Registration
 *
 *------------------------------------------------------------------------------------------------*/

	/**
	 * Register all the available tag handler at runtime using java reflection
	 */
	public void register() {

		// Retrieve the resource folder
		Resources res = this.applicationContext.getResources();

		// Determine which raw properties file to load then load it
		int rawResourceID = res
				.getIdentifier( "fiftaghandler", "raw", this.applicationContext.getPackageName() );

		// Test if the property file exist
		if( rawResourceID != 0 ) {
			// getIdentifier returns 0 when res/raw has no fiftaghandler file, so the file is
			// opened only when it exists.
			InputStream in = res.openRawResource( R.raw.fiftaghandler );
			Properties prop = new Properties( );
			try {
				prop.load( in );
				// Only the values are used and the keys are ignored, so each value must be a fully
				// qualified class name. A class listed twice is created and registered twice.
				for( Object val : prop.values() ) {
					String handler = val.toString();
					this.registerTagHandlerReflected( handler );
				}
			} catch( IOException e ) {
				// Only prop.load can raise this here, so no handler has been registered when it is
				// caught.
				log.error( "Unable to open the fiftaghandler.properties file" );
			} finally {
				try {
					in.close();
				} catch( IOException e ) {
					// Nothing more is read from the stream, so a failed close changes nothing.
				}
			}
		} else {
			log.error( "The file fiftaghandler.properties is missing under res/raw" );
		}
	}

	/**
	 * use reflection to try to register all Tag Handler for Google Tag Manager
	 * for all the reflected call
	 * @param classIdentifier fully qualified name of the tag handler class
     */
	private void registerTagHandlerReflected(String classIdentifier) {
		// Both setApplicationContext and setContainerHolder must be called before this runs. Each
		// failure below is logged and skipped, so the remaining handlers still register.
		try {
			Class<?> clazz = Class.forName(classIdentifier);
			log.info( "Registering " + classIdentifier );

			// newInstance needs an accessible no-argument constructor.
			// The context is injected before register, so a handler can use it inside register.
			FIFGenericFunctionCallTagHandler tagHandler = (FIFGenericFunctionCallTagHandler) clazz.newInstance();

			// Inject the variables into the handler to setup the tag alright
			tagHandler.setApplicationContext( this.applicationContext );

			// Register it
			tagHandler.register( this.containerHolder.getContainer() );

		} catch( ClassNotFoundException e ) {
			log.info( "Skipping " + classIdentifier + " : Class not found" );

		} catch( IllegalAccessException e ) {
			// Also raised when the no-argument constructor exists but is not accessible.
			log.info( "Skipping " + classIdentifier + " : Constructor not found" );

		} catch( java.lang.InstantiationException e ) {
			log.info("Skipping " + classIdentifier + " : Instantiation failed");
		}
	}

	/**
	 * @param tagManager TagManager
	 */
	public void setTagManager( TagManager tagManager ) {
		this.tagManager = tagManager;
	}

	/**
	 * @return TagManager
	 */
	public TagManager getTagManager() {
		return this.tagManager;
	}

}

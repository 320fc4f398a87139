package com.obneto.fiftaghandler.mapper;

import com.obneto.fiftaghandler.logger.FIFLogger;
import com.obneto.fiftaghandler.logger.FIFLoggerFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds an object from a map by calling one public setter per key.
 */
public class FIFObjectMapper {

/*------------------------------------------------------------------------------------------------*
 *
 *  Private Variables
 *
 *------------------------------------------------------------------------------------------------*/

	private final FIFLogger log = FIFLoggerFactory.getLogger( FIFObjectMapper.class.getSimpleName() );

/*------------------------------------------------------------------------------------------------*
 *
 *  Private Methods
 *
 *------------------------------------------------------------------------------------------------*/

	/**
	 * Reflectively set the value in one specific entry
	 * @param value value for one key
	 * @param key   name of the key
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 * public void setItem( item )
	 */
	private void setValueReflected(Object object, String key, Object value ) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
		// The key must not be empty, or index 0 throws ArrayIndexOutOfBoundsException. Only the
		// first character is uppercased: "orderId" becomes "setOrderId".
		char[] stringArray = key.toCharArray();
		stringArray[0] = Character.toUpperCase(stringArray[0]);
		String field = new String(stringArray);

		// we're using standard convention for setter name, like setOrderId => key: orderId
		String setterName = "set" + field;

		try {
			// getMethod finds only public setters declared with exactly one Object parameter. A
			// setOrderId(String) is not found.
			Method method = object.getClass().getMethod( setterName, Object.class );
			method.invoke( object, value );
		} catch ( NoSuchMethodException e ) {
			log.error( "The parameter '" + key + "' is not supported" );
			// Rethrown after logging, so convertValue stops at the first unsupported key.
			throw e;
		} catch ( IllegalAccessException e ) {
			log.error( "The parameter '" + key + "' is not supported" );
			throw e;
		} catch ( InvocationTargetException e ) {
			log.error( "The parameter '" + key + "' is not supported" );
			throw e;
		}
	}

/*------------------------------------------------------------------------------------------------*
 *
 *  Public Methods
 *
 *------------------------------------------------------------------------------------------------*/

	/**
	 *
	 * @param source Map to convert to an object, its entries are removed while converting
	 * @param clazz of the created object
	 * @param <T> class of the specific object
     * @return new object created using setter based on source entrySet
     */
	public <T> T convertValue(Map<String, Object> source, Class<T> clazz) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		// clazz needs an accessible no-argument constructor.
		T newObject = clazz.newInstance();
		Iterator it = source.entrySet().iterator();
		while( it.hasNext() ) {
			Map.Entry pairs = (Map.Entry) it.next();

			// Gather the key and its value
			Object value = pairs.getValue();
			// A null key throws NullPointerException here.
			String key = pairs.getKey().toString();

			setValueReflected( newObject, key, value );


			// Removal happens only after a successful set. On failure, the entries already applied
			// are gone from source, while the failing entry and any not yet reached remain.
			it.remove();
		}

		return newObject;
	}

}

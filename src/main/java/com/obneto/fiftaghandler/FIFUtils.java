package com.obneto.fiftaghandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Lenient conversions for values read from Tag Manager. Each method returns null for null input
 * and unsupported types, and never throws on unparseable strings.
 */
public class FIFUtils {

	/**
	 * Utility to parse boolean between multiple mobile type
	 * possible value for boolean:
	 * String : true, false
	 * Boolean : true, false
	 * Integer : 0 is false, anything else is true
	 * @param object object to cast into Boolean
	 * @return Boolean
	 */
	public static Boolean castObjectToBoolean(Object object) {

		Boolean result = null;
		if( object == null ) {

		} else if( object instanceof String ) {
			// This is case-insensitive for "true". Any other string, including "1" or "yes", gives
			// false rather than null.
			result = Boolean.valueOf( (String) object );

		} else if( object instanceof Boolean ) {
			result = (Boolean) object;

		} else if( object instanceof Integer ) {
			Integer intValue = (Integer) object;
			// Only Integer is accepted here. A Long or Double gives null.
			result = intValue != 0;

		}
		return result;
	}

	/**
	 * utility to parse double between multiple mobile type
	 * possible value for double:
	 * String : e.g.: 7, 45.78, 58
	 * Double : e.g.: 7, 45.78, 58
	 * Number : e.g.: 7, 45.78, 58
	 * @param object object to cast into Double
	 * @return Double
	 */
	public static Double castObjectToDouble(Object object) {
		Double result = null;
		if( object == null ) {

		} else if( object instanceof String ) {

			try {
				// Also accepts forms such as "1e3" and "NaN".
				result = Double.valueOf((String) object);
			} catch ( NumberFormatException e ) {
				result = null;
			}

		} else if( object instanceof Double ) {
			result = (Double) object;

		} else if( object instanceof Number ) {
			// Other Number types are widened, e.g. Integer 7 becomes 7.0.
			result = ( (Number) object ).doubleValue();

		}
		return result;
	}

	/**
	 * utility to parse float between multiple mobile type
	 * possible value for float:
	 * String : e.g.: 7, 45.78, 58
	 * Float : e.g.: 7, 45.78, 58
	 * Number : e.g.: 7, 45.78, 58
	 * @param object object to cast into Float
	 * @return Float
     */
	public static Float castObjectToFloat(Object object) {
		Float result = null;
		if( object == null ) {

		} else if( object instanceof String ) {

			try {
				result = Float.valueOf((String) object);
			} catch ( NumberFormatException e ) {
				result = null;
			}

		} else if( object instanceof Float ) {
			result = (Float) object;

		} else if( object instanceof Number ) {
			// A Double narrows to the nearest float, so 45.78 is not kept exactly.
			result = ( (Number) object ).floatValue();

		}
		return result;
	}

	/**
	 * utility to parse long between multiple mobile type
	 * possible value for long:
	 * String : e.g.: 7, 58
	 * Long : e.g.: 58
	 * Number : e.g.: 7, 45.78, 58
	 * @param object object to cast into Long
	 * @return Long
	 */
	public static Long castObjectToLong(Object object) {
		Long result = null;
		if( object == null ) {

		} else if( object instanceof String ) {

			try {
				// A decimal string such as "45.78" fails to parse and gives null. A Double 45.78
				// from the branch below truncates to 45.
				result = Long.valueOf((String) object);
			} catch ( NumberFormatException e ) {
				result = null;
			}

		} else if( object instanceof Long ) {
			result = (Long) object;

		} else if( object instanceof Number ) {
			result = ( (Number) object ).longValue();

		}
		return result;
	}

	/**
	 * utility to parse integers between multiple mobile type
	 * possible value for int:
	 * String: e.g.: 0,1,2
	 * Number: e.g.: 0,1,2,2.5
	 * @param object object to cast into Integer
	 * @return Integer
	 */
	public static Integer castObjectToInteger(Object object) {
		Integer result = null;
		if( object == null ) {

		} else if( object instanceof String ) {
			try {
				result = Integer.valueOf((String) object);
			} catch ( NumberFormatException e ) {
				result = null;
			}

		} else if( object instanceof Number ) {
			// Truncates toward zero and wraps values out of int range: 2.5 gives 2, and Long
			// 4294967297 gives 1.
			result = ( (Number) object ).intValue();

		}
		return result;
	}

	/**
	 * @param object Object to cast into String
	 * @return String
	 */
	public static String castObjectToString(Object object) {
		String result = null;
		if( object == null ) {

		} else if( object instanceof String ) {
			result = (String) object;

		} else if( object instanceof Number ) {
			// Types other than String, Number and Boolean give null rather than their toString.
			result = object.toString();

		} else if( object instanceof Boolean ) {
			result = object.toString();

		}
		return result;
	}

	/**
	 * @param object Object to cast into a Map<String, Object>
	 * @return Map
     */
	public static Map castObjectToMap(Object object) {
		Map map = null;
		if( object == null ) {

		} else if( object instanceof Map ) {
			// Returned as is, not copied. Key and value types are not checked.
			map = (Map) object;

		}
		return map;
	}

	/**
	 * @param object Object to cast into a List<Object>
	 * @return List
    */
	public static List castObjectToList(Object object) {
		List list = null;
		if( object == null ) {

		} else if( object instanceof List ) {
			list = (List) object;

		}
		return list;
	}

	/**
	 * @param object Object to cast
	 * @return Date
     */
	public static Date castObjectToDate(Object object) {
		Date date = null;
		if( object == null ) {

		} else if( object instanceof Date ) {
			date = (Date) object;

		}else if( object instanceof String ) {
			// A string that parses as a long is read as milliseconds since the epoch, e.g. "1000"
			// is one second after it. The date pattern is tried only otherwise.
			Long timestamp = castObjectToLong(object);

			if (timestamp != null) {
				date = new Date( timestamp.longValue() );
			} else {

				// TODO: maybe we can come up with something less obscure than dd-MM-yyyy...
				SimpleDateFormat format = new SimpleDateFormat( "dd-MM-yyyy" );

				try {
					// Uses the default locale and time zone. Parsing is lenient, so an
					// out-of-range day rolls into the next month, and text after the matched date
					// is ignored.
					date = format.parse( (String) object );
				} catch (ParseException e) {
					date = null;
				}
			}
		} else if( object instanceof Number ) {
			date = new Date( ((Number)object).longValue() );

		}

		return date;
	}

}

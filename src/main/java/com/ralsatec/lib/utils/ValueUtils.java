/*
 * Turns any value into a string, mapping null, and anything whose text is "null", to the empty
 * string.
 */
package com.ralsatec.lib.utils;

public class ValueUtils {
	
	public static String stringOrEmpty(Object value) {
		if (value == null)
			return "";
		if (String.valueOf(value).equals("null"))
			return "";
		return String.valueOf(value);
	}
}

/*
 * Contract for objects that fill their own fields from a JSONObject.
 */
package com.ralsatec.official.entity;

import org.json.JSONObject;

public interface JsonParsable {
	public void parseJson(JSONObject json);
}

/*
 * Collects request parameters in a map and renders them as URL-encoded key=value pairs joined by
 * "&". HttpRequest uses that text as the GET query or the POST body.
 */
package com.ralsatec.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HttpParams {
	public HashMap<String, Object> params;

	public HttpParams(Builder builder) {
		this.params = builder.params;
	}

	public HashMap<String, Object> getParams() {
		return params;
	}

	public static class Builder {

		public HashMap<String, Object>	params	= new HashMap<>();

		/**
		 * 添加请求参数
		 */
		public Builder addParam(String key, Object value) {
			this.params.put(key, value);
			return this;
		}

		public HttpParams build() {
			return new HttpParams(this);
		}
	}

	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		// Pair order follows HashMap iteration and is not fixed. {"b c": 1} renders "b+c=1", a
		// null value renders as "null", and an empty map renders "".
		List<String> keys = new ArrayList<>(params.keySet());
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			// Values of any type are sent as their string form.
			String value = String.valueOf(params.get(key));
			if (i != 0) {
				stringBuffer.append("&");
			}
			try {
				stringBuffer.append(URLEncoder.encode(key, "UTF-8"));
				stringBuffer.append("=");
				stringBuffer.append(URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException ignored) {
			}
		}
		return stringBuffer.toString();
	}
}

/*
 * Maps header names to lists of values and serves both as request headers and, through
 * putAllHeaders, as the fields a connection returns. The Builder's map object itself is handed to
 * the instance, so addHeader and setHeader act on that same map.
 */
package com.ralsatec.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpHeaders {
	/** 请求头 */
	private HashMap<String, List<String>>	headers;

	public HttpHeaders(Builder builder) {
		this.headers = builder.headers;
	}

	/**
	 * 添加请求头
	 */
	public void addHeader(String key, String value) {
		// Appends to the key's existing list or starts a new one, so repeated calls add up values.
		List<String> value2 = headers.containsKey(key) ? headers.get(key) : null;
		if (value2 == null) {
			value2 = new ArrayList<>();
		}
		value2.add(value);
		this.headers.put(key, value2);
	}

	public HashMap<String, List<String>> getHeaders() {
		return headers;
	}

	/**
	 * 获取请求头内容, 多个值以";"连接
	 */
	public String getHeaderValue(String key) {
		StringBuilder sb = new StringBuilder();
		// A missing key gives "", and the values ["a","b"] give "a;b".
		if (headers != null && headers.containsKey(key) && headers.get(key) != null) {
			for (int i = 0; i < headers.get(key).size(); i++) {
				sb.append(headers.get(key).get(i));
				if (i < headers.get(key).size() - 1) {
					sb.append(";");
				}
			}
		}
		return sb.toString();
	}

	public List<String> getHeaderValues(String key) {
		return headers.get(key);
	}

	/**
	 * 设置请求头
	 */
	public void setHeader(String key, String value) {
		// Replaces any earlier values with a list holding only this one.
		List<String> value2 = new ArrayList<>();
		value2.add(value);
		this.headers.put(key, value2);
	}

	public static class Builder {
		public HashMap<String, List<String>>	headers	= new HashMap<>();

		public HttpHeaders build() {

			return new HttpHeaders(this);
		}

		public Builder putAllHeaders(Map<String, List<String>> headers) {
			Iterator<String> iterator = headers.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				this.headers.put(key, headers.get(key));
			}
			return this;
		}
	}

}

/*
 * Sends the request held in a RequestSpec through HttpRequest and follows at most one 301 or 302
 * redirect. setRequest must be called before executeWithRedirect, and every request it builds uses
 * the two timeouts copied from the Builder.
 */
package com.ralsatec.http;

import java.net.URL;

public class HttpClient {

	/** 连接超时时间 */
	private int				connectTimeout;

	/** 读取超时时间 */
	private int				readTimeout;

	private RequestSpec	request;

	public static class Builder {

		/** 连接超时时间,默认0表示使用默认超时时间 */
		public int	connectTimeout	= 0;

		/** 读取超时时间,默认0表示使用默认超时时间 */
		public int	readTimeout		= 0;

		public HttpClient build() {

			return new HttpClient(this);
		}

		/**
		 * 设置连接超时时间
		 */
		public Builder setConnectTimeout(int connectTimeout) {
			this.connectTimeout = connectTimeout;
			return this;
		}

		/**
		 * 设置读取超时时间
		 */
		public Builder setReadTimeout(int readTimeout) {
			this.readTimeout = readTimeout;
			return this;
		}
	}

	public HttpClient() {
		this(new Builder());
	}

	public HttpClient(Builder builder) {
		this.connectTimeout = builder.connectTimeout;
		this.readTimeout = builder.readTimeout;
	}

	public HttpClient setRequest(RequestSpec request) {
		this.request = request;
		return this;
	}

	/**
	 * 执行http网络请求,并处理301/302跳转的情况
	 */
	public HttpResponse2 executeWithRedirect() throws Exception {
		// Timeouts of 0 are passed on unchanged, and HttpRequest.Builder.build then replaces any
		// value of 0 or less with its 10000 ms default.
		HttpResponse2 response = new HttpRequest.Builder().setConnectTimeout(connectTimeout)
				.setReadTimeout(readTimeout).setMethod(this.request.getMethod()).setUrl(this.request.getUrl())
				.setParams(this.request.getParams()).build().execute();
		if (response.getStatusCode() == 301 || response.getStatusCode() == 302) {
			String location = response.getResponseHeaders().getHeaderValue("Location");
			if (location != null && location.length() > 0) {
				location = new URL(new URL(this.request.getUrl()), location).toString();
				this.request.setUrl(location);
				// If this second response is also a redirect, it is returned as it is.
				response = new HttpRequest.Builder().setConnectTimeout(connectTimeout).setReadTimeout(readTimeout)
						.setMethod(this.request.getMethod()).setUrl(location).setParams(this.request.getParams()).build()
						.execute();
			}
		}

		return response;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

}

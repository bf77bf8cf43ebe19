/*
 * Performs one blocking HTTP or HTTPS request with HttpURLConnection and packs the status code,
 * response headers and fully read body into an HttpResponse2. Builder.build checks the URL, picks
 * the protocol from its scheme, appends parameters for GET and fills in default timeouts. execute
 * then runs the plain or the TLS path. Both paths share the same header, method, form-body and
 * response handling, and they store their results in instance fields that execute reads
 * afterwards.
 */
package com.ralsatec.http;

import android.text.TextUtils;

import com.ralsatec.error.ErrorUtils;
import com.ralsatec.utils.AppConstants;
import com.ralsatec.utils.ConfigManager;
import com.ralsatec.utils.DomainWhitelist;
import com.ralsatec.utils.StreamUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpRequest {

	/**
	 * Used in milliseconds by build for any timeout of 0 or less.
	 */
	public static final int	DEFAULT_TIMEOUT	= 10000;	// 默认超时时间10s

	private String			url;

	private String			method;

	private HttpParams		params;

	private int				connectTimeout;

	private int				readTimeout;

	private boolean			useHttps;					// 是否使用https协议
	/** 请求头 */
	private HttpHeaders		headers;
	/** 响应码 */
	private int				responseCode;
	/** 响应头 */
	private HttpHeaders		responseHeaders;
	/** 响应流 */
	private InputStream		inputStream;
	/** 响应内容 */
	private byte[]			body;

	public HttpRequest(Builder builder) {
		this.url = builder.url;
		this.method = builder.method;
		this.params = builder.params;
		this.connectTimeout = builder.connectTimeout;
		this.readTimeout = builder.readTimeout;
		this.useHttps = builder.useHttps;
		this.headers = builder.headers;
	}

	/**
	 * Response fields are set only when the exchange succeeds. Any exception is logged and
	 * rethrown after the connection and streams are closed.
	 */
	private void executeHttp() throws Exception {
		HttpURLConnection conn = null;
		OutputStream out = null;
		try {
			URL httpUrl = new URL(this.url);
			conn = (HttpURLConnection) httpUrl.openConnection();
			conn.setConnectTimeout(this.connectTimeout);
			conn.setReadTimeout(this.readTimeout);
			// 设置头信息, 如果没有则会使用系统默认的参数
			if (headers != null && headers.getHeaders() != null) {
				Iterator<String> iterator = headers.getHeaders().keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					// A header with several values is sent as one string joined with ";", as
					// getHeaderValue produces it.
					conn.setRequestProperty(key, headers.getHeaderValue(key));
				}
			}
			if (method.equalsIgnoreCase("POST")) {
				// 设置URL的的请求方法
				conn.setRequestMethod("POST");
				// 设置请求content type
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// The Content-Type set just above comes after the caller's headers, so it replaces
				// any Content-Type they gave.
				conn.setDoInput(true); // 在连接上使用输入流
				conn.setDoOutput(true); // 在连接上使用输出流
				conn.setUseCaches(false);
				// 封装参数
				if (params != null && params.params != null && params.params.size() > 0) {
					// URLEncoder output is ASCII, so the byte count equals the string length;
					// "a=%C3%A9" is 8 bytes. With no params, no body is written at all.
					byte[] bytes = params.toString().getBytes("UTF-8");
					// 设置请求头 Content-Length
					conn.setRequestProperty("Content-Length", Integer.toString(bytes.length));
					out = conn.getOutputStream();
					out.write(bytes);
					out.flush();
				}
			} else if (method.equalsIgnoreCase("GET")) {
				conn.setRequestMethod("GET");
			} else
				throw new IllegalArgumentException("unsupported http method:" + this.method);

			// 收集响应数据
			this.responseCode = conn.getResponseCode();
			// For status codes of 400 and above, HttpURLConnection.getInputStream throws, so such
			// responses reach the caller as exceptions, not as a response.
			this.inputStream = conn.getInputStream();
			this.responseHeaders = new HttpHeaders.Builder().putAllHeaders(conn.getHeaderFields()).build();
			// Only an exact "gzip" Content-Encoding triggers decompression. The body is then read
			// fully into memory before the stream is closed.
			if (this.inputStream != null && "gzip".equals(conn.getContentEncoding())) {
				this.inputStream = new GZIPInputStream(inputStream);
			}
			this.body = StreamUtils.readAll(inputStream);
		} catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
			throw e;
		} finally {
			// Cleanup failures are swallowed here so they cannot replace the original exception or
			// result.
			try {
				conn.disconnect();
			} catch (Exception ignore) {
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (this.inputStream != null) {
					this.inputStream.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	private void executeHttps() throws Exception {
		HttpsURLConnection conn = null;
		OutputStream out = null;
		try {

			// A context initialised with null arguments uses the platform's default key managers,
			// trust managers and random source.
			SSLContext ctx = SSLContext.getInstance("SSL");
			ctx.init(null, null, null);
			URL httpUrl = new URL(this.url);
			conn = (HttpsURLConnection) httpUrl.openConnection();
			// 设置https
			conn.setSSLSocketFactory(ctx.getSocketFactory());
			conn.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
			// This verifier replaces the one set by the call above, so every hostname check runs
			// through the code below.
			conn.setHostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String requestHost, SSLSession sslSession) {
					if (TextUtils.isEmpty(requestHost)) {
						return false;
					}
					// 只允许白名单中的域名, 并且证书需与域名匹配
					List<String> hostList = null;
					// The allowed hosts come from DomainWhitelist when the environment equals
					// AppConstants.counterT and the SDK is enabled. Otherwise they come from
					// SdkApiController's plugin names.
					int environment = ConfigManager.getInstance().getEnvironment();
					if (environment == AppConstants.counterT && ConfigManager.getInstance().isSdkEnabled()){
						hostList = DomainWhitelist.getInstance().getHostList();
					}else {
						hostList = SdkApiController.getInstance().getPluginNames();
					}
					if (hostList != null) {
						for (String host : hostList) {
							// The host must equal a list entry, ignoring case, and the certificate
							// must then also pass the platform's default hostname check. A null
							// list or no match rejects the connection.
							if (host.equalsIgnoreCase(requestHost)) {
								return HttpsURLConnection.getDefaultHostnameVerifier().verify(requestHost, sslSession);
							}
						}
					}
					return false;
				}
			});
			// 设置超时
			conn.setConnectTimeout(this.connectTimeout);
			conn.setReadTimeout(this.readTimeout);
			// 设置头信息, 如果没有则会使用系统默认的参数
			if (headers != null && headers.getHeaders() != null) {
				Iterator<String> iterator = headers.getHeaders().keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					conn.setRequestProperty(key, headers.getHeaderValue(key));
				}
			}
			if (method.equalsIgnoreCase("POST")) {
				// 设置URL的的请求方法
				conn.setRequestMethod("POST");
				// 设置请求content type
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.setDoInput(true); // 在连接上使用输入流
				conn.setDoOutput(true); // 在连接上使用输出流
				conn.setUseCaches(false);
				if (params != null && params.params != null && params.params.size() > 0) {
					byte[] bytes = params.toString().getBytes("UTF-8");
					// 设置请求头 Content-Length
					conn.setRequestProperty("Content-Length", Integer.toString(bytes.length));
					out = conn.getOutputStream();
					out.write(bytes);
					out.flush();
				}
			} else if (method.equalsIgnoreCase("GET")) {
				conn.setRequestMethod("GET");
			} else
				throw new IllegalArgumentException("unsupported http method:" + this.method);
			// 收集响应数据
			this.responseCode = conn.getResponseCode();
			this.inputStream = conn.getInputStream();
			this.responseHeaders = new HttpHeaders.Builder().putAllHeaders(conn.getHeaderFields()).build();
			if (this.inputStream != null && "gzip".equals(conn.getContentEncoding())) {
				this.inputStream = new GZIPInputStream(inputStream);
			}
			this.body = StreamUtils.readAll(inputStream);
		} catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
			throw e;
		} finally {
			/**
			 *  最后断开连接
			 */
			try {
				// Unlike executeHttp, this path logs cleanup failures before swallowing them.
				conn.disconnect();
			} catch (Exception e) {
				ErrorUtils.printExceptionInfo(e);
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				ErrorUtils.printExceptionInfo(e);
			}

			try {
				if (this.inputStream != null) {
					this.inputStream.close();
				}
			} catch (Exception e) {
				ErrorUtils.printExceptionInfo(e);
			}
		}
	}

	public HttpResponse2 execute() throws Exception {
		if (this.useHttps) {
			executeHttps();
		} else {
			executeHttp();
		}
		// Reads the fields that the chosen path has just filled in; if that path threw, this line
		// is never reached.
		return new HttpResponse2.Builder().setResponseCode(responseCode).setBody(body).setHeaders(responseHeaders)
				.build();
	}

	public static class Builder {
		public String		url;
		public String		method;
		public HttpParams	params;

		public int			connectTimeout;

		public int			readTimeout;

		public boolean		useHttps;														// 是否使用https协议
		/** 请求头 */
		public HttpHeaders	headers;

		private boolean parseScheme() {
			if (url.regionMatches(true, 0, "http:", 0, 5)) {
				useHttps = false;
			} else if (url.regionMatches(true, 0, "https:", 0, 6)) {
				useHttps = true;
			} else {
				return false;
			}

			return true;
		}

		private void appendParams() {
			if (params == null || params.getParams().size() <= 0) {
				return;
			}
			this.url = url + (url.contains("=") ? "&" : "?");
			this.url = url + params.toString();
		}

		public HttpRequest build() {
			if (TextUtils.isEmpty(this.url)) {
				throw new IllegalArgumentException("url不能为空");
			}
			if (!parseScheme()) {
				throw new IllegalArgumentException("url不合法:" + this.url);
			}
			// method must be set before build, since it is compared directly. Only GET carries
			// params in the URL; POST sends them in the body.
			if (this.method.equalsIgnoreCase("GET")) {
				// appendParams rewrites this Builder's url, so each build from the same Builder
				// appends the params again.
				appendParams();
			}
			// Values of 0 or less fall back to the default, so setConnectTimeout(0) yields 10000
			// ms. The default is also written back into the Builder.
			if (this.connectTimeout <= 0) {
				this.connectTimeout = DEFAULT_TIMEOUT;
			}
			if (this.readTimeout <= 0) {
				this.readTimeout = DEFAULT_TIMEOUT;
			}

			return new HttpRequest(this);
		}

		public Builder setConnectTimeout(int connectTimeout) {
			this.connectTimeout = connectTimeout;
			return this;
		}

		public Builder setHeaders(HttpHeaders headers) {
			this.headers = headers;
			return this;
		}

		public Builder setMethod(String method) {
			this.method = method;
			return this;
		}

		public Builder setParams(HttpParams params) {
			this.params = params;
			return this;
		}

		public Builder setReadTimeout(int readTimeout) {
			this.readTimeout = readTimeout;
			return this;
		}

		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}
	}

}

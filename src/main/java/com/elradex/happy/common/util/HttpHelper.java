/*
 * Sends blocking GET and POST requests with commons-httpclient and returns the response body as a
 * UTF-8 string, or null. Both methods follow the same flow: build the url (GET appends an encoded
 * query), pass it through resolve so a configured server can replace the known host prefixes, then
 * set 30-second timeouts, the UTF-8 charset, a user agent from userAgent and any caller headers,
 * and execute. On a status below 400, every response header is copied into the cache map from the
 * app storage, so later code can read values from earlier responses.
 */
package com.elradex.happy.common.util;

import android.os.Build;

import com.elradex.happy.ProjectApplication;
import com.elradex.happy.R;
import com.elradex.happy.logic.AppManager;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class HttpHelper {
	private static final String TAG = HttpHelper.class.getCanonicalName();

	// When the system property happy.server is set, it takes the place of the server the url starts with.
	public static String resolve(String url) {
		String server = System.getProperty("happy.server");
		// An unset or empty property leaves the url as given.
		if (server == null || server.length() == 0) {
			return url;
		}
		String[] hosts = { "http://service.example", "https://service.example",
				"http://api.example", "https://api.example" };
		for (String host : hosts) {
			if (url.startsWith(host)) {
				return server + url.substring(host.length());
			}
		}
		return url;
	}

	public static String post(Map<String, String> headerMap,
                              NameValuePair[] data, String url) {
		PostMethod method = null;
		String response = null;
		try {
			HttpClient client = new HttpClient();
			// Connection and read timeouts are 30,000 ms, which is 30 s.
			client.getHttpConnectionManager().getParams()
					.setConnectionTimeout(30000);
			client.getHttpConnectionManager().getParams().setSoTimeout(30000);

			// The url is resolved here, but the log lines below print it unresolved.
			method = new PostMethod(resolve(url));
			method.getParams().setContentCharset("UTF-8");
			method.getParams().setParameter("http.useragent", userAgent());
			// A null or empty map adds no headers; each entry replaces any header already set with
			// that name.
			if (headerMap != null) {
				Set<Entry<String, String>> entrySet = headerMap.entrySet();
				if (entrySet != null && !entrySet.isEmpty()) {
					for (Entry<String, String> entry : entrySet) {
						LogUtil.error(TAG, "http--headerMap--entry:" + entry.getKey());
						method.setRequestHeader(entry.getKey(), entry.getValue());
					}
				}

			}

			// The pairs are sent as a form-encoded body; with null or no pairs the POST has no
			// body.
			if (data != null && data.length != 0) {
				for (int i = 0; i < data.length; i++) {
					LogUtil.error(TAG, "http--data:" + data[i].getName());
				}
				method.setRequestBody(data);
			}
			// An error status gives null, as a failed request does, and its headers are not stored.
			if (client.executeMethod(method) >= 400) return null;
			response = new String(method.getResponseBody(), "UTF-8");

			Header[] headers = method.getResponseHeaders();

			if (headers != null) {
				// Each header of a successful response goes into the shared cache map, where a
				// later header with the same name overwrites an earlier one and values stay for
				// later requests to read.
				Map<String, String> headMap = AppManager.getInstance()
						.getStorage().getCache();
				for (int i = 0; i < headers.length; i++) {
					Header header = headers[i];
					LogUtil.error(TAG, "Name:" + header.getName());
					headMap.put(header.getName(), header.getValue());
				}
			}

			LogUtil.error(TAG, "http--url:" + url);
			LogUtil.error(TAG, "http--response:" + response);
		} catch (Exception e) {
			// Exceptions are swallowed: the method returns response, which is still null unless
			// the failure came after the body was read, and the toast is shown only when no
			// network is connected.
			e.printStackTrace();
			if (!NetworkStatus.isNetworkConnected()) {
				AppManager.getInstance().showToast();
			}
		} finally {
			// Runs on every exit, including the early null return, so the connection is given
			// back.
			if (method != null)
				method.releaseConnection();
		}
		return response;
	}

	public static String get(Map<String, String> headerMap, NameValuePair[] data, String url) {
		GetMethod method = null;
		String response = null;
		try {
			HttpClient client = new HttpClient();
			client.getHttpConnectionManager().getParams()
					.setConnectionTimeout(30000);
			client.getHttpConnectionManager().getParams().setSoTimeout(30000);
			// The query is built before resolve: pairs ("q","a b") and ("n","1") append
			// "?q=a+b&n=1"; values are URL-encoded as UTF-8, while names are appended as they are.
			if (data != null && data.length != 0) {
				StringBuffer par = new StringBuffer();
				for (int i = 0; i < data.length; i++) {
					if (i == 0) {
						par.append("?");
					} else {
						par.append("&");
					}
					par.append(data[i].getName()).append("=")
							.append(URLEncoder.encode(data[i].getValue(), "UTF-8"));
				}
				url = url + par.toString();
			}
			method = new GetMethod(resolve(url));
			method.getParams().setContentCharset("UTF-8");
			method.getParams().setParameter("http.useragent", userAgent());
			if (headerMap != null) {
				Set<Entry<String, String>> entrySet = headerMap.entrySet();
				if (entrySet != null && !entrySet.isEmpty()) {
					for (Entry<String, String> entry : entrySet) {
						LogUtil.error(TAG, "http--headerMap--entry:" + entry.getKey());
						method.setRequestHeader(entry.getKey(), entry.getValue());
					}
				}

			}

			// An error status gives null, as a failed request does, and its headers are not stored.
			if (client.executeMethod(method) >= 400) return null;
			response = new String(method.getResponseBody(), "UTF-8");

			Header[] headers = method.getResponseHeaders();

			if (headers != null) {
				Map<String, String> headMap = AppManager.getInstance()
						.getStorage().getCache();
				for (int i = 0; i < headers.length; i++) {
					Header header = headers[i];
					LogUtil.error(TAG, "Name:" + header.getName());
					headMap.put(header.getName(), header.getValue());
				}
			}
			LogUtil.error(TAG, "http--url:" + url);
			LogUtil.error(TAG, "http--response:" + response);
		} catch (Exception e) {
			e.printStackTrace();
			if (!NetworkStatus.isNetworkConnected()) {
				AppManager.getInstance().showToast();
			}
		} finally {
			if (method != null)
				method.releaseConnection();
		}
		return response;
	}

	/**
	 * Builds "happy/<app_version>(<model>;Android <release>)/<network>", where network is WiFi,
	 * 3G, 2G or 4G for codes 0 to 3 and Unknown for any other code, including -1.
	 */
	private static String userAgent() {
		StringBuffer sb = new StringBuffer();
		sb.append("happy/").append(
				ProjectApplication.getInstance().getString(R.string.app_version));
		sb.append("(").append(Build.MODEL + ";Android " + Build.VERSION.RELEASE)
				.append(")").append("/");
		NetworkUtil instance = NetworkUtil.getInstance();
		String networkTypeName = "Unknown";
		switch (instance.getNetworkType()) {
		case 0:
			networkTypeName = "WiFi";
			break;
		case 1:
			networkTypeName = "3G";
			break;
		case 2:
			networkTypeName = "2G";
			break;
		case 3:
			networkTypeName = "4G";
			break;
		}
		sb.append(networkTypeName);
		String userAgent = sb.toString();
		LogUtil.error(TAG, userAgent);
		return userAgent;
	}
}

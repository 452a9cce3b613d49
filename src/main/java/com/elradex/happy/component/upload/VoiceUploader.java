/*
 * Stores the arguments of upload in fields, asks the services for a token, and continues in the
 * token callback on the service executor, so one instance serves one upload at a time. The files
 * are sent one after another. Each result is posted to the main handler before the next file
 * starts, and a failed file stops the loop once its failure is posted.
 */
package com.elradex.happy.component.upload;

import com.elradex.happy.common.bean.FileInfo;
import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.component.callback.DataLoadCallback;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.logic.service.ServiceHelper;
import com.elradex.happy.logic.service.ServiceListener;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * Uploads files to the server's file store: first an upload token, then one multipart POST per
 * file. Each uploaded file is handed back as a FileInfo on the main thread; the first failure
 * ends the upload with onLoadFailed.
 */
public final class VoiceUploader implements ServiceListener {

	private static final String UPLOAD_URL = "https://api.example/laugh-web/api/file/upload";

	private String type;
	private String suffix;
	private List<String> files;
	private DataLoadCallback callback;

	/**
	 * Only the files whose names end with suffix are sent.
	 */
	public final void upload(String type, String suffix, List<String> files, DataLoadCallback callback) {
		this.type = type;
		this.suffix = suffix;
		this.files = files;
		this.callback = callback;
		// The services answer through the two onComplete overloads below: the one-argument form
		// for failure and the three-argument form for the token.
		AppManager.getInstance().getServices().getServices().uploadToken(this);
	}

	@Override
	public final void onComplete(ActionTypes types) {
		// 取令牌失败
		callback.onLoadFailed();
	}

	@Override
	public final void onComplete(ActionTypes type, Object result, Object other) {
		// The token comes in the third argument; result is not used.
		final String token = (String) other;
		// Token results arrive on the main thread; the upload runs on the service executor.
		AppManager.getInstance().getServices().getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				uploadAll(token);
			}
		});
	}

	private void uploadAll(String token) {
		for (String path : files) {
			// Paths that do not end in the suffix are skipped with no callback at all.
			if (!path.endsWith(suffix)) {
				continue;
			}
			final FileInfo info = uploadFile(token, new File(path));
			AppManager.mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (info != null) {
						callback.onDataLoaded(info);
					} else {
						callback.onLoadFailed();
					}
				}
			});
			// The failure is posted first so that the callback learns of it, and later files are
			// not tried.
			if (info == null) {
				return;
			}
		}
	}

	/**
	 * Returns null when the request fails or the server does not answer code "0".
	 */
	private FileInfo uploadFile(String token, File file) {
		PostMethod method = new PostMethod(HttpHelper.resolve(UPLOAD_URL));
		try {
			Map<String, String> headers = new ServiceHelper().getHeaders();
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				method.setRequestHeader(entry.getKey(), entry.getValue());
			}
			Part[] parts = { new StringPart("token", token), new StringPart("type", type),
					new FilePart("file", file) };
			method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));
			new HttpClient().executeMethod(method);
			// The HTTP status is not read, so only the body decides the outcome. A missing body
			// throws inside the try and also ends as null.
			String response = new String(method.getResponseBody(), "UTF-8");
			if ("0".equals(JsonUtil.getString(response, "code"))) {
				String data = JsonUtil.getString(response, "data");
				FileInfo info = new FileInfo();
				// data is itself a JSON string; its url becomes fullFilePath, and the uploader's
				// type is copied in.
				info.fileId = JsonUtil.getString(data, "fileId");
				info.fullFilePath = JsonUtil.getString(data, "url");
				info.type = type;
				return info;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so the connection is released even after an exception.
			method.releaseConnection();
		}
		return null;
	}
}

/*
 * Base for Robolectric tests that drive the real app against a stub server. The server runs once
 * per class, each test starts with permissions granted and storage mounted, and teardown closes
 * any wait dialog and exits the app. The helpers block on waitFor, which idles the main looper so
 * that callbacks posted from worker threads actually run.
 */
package com.elradex.happy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elradex.happy.common.bean.FileInfo;
import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.common.view.WaitDialog;
import com.elradex.happy.component.callback.DataLoadCallback;
import com.elradex.happy.component.upload.VoiceUploader;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.logic.service.ServiceListener;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import laughweb.LaughWebServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The device as an install leaves it, with the stub laugh-web server on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static LaughWebServer server;

	@BeforeClass
	public static void startServer() {
		// Port 0 lets the system pick a free port, and the chosen address is published as the
		// happy.server property before any test runs.
		server = LaughWebServer.start(0);
		System.setProperty("happy.server", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("happy.server");
	}

	@Before
	public void install() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		WaitDialog.dismissLoading(false);
		AppManager.getInstance().exit();
	}

	/** Lets the main looper and the app's worker threads run until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		// The limit is ten seconds; each pass runs what is due on the main looper, then sleeps 20
		// ms so executor threads can make progress.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Signs in as the app does after a QQ sign-in: registered on the server and saved. */
	protected static LoginUser signIn(String openId, String nickname) {
		// A one-slot array, since the anonymous listener can only capture effectively final
		// locals.
		LoginUser[] user = new LoginUser[1];
		AppManager.getInstance().getServices().getServices().registerUser(openId, nickname, null, 1,
				new ServiceListener() {
					public void onComplete(ActionTypes types) {
						// This runs on the main looper inside waitFor, so the error ends the test
						// there.
						throw new AssertionError("registration refused");
					}

					public void onComplete(ActionTypes type, Object result, Object other) {
						user[0] = (LoginUser) other;
					}
				});
		waitFor(() -> user[0] != null);
		return user[0];
	}

	/** Calls the stub server directly (for another user's part); answers its "data". */
	protected static Object api(String path, String... pairs) {
		try {
			StringBuilder query = new StringBuilder();
			// pairs alternate name and value: api("x", "a", "1", "b", "2 3") requests x?a=1&b=2+3,
			// because URLEncoder turns a space into a plus. An odd count throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			for (int i = 0; i < pairs.length; i += 2) {
				query.append(i == 0 ? "?" : "&").append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/laugh-web/api/" + path + query)
					.openConnection();
			try (InputStream in = c.getInputStream()) {
				JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				// Any code other than "0" fails the test, with the whole answer in the message.
				if (!"0".equals(answer.getString("code"))) throw new AssertionError(path + ": " + answer);
				return answer.get("data");
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The text of the app's latest toast (ToastUtils shows it in a view of its own). */
	protected static String toast() {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// ToastUtils uses a custom view, so the text is read from its cwt_message child rather
		// than from the toast itself.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cwt_message)).getText().toString();
	}

	/** Uploads a file through the app's own VoiceUploader; answers its URL on the server. */
	protected static String upload(File file, String type, String suffix) {
		String[] url = new String[1];
		// A file whose path does not end with suffix is skipped with no callback, so waitFor then
		// times out after ten seconds.
		new VoiceUploader().upload(type, suffix, Collections.singletonList(file.getPath()), new DataLoadCallback() {
			public void onLoadFailed() {
				throw new AssertionError("upload failed");
			}

			public void onDataLoaded(FileInfo info) {
				url[0] = info.fullFilePath;
			}
		});
		waitFor(() -> url[0] != null);
		return url[0];
	}

	/** The list inside a pull-to-refresh list (its rows start after the loading header). */
	protected static ListView listView(View pullList) {
		// Child 0 of the pull view is its list, and the loading rows sit inside the list, so data
		// row n is at list position n + 1.
		return (ListView) ((ViewGroup) pullList).getChildAt(0);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs create, start, post-create, resume and visible before the activity is
		// returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static Intent next(Activity activity) {
		// peek leaves the intent in the queue and returns null when nothing was started.
		return shadowOf(activity).peekNextStartedActivity();
	}
}

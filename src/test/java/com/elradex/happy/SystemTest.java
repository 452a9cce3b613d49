/*
 * Exercises app-wide plumbing: JPush broadcasts, connectivity changes, the uncaught-exception
 * handler and VersionUpdateService. Each scenario delivers its input the way the system would: a
 * broadcast, a thrown exception or a service start command. It then drains the main looper or
 * polls with waitFor, and checks notifications, static fields, files on disk, the stub server's
 * stored uploads or started activities.
 */
package com.elradex.happy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;

import com.elradex.happy.common.receiver.NetworkChangedReceive;
import com.elradex.happy.common.service.VersionUpdateService;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.logic.ProjectStorage;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Push, network change, crash handler and update service. */
public class SystemTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Sends a message id built from the notification id (id 5 gives "m5"). Idling the main looper
	 * lets the registered receiver run before the caller asserts.
	 */
	private void push(String action, int id) {
		Intent intent = new Intent(action).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id)
				.putExtra(JPushInterface.EXTRA_MSG_ID, "m" + id);
		app.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	/** A received notification clears the previous one; an opened one starts LaunchActivity. */
	@Test
	public void pushReplacesPreviousAndOpensLaunch() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager shadow = shadowOf(nm);
		// Each notification is posted before its received broadcast, so the receipt of 6 can be
		// seen clearing 5.
		nm.notify(5, new Notification());
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 5);
		nm.notify(6, new Notification());
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 6);
		assertNull(shadow.getNotification(5));
		assertNotNull(shadow.getNotification(6));
		// counter must equal 6, the id of the latest notification, not 2, the number of
		// broadcasts.
		assertEquals(6, AppManager.getInstance().counter);
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, 6);
		// The open action starts LaunchActivity through the application, so the Intent is read off
		// the application's shadow.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("toMix", false));
	}

	/**
	 * Installs a wifi and a mobile NetworkInfo with the given states, then broadcasts
	 * CONNECTIVITY_ACTION and idles the looper so the receiver has read them before the caller
	 * asserts.
	 */
	private void network(NetworkInfo.State wifi, NetworkInfo.State mobile) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_WIFI, 0, true, wifi));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
	}

	/** The registered receiver reads wifi connected and all disconnected. */
	@Test
	public void networkChangeReadsConnectionState() {
		// Resets the static receiver field so register() starts from an unregistered state in this
		// test.
		ReflectionHelpers.setStaticField(NetworkChangedReceive.class, "registeredReceiver", null);
		NetworkChangedReceive.register();
		network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
		// The two asserts fix the values: -1 for no connection at all, 0 for wifi connected.
		assertEquals(-1, NetworkChangedReceive.connectionStatus);
		network(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
		assertEquals(0, NetworkChangedReceive.connectionStatus);
	}

	/**
	 * A worker thread's uncaught exception saves a report and uploads the saved ones. The JVM exit
	 * at its end is refused; the thread is interrupted so its 3 s pause is skipped.
	 */
	@Test
	public void crashSavesReportAndUploadsSaved() throws Exception {
		File old = new File(ProjectStorage.crashDir, "crash-old.cr");
		byte[] oldReport = "old report".getBytes();
		Files.write(old.toPath(), oldReport);
		// checkPermission allows everything, so installing this manager and the rest of the test
		// keep working. Only checkExit throws, which turns the handler's exit into a
		// SecurityException on the worker thread.
		SecurityManager refuseExit = new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		};
		System.setSecurityManager(refuseExit);
		try {
			Thread worker = new Thread(() -> {
				// With the interrupt flag already set, a sleep in the handler throws
				// InterruptedException at once instead of waiting.
				Thread.currentThread().interrupt();
				throw new IllegalStateException("boom");
			});
			worker.start();
			// join returns only after the handler has run on the worker, so the report file exists
			// by the check below.
			worker.join();
		} finally {
			// Removed in finally so a failure cannot leave exits refused for later tests.
			System.setSecurityManager(null);
		}
		File[] reports = new File(ProjectStorage.crashDir).listFiles();
		// The new report is any file other than the seeded one whose text contains the exception
		// message.
		assertTrue(Arrays.stream(reports).anyMatch(f -> !f.equals(old) && read(f).contains("boom")));
		// The stub server keeps uploads in a private map. The upload arrives from another thread,
		// so the map is read under the server's monitor and polled.
		Map<String, byte[]> files = ReflectionHelpers.getField(server, "files");
		waitFor(() -> {
			synchronized (server) {
				return files.values().stream().anyMatch(b -> Arrays.equals(b, oldReport));
			}
		});
	}

	private static String read(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Creates the service and delivers one start command with the URL in apk_url. The live
	 * instance is returned so tests can poll whether it stopped itself.
	 */
	private static VersionUpdateService update(String url) {
		Intent intent = new Intent().putExtra("apk_url", url);
		return Robolectric.buildService(VersionUpdateService.class, intent).create().startCommand(0, 1).get();
	}

	/** The apk downloads with progress shown and is offered for install. */
	@Test
	public void updateDownloadsAndAsksToInstall() throws Exception {
		File apk = new File(ProjectStorage.saveDir, "new.apk");
		// A known 5000-byte body lets the downloaded file be compared byte for byte.
		byte[] bytes = new byte[5000];
		Arrays.fill(bytes, (byte) 7);
		Files.write(apk.toPath(), bytes);
		VersionUpdateService service = update(upload(apk, "apk", ".apk"));
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		// lastProgress at 100 shows the download ran to the end.
		assertEquals(100, (int) ReflectionHelpers.getField(service, "lastProgress"));
		Notification notification = ReflectionHelpers.getField(service, "notification");
		assertEquals("正在下载", notification.tickerText);
		// The notification's RemoteViews are inflated into a real view so the progress bar's value
		// can be read.
		View shown = notification.contentView.apply(app, new FrameLayout(app));
		assertEquals(100, ((ProgressBar) shown.findViewById(R.id.pb_update_progress)).getProgress());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install Intent's data path points at the saved download, whose bytes must equal
		// those served.
		assertArrayEquals(bytes, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void updateFromFailingUrlSaysSo() {
		// The stub server holds no file at this path, so the download fails.
		VersionUpdateService service = update(server.baseUrl() + "/files/none.apk");
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		// A failed download starts no install screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}

/*
 * Tests the main screen's new list (fragment tag 1) and hot list (tag 2) against a fresh server
 * per test. It covers pages of 20, loading more on a pull up, and reloading page 1 on a pull down
 * or on resume. It also covers the hot order and playing, with download and play counting. drag
 * and settle also serve VoiceDetailTest.
 */
package com.elradex.happy.module.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elradex.happy.AppTest;
import com.elradex.happy.MainActivity;
import com.elradex.happy.R;
import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListView;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.logic.ProjectStorage;
import com.elradex.happy.module.main.adapter.VoiceAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import laughweb.LaughWebServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import z.hol.net.download.file.FileDownloadManager;

/** The new and hot voice lists of the main screen, and playing a voice from them. */
public class VoiceListTest extends AppTest {
	/**
	 * The exact bytes uploaded; the downloaded file must equal them.
	 */
	private static final byte[] AUDIO = "#!AMR\nvoice".getBytes();
	private int me, other;
	private String url;

	/** Each test: a fresh server and download manager, another user, and an audio file on the server. */
	@Before
	public void arrange() throws Exception {
		// Clears FileDownloadManager's private static instance, so this test does not use a
		// manager left by an earlier one.
		Field downloads = FileDownloadManager.class.getDeclaredField("instance");
		downloads.setAccessible(true);
		downloads.set(null, null);
		// A server on a free port, with happy.server pointing the app at it, so each test starts
		// from empty lists.
		server.stop();
		server = LaughWebServer.start(0);
		System.setProperty("happy.server", server.baseUrl());
		me = signIn("me", "我").getId();
		// Registered through the API alone, to be the publisher of the voices.
		other = ((JSONObject) api("account/user/reg", "openId", "other", "nickname", "别人")).getIntValue("id");
		File file = new File(ProjectStorage.cacheDir, "up.amr");
		Files.write(file.toPath(), AUDIO);
		// url is where the server serves the file back, at baseUrl/files/<id>.amr.
		url = upload(file, "voice", ".amr");
	}

	private int publish() {
		return ((JSONObject) api("voice/publish", "voicefilepath", url, "voicelength", "5000", "publishuserid",
				"" + other)).getIntValue("id");
	}

	private static MainActivity main() {
		return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	private static List<Integer> ids(VoiceAdapter adapter) {
		List<Integer> ids = new ArrayList<>();
		for (Object v : adapter.getData()) ids.add(((UserVoice) v).getId());
		return ids;
	}

	/** Drags a finger over the pull view from y to y (at the list's end when dragging up). */
	public static void drag(PullToRefreshListView pull, int from, int to) {
		ListView list = (ListView) pull.getChildAt(0);
		// Dragging up starts at the second-to-last position, so the list is at its end; dragging
		// down starts at position 1, at the top.
		list.setSelection(to < from ? list.getCount() - 2 : 1);
		// Lets the selection lay out before the touches.
		settle();
		// The four points are down, a move a third of the way, a move to the end, and up. From 300
		// to 10 this gives 300, 204, 10, 10, since -290/3 truncates to -96.
		int[] ys = { from, from + (to - from) / 3, to, to };
		for (int i = 0; i < 4; i++) {
			long t = SystemClock.uptimeMillis();
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, ys[i], 0));
		}
	}

	/** Lets the looper and worker threads run a while. */
	public static void settle() {
		// waitFor polls until the condition holds; the counter matches 10 on the eleventh poll, so
		// this lasts eleven polls.
		int[] n = { 0 };
		waitFor(() -> n[0]++ == 10);
	}

	/** A full page of 20 loads the next one on a pull up, a short one doesn't; a pull down reloads page 1. */
	@Test
	public void newVoicesPageRefreshAndLoadMore() {
		List<Integer> all = new ArrayList<>();
		// Inserting at 0 keeps all newest first, the order voice/list answers in.
		for (int i = 0; i < 21; i++) all.add(0, publish());
		MainActivity main = main();
		NewVoiceFragment tab = (NewVoiceFragment) main.getSupportFragmentManager().findFragmentByTag("1");
		waitFor(() -> tab.adapter != null && tab.adapter.getCount() == 20);
		assertEquals(all.subList(0, 20), ids(tab.adapter));
		// Page 2 holds only the oldest voice.
		drag(tab.listView, 300, 10);
		waitFor(() -> tab.adapter.getCount() == 21);
		assertEquals(all, ids(tab.adapter));
		// With 41 voices a page 3 would hold one more, yet the pull up after the short page 2
		// loads nothing: the count stays 21.
		for (int i = 0; i < 20; i++) all.add(0, publish());
		drag(tab.listView, 300, 10);
		settle();
		assertEquals(21, tab.adapter.getCount());
		drag(tab.listView, 10, 300);
		waitFor(() -> tab.adapter.getCount() == 20);
		// The pull down reloads page 1: the 20 newest, all of them just published.
		assertEquals(all.subList(0, 20), ids(tab.adapter));
	}

	/** After a second page, a resume of the main screen reloads page 1 in place, on the new and the hot tab. */
	@Test
	public void resumeAfterSecondPageShowsPageOne() {
		List<Integer> all = new ArrayList<>();
		for (int i = 0; i < 21; i++) all.add(0, publish());
		// A controller rather than start, so the screen can be paused and resumed.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
		NewVoiceFragment news = (NewVoiceFragment) screen.get().getSupportFragmentManager().findFragmentByTag("1");
		secondPageThenResume(screen, news.listView, () -> news.adapter);
		assertEquals(all.subList(0, 20), ids(news.adapter));
		screen.get().findViewById(R.id.tab_popular).performClick();
		settle();
		HotVoiceFragment hot = (HotVoiceFragment) screen.get().getSupportFragmentManager().findFragmentByTag("2");
		secondPageThenResume(screen, hot.listView, () -> hot.adapter);
		// With no likes or plays, the stable sort keeps newest first, so the hot list matches the
		// new one.
		assertEquals(all.subList(0, 20), ids(hot.adapter));
	}

	private static void secondPageThenResume(ActivityController<?> screen, PullToRefreshListView list,
			Supplier<VoiceAdapter> adapter) {
		waitFor(() -> adapter.get() != null && adapter.get().getCount() == 20);
		drag(list, 300, 10);
		waitFor(() -> adapter.get().getCount() == 21);
		screen.pause().resume();
		waitFor(() -> adapter.get().getCount() == 20);
	}

	@Test
	public void hotVoicesByLikes() {
		int older = publish(), newer = publish();
		// One like puts the older voice first; hotList sorts by likes, then plays, and leaves ties
		// newest first.
		api("voicelike/like/" + older + "/" + me);
		MainActivity main = main();
		main.findViewById(R.id.tab_popular).performClick();
		settle();
		HotVoiceFragment tab = (HotVoiceFragment) main.getSupportFragmentManager().findFragmentByTag("2");
		waitFor(() -> tab.adapter != null && tab.adapter.getCount() == 2);
		assertEquals(Arrays.asList(older, newer), ids(tab.adapter));
		settle();
		ListView list = listView(tab.listView);
		// Children count from the first visible position, so this is the child holding the first
		// voice after the headers.
		View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		assertEquals("1", ((TextView) row.findViewById(R.id.title)).getText().toString());
	}

	/** Each play is counted on the server, only the first in the statistics table. */
	@Test
	public void playCountedOnceAndDownloaded() throws Exception {
		int voice = publish();
		File file = new File(ProjectStorage.audioDir, "happy-voice-" + voice + ".amr");
		// Deleted so the file exists only once the app downloads it.
		file.delete();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new MediaInfo(5000, 0));
		NewVoiceFragment tab = (NewVoiceFragment) main().getSupportFragmentManager().findFragmentByTag("1");
		// Opening the screen alone brings the download; no play click is needed.
		waitFor(() -> file.exists());
		assertArrayEquals(AUDIO, Files.readAllBytes(file.toPath()));
		MediaPlayer player = AppManager.getInstance().getAudioPlayer().mediaPlayer;
		// Three clicks on the first row give playing, then stopped, then playing again.
		for (int i = 1; i <= 3; i++) {
			settle();
			((ListView) tab.listView.getChildAt(0)).getChildAt(1).findViewById(R.id.container).performClick();
			assertEquals(i != 2, player.isPlaying());
		}
		// Clicks 1 and 3 each count a play on the server, while the reporter counts only one.
		waitFor(() -> ((JSONObject) api("voice/info/" + voice)).getIntValue("playNum") == 2);
		assertEquals(1, AppManager.getInstance().getDataServices().getStatisticsReporter().combine(1, voice));
	}
}

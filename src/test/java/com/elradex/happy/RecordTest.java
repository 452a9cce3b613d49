/*
 * Signs a user in before each test, starts MainActivity and waits for the new-voice tab's adapter.
 * press touches the record button, writes a file at the activity's recordPath and registers a 3000
 * ms duration for it with ShadowMediaPlayer. hold advances the main looper's clock by the given
 * time. Release then leads to a too-short toast, to a preview with playback and a seek bar, or,
 * past 60 s, to an automatic stop. Publishing uploads the file and posts the voice, and the
 * publish panel returns whether it succeeds or fails.
 */
package com.elradex.happy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.module.main.NewVoiceFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** Recording a voice on the main screen (the app's clock is the test's), its preview and publishing it. */
@Config(instrumentedPackages = "com.elradex.happy")
public class RecordTest extends AppTest {
	private MainActivity main;
	private int me;

	@Before
	public void open() {
		ShadowChoreographer.setPaused(true);
		me = signIn("recorder", "录音").getId();
		main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// The tab's adapter is set only after the start, and later tests read its items.
		waitFor(() -> newVoices().adapter != null);
	}

	private NewVoiceFragment newVoices() {
		return (NewVoiceFragment) main.getSupportFragmentManager().findFragmentByTag("1");
	}

	private View view(int id) {
		return main.findViewById(id);
	}

	/** Presses the record button, standing in for the microphone's file; answers its bytes. */
	private byte[] press() throws Exception {
		// recordPath is read after the down event, so the file is written at the path that this
		// press uses.
		touch(MotionEvent.ACTION_DOWN);
		// The content includes the path, so each recording's bytes are distinct and the publish
		// test can compare the uploaded file byte for byte.
		byte[] audio = ("#!AMR\n" + main.recordPath).getBytes();
		Files.write(Paths.get(main.recordPath), audio);
		// MediaInfo gives a 3000 ms duration with no preparation delay, which is the maximum the
		// preview's seek bar takes.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main.recordPath), new MediaInfo(3000, 0));
		return audio;
	}

	private void touch(int action) {
		long t = SystemClock.uptimeMillis();
		// Down and event times are both now, and (10, 10) lies inside the button.
		view(R.id.btnSpeak).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
	}

	private static void hold(long ms) {
		// Advances the main looper's clock by ms and runs every task that falls due in that span,
		// so the recording timer ticks.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private void assertPanelRestored() {
		assertEquals(View.VISIBLE, view(R.id.main_publish_panel).getVisibility());
		assertEquals(View.GONE, view(R.id.main_publish_recoding_layout).getVisibility());
	}

	@Test
	public void oneSecondIsTooShort() throws Exception {
		press();
		hold(1000);
		touch(MotionEvent.ACTION_UP);
		// A one-second hold is rejected, while the 2 s and 3 s holds in other tests go on to the
		// preview.
		assertEquals(main.getString(R.string.record_too_short), toast());
		assertEquals(View.GONE, view(R.id.recording_panel).getVisibility());
		assertPanelRestored();
		assertFalse(AppManager.getInstance().getAudioPlayer().mediaPlayer.isPlaying());
	}

	/** Let go at once: stop fails as nothing was captured, and the recorder is released all the same. */
	@Test
	public void failedStopStillReleasesTheRecorder() throws Exception {
		press();
		// The press's recorder is released first, then replaced by one whose stop throws. After
		// release, main.recorder is null and the replacement is in the released state, so release
		// ran despite the exception.
		main.recorder.release();
		MediaRecorder empty = new MediaRecorder() {
			public void stop() {
				throw new RuntimeException("stop failed");
			}
		};
		main.recorder = empty;
		touch(MotionEvent.ACTION_UP);
		assertNull(main.recorder);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(empty).getState());
	}

	@Test
	public void recordPreviewAndCancel() throws Exception {
		press();
		hold(2000);
		assertEquals(View.VISIBLE, view(R.id.recording_panel).getVisibility());
		// After 2000 ms on the clock, the timer text reads "2s".
		assertEquals("2s", ((TextView) view(R.id.record_time)).getText().toString());
		touch(MotionEvent.ACTION_UP);
		assertEquals(View.GONE, view(R.id.recording_panel).getVisibility());
		assertEquals(View.GONE, view(R.id.main_publish_panel).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.main_publish_recoding_layout).getVisibility());
		assertTrue(AppManager.getInstance().getAudioPlayer().mediaPlayer.isPlaying());
		SeekBar bar = (SeekBar) view(R.id.play_progressbar_small);
		// The maximum equals the 3000 ms duration registered in press.
		assertEquals(3000, bar.getMax());
		waitFor(() -> bar.getProgress() > 0);
		int first = bar.getProgress();
		// A second, larger reading shows that playback keeps moving the bar, not merely setting it
		// once.
		waitFor(() -> bar.getProgress() > first);
		// Cancel stops playback, resets the bar to 0 and brings the publish panel back.
		view(R.id.main_publish_cancel).performClick();
		assertFalse(AppManager.getInstance().getAudioPlayer().mediaPlayer.isPlaying());
		assertEquals(0, bar.getProgress());
		assertPanelRestored();
	}

	@Test
	public void sixtySecondsStopTheRecording() throws Exception {
		press();
		// 61000 ms runs past the 60 s cap: the recorder is already gone with no touch-up, and the
		// counter stops at "60s".
		hold(61000);
		assertNull(main.recorder);
		assertEquals(View.GONE, view(R.id.recording_panel).getVisibility());
		assertEquals("60s", ((TextView) view(R.id.record_time)).getText().toString());
	}

	@Test
	public void publishUploadsAndReloadsNewVoices() throws Exception {
		byte[] audio = press();
		hold(3000);
		touch(MotionEvent.ACTION_UP);
		view(R.id.btn_publish).performClick();
		NewVoiceFragment tab = newVoices();
		// Publishing reloads the tab, and the test waits until it holds exactly one voice.
		waitFor(() -> tab.adapter.getCount() == 1);
		assertEquals(main.getString(R.string.voice_publish_success), toast());
		assertPanelRestored();
		UserVoice voice = (UserVoice) tab.adapter.getItem(0);
		assertEquals(me + "", voice.getPublishuserid());
		assertEquals("3000", voice.getVoicelength());
		// The stored file path is fetched as a URL and must return the same bytes that press
		// wrote.
		try (InputStream in = new URL(voice.getVoicefilepath()).openStream()) {
			assertArrayEquals(audio, in.readAllBytes());
		}
	}

	/** The recording gone before its upload, then a publisher the server doesn't know. */
	@Test
	public void failedUploadOrPublishRestoresThePanel() throws Exception {
		press();
		hold(3000);
		touch(MotionEvent.ACTION_UP);
		// With the file deleted, the upload fails and the toast is toast_upload_failed.
		Files.delete(Paths.get(main.recordPath));
		view(R.id.btn_publish).performClick();
		waitFor(() -> view(R.id.main_publish_panel).getVisibility() == View.VISIBLE);
		assertEquals(main.getString(R.string.toast_upload_failed), toast());
		assertPanelRestored();
		press();
		hold(3000);
		touch(MotionEvent.ACTION_UP);
		// An id 1000 above the signed-in user's is unknown to the server. This time the toast is
		// voice_publish_failed rather than the upload failure.
		AppManager.getInstance().getStorage().getLoginUser().setId(me + 1000);
		view(R.id.btn_publish).performClick();
		waitFor(() -> view(R.id.main_publish_panel).getVisibility() == View.VISIBLE);
		assertEquals(main.getString(R.string.voice_publish_failed), toast());
		assertPanelRestored();
	}
}

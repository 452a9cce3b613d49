/*
 * Exercises SettingActivity and FeedBackActivity. A play mode chosen on one instance must be
 * checked on the next. Clearing the cache must empty ProjectStorage.audioDir. Feedback must reach
 * the test server only when it is non-empty. WaitDialog must neither reuse the dialog nor run the
 * callback of a destroyed screen. Logging out must clear the push id and the saved user before
 * routing to LoginActivity.
 */
package com.elradex.happy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.common.view.WaitDialog;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.logic.ProjectStorage;
import com.elradex.happy.module.setting.FeedBackActivity;
import com.elradex.happy.module.setting.SettingActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The settings and feedback screens. */
public class SettingsTest extends AppTest {
	/** The chosen play mode is shown again on the next start. */
	@Test
	public void playModeKeptAcrossStarts() {
		// Built through an ActivityController so it can be paused, stopped and destroyed before
		// the second start. The choice therefore has to outlive the instance.
		ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
		first.get().findViewById(R.id.ll_second_mode).performClick();
		first.pause().stop().destroy();
		SettingActivity again = start(SettingActivity.class, null);
		assertTrue(((CheckBox) again.findViewById(R.id.cb_second_mode)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.cb_first_mode)).isChecked());
	}

	@Test
	public void clearCacheEmptiesAudioFolder() throws Exception {
		File audio = new File(ProjectStorage.audioDir, "1.amr");
		// createNewFile returning true shows the file did not exist yet, so its absence afterwards
		// is the clear-cache click's doing.
		assertTrue(audio.createNewFile());
		start(SettingActivity.class, null).findViewById(R.id.ll_clear_cache).performClick();
		assertFalse(audio.exists());
		assertEquals("清除缓存成功", toast());
	}

	/** Feedback reaches the server; empty feedback is refused. */
	@Test
	public void feedbackSentEmptyRefused() {
		LoginUser me = signIn("feedback-user", "反馈");
		FeedBackActivity feedback = start(FeedBackActivity.class, null);
		// The first click, with empty text, only shows the refusal toast.
		feedback.findViewById(R.id.nav_right_text).performClick();
		assertEquals("请输入您的意见或建议", toast());
		((EditText) feedback.findViewById(R.id.et_feedback)).setText("好玩");
		feedback.findViewById(R.id.nav_right_text).performClick();
		// The screen finishes after a successful send. The server then holds exactly one feedback
		// carrying the text and the user's id.
		waitFor(feedback::isFinishing);
		assertEquals(1, server.feedbacks().size());
		assertEquals("好玩", server.feedbacks().get(0).getString("content"));
		assertEquals(me.getId(), server.feedbacks().get(0).getIntValue("userId"));
		assertEquals("提交成功，感谢您的反馈", toast());
	}

	/**
	 * A wait dialog cancelled by touch on a closed screen: the next screen gets its own, and a
	 * default one fires no earlier caller's callback.
	 */
	@Test
	public void waitDialogBelongsToItsScreenAndCaller() {
		ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
		int[] fired = new int[1];
		// The callback only counts its calls, so fired[0] shows whether it ever ran.
		WaitDialog.showWithMessage(first.get(), "提交中...", true, () -> fired[0]++);
		Dialog old = ShadowDialog.getLatestDialog();
		// Cancelled while its screen is still alive, and the screen is destroyed afterwards. A
		// dialog kept across screens would be this stale one.
		old.cancel();
		first.pause().stop().destroy();
		// showDefault on a fresh screen must show a new dialog. fired stays 0 through the cancel,
		// the new dialog and dismissLoading.
		WaitDialog.showDefault(start(SettingActivity.class, null), true);
		assertNotSame(old, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		WaitDialog.dismissLoading(true);
		assertEquals(0, fired[0]);
	}

	/** Log out resets the push id, clears the saved user and shows the sign-in screen. */
	@Test
	public void logOutClearsUserAndShowsSignIn() {
		LoginUser me = signIn("logout-user", "退出");
		// Sets the push id to "p1" first, so a null afterwards shows that logging out reset it.
		api("account/user/updatePushId", "userId", "" + me.getId(), "pushId", "p1");
		SettingActivity settings = start(SettingActivity.class, null);
		settings.findViewById(R.id.tv_logout).performClick();
		waitFor(() -> next(settings) != null);
		assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
		assertNull(server.pushId(me.getId()));
		assertNull(AppManager.getInstance().getDataServices().getUserSession().getUser());
	}
}

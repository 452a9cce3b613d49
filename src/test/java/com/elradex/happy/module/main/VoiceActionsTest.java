/*
 * Exercises the action controls on the first row of the main screen's voice list and checks both
 * the toast and the stub server's record. One user publishes a voice, then another signs in and
 * opens MainActivity. The title control likes and the remer control opens the share sheet. The
 * status control opens a menu whose options 0, 1 and 2 collect, follow and report.
 */
package com.elradex.happy.module.main;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.elradex.happy.MainActivity;
import com.elradex.happy.R;
import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.logic.AppManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Like, share and the "more" options from a voice row of the new voices list. */
public class VoiceActionsTest extends VoiceScreens {
	@Test
	public void likeCountsOnceThenSaysAlreadyLiked() throws Exception {
		int voice = publish(signIn("like-other", "别人"));
		// Signing in again switches the current user, so the actions come from someone other than
		// the publisher.
		signIn("like-me", "我");
		MainActivity main = start(MainActivity.class, null);
		row(main).findViewById(R.id.title).performClick();
		// The like count is shown in the title view once the server answers.
		waitFor(() -> text(row(main), R.id.title).equals("1"));
		assertEquals("1", voice(voice).getString("likenum"));
		assertEquals(1, statistics(2, voice));
		row(main).findViewById(R.id.title).performClick();
		toastSays("你已经点过赞啦~");
		assertEquals("1", voice(voice).getString("likenum"));
	}

	/** The sheet shows the server's share text; QQ, WeChat and WeChat circle each report success. */
	@Test
	public void shareSheetSharesToEachTarget() throws Exception {
		int voice = publish(signIn("share-other", "别人"));
		signIn("share-me", "我");
		MainActivity main = start(MainActivity.class, null);
		// The sheet's title field is private, so it is read reflectively from each shown dialog.
		Field title = com.elradex.happy.common.view.ActionDialog.class.getDeclaredField("title");
		title.setAccessible(true);
		for (int target : new int[] {R.id.share_qq_button, R.id.share_weixin_button, R.id.share_weixin_button_timelines}) {
			// Clearing toasts each round keeps toastSays from matching the previous target's
			// success.
			ShadowToast.reset();
			Dialog sheet = sheet(row(main).findViewById(R.id.remer));
			assertEquals("别人的语音", title.get(sheet));
			sheet.findViewById(target).performClick();
			toastSays(R.string.share_success);
		}
		// Each of the three shares is counted on the server.
		assertEquals("3", voice(voice).getString("sharenum"));
	}

	/** Collect, follow and report reach the server; following again unfollows. */
	@Test
	public void moreCollectsFollowsAndReports() throws Exception {
		LoginUser other = signIn("more-other", "别人");
		int voice = publish(other);
		LoginUser me = signIn("more-me", "我");
		MainActivity main = start(MainActivity.class, null);
		more(row(main).findViewById(R.id.status), 0);
		waitFor(() -> list("voicecollcation/list", me).size() == 1);
		assertEquals(voice, list("voicecollcation/list", me).getJSONObject(0).getIntValue("id"));
		more(row(main).findViewById(R.id.status), 1);
		waitFor(() -> list("account/relation/focus-list", me).size() == 1);
		assertEquals(other.getId(), list("account/relation/focus-list", me).getJSONObject(0).getIntValue("focusid"));
		more(row(main).findViewById(R.id.status), 2);
		// The stub server keeps reports and returns them with their voiceId.
		waitFor(() -> server.reports().size() == 1);
		assertEquals(voice, server.reports().get(0).getIntValue("voiceId"));
		// The same follow option again toggles the follow off, leaving the focus list empty.
		more(row(main).findViewById(R.id.status), 1);
		waitFor(() -> list("account/relation/focus-list", me).isEmpty());
	}

	@Test
	public void ownVoiceCannotBeCollectedOrFollowed() throws Exception {
		LoginUser me = signIn("own-me", "我");
		// Only my own voice is published, so row 0 is mine.
		publish(me);
		MainActivity main = start(MainActivity.class, null);
		more(row(main).findViewById(R.id.status), 0);
		assertEquals("不能收藏自己发布的笑话", toast());
		more(row(main).findViewById(R.id.status), 1);
		toastSays(R.string.dont_attention_youself);
		assertEquals(0, list("voicecollcation/list", me).size());
	}

	/** When the server refuses (it does not know the user), like, collect and follow say they failed. */
	@Test
	public void refusalsSayTheyFailed() throws Exception {
		int voice = publish(signIn("refused-other", "别人"));
		signIn("refused-me", "我");
		MainActivity main = start(MainActivity.class, null);
		// An id the server does not know makes each following request refused.
		AppManager.getInstance().getStorage().getLoginUser().setId(9999);
		row(main).findViewById(R.id.title).performClick();
		toastSays("点赞失败~");
		more(row(main).findViewById(R.id.status), 0);
		toastSays(R.string.like_fail);
		more(row(main).findViewById(R.id.status), 1);
		toastSays(R.string.attention_fail);
		// After the refused like the count stays "0" on screen and on the server.
		assertEquals("0", text(row(main), R.id.title));
		assertEquals("0", voice(voice).getString("likenum"));
	}
}

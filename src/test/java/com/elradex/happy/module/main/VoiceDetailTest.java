/*
 * Drives the voice detail activity under Robolectric. Each test signs users in, arranges voices
 * and comments with direct api calls, and opens the detail screen as a user would. It then acts on
 * the screen's views and polls with waitFor until the screen or the server shows the result. Each
 * test uses its own openIds, since account/user/reg hands back the user it already knows for an
 * openId.
 */
package com.elradex.happy.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elradex.happy.MainActivity;
import com.elradex.happy.R;
import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.logic.ProjectStorage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The voice detail screen, opened as a tap on a row's comment count opens it. */
public class VoiceDetailTest extends VoiceScreens {
	/**
	 * Opens the detail screen of the first main row, which is the voice published last because
	 * voice/list answers newest first. Robolectric only records the intent main starts, so that
	 * intent is read back and started here.
	 */
	private static VoiceDetailActivity detail() {
		MainActivity main = start(MainActivity.class, null);
		row(main).findViewById(R.id.count).performClick();
		return start(VoiceDetailActivity.class, shadowOf(main).getNextStartedActivity());
	}

	/**
	 * Builds each adapter row with getView and keeps the item_content texts in adapter order. With
	 * no adapter yet it answers an empty list, so waitFor conditions can call it before the first
	 * load.
	 */
	private static List<String> comments(VoiceDetailActivity detail) {
		ListView list = listView(detail.findViewById(R.id.voice_comments_lv));
		List<String> texts = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(R.id.item_content) != null) texts.add(text(row, R.id.item_content));
		}
		return texts;
	}

	private static void send(VoiceDetailActivity detail, String comment) {
		((EditText) detail.findViewById(R.id.voice_comment_et)).setText(comment);
		detail.findViewById(R.id.voice_comment_send_bn).performClick();
	}

	/**
	 * An fcommentuserid of -1 comments on the voice itself; the server then aims the comment at
	 * the publisher and stores fcommentuserid 0.
	 */
	private static void comment(int voice, LoginUser by, String text) {
		api("voicecomment/comment", "voiceid", "" + voice, "content", text, "commentuserid", "" + by.getId(), "fcommentuserid", "-1");
	}

	/** Detail and comments come from the server; a comment and a reply to another's comment are published and listed. */
	@Test
	public void commentAndReplyArePublishedAndListed() throws Exception {
		LoginUser other = signIn("detail-other", "别人");
		int voice = publish(other);
		comment(voice, other, "哈哈");
		// Signed in after 别人 published, so the reply below is to another user's comment, which is
		// allowed.
		signIn("detail-me", "我");
		MainActivity main = start(MainActivity.class, null);
		// The list is loaded before the like, so its row holds 0 likes; a like count of 1 on the
		// detail screen must therefore come from the server.
		row(main);
		api("voicelike/like/" + voice + "/" + other.getId());
		row(main).findViewById(R.id.count).performClick();
		VoiceDetailActivity detail = start(VoiceDetailActivity.class, shadowOf(main).getNextStartedActivity());
		waitFor(() -> detail.likeCount.getText().toString().equals("1") && comments(detail).equals(Arrays.asList("哈哈")));
		send(detail, "好笑");
		waitFor(() -> comments(detail).equals(Arrays.asList("好笑", "哈哈")));
		ListView list = listView(detail.findViewById(R.id.voice_comments_lv));
		// Positions run one ahead of the comments (refusals taps 1 for its only comment), so 2 is
		// 哈哈 by 别人.
		list.performItemClick(null, 2, 0);
		assertEquals("回复[别人]:", ((EditText) detail.findViewById(R.id.voice_comment_et)).getHint().toString());
		send(detail, "同意");
		waitFor(() -> comments(detail).size() == 3 && detail.commentCount.getText().toString().equals("3"));
		assertEquals("回复[别人]:同意", comments(detail).get(0));
		// The reply is index 0, newest first; its stored fcommentuserid shows that the app sent 别人
		// as the target.
		assertEquals("" + other.getId(), ((com.alibaba.fastjson.JSONArray) api("voicecomment/list", "voiceId", "" + voice,
				"page", "1", "size", "20")).getJSONObject(0).getString("fcommentuserid"));
	}

	/** 21 comments: page 2 is appended, the screen opened again starts on page 1, and a new comment reloads page 1 in place. */
	@Test
	public void commentPages() throws Exception {
		LoginUser me = signIn("pages-me", "我");
		int voice = publish(me);
		for (int i = 0; i < 21; i++) comment(voice, me, "c" + i);
		VoiceDetailActivity detail = detail();
		waitFor(() -> comments(detail).size() == 20);
		// Dragging up at the list's end loads page 2, which holds the 21st comment.
		VoiceListTest.drag(detail.listView, 140, 10);
		waitFor(() -> comments(detail).size() == 21);
		VoiceDetailActivity again = detail();
		waitFor(() -> again.commentAdapter != null);
		// Checked as soon as the adapter is set: the page 2 reached on the earlier screen is not
		// kept.
		assertEquals(20, comments(again).size());
		VoiceListTest.drag(again.listView, 140, 10);
		waitFor(() -> comments(again).size() == 21);
		send(again, "新");
		waitFor(() -> comments(again).contains("新"));
		// There are 22 comments now; 20 shown with 新 among them means page 1 replaced the 21 rows.
		assertEquals(20, comments(again).size());
	}

	/** A pull down whose comment list the server refuses (the voice is gone) ends the pull. */
	@Test
	public void refusedCommentListEndsThePull() {
		signIn("gone-me", "我");
		// No voice has id 99999 in these tests, so voicecomment/list answers code 1.
		VoiceDetailActivity detail = start(VoiceDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VoiceDetailActivity.class).putExtra("voiceId", 99999));
		VoiceListTest.drag(detail.listView, 10, 300);
		View loading = ReflectionHelpers.getField(detail.listView, "header");
		// The loading row is shown first, so the pull surely started and its later GONE is the
		// refusal ending it.
		assertEquals(View.VISIBLE, loading.getVisibility());
		waitFor(() -> loading.getVisibility() == View.GONE);
	}

	/** An empty comment, a reply to one's own comment and collecting or following one's own voice are refused; a like the server refuses says so. */
	@Test
	public void refusals() throws Exception {
		LoginUser me = signIn("rules-me", "我");
		int voice = publish(me);
		comment(voice, me, "自己的");
		VoiceDetailActivity detail = detail();
		waitFor(() -> comments(detail).size() == 1);
		send(detail, "");
		toastSays(R.string.voice_empty_comment_tip);
		EditText input = detail.findViewById(R.id.voice_comment_et);
		CharSequence hint = input.getHint();
		// Position 1 is the only comment, the signed-in user's own.
		listView(detail.findViewById(R.id.voice_comments_lv)).performItemClick(null, 1, 0);
		toastSays(R.string.result_reply_me);
		assertEquals(hint, input.getHint());
		// The server still holds one comment (under the field name as spelled there), so neither
		// refused comment was sent.
		assertEquals("1", voice(voice).getString("commnetnum"));
		more(detail.moreButton, 0);
		toastSays("不能收藏自己发布的笑话");
		more(detail.moreButton, 1);
		toastSays(R.string.voice_attention_my_self_tip);
		assertEquals(0, list("voicecollcation/list", me).size());
		// No user has id 9999, so voicelike/like fails its user lookup and answers code 1.
		AppManager.getInstance().getStorage().getLoginUser().setId(9999);
		detail.likeCount.performClick();
		toastSays("点赞失败");
	}

	/** Like, share, the "more" options and play work from the detail screen. */
	@Test
	public void likeShareMoreAndPlay() throws Exception {
		LoginUser other = signIn("act-other", "别人");
		int voice = publish(other);
		LoginUser me = signIn("act-me", "我");
		VoiceDetailActivity detail = detail();
		detail.likeCount.performClick();
		waitFor(() -> detail.likeCount.getText().toString().equals("1"));
		detail.likeCount.performClick();
		// Same user, same voice: the server keeps one like per voiceId/userId pair.
		toastSays("你已经点过赞啦~");
		sheet(detail.shareCount).findViewById(R.id.share_qq_button).performClick();
		toastSays(R.string.share_success);
		for (int i = 0; i < 3; i++) more(detail.moreButton, i);
		waitFor(() -> list("voicecollcation/list", me).size() == 1 && list("account/relation/focus-list", me).size() == 1
				&& server.reports().size() == 1);
		// The file goes where VoiceListTest sees a download of this voice land.
		File audio = new File(ProjectStorage.audioDir, "happy-voice-" + voice + ".amr");
		audio.getParentFile().mkdirs();
		Files.write(audio.toPath(), "#!AMR".getBytes());
		// Robolectric's MediaPlayer plays only data sources it has media info for. This one is
		// 1000 ms long with no preparation delay, so playing starts on the click.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		detail.playLayout.performClick();
		assertTrue(AppManager.getInstance().getAudioPlayer().mediaPlayer.isPlaying());
		waitFor(() -> voice(voice).getString("playNum").equals("1"));
		assertEquals(1, statistics(1, voice));
		assertEquals(1, statistics(2, voice));
	}
}

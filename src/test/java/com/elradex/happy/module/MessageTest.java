/*
 * Checks MessageActivity against messages created on the stub server: a like, a comment and a
 * follow by another user on my voice. The list must come newest first, and opening it clears the
 * unread count on the server. Each row click starts the profile or the voice detail screen. The
 * paging test reuses SocialTest.pages with 21 comments.
 */
package com.elradex.happy.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elradex.happy.R;
import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.module.account.AccountActivity;
import com.elradex.happy.module.main.MessageActivity;
import com.elradex.happy.module.main.VoiceDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessageTest extends SocialTest {
	/** A like, a comment and a follow are listed newest first and marked read; each opens its voice or profile. */
	@Test
	public void messagesListedMarkedReadAndOpened() {
		LoginUser me = signIn("msg-me", "我");
		int a = user("msg-a"), v = voice(me.getId());
		api("voicelike/like/" + v + "/" + a);
		api("voicecomment/comment", "voiceid", "" + v, "commentuserid", "" + a, "fcommentuserid", "-1", "content", "好笑");
		follow(a, me.getId());
		MessageActivity messages = start(MessageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
		View list = messages.findViewById(R.id.listview);

		// Created in the order like, comment, follow, so newest first puts the follow at row 0 and
		// the like at row 2.
		assertEquals("msg-a", text(row(list, 0), R.id.name));
		assertEquals("关注了你", text(row(list, 0), R.id.content));
		assertEquals("好笑", text(row(list, 1), R.id.content));
		// A like row has no text content and shows a voice icon instead.
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.content).getVisibility());
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.voice_icon).getVisibility());
		// Reading marks messages read asynchronously, so poll the server's unread count until it
		// is "0".
		waitFor(() -> api("message/unreadNum", "userId", "" + me.getId()).equals("0"));
		String[] opened = new String[3];
		for (int i = 0; i < 3; i++) {
			// Click positions count the list header, so data row i is position i + 1.
			listView(list).performItemClick(row(list, i), i + 1, i + 1);
			Intent intent = shadowOf(messages).getNextStartedActivity();
			// The profile screen gets the user id as a String extra and the voice screen gets the
			// voice id as an int, so the key read depends on the row.
			opened[i] = intent.getComponent().getClassName()
					+ (i == 0 ? intent.getStringExtra("userId") : intent.getIntExtra("voiceId", 0));
		}
		assertEquals(AccountActivity.class.getName() + a, opened[0]);
		assertEquals(VoiceDetailActivity.class.getName() + v, opened[1]);
		assertEquals(VoiceDetailActivity.class.getName() + v, opened[2]);
	}

	/** 21 messages: the second page is appended, and the list opened again starts on the first. */
	@Test
	public void secondPageAppendedAndOpenedAgainOnTheFirst() {
		LoginUser me = signIn("msg-pages", "我");
		int a = user("msg-pages-a"), v = voice(me.getId());
		for (int i = 0; i < 21; i++)
			api("voicecomment/comment", "voiceid", "" + v, "commentuserid", "" + a, "fcommentuserid", "-1", "content",
					"" + i);
		pages(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class), R.id.listview);
	}
}

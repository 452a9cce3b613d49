/*
 * Signs a user in, seeds the test server through api with voices, plays and a like, then starts
 * MainActivity and checks the tab header, tab switching and RoundAngleImageView. voice publishes
 * one voice for a user, plays it a given number of times and returns the server's id. The
 * assertions expect the server's counts to drive the unread badge and rank shown in the header,
 * and expect the activity to send its JPush registration id to the server.
 */
package com.elradex.happy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.common.view.RoundAngleImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The main screen of a signed-in user. */
public class MainScreenTest extends AppTest {
	private static String voice(int userId, int plays) {
		// Publishes a 5-second voice at a fixed path for the given user and takes the new voice's
		// id from the JSON reply.
		String id = ((JSONObject) api("voice/publish", "voicefilepath", "http://x/v.amr", "voicelength", "5",
				"publishuserid", "" + userId)).getString("id");
		for (int i = 0; i < plays; i++) api("voice/play", "voiceId", id);
		return id;
	}

	/** Nickname, avatar, unread badge and rank from the server, and the push id sent. */
	@Test
	public void showsUserUnreadRankAndSendsPushId() {
		LoginUser me = signIn("main-me", "主页");
		// Registers a second account directly on the server and reads its id as an int.
		int other = ((JSONObject) api("account/user/reg", "openId", "main-other", "nickname", "他")).getIntValue("id");
		// The other user's voice gets three plays against one on mine, and with that the test
		// expects my rank to read "2".
		voice(other, 3);
		// The other user likes my voice. The test expects this to give me exactly one unread
		// message, shown as "1".
		api("voicelike/like/" + voice(me.getId(), 1) + "/" + other);
		MainActivity main = start(MainActivity.class, new Intent());
		TextView unread = main.findViewById(R.id.tv_tabLayout_unreadMessage);
		TextView rank = main.findViewById(R.id.tv_tabLayout_rank);
		// The badge and the rank are filled in after the start, so the test waits until both the
		// badge is visible and the rank reads "2".
		waitFor(() -> unread.getVisibility() == View.VISIBLE && "2".equals(rank.getText().toString()));
		assertEquals("1", unread.getText().toString());
		assertEquals("主页", ((TextView) main.findViewById(R.id.tv_tabLayout_nickname)).getText().toString());
		assertNotNull(((ImageView) main.findViewById(R.id.img_tabLayout_avatar)).getDrawable());
		// The push id reaches the server later still. The server must hold the same registration
		// id that JPushInterface reports for the activity.
		waitFor(() -> server.pushId(me.getId()) != null);
		assertEquals(JPushInterface.getRegistrationID(main), server.pushId(me.getId()));
	}

	/** Checking a tab shows its list and moves the indicator to it; selecting tab 1 shows the hot list. */
	@Test
	public void tabSwitchMovesIndicator() {
		signIn("main-tabs", "标签");
		MainActivity main = start(MainActivity.class, new Intent());
		// The latest and popular tabs are the fragments tagged "1" and "2", and "1" is visible
		// after the start.
		Fragment latest = main.getSupportFragmentManager().findFragmentByTag("1");
		assertTrue(latest.isVisible());
		main.findViewById(R.id.tab_popular).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("2").isVisible());
		assertFalse(latest.isVisible());
		// The indicator's currentPage field is read by reflection: 1 after choosing the popular
		// tab, 0 after returning to latest.
		assertEquals(1, (int) ReflectionHelpers.getField(main.findViewById(R.id.pager_indicator), "currentPage"));
		main.findViewById(R.id.tab_latest).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(latest.isVisible());
		assertEquals(0, (int) ReflectionHelpers.getField(main.findViewById(R.id.pager_indicator), "currentPage"));
		// selectTab takes an index, so index 1 shows the fragment tagged "2": the index and the
		// tag differ by one.
		MainActivity.tabManager.selectTab(1);
		ShadowLooper.idleMainLooper();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("2").isVisible());
	}

	/** The round avatar view drawn before it has a size. */
	@Test
	public void roundImageDrawsWithoutSize() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// The view is never measured or laid out, so its width and height are 0. The test passes
		// if draw does not throw.
		new RoundAngleImageView(RuntimeEnvironment.getApplication()).draw(canvas);
	}
}

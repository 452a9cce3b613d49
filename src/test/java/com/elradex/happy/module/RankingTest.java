/*
 * Checks RankingActivity, and the rank shown on the main screen, against a stub server restarted
 * before every test, so only users made by that test are ranked. Users, voices, plays and follows
 * are arranged through the API. The tests then read rows, the rank header and the server's follow
 * counts. They also cover a refresh that reuses a row for another user, and a signed-in user who
 * has no rank.
 */
package com.elradex.happy.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elradex.happy.MainActivity;
import com.elradex.happy.R;
import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.module.main.RankingActivity;
import com.elradex.happy.module.main.VoiceListTest;

import laughweb.LaughWebServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RankingTest extends SocialTest {
	/** Each test on a fresh server, as the ranking lists every user with a voice. */
	@Before
	public void freshServer() {
		// The restarted server has a new base URL, and happy.server is set to it so the app's
		// requests reach it.
		server.stop();
		server = LaughWebServer.start(0);
		System.setProperty("happy.server", server.baseUrl());
	}

	/** Opened from the main screen: my rank and plays, the list; tapping a followed row's button unfollows and reloads. */
	@Test
	public void listAndMyRankAndFollowFromList() {
		LoginUser me = signIn("rank-me", "我");
		int a = user("rank-a"), b = user("rank-b");
		// One play puts my voice above a's and b's, which have none, so my rank is 1.
		api("voice/play", "voiceId", "" + voice(me.getId()));
		voice(a);
		voice(b);
		follow(me.getId(), a);
		follow(me.getId(), b);
		follow(b, me.getId());
		MainActivity main = start(MainActivity.class, null);
		TextView mainRank = main.findViewById(R.id.tv_tabLayout_rank);
		// The main screen loads my rank asynchronously; wait for it before opening the ranking
		// from it.
		waitFor(() -> mainRank.getText().toString().equals("1"));
		mainRank.performClick();
		RankingActivity ranking = start(RankingActivity.class, next(main));
		View list = ranking.findViewById(R.id.listview);

		// Rank 1 is drawn on the first-place background.
		assertEquals(R.drawable.first, shadowOf(ranking.findViewById(R.id.rank_value).getBackground()).getCreatedFromResId());
		assertEquals("1", text(ranking.getWindow().getDecorView(), R.id.tv_last_num));
		// My own row comes first and has no follow button.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_follow).getVisibility());
		assertEquals("rank-a", text(row(list, 1), R.id.item_nickname));
		assertEquals("已关注", text(row(list, 1), R.id.item_follow));
		assertEquals("已关注", text(row(list, 2), R.id.item_follow));
		row(list, 1).findViewById(R.id.item_follow).performClick();
		// The tap unfollows a and reloads, so row 1 shows the follow label again and my focusNum
		// drops from 2 to 1.
		waitFor(() -> text(row(list, 1), R.id.item_follow).equals("关注TA"));
		assertEquals("关注成功", toast());
		assertEquals("1", info(me.getId()).getString("focusNum"));
	}

	/** 21 ranked users: the second page is appended, and the ranking opened again starts on the first. */
	@Test
	public void secondPageAppendedAndOpenedAgainOnTheFirst() {
		signIn("rank-pages", "我");
		// Each of the 21 users gets one voice, so all 21 are ranked.
		for (int i = 0; i < 21; i++) voice(user("rank-pages-" + i));
		pages(RankingActivity.class, new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class), R.id.listview);
	}

	/** A row that now shows an unfollowed user no longer follows the user it showed before. */
	@Test
	public void reusedRowActsOnlyOnItsOwnUser() {
		LoginUser me = signIn("rank-row-me", "我");
		int a = user("rank-row-a"), c = voice(user("rank-row-c"));
		// Plays come to a 2 and c 1, so a ranks first and row 0 is the followed user.
		for (int v : new int[] {voice(a), voice(a), c}) api("voice/play", "voiceId", "" + v);
		follow(me.getId(), a);
		RankingActivity ranking = start(RankingActivity.class, new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class));
		View list = ranking.findViewById(R.id.listview);
		assertEquals("已关注", text(row(list, 0), R.id.item_follow));
		// Two more plays give c 3, ahead of a's 2, so after the refresh row 0 shows c in the view
		// that showed a.
		for (int i = 0; i < 2; i++) api("voice/play", "voiceId", "" + c);
		ranking.onRefresh();
		waitFor(() -> text(row(list, 0), R.id.item_nickname).equals("rank-row-c"));
		row(list, 0).findViewById(R.id.item_follow).performClick();
		// The count must stay at 1 once requests settle; acting on a, the user the row showed
		// before, would have toggled it to 0.
		VoiceListTest.settle();
		assertEquals("1", info(me.getId()).getString("focusNum"));
	}

	/** Without a rank (no voices) the header shows one past the rows received. */
	@Test
	public void unrankedShowsOnePastTheList() {
		LoginUser me = signIn("rank-none", "无");
		// A one-slot array lets the anonymous listener hand its result back to the test thread.
		Object[] numbers = new Object[1];
		// Fetches my rank through the service layer and passes it to the screen as the numbers
		// extra.
		AppManager.getInstance().getServices().getServices().fetchMyRank(me.getId(), new ServiceListener() {
			public void onComplete(ActionTypes type) {
			}

			public void onComplete(ActionTypes type, Object in, Object out) {
				numbers[0] = out;
			}
		});
		waitFor(() -> numbers[0] != null);
		RankingActivity ranking = start(RankingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				RankingActivity.class).putExtra("numbers", (java.io.Serializable) numbers[0]));
		waitFor(() -> listView(ranking.findViewById(R.id.listview)).getAdapter() != null);
		int rows = listView(ranking.findViewById(R.id.listview)).getCount() - 2;
		assertEquals("" + (rows + 1), text(ranking.getWindow().getDecorView(), R.id.rank_value));
	}
}

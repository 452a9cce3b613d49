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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RankingTest extends SocialTest {
	/** Opened from the main screen: my rank and plays, the list; tapping a followed row's button unfollows and reloads. */
	@Test
	public void listAndMyRankAndFollowFromList() {
		LoginUser me = signIn("rank-me", "我");
		int a = user("rank-a"), b = user("rank-b");
		api("voice/play", "voiceId", "" + voice(me.getId()));
		voice(a);
		voice(b);
		follow(me.getId(), a);
		follow(me.getId(), b);
		follow(b, me.getId());
		MainActivity main = start(MainActivity.class, null);
		TextView mainRank = main.findViewById(R.id.tv_tabLayout_rank);
		waitFor(() -> mainRank.getText().toString().equals("1"));
		mainRank.performClick();
		RankingActivity ranking = start(RankingActivity.class, next(main));
		View list = ranking.findViewById(R.id.listview);

		assertEquals(R.drawable.first, shadowOf(ranking.findViewById(R.id.rank_value).getBackground()).getCreatedFromResId());
		assertEquals("1", text(ranking.getWindow().getDecorView(), R.id.tv_last_num));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_follow).getVisibility());
		assertEquals("rank-a", text(row(list, 1), R.id.item_nickname));
		assertEquals("已关注", text(row(list, 1), R.id.item_follow));
		assertEquals("已关注", text(row(list, 2), R.id.item_follow));
		row(list, 1).findViewById(R.id.item_follow).performClick();
		waitFor(() -> text(row(list, 1), R.id.item_follow).equals("关注TA"));
		assertEquals("关注成功", toast());
		assertEquals("1", info(me.getId()).getString("focusNum"));
	}

	/** Without a rank (no voices) the header shows one past the rows received. */
	@Test
	public void unrankedShowsOnePastTheList() {
		LoginUser me = signIn("rank-none", "无");
		Object[] numbers = new Object[1];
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

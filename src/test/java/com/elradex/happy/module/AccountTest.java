/*
 * Checks the account screens against the stub server: the profile header and its buttons, the
 * following and fans lists with their row actions, collected voices, and paging. Each test signs
 * in a fresh nickname and arranges users, voices, follows and collections through SocialTest's
 * helpers. It then opens the screen with the Intent the app would build, waits for rows, and
 * checks texts, toasts and the server's myInfo counts.
 */
package com.elradex.happy.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elradex.happy.MainActivity;
import com.elradex.happy.R;
import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.module.account.AccountActivity;
import com.elradex.happy.module.account.CollectVoiceActivity;
import com.elradex.happy.module.account.UserFansActivity;
import com.elradex.happy.module.account.UserListActivity;
import com.elradex.happy.module.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends SocialTest {
	/** My profile from the main screen: counts, my voices, settings, and the following, fans and collect screens. */
	@Test
	public void ownProfile() {
		LoginUser me = signIn("own-me", "我");
		int a = user("own-a");
		voice(me.getId());
		voice(me.getId());
		// The mutual follow gives me exactly one following and one fan. The collected voice is
		// a's, so my own voice list stays at two.
		follow(me.getId(), a);
		follow(a, me.getId());
		collect(me.getId(), voice(a));
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.img_tabLayout_avatar).performClick();
		AccountActivity account = start(AccountActivity.class, next(main));
		View root = account.getWindow().getDecorView();

		// The counts load asynchronously, so wait on the fans text before reading the others.
		waitFor(() -> text(root, R.id.fans).equals("粉丝\n1"));
		assertEquals("关注\n1", text(root, R.id.following));
		assertEquals("收藏\n1", text(root, R.id.collect));
		// Waiting for row 1 makes sure both of my voices are shown before the count is read.
		row(account.listView, 1);
		// getCount includes two rows besides the data, the header and one more, so two voices give
		// 4.
		assertEquals(2, listView(account.listView).getCount() - 2);
		int[] buttons = {R.id.setting, R.id.following, R.id.fans, R.id.collect};
		Class<?>[] screens = {SettingActivity.class, UserListActivity.class, UserFansActivity.class,
				CollectVoiceActivity.class};
		for (int i = 0; i < 4; i++) {
			account.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(account).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Settings gets no userId extra, so the default 0 comes back; the three list screens
			// carry my id as an int.
			assertEquals(i == 0 ? 0 : me.getId(), intent.getIntExtra("userId", 0));
		}
	}

	/** Another user's profile shows their name and no settings button. */
	@Test
	public void othersProfileHasNoSettings() {
		signIn("other-me", "我");
		AccountActivity account = start(AccountActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("userId", "" + user("other-a")));
		waitFor(() -> account.nicknameView.getText().toString().equals("other-a"));
		assertEquals(View.GONE, account.settingButton.getVisibility());
	}

	/** The row action of my following list unfollows on the server. */
	@Test
	public void followingListUnfollows() {
		LoginUser me = signIn("ing-me", "我");
		follow(me.getId(), user("ing-a"));
		View row = row(open(UserListActivity.class, me.getId()).listView, 0);
		assertEquals("ing-a", text(row, R.id.follow_name));
		assertEquals("取消关注", text(row, R.id.followed_text));
		row.findViewById(R.id.followed_container).performClick();
		assertEquals("操作成功", toast());
		// focusNum comes back as a string; "0" shows the row action reached the server and removed
		// the only follow.
		assertEquals("0", info(me.getId()).getString("focusNum"));
	}

	/** Another user's following list has no row action. */
	@Test
	public void othersFollowingListHasNoAction() {
		signIn("ing2-me", "我");
		int a = user("ing2-a");
		follow(a, user("ing2-b"));
		View row = row(open(UserListActivity.class, a).listView, 0);
		assertEquals("ing2-b", text(row, R.id.follow_name));
		// The action container is absent from the row, not just hidden.
		assertNull(row.findViewById(R.id.followed_container));
	}

	/** The row action of my fans list follows the fan back. */
	@Test
	public void fansListFollowsBack() {
		LoginUser me = signIn("fan-me", "我");
		int a = user("fan-a");
		follow(a, me.getId());
		View row = row(open(UserFansActivity.class, me.getId()).listView, 0);
		assertEquals("fan-a", text(row, R.id.follow_name));
		row.findViewById(R.id.followed_container).performClick();
		assertEquals("操作成功", toast());
		// Following the fan back raises my focusNum from 0 to 1.
		assertEquals("1", info(me.getId()).getString("focusNum"));
	}

	/** On another user's fans list, following oneself is refused by the server with a toast. */
	@Test
	public void followingOneselfIsRefused() {
		LoginUser me = signIn("fan2-me", "我");
		int a = user("fan2-a");
		follow(me.getId(), a);
		row(open(UserFansActivity.class, a).listView, 0).findViewById(R.id.followed_container).performClick();
		assertEquals("操作失败", toast());
		assertEquals("1", info(me.getId()).getString("focusNum"));
	}

	/** My collected voices are listed. */
	@Test
	public void collectedVoices() {
		LoginUser me = signIn("col-me", "我");
		collect(me.getId(), voice(user("col-a")));
		CollectVoiceActivity collected = open(CollectVoiceActivity.class, me.getId());
		// SocialTest.voice publishes 7000 ms voices, shown as "7s".
		assertEquals("7s", text(row(collected.listView, 0), R.id.duration));
		assertEquals(1, listView(collected.listView).getCount() - 2);
	}

	/** Each list of mine, 21 long, appends its second page and opens again on its first. */
	@Test
	public void listsAppendTheSecondPageAndOpenAgainOnTheFirst() {
		LoginUser me = signIn("page-me", "我");
		// 21 of each: followings, fans, collections and my own voices, one more than a first page
		// of 20.
		for (int i = 0; i < 21; i++) {
			int u = user("page-" + i);
			follow(me.getId(), u);
			follow(u, me.getId());
			collect(me.getId(), voice(u));
			voice(me.getId());
		}
		Class<?>[] screens = {UserListActivity.class, UserFansActivity.class, CollectVoiceActivity.class};
		for (Class<?> type : screens)
			pages(type.asSubclass(Activity.class),
					new Intent(RuntimeEnvironment.getApplication(), type).putExtra("userId", me.getId()), R.id.fans_list);
		// AccountActivity keeps its list under R.id.listView and takes userId as a String.
		pages(AccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
				.putExtra("userId", "" + me.getId()), R.id.listView);
	}

	private static void collect(int userId, int voiceId) {
		// Records on the stub server that userId collected voiceId.
		api("voicecollcation/doing", "userid", "" + userId, "voiceid", "" + voiceId);
	}

	/** Opens a list screen of a user with the Intent AccountActivity builds. */
	private static <T extends Activity> T open(Class<T> type, int userId) {
		// The userId extra is an int, as the profile buttons send it.
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("userId", userId));
	}
}

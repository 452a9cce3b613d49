/*
 * Base for the social screen tests. It creates users, voices and follows through AppTest.api calls
 * to the stub server and returns their ids. It also reads data rows and pages off
 * PullToRefreshListView screens. Row indices skip the list's header, and list counts include two
 * rows besides the data.
 */
package com.elradex.happy.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.elradex.happy.AppTest;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListView;
import com.elradex.happy.module.main.VoiceListTest;

/** Other users and their parts arranged on the stub server, and rows read off the app's lists. */
public abstract class SocialTest extends AppTest {
	protected static int user(String nick) {
		// openId and nickname are both set to nick, so each test's distinct nicknames also give
		// distinct logins.
		return ((JSONObject) api("account/user/reg", "openId", nick, "nickname", nick)).getIntValue("id");
	}

	protected static int voice(int userId) {
		// Every voice is 7000 ms long, which the lists show as "7s".
		return ((JSONObject) api("voice/publish", "voicefilepath", "x.amr", "voicelength", "7000", "publishuserid",
				"" + userId)).getIntValue("id");
	}

	/** Toggles the follow of from to to, as the server does. */
	protected static void follow(int from, int to) {
		api("account/relation/fan", "userId", "" + from, "focusid", "" + to);
	}

	protected static JSONObject info(int userId) {
		return (JSONObject) api("account/user/myInfo/" + userId);
	}

	/** The shown view of data row i (after the list's header), once loaded. */
	protected static View row(View pullList, int i) {
		ListView l = listView(pullList);
		// Both the adapter entry and the laid-out child must exist, since the child view at i + 1
		// is returned directly.
		waitFor(() -> l.getCount() > i + 2 && l.getChildCount() > i + 1);
		return l.getChildAt(i + 1);
	}

	/** A list of 21: a pull up appends the 21st row to the first 20, and the screen opened again shows the first 20. */
	protected static void pages(Class<? extends Activity> type, Intent intent, int listId) {
		View list = start(type, intent).findViewById(listId);
		// 22 is the first page of 20 plus the two extra rows.
		waitFor(() -> listView(list).getCount() == 22);
		// An upward drag from y 300 to 10 at the end of the list asks for the next page.
		VoiceListTest.drag((PullToRefreshListView) list, 300, 10);
		waitFor(() -> listView(list).getCount() == 23);
		// A second start with the same Intent must load from page one again, giving 22 rather than
		// 23.
		ListView again = listView(start(type, intent).findViewById(listId));
		waitFor(() -> again.getAdapter() != null);
		assertEquals(22, again.getCount());
	}
}

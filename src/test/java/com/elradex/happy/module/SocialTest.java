package com.elradex.happy.module;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.elradex.happy.AppTest;

/** Other users and their parts arranged on the stub server, and rows read off the app's lists. */
public abstract class SocialTest extends AppTest {
	protected static int user(String nick) {
		return ((JSONObject) api("account/user/reg", "openId", nick, "nickname", nick)).getIntValue("id");
	}

	protected static int voice(int userId) {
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
		waitFor(() -> l.getCount() > i + 2 && l.getChildCount() > i + 1);
		return l.getChildAt(i + 1);
	}}

/*
 * Signs in through LoginActivity's QQ and WeChat buttons, with system properties setting the
 * outcome. umeng.openid and umeng.nickname give the account returned, umeng.refuse makes the
 * sign-in fail, and happy.server sets the server the app talks to. Success is checked end to end:
 * MainActivity comes next, the saved session holds the user, and the server's myInfo has the same
 * openId and nickname and gender "1".
 */
package com.elradex.happy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.logic.AppManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** QQ and WeChat sign-in from LoginActivity through the social SDK stand-in. */
public class SignInTest extends AppTest {
	@After
	public void clearSdk() {
		System.clearProperty("umeng.openid");
		System.clearProperty("umeng.nickname");
		System.clearProperty("umeng.refuse");
		// happy.server is reset to the test server's base url after every test, because the
		// refusal test points it at an unreachable port.
		System.setProperty("happy.server", server.baseUrl());
	}

	private static LoginActivity click(int button, String openId, String nickname) {
		// The properties are set before the activity starts and before the button is clicked.
		System.setProperty("umeng.openid", openId);
		System.setProperty("umeng.nickname", nickname);
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(button).performClick();
		return login;
	}

	/** The account is on the server and in the database, and the main screen opens. */
	private static void assertSignedIn(LoginActivity login, String openId, String nickname) {
		waitFor(() -> next(login) != null);
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
		// Clearing the in-memory login user makes the session read the user back from saved
		// storage.
		AppManager.getInstance().getStorage().setLoginUser(null);
		LoginUser saved = AppManager.getInstance().getDataServices().getUserSession().getUser();
		assertEquals(openId, saved.getOpenId());
		assertEquals(nickname, saved.getNickname());
		JSONObject onServer = (JSONObject) api("account/user/myInfo/" + saved.getId());
		assertEquals(openId, onServer.getString("openId"));
		assertEquals(nickname, onServer.getString("nickname"));
		// The test never sets a gender, yet the server must report "1".
		assertEquals("1", onServer.getString("gender"));
	}

	@Test
	public void qqSignIn() {
		assertSignedIn(click(R.id.btn_login_qq, "qq-open", "企鹅"), "qq-open", "企鹅");
	}

	@Test
	public void weixinSignIn() {
		assertSignedIn(click(R.id.btn_login_weixin, "wx-open", "微信"), "wx-open", "微信");
	}

	/** Refused by the SDK, by the server (no open id) or unreached: the sign-in screen stays with a toast. */
	@Test
	public void refusedSignInStaysWithToast() {
		System.setProperty("umeng.refuse", "true");
		LoginActivity login = click(R.id.btn_login_qq, "refused", "拒绝");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("登录失败", toast());
		System.clearProperty("umeng.refuse");
		ShadowToast.reset();
		// An empty open id gets past the SDK, and the test's doc comment expects the server to
		// refuse it.
		System.setProperty("umeng.openid", "");
		login.findViewById(R.id.btn_login_weixin).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("登录失败", toast());
		ShadowToast.reset();
		System.setProperty("umeng.openid", "offline");
		// Nothing listens on loopback port 1, so the request fails. The toast is checked with no
		// wait, so the failure is expected to be shown by the time the click returns.
		System.setProperty("happy.server", "http://127.0.0.1:1");
		login.findViewById(R.id.btn_login_qq).performClick();
		assertEquals("登录失败", toast());
		assertNull(next(login));
		assertFalse(login.isFinishing());
		// After all three failures, no next activity has been started, the screen is still open
		// and the session holds no user.
		assertNull(AppManager.getInstance().getDataServices().getUserSession().getUser());
	}
}

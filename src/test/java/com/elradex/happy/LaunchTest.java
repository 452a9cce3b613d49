package com.elradex.happy;

import static org.junit.Assert.assertEquals;

import com.elradex.happy.logic.AppManager;

import org.junit.Test;

public class LaunchTest extends AppTest {
	@Test
	public void withoutSavedUserLeadsToSignIn() {
		LaunchActivity launch = start(LaunchActivity.class, null);
		waitFor(() -> next(launch) != null || launch.isFinishing());
		assertEquals(LoginActivity.class.getName(), next(launch).getComponent().getClassName());
	}

	@Test
	public void withSavedUserLeadsToMain() {
		signIn("launch-user", "启动");
		AppManager.getInstance().getStorage().setLoginUser(null);
		LaunchActivity launch = start(LaunchActivity.class, null);
		waitFor(() -> next(launch) != null);
		assertEquals(MainActivity.class.getName(), next(launch).getComponent().getClassName());
	}
}

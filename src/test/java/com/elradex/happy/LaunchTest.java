/*
 * Starts LaunchActivity through AppTest's helpers and checks where it routes: to LoginActivity
 * when no user is saved, and to MainActivity after signIn. A third test checks that lifecycle
 * callbacks registered on the application are invoked during the start.
 */
package com.elradex.happy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application.ActivityLifecycleCallbacks;

import com.elradex.happy.logic.AppManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {
	@Test
	public void withoutSavedUserLeadsToSignIn() {
		LaunchActivity launch = start(LaunchActivity.class, null);
		// The wait also ends if the activity finishes. A launch that closes without starting
		// another activity therefore fails at the assertion instead of waiting out the timeout.
		waitFor(() -> next(launch) != null || launch.isFinishing());
		assertEquals(LoginActivity.class.getName(), next(launch).getComponent().getClassName());
	}

	@Test
	public void withSavedUserLeadsToMain() {
		signIn("launch-user", "启动");
		// Clearing the in-memory login user leaves only the user saved by signIn for the launch to
		// find.
		AppManager.getInstance().getStorage().setLoginUser(null);
		LaunchActivity launch = start(LaunchActivity.class, null);
		waitFor(() -> next(launch) != null);
		assertEquals(MainActivity.class.getName(), next(launch).getComponent().getClassName());
	}

	/** Lifecycle callbacks registered on the application see the start. */
	@Test
	public void registeredLifecycleCallbacksSeeTheStart() {
		List<String> calls = new ArrayList<>();
		// The proxy implements every callback by recording the method's name. The ternary turns
		// add's boolean result into the null that the void callbacks return.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) Proxy
				.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ActivityLifecycleCallbacks.class },
						(proxy, method, args) -> calls.add(method.getName()) ? null : null));
		start(LaunchActivity.class, null);
		assertTrue(calls.contains("onActivityCreated"));
	}
}

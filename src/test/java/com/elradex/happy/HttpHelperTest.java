/*
 * Calls HttpHelper.get twice. The first call goes to a registration endpoint, and the test checks
 * that query values containing spaces, ampersands and equals signs come back unchanged in the JSON
 * reply. The second call goes to a local socket that accepts the connection but never answers, and
 * the test checks that the call returns null instead of hanging.
 */
package com.elradex.happy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.elradex.happy.common.util.HttpHelper;

import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.httpclient.NameValuePair;
import org.junit.Test;

/** The app's GET requests. */
public class HttpHelperTest extends AppTest {
	@Test
	public void queryValuesArriveAsWritten() {
		NameValuePair[] data = { new NameValuePair("openId", "http user"),
				new NameValuePair("nickname", "张三 & 李=四") };
		String answer = HttpHelper.get(null, data, "http://service.example/laugh-web/api/account/user/reg");
		// The nickname is read back from data.nickname in the reply, so any encoding slip in the
		// query string would show up as a mismatch here.
		assertEquals("张三 & 李=四", JSON.parseObject(answer).getJSONObject("data").getString("nickname"));
	}

	/** A server that takes the connection and never answers: the call gives up after its 30 s timeout. */
	@Test
	public void stalledServerGivesNull() throws Exception {
		// Port 0 lets the system choose a free port. The bound socket's backlog accepts the
		// connection, but nothing ever reads or writes on it, so the request stalls.
		try (ServerSocket stalled = new ServerSocket(0)) {
			String url = "http://127.0.0.1:" + stalled.getLocalPort() + "/x";
			// The call runs on another thread with a 40 s bound. If the helper's own timeout ever
			// stops applying, the test fails with a TimeoutException instead of hanging.
			assertNull(CompletableFuture.supplyAsync(() -> HttpHelper.get(null, null, url)).get(40, TimeUnit.SECONDS));
		}
	}
}

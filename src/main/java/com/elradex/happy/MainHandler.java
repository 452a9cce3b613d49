/*
 * Handler tied to MainActivity that ignores every message; the activity posts recording callbacks
 * on it.
 */
package com.elradex.happy;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override public final void handleMessage(Message msg) {
	}
}

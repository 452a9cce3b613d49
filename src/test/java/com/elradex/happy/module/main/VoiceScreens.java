/*
 * Static helpers that the voice screen tests share. They arrange voices on the server through api
 * and upload, and read server state back. They also reach the first main row, the option dialog,
 * the share sheet and toasts, waiting each time until the screen shows them.
 */
package com.elradex.happy.module.main;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elradex.happy.AppTest;
import com.elradex.happy.MainActivity;
import com.elradex.happy.R;
import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.common.view.ActionDialog;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.logic.ProjectStorage;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Arranging voices on the server and reaching the voice rows, dialogs and toasts. */
abstract class VoiceScreens extends AppTest {
	/** Publishes a voice of the user with its audio uploaded to the server; answers its id. */
	static int publish(LoginUser user) throws Exception {
		// The same cache file is rewritten on each call; each upload still gets its own name on
		// the server.
		File file = new File(ProjectStorage.cacheDir, "v.amr");
		Files.write(file.toPath(), "#!AMR".getBytes());
		String url = upload(file, "voice", ".amr");
		return ((JSONObject) api("voice/publish", "voicefilepath", url, "voicelength", "5", "publishuserid",
				"" + user.getId())).getIntValue("id");
	}

	static JSONObject voice(int id) {
		return (JSONObject) api("voice/info/" + id);
	}

	static JSONArray list(String path, LoginUser user) {
		// Only page 1, of size 20, is read.
		return (JSONArray) api(path, "userId", "" + user.getId(), "page", "1", "size", "20");
	}

	static int statistics(int type, int voiceId) {
		return AppManager.getInstance().getDataServices().getStatisticsReporter().combine(type, voiceId);
	}

	/** The first row of the new voices list, once shown. */
	static View row(MainActivity main) {
		ListView list = listView(main.findViewById(R.id.pullToRefreshListView));
		// The list needs more than two items and position 1 on screen, since getChildAt counts
		// visible children only.
		waitFor(() -> list.getCount() > 2 && list.getFirstVisiblePosition() <= 1 && list.getLastVisiblePosition() >= 1);
		// Position 1 minus the first visible one: child 1 when the list starts at 0, child 0 when
		// it starts at 1.
		return list.getChildAt(1 - list.getFirstVisiblePosition());
	}

	/** Picks option i (collect, follow, report) of the voice option dialog the view opens. */
	static void more(View button, int i) {
		button.performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_voice_options)).getChildAt(i).performClick();
	}

	/** The share sheet the view opens, once it shows. */
	static Dialog sheet(View share) {
		share.performClick();
		// Waits until the latest dialog is a showing ActionDialog, since right after the click
		// another or unshown dialog may still be the latest.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	static void toastSays(Object message) {
		// A string resource id is looked up; anything else is compared by its text, so both
		// R.string ids and literal toasts work.
		String text = message instanceof Integer ? RuntimeEnvironment.getApplication().getString((Integer) message) : "" + message;
		waitFor(() -> text.equals(toast()));
	}
}

/*
 * Handles the upload result for a recorded voice. Failure closes the wait dialog, shows an error
 * toast and brings the publish layout back in place of the recording layout; success publishes the
 * uploaded file's full path with the recorded duration and the logged-in user id, both turned into
 * strings, and passes the activity as the publish callback.
 */
package com.elradex.happy;

import android.view.View;

import com.elradex.happy.common.bean.FileInfo;
import com.elradex.happy.common.view.ToastUtils;
import com.elradex.happy.common.view.WaitDialog;
import com.elradex.happy.component.callback.DataLoadCallback;

final class ResponseCallback implements DataLoadCallback {
	final MainActivity activity;

	ResponseCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadFailed() {
		WaitDialog.dismissLoading(false);
		ToastUtils.showToast(R.string.toast_upload_failed,
				ToastUtils.ToastStatus.ERROR);
		activity.publishLayout.setVisibility(View.VISIBLE);
		activity.recordingLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onDataLoaded(FileInfo result) {
		activity.appLogic
				.getServices()
				.getServices()
				.publishVoice(result.fullFilePath, activity.recordDuration + "",
						activity.appLogic.getStorage().getLoginUser().getId() + "",
						activity);
	}
}

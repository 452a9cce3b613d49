/*
 * Share callback for VoiceDetailActivity that shows the share-success toast with OK status when a
 * share completes.
 */
package com.elradex.happy.module.main;

import com.elradex.happy.R;
import com.elradex.happy.common.view.ToastUtils;
import com.elradex.happy.component.ShareCallback;

final class ShowToastCallback implements ShareCallback {
	
	final VoiceDetailActivity activity;

    ShowToastCallback(VoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareSuccess() {
		ToastUtils.showToast(R.string.share_success, ToastUtils.ToastStatus.OK);
	}

}

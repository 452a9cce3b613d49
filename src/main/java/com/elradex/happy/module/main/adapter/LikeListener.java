/*
 * Handles the service reply to a like request. The one-argument onComplete is the failure path and
 * shows an error toast. The three-argument one parses the result as a status code. On success it
 * records a like statistic and raises the like count of the matching row in the adapter's list,
 * then refreshes the list.
 */
package com.elradex.happy.module.main.adapter;

import com.elradex.happy.common.bean.Statistics;
import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.common.view.ToastUtils;
import com.elradex.happy.common.view.ToastUtils.ToastStatus;
import com.elradex.happy.common.view.WaitDialog;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

/**
 * 点赞回调
 * 
 */
final class LikeListener implements ServiceListener {
	final LikeClickListener parent;
	private final UserVoice voice;

	LikeListener(LikeClickListener parent, UserVoice voice) {

		this.parent = parent;
		this.voice = voice;
	}

	@Override
	public final void onComplete(ActionTypes actionType) {
		// Both callbacks dismiss the wait dialog first, so it closes on every outcome.
		WaitDialog.dismissLoading(true);
		ToastUtils.showToast("点赞失败~", ToastStatus.ERROR);
	}

	@Override
	public final void onComplete(ActionTypes actionType,
			Object voiceId, Object result) {
		WaitDialog.dismissLoading(true);
		// A null result only closes the dialog; a non-numeric result makes parseInt throw
		// NumberFormatException.
		if (result != null) {
			int code = Integer.parseInt(result.toString());
			// Code 0 is success; code 1 shows an OK toast, code 2 an error toast, and any other
			// code shows nothing.
			if (code == 0) {
				// A new type 2 Statistics record is reported only when combine for type 2 and this
				// voice returns 0.
				int count = parent.adapter.logicManager.getDataServices()
						.getStatisticsReporter().combine(2, voice.getId());
				if (count == 0) {
					Statistics statistics = new Statistics();
					statistics.setVoiceId(voice.getId());
					statistics.setType(2); // 点赞
					parent.adapter.logicManager.getDataServices().getStatisticsReporter()
							.report(statistics);
				}
				for (int i = 0; i < parent.adapter.getData().size(); i++) {
					UserVoice userVoice = (UserVoice) parent.adapter.getData()
							.get(i);
					// voiceId must be the liked voice id as a number; that row's like count goes up by
					// one, for example "7" becomes "8".
					if (userVoice.getId() == Integer.parseInt(voiceId.toString())) {
						userVoice.setLikenum((Integer.parseInt(userVoice
								.getLikenum()) + 1)
								+ "");
					}
					parent.adapter.getData().set(i, userVoice);
				}
				parent.adapter.notifyDataSetChanged();
			} else if (code == 1) {
				ToastUtils.showToast("你已经点过赞啦~", ToastStatus.OK);
			} else if (code == 2) {
				ToastUtils.showToast("点赞失败~", ToastStatus.ERROR);
			}
		}
	}
}

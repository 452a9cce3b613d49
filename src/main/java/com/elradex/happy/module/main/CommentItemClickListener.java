/*
 * Handles a tap on a comment row in VoiceDetailActivity by setting up the activity's input to
 * reply to that comment's author, or by showing a toast when the author is the logged-in user.
 */
package com.elradex.happy.module.main;

import android.view.View;
import android.widget.AdapterView;

import com.elradex.happy.R;
import com.elradex.happy.common.bean.VoiceComment;
import com.elradex.happy.common.view.ToastUtils;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
	
	final VoiceDetailActivity activity;

    CommentItemClickListener(VoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The row position runs one ahead of the adapter index, so position 1 reads item 0.
        VoiceComment comment = (VoiceComment) activity.commentAdapter
                .getItem(position - 1);
        if (comment.getCommentuserid() == activity.appLogic.getStorage().getLoginUser().getId()) {
            ToastUtils.showToast(R.string.result_reply_me,
                    ToastUtils.ToastStatus.OK);
			return;
        }
        activity.replyUserId = (int) comment.getCommentuserid();
        activity.replyPrefix = "回复[" + comment.getNickname() + "]:";
        activity.commentInput.setHint(activity.replyPrefix);
	}

}

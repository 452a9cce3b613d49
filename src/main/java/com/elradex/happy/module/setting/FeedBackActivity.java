/*
 * Takes a feedback message and submits it for the logged-in user. initData wires the header's back
 * and submit taps to onClick. Submit checks the text, opens a wait dialog and calls sendFeedback
 * with this activity as listener. The FEEDBACK result then closes the dialog, shows a success
 * toast and finishes the screen.
 */
package com.elradex.happy.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseActivity;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.common.view.ToastUtils;
import com.elradex.happy.common.view.ToastUtils.ToastStatus;
import com.elradex.happy.common.view.WaitDialog;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

public class FeedBackActivity extends BaseActivity implements ServiceListener {
	private TextView titleText;
	private TextView backButton;
	private EditText feedbackEdit;
	private TextView submitButton;

	@Override
	public final void initView() {
		setContentView(R.layout.activity_setting_feedback);
	}

	@Override
	public final void initData() {
		// These lookups only find the views after initView has set the layout, so initData must
		// run after it.
		backButton = (TextView) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title);
		// The header's right-hand text view is reused as the submit button and made visible below.
		submitButton = (TextView) findViewById(R.id.nav_right_text);

		feedbackEdit = (EditText) findViewById(R.id.et_feedback);

		submitButton.setText("提交");
		submitButton.setVisibility(View.VISIBLE);
		titleText.setText("意见建议");
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	@Override
	public final void initListener() {
	}

	@Override
	public final void onComplete(ActionTypes action, Object content, Object reason) {
		// FEEDBACK has the same handling as in onComplete(action), so either callback dismisses the
		// dialog, confirms, and closes the screen.
		switch (action) {
		case FEEDBACK:
			WaitDialog.dismissLoading(false);
			ToastUtils.showToast(R.string.advice_success, ToastStatus.OK);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onComplete(ActionTypes action) {
		switch (action) {
		case FEEDBACK:
			WaitDialog.dismissLoading(false);
			ToastUtils.showToast(R.string.advice_success, ToastStatus.OK);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.nav_right_text:
			String feedback = feedbackEdit.getText().toString();
			// TextUtils.isEmpty only rejects null or zero-length text, so input made only of
			// spaces, such as "  ", passes and is sent.
			if (TextUtils.isEmpty(feedback)) {
				ToastUtils.showToast(R.string.advice_input_hint, ToastStatus.ERROR);
				return;
			}

			// The dialog is opened before the request so it covers the wait. Its dismiss callback
			// cycles this activity through onPause and onResume.
			WaitDialog.showWithMessage(this, "提交中...", true, new FeedBackReloader(this));
			AppManager.getInstance().getServices().getServices().sendFeedback(appLogic.getStorage().getLoginUser().getId(), feedback, this);
			break;
		default:
			break;
		}
	}

}

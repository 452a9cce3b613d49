/*
 * Bottom-anchored share sheet that sends one fixed payload to whichever share target the user
 * taps. The constructor stores title, content, label and data, wires the three share buttons and
 * the cancel button to this dialog, and gets a ShareLoginManager bound to the activity and the
 * caller's callback. onClick then hands the stored payload to that manager and closes the dialog.
 */
package com.elradex.happy.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elradex.happy.R;
import com.elradex.happy.component.ShareCallback;
import com.elradex.happy.component.ShareLoginManager;

public final class ActionDialog extends Dialog implements View.OnClickListener {

	private ShareLoginManager handler;
	private String title;
	private String content;
	private String label;
	private Object data;
	private Context context;
	
	public ActionDialog(Context context, String title, String content,
			String label, Object data, ShareCallback shareCallback) {
		super(context, R.style.dialog);
		// Touches outside the sheet leave it open.
		this.setCanceledOnTouchOutside(false);
		this.context = context;
		this.title = title;
		this.content = content;
		this.label = label;
		this.data = data;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.view_share, null);

		layout.findViewById(R.id.share_weixin_button).setOnClickListener(this);
		layout.findViewById(R.id.share_weixin_button_timelines).setOnClickListener(this);
		layout.findViewById(R.id.share_qq_button).setOnClickListener(this);
		layout.findViewById(R.id.share_cancel_button).setOnClickListener(this);
		// The context is cast to Activity, so this dialog must be built from an Activity context
		// or the cast throws ClassCastException.
		handler = ShareLoginManager.getInstance().initWithShareCallback(
				(Activity) this.context, shareCallback);
		// Both the content and the window attributes use ScreenConfig.screenWidth, so the sheet
		// spans the full screen width at the bottom.
		setContentView(layout, new ViewGroup.LayoutParams(com.elradex.happy.common.util.ScreenConfig.screenWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_action_style);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = com.elradex.happy.common.util.ScreenConfig.screenWidth;
		window.setAttributes(lp);
		
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_weixin_button:
				// With no manager the share is skipped, yet the dialog still closes as in every
				// other branch.
				if (handler != null) {
					handler.shareToWeixin(title, content, label, data);
				}
				this.dismiss();
				break;
			case R.id.share_weixin_button_timelines:
				if (handler != null) {
					handler.shareToWeixinCircle(title, content, label, data);
				}
				this.dismiss();
				break;
			case R.id.share_qq_button:
				if (handler != null) {
					handler.shareToQq(title, content, label, data);
				}
				this.dismiss();
				break;
			case R.id.share_cancel_button:
				this.dismiss();
				break;
		}
	}
}

package com.elradex.happy.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elradex.happy.R;

/**
 * dialog of roll view
 */
public final class WaitDialog extends Dialog {

	/**
	 * One dialog shared by all callers on one screen. It and the callback live in static fields
	 * until dismissLoading or a show call from another screen.
	 */
	private static WaitDialog instance;
	private static DismissCallback dismissCallback;
	private static int width = 150, height = 150;

	private WaitDialog(Context context) {
		this(context, width, height, R.layout.view_wait, R.style.wait_dialog,
				null);
	}

	private WaitDialog(Context context, int width, int height, int layout,
			int style, String message) {
		super(context, R.style.wait_dialog);

		setContentView(R.layout.view_wait);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();

		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are in dp, e.g. 150 × 2.0 density = 300 px.
		params.width = (int) (width * density);
		params.height = (int) (height * density);
		params.gravity = Gravity.CENTER;
		window.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		window.setAttributes(params);

		TextView tv = (TextView) this.findViewById(R.id.text_wait_label);
		if (tv != null) {
			// A null or empty message hides the label entirely.
			if (message == null || message.equals("")) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setVisibility(View.VISIBLE);
				tv.setText(message);
			}
		}
	}

	private WaitDialog(Context context, String message) {
		this(context, width, height, R.layout.view_wait, R.style.wait_dialog,
				message);
	}

	public static void showWithMessage(Context context, String message, boolean overwritingPrevious,
			DismissCallback callback) {
		// The callback is replaced on every call, even while a dialog is already showing.
		dismissCallback = callback;

		// The message is used only when the dialog is created. A showing instance keeps its old
		// text. A dialog built for another screen is built again, since that screen may be gone.
		if (instance == null || ((ContextWrapper) instance.getContext()).getBaseContext() != context) {
			instance = new WaitDialog(context, message);
			instance.setOnCancelListener(new SilentCancelListener());
			instance.setCancelable(true);
		}
		
		// Repeated calls never show the same dialog twice.
		if (!instance.isShowing()) {
			instance.show();
		}
	}

	public static void showDefault(Context context, boolean overwritingPrevious) {
		// This dialog has no callback, so an earlier caller's one is dropped.
		dismissCallback = null;
		if (instance == null || ((ContextWrapper) instance.getContext()).getBaseContext() != context) {
			instance = new WaitDialog(context);
			instance.setOnCancelListener(new DefaultCancelListener());
			instance.setCancelable(true);
		}
		
		if (!instance.isShowing()) {
			instance.show();
		}
	}

	public static void dismissLoading(boolean fireCallback) {
		if (instance != null) {
			instance.cancel();
			// Cleared so the next show call builds a fresh dialog, possibly for a different
			// Context.
			instance = null;
			
			// The callback fires only if a dialog existed and fireCallback is true. It is not
			// cleared afterwards.
			if (dismissCallback != null && fireCallback) {
				dismissCallback.onDismiss();
			}
		}
	}

	@Override
	public final void onBackPressed() {
		// Back goes through dismissLoading so the shared reference is cleared and the callback
		// fires.
		dismissLoading(true);
		super.onBackPressed();
	}
}

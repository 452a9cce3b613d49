/*
 * Shows one custom centered toast at a time with an OK or ERROR icon. Each call cancels the
 * previous toast, so messages replace each other rather than queue.
 */
package com.elradex.happy.common.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elradex.happy.ProjectApplication;
import com.elradex.happy.R;

public final class ToastUtils {

	private static Toast toast;
	

	public static void showToast(int stringId, ToastStatus status) {
		// Resource ids are resolved through the application's resources, so no activity is needed.
		showToast(ProjectApplication.getInstance().getResources().getString(stringId), status);
	}
	
	public static void showToast(Object msg, ToastStatus status) {
		// msg must be non-null, since toString is called on it. Empty text shows nothing and
		// leaves any current toast running.
		if (!TextUtils.isEmpty(msg.toString())) {
			if (toast != null) {
				toast.cancel();
			}
			View layout = LayoutInflater.from(ProjectApplication.getInstance()).inflate(R.layout.view_toast, null);
			TextView tv = (TextView)layout.findViewById(R.id.cwt_message);
			ImageView imageViewInfo = (ImageView)layout.findViewById(R.id.timage_info);
			imageViewInfo.setVisibility(View.VISIBLE);
			switch (status) {
				case OK:
					imageViewInfo.setBackgroundResource(R.drawable.icon_ok);
					break;
				case ERROR:
					imageViewInfo.setBackgroundResource(R.drawable.icon_error);
					break;
			}
			
			tv.setText(msg.toString());
			
			// The new toast is kept in the static field so the next call can cancel it.
			toast=new Toast(ProjectApplication.getInstance());
			toast.setView(layout);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
	}

	public enum ToastStatus {
		OK,
		ERROR
	}
}

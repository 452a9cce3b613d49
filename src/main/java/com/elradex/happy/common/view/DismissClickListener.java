/*
 * Click listener that closes the VoiceOptionDialog it was built with, used by that dialog's cancel
 * button.
 */
package com.elradex.happy.common.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener{

	final VoiceOptionDialog dialog;

	DismissClickListener(VoiceOptionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Click listener for one option button. It passes the entry's Integer value and the dialog's voice
 * to the dialog's listener, if one is set, then closes the dialog.
 */
package com.elradex.happy.common.view;

import android.view.View;

import java.util.Map;

final class OptionClickListener implements View.OnClickListener{
	final VoiceOptionDialog dialog;

	private final Map.Entry entry;
	
	OptionClickListener(VoiceOptionDialog dialog, Map.Entry entry) {
		this.dialog = dialog;
		this.entry = entry;
	}
	
	@Override
	public final void onClick(View view)
    {
        if(dialog.listener != null)
            dialog.listener.onOptionSelected((Integer)entry.getValue(), dialog.voice);
        dialog.dismiss();
    }
}

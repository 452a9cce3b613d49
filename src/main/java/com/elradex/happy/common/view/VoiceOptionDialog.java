/*
 * Bottom sheet that lists one button per entry of a LinkedHashMap, with the key as the label and
 * the value as the integer option code. setOptions rebuilds the buttons and stores the voice and
 * listener that each OptionClickListener reads on click. show anchors the window at the bottom at
 * full screen width.
 */
package com.elradex.happy.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elradex.happy.R;
import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.common.util.ScreenConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class VoiceOptionDialog extends Dialog {

	private LinearLayout optionContainer;
	private Button headerButton, cancelButton;
	private View contentView;
	private Context mContext;
	/**
	 * Package-private so OptionClickListener can read them when a button is tapped.
	 */
	OptionSelectListener listener;
	UserVoice voice;
	private LinkedHashMap options;
	
	public VoiceOptionDialog(Context context) {
		super(context, R.style.dialog);
		this.setCanceledOnTouchOutside(true);
		mContext = context;
		contentView = LayoutInflater.from(mContext)
				.inflate(R.layout.view_voice_option, null);
		headerButton = (Button) contentView.findViewById(R.id.button_voice_option_header);
		cancelButton = (Button) contentView.findViewById(R.id.button_option_voice_cancel);
		optionContainer = (LinearLayout) contentView.findViewById(R.id.layout_voice_options);
		
		cancelButton.setOnClickListener(new DismissClickListener(this));
		this.setContentView(contentView);
	}
	
	public final void setOptions(LinkedHashMap options, UserVoice voice, OptionSelectListener listener) {
		this.options = options;
		this.voice = voice;
		this.listener = listener;
		// Old buttons are removed first, so repeated calls replace the list. A null or empty map
		// leaves only the header and the cancel button.
		optionContainer.removeAllViews();
		if (options != null && !options.isEmpty()) {
			// LinkedHashMap iteration keeps insertion order, so buttons appear in the order the
			// entries were put. Keys must be CharSequence and values Integer, or the casts here
			// and in the click listener throw.
			for (Map.Entry entry : (Set<Map.Entry>) this.options.entrySet()) {
				View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_voice_option_item, null);
				Button button = (Button) itemView.findViewById(R.id.button_option_item);
				button.setOnClickListener(new OptionClickListener(this, entry));
				button.setText((CharSequence) entry.getKey());
				optionContainer.addView(itemView);
			}
		}
	}
	
	public final void setHeaderText(String header) {
		headerButton.setText(header);
	}
	
	@Override
	public final void show() {
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_action_style);
		super.show();
		WindowManager.LayoutParams lp =  window.getAttributes();
		lp.width =  ScreenConfig.screenWidth;
		window.setAttributes(lp);
	}
}

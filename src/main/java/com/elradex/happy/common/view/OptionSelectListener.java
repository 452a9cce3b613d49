/*
 * Receives the integer code of the chosen voice option together with its voice.
 */
package com.elradex.happy.common.view;

import com.elradex.happy.common.bean.UserVoice;

public interface OptionSelectListener {
	
	void onOptionSelected(int option, UserVoice voice);
}

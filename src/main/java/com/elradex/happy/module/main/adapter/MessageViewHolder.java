/*
 * Caches one message row's child views; MessageAdapter.getView stores it as the row's tag so a
 * recycled row skips findViewById lookups.
 */
package com.elradex.happy.module.main.adapter;

import android.widget.TextView;

import com.elradex.happy.common.view.RoundAngleImageView;

final class MessageViewHolder {
	     final MessageAdapter adapter;
	     RoundAngleImageView avatar;
	     TextView nameText;
	     TextView contentText;
	     TextView timeText;
	     TextView voiceIcon;

	     MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	     }
}

/*
 * Opens the screen that matches a tapped message row in MessageActivity: types 1 and 2 open
 * VoiceDetailActivity for the message's belongId, type 3 opens AccountActivity for it, and other
 * types do nothing.
 */
package com.elradex.happy.module.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elradex.happy.common.bean.Message;
import com.elradex.happy.module.account.AccountActivity;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	
	final MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position 1 maps to data element 0.
        Message msg = (Message) activity.adapter.getData().get(position - 1);
        if (msg.getType() == 1) {
            Intent intent = new Intent(activity, VoiceDetailActivity.class);
            intent.putExtra("voiceId", (int) msg.getBelongId());
            activity.startActivity(intent);
        } else if (msg.getType() == 2) {
            Intent intent = new Intent(activity, VoiceDetailActivity.class);
            intent.putExtra("voiceId", (int) msg.getBelongId());
            activity.startActivity(intent);
        } else if (msg.getType() == 3) {
            Intent intent = new Intent(activity, AccountActivity.class);
            // The cast binds before the concatenation, so the id is narrowed to int and then
            // passed as a String extra.
            intent.putExtra("userId", (int) msg.getBelongId() + "");
            activity.startActivity(intent);
        }
	}

}

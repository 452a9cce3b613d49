/*
 * Opens AccountActivity for the user behind a tapped row in RankingActivity's list.
 */
package com.elradex.happy.module.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elradex.happy.common.bean.VoicePlayNum;
import com.elradex.happy.module.account.AccountActivity;

final class RankingItemClickListener implements AdapterView.OnItemClickListener {
	
	final RankingActivity activity;

    RankingItemClickListener(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position 1 maps to data element 0.
        VoicePlayNum num = (VoicePlayNum) activity.adapter.getData().get(position - 1);
        Intent intent = new Intent(activity, AccountActivity.class);
        // The user id is passed as a String extra, the same form MessageItemClickListener uses.
        intent.putExtra("userId", num.getUserid() + "");
        activity.startActivity(intent);
	}

}

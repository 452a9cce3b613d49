/*
 * When the follow button is tapped, sends a follow request for the row's user on behalf of the
 * logged-in user. The result goes to a new AttentionServiceListener.
 */
package com.elradex.happy.module.main.adapter;

import android.view.View;

import com.elradex.happy.common.bean.VoicePlayNum;

final class FollowClickListener
  implements View.OnClickListener
{
  final RankListAdapter adapter;
  private final VoicePlayNum voice;
  
  FollowClickListener(RankListAdapter adapter,VoicePlayNum voice)
  {
    this.adapter = adapter;
    this.voice = voice;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.adapter.logic.getServices().getServices().attentionUser(this.adapter.logic.getStorage().getLoginUser().getId(), 
      (int)this.voice.getUserid(), new AttentionServiceListener(this));
  }
}

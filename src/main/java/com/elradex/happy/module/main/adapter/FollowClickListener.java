package com.elradex.happy.module.main.adapter;

import android.view.View;

import com.elradex.happy.common.bean.VoicePlayNum;

final class FollowClickListener
  implements View.OnClickListener
{
  final RankListAdapter adapter;
  private final VoicePlayNum voice;
  
  FollowClickListener(RankListAdapter paramRankListAdapter,VoicePlayNum paramVoicePlayNum)
  {
    this.adapter = paramRankListAdapter;
    this.voice = paramVoicePlayNum;
  }
  
  /**
   * Sends a follow request from the current user to this row's author; the outcome arrives in
   * AttentionServiceListener.
   */
  @Override
  public final void onClick(View paramView)
  {
    this.adapter.logic.getServices().getServices().attentionUser(this.adapter.logic.getStorage().getLoginUser().getId(), 
      (int)this.voice.getUserid(), new AttentionServiceListener(this));
  }
}

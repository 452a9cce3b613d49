/*
 * Caches the five views of one ranking row; RankListAdapter stores it as the row tag and refills
 * it on every bind.
 */
package com.elradex.happy.module.main.adapter;

import android.widget.TextView;

import com.elradex.happy.common.view.RoundAngleImageView;

final class RankViewHolder
{
  RoundAngleImageView avatar;
  TextView followButton;
  TextView nicknameText;
  TextView playNumText;
  TextView rankBadge;
  final RankListAdapter adapter;
  
  RankViewHolder(RankListAdapter adapter)
  {
    this.adapter = adapter;
  }
}

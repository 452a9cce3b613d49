/*
 * Caches the views of one comment row, so VoiceCommentAdapter refills them on reuse without
 * repeating findViewById.
 */
package com.elradex.happy.module.main.adapter;

import android.widget.TextView;

import com.elradex.happy.common.view.RoundAngleImageView;

final class CommentViewHolder
{
  RoundAngleImageView avatar;
  TextView contentText;
  TextView nicknameText;
  TextView timeText;
  final VoiceCommentAdapter adapter;
  
  CommentViewHolder(VoiceCommentAdapter adapter)
  {
    this.adapter = adapter;
  }
}

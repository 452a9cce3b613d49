/*
 * Caches the views of one voice row for VoiceAdapter. StopPlayingListener keeps a holder so it can
 * reset that row's play button when playback ends.
 */
package com.elradex.happy.module.main.adapter;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elradex.happy.common.view.RoundAngleImageView;

final class PlayerViewHolder
{
  TextView commentText;
  TextView shareText;
  LinearLayout container;
  RoundAngleImageView avatar;
  TextView durationText;
  ProgressBar progressBar;
  TextView moreButton;
  TextView timeText;
  TextView likeText;
  TextView playButton;
  TextView playCountText;
  final VoiceAdapter host;
  
  PlayerViewHolder(VoiceAdapter host)
  {
    this.host = host;
  }
}

package com.elradex.happy.module.main.adapter;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elradex.happy.common.view.RoundAngleImageView;

/**
 * Caches one row's child views so a reused row skips repeated lookups; each field stays null until
 * assigned.
 */
final class PlayerViewHolder
{
  TextView authorText;
  TextView countText;
  LinearLayout container;
  RoundAngleImageView coverImage;
  TextView durationText;
  ProgressBar progressBar;
  TextView statusText;
  TextView timeText;
  TextView titleText;
  TextView playButton;
  TextView labelText;
  final VoiceAdapter host;
  
  PlayerViewHolder(VoiceAdapter host)
  {
    this.host = host;
  }
}

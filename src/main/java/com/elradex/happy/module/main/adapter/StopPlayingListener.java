/*
 * Restores a row's play button when voice playback ends. If the animation shared through the
 * VoiceAdapter is still running, it stops it and sets the button background back to the
 * play_voice_mic resource.
 */
package com.elradex.happy.module.main.adapter;

import com.elradex.happy.R;
import com.elradex.happy.logic.PlaybackCallback;

final class StopPlayingListener
  implements PlaybackCallback
{
  final VoiceAdapter host;
  private final PlayerViewHolder holder;
  
  StopPlayingListener(VoiceAdapter host, PlayerViewHolder holder)
  {
    this.host = host;
    this.holder = holder;
  }
  
  @Override
  public final void onPlaybackEnded()
  {
    if (this.host.playingAnimation.isRunning())
    {
      this.host.playingAnimation.stop();
      this.holder.playButton.setBackgroundResource(R.anim.play_voice_mic);
    }
  }
}

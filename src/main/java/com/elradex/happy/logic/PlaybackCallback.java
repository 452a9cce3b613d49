/*
 * Single callback AudioPlayer invokes when playback completes or is stopped.
 */
package com.elradex.happy.logic;

public abstract interface PlaybackCallback {
	public abstract void onPlaybackEnded();
}

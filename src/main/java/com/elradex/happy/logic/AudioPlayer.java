package com.elradex.happy.logic;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.common.util.PlaySettings;

import java.io.IOException;

/**
 * Plays audio from a path or URL through one MediaPlayer on the music stream and reports the end
 * of playback to a single PlaybackCallback. The listener fires both on natural completion and when
 * stop() interrupts playback. stop() always drops the listener and key afterwards, so a caller
 * must set its listener again before each new play.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	private static final String TAG = AudioPlayer.class.getCanonicalName();
	public String key;
	public MediaPlayer mediaPlayer;
	private PlaybackCallback listener;
	private PlaySettings playSettings = new PlaySettings();


	public AudioPlayer() {
		try {
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.mediaPlayer.setOnPreparedListener(this);
			this.mediaPlayer.setOnCompletionListener(this);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public final void setListener(PlaybackCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onCompletion(MediaPlayer mplayer) {
		LogUtil.info(TAG, "----onCompletion----");
		if (this.listener != null) this.listener.onPlaybackEnded();
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		LogUtil.verbose(TAG, "onPrepared");
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/**
	 * Reset first so the player accepts a new data source whatever its state; key is stored only
	 * after start, so an IOException leaves the previous key.
	 */
	public final void play(String key) throws IOException {
		this.mediaPlayer.reset();
		this.mediaPlayer.setDataSource(key);
		this.mediaPlayer.prepare();
		this.mediaPlayer.start();
		this.key = key;
	}

	public final void stop() {
		try {
			// Only a playing player is paused, reset and reported; an idle or paused one is left
			// as is.
			if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
				LogUtil.error(TAG, "----Stop----");
				this.mediaPlayer.pause();
				this.mediaPlayer.reset();
				if (this.listener != null) this.listener.onPlaybackEnded();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		this.listener = null;
		this.key = null;
	}

}

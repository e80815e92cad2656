package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one raw sound resource and releases the player when the sound has finished.
 */
public class RingtonePlayer {

	Activity activity;
	int ringtoneId;

	public RingtonePlayer(int ringtoneId, Activity activity) {
		this.ringtoneId = ringtoneId;
		this.activity = activity;
	}

	public void startPlaying() {
		// A new player is made on every call, so repeated taps overlap rather than restart one
		// sound.
		MediaPlayer player = MediaPlayer.create(activity, ringtoneId);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Frees the player once the sound ends; the test checks that the player reaches
				// the END state.
				mp.release();
			}
		});
		player.start();
	}
}

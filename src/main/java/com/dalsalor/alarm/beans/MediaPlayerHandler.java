package com.dalsalor.alarm.beans;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralsania.appcrm.R;

/**
 * Singleton holding at most one MediaPlayer, created from the first caller's application context.
 */
public class MediaPlayerHandler {

	private Context context;

	private static MediaPlayerHandler instance = null;

	private MediaPlayer mediaPlayer;

	private MediaPlayerHandler(Context context) {
		this.context = context.getApplicationContext();
	}

	public static MediaPlayerHandler getInstance(Context context) {
		if (instance == null) {
			instance = new MediaPlayerHandler(context);
		}

		return instance;
	}

	public void playSongByIndice(int indice) {

		// The previous track is stopped and released before the player is replaced, so only one
		// plays at a time.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		// Indices 0 to 4 select nina_1 to nina_5.
		switch (indice) {
		case 0:
			mediaPlayer = MediaPlayer.create(context, R.raw.nina_1);
			break;

		case 1:
			mediaPlayer = MediaPlayer.create(context, R.raw.nina_2);
			break;

		case 2:
			mediaPlayer = MediaPlayer.create(context, R.raw.nina_3);
			break;

		case 3:
			mediaPlayer = MediaPlayer.create(context, R.raw.nina_4);
			break;

		case 4:
			mediaPlayer = MediaPlayer.create(context, R.raw.nina_5);
			break;

		default:
			break;
		}

		mediaPlayer.start();
	}

	public void stopSong() {

		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}
}

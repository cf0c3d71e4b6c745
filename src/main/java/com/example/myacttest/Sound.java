package com.example.myacttest;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Music 0 (menu), 1, 2 (fight) and 3 (fight with more enemies), looping, and the effects.
 */
public class Sound {
	MediaPlayer music[];
	MediaPlayer menuMusic;
	SoundPool pool;
	int button[];
	int player[];// player sound 0 is not used
	int pausedId = -1;// the music the last pauseMusic paused, -1 if none

	public Sound(Context context) {
		int ids[] = { R.raw.music0, R.raw.music1, R.raw.music2, R.raw.music3 };
		music = new MediaPlayer[ids.length];
		for (int i = 0; i < ids.length; i++) {
			music[i] = MediaPlayer.create(context, ids[i]);
			music[i].setLooping(true);
		}
		menuMusic = music[0];
		pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		button = new int[] { pool.load(context, R.raw.button0, 1) };
		player = new int[] { 0, pool.load(context, R.raw.player1, 1) };
	}

	public void playMusic(int i) {
		if (MC.get().isMusic && !music[i].isPlaying()) {
			music[i].start();
		}
	}

	public void pauseMusic(int i) {
		pausedId = -1;
		if (music[i].isPlaying()) {
			music[i].pause();
			pausedId = i;
		}
	}
}

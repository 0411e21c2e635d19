// Stand-in for AndEngine GLES2's Sound (not served here): one sound in the SoundPool, played at its volume.
package org.andengine.audio.sound;

import android.media.SoundPool;

public class Sound {
	private final SoundPool mSoundPool;
	private final int mSoundID;
	private int mStreamID;
	private float mVolume = 1;

	Sound(final SoundPool pSoundPool, final int pSoundID) {
		this.mSoundPool = pSoundPool;
		this.mSoundID = pSoundID;
	}

	public void play() {
		this.mStreamID = this.mSoundPool.play(this.mSoundID, this.mVolume, this.mVolume, 1, 0, 1);
	}

	public void stop() {
		this.mSoundPool.stop(this.mStreamID);
	}

	public float getVolume() {
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
		this.mSoundPool.setVolume(this.mStreamID, pVolume, pVolume);
	}
}

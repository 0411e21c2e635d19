// Stand-in for AndEngine GLES2's AudioOptions (not served here): whether the engine makes a sound manager.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsSound;

	public void setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
	}

	public boolean needsSound() {
		return this.mNeedsSound;
	}
}

// Stand-in for AndEngine GLES2's EngineOptions (not served here): what the game asks of the engine. The
// render surface always fills the content view, and the manifest sets fullscreen and orientation.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();

	/**
	 * Only the camera is kept; AndEngine's EngineOptions keeps every argument.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public AudioOptions getAudioOptions() {
		return this.mAudioOptions;
	}

	public void setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
		// No wake lock is taken: the host keeps the screen.
	}

	public Camera getCamera() {
		return this.mCamera;
	}
}

// Stand-in for AndEngine GLES2's RatioResolutionPolicy (not served here); the camera is made from the
// display, so the surface already has its ratio.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
	}
}

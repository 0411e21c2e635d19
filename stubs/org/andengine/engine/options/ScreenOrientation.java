// Stand-in for AndEngine GLES2's ScreenOrientation (not served here); the manifest fixes the orientation.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_SENSOR
}

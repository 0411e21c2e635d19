// Stand-in for AndEngine GLES2's FontManager (not served here); with nothing drawn, there is nothing to load.
package org.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
	}
}

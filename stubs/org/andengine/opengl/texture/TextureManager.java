// Stand-in for AndEngine GLES2's TextureManager (not served here); with nothing drawn, there is nothing to load.
package org.andengine.opengl.texture;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	public void loadTexture(final BitmapTextureAtlas pTexture) {
	}
}

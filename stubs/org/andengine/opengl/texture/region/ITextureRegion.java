// Stand-in for AndEngine GLES2's ITextureRegion (not served here): a picture's place in a texture.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();
}

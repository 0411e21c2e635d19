// Stand-in for AndEngine GLES2's Background (not served here): the scene's clear colour; nothing is drawn.
package org.andengine.entity.scene.background;

public class Background {
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}

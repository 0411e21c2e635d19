// Stand-in for AndEngine GLES2's shapes (not served here): a rectangle in scene coordinates with its
// scale, scale centre, visibility and colour. It draws nothing.
package org.andengine.entity.shape;

import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public abstract class Shape {
	private float mX;
	private float mY;
	private final float mWidth;
	private final float mHeight;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private boolean mVisible = true;
	private Color mColor = Color.WHITE;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mScaleCenterX = pWidth / 2;
		this.mScaleCenterY = pHeight / 2;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setColor(final Color pColor) {
		this.mColor = pColor;
	}

	/** Called once a frame while attached to the scene. */
	public void onManagedUpdate(final float pSecondsElapsed) {
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Offers a scene touch to this touch area; false when it lies outside the scaled bounds. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// The hit test uses only position, scale and scale centre. AndEngine maps the touch
		// through the shape's full transform, including rotation, skew and parent transforms.
		final float localX = (pSceneTouchEvent.getX() - this.mX - this.mScaleCenterX * (1 - this.mScaleX)) / this.mScaleX;
		final float localY = (pSceneTouchEvent.getY() - this.mY - this.mScaleCenterY * (1 - this.mScaleY)) / this.mScaleY;
		return localX >= 0 && localY >= 0 && localX <= this.mWidth && localY <= this.mHeight
				&& this.onAreaTouched(pSceneTouchEvent, localX, localY);
	}
}

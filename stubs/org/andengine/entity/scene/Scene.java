// Stand-in for AndEngine GLES2's Scene (not served here): its children in drawing order, its touch areas
// and its update handlers.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.Shape;
import org.andengine.input.touch.TouchEvent;

public class Scene {
	private final ArrayList<Shape> mChildren = new ArrayList<Shape>();
	private final ArrayList<Shape> mTouchAreas = new ArrayList<Shape>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public void setBackground(final Background pBackground) {
		// Nothing is drawn.
	}

	public void attachChild(final Shape pShape) {
		this.mChildren.add(pShape);
	}

	public boolean detachChild(final Shape pShape) {
		return this.mChildren.remove(pShape);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Shape getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void registerTouchArea(final Shape pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final Shape pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** One frame: the update handlers first, then the children. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final Shape child : this.mChildren) {
			child.onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Offers the touch to the touch areas, last registered first, until one takes it; handlers may change the list. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			if (this.mTouchAreas.get(i).onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			}
		}
		return false;
	}
}

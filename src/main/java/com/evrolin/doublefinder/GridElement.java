/*
 * Wraps one tile: a scaled sprite whose touch-down toggles Selected, and a red rectangle behind it
 * that each frame is shown or hidden to match Selected, forming a border. SetPosition places both,
 * and Destroy removes both from the scene.
 */
package com.evrolin.doublefinder;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class GridElement {
		public float X;
		public float Y;
		public Sprite sprite;
		public boolean Selected;
		private Shape SelectionRect;
		private int SELECTION_SIZE = 3;
		private Color SELECTION_COLOR = Color.RED;
		public int ImageNo;
		
		public GridElement(ITextureRegion tr, Scene scene, VertexBufferObjectManager vbom, float scaleX, float scaleY, int imageNo) {		
			ImageNo = imageNo;
			sprite = new Sprite(X, Y, tr, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) Selected = !Selected;
					return true;
				}
				
				@Override
	            public void onManagedUpdate(float pSecondsElapsed) {
					// SelectionRect is assigned later in the constructor, before the sprite is
					// attached, so updates can read it.
					SelectionRect.setVisible(Selected);
	            }
				
			};
			sprite.setScaleCenter(0f, 0f);
			sprite.setScale(scaleX, scaleY);
			
			
			
			SelectionRect = new Rectangle(X-SELECTION_SIZE, Y-SELECTION_SIZE, sprite.getWidth()+(SELECTION_SIZE*2), sprite.getHeight()+(SELECTION_SIZE*2), vbom);
			SelectionRect.setScaleCenter(0f, 0f);
			SelectionRect.setScale(scaleX, scaleY);
			SelectionRect.setColor(SELECTION_COLOR);
			// The rectangle is attached before the sprite so the sprite draws on top and only its
			// border shows.
			scene.attachChild(SelectionRect);
			
			
			scene.attachChild(sprite);
			scene.registerTouchArea(sprite);
		}
		
		public void SetPosition(float x, float y) {
			X = x;
			Y = y;
			
			sprite.setPosition(X, Y);
			// The border offset is scaled like the rectangle, e.g. scale 0.5 moves it 1.5 pixels
			// up and left, matching the 1.5-pixel margin of its scaled size.
			SelectionRect.setPosition(x-(SELECTION_SIZE*sprite.getScaleX()), y-(SELECTION_SIZE*sprite.getScaleY()));
		}
		
		public void Destroy(Scene scene) {
			scene.unregisterTouchArea(sprite);
			scene.detachChild(sprite);
			
			scene.detachChild(SelectionRect);
		}
		
}

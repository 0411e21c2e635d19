/*
 * Builds a Width by Height board of picture tiles where one image appears twice and every other
 * image once, laid out centred on the display. Tiles fill GridElements slots 1 to Width*Height,
 * and slot 0 stays empty. Touches select tiles, numSelected counts them, CheckDoubles checks two
 * of them and Destroy removes all tiles.
 */
package com.evrolin.doublefinder;

import java.util.Random;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Grid
{
	public int Width;
	public int Height;

	private float ScaleX;
	private float ScaleY;
	
	private int DisplayWidth;
	private int DisplayHeight;
	
	public GridElement[] GridElements;
	
	public Grid(int width, int height, Scene scene, ITextureRegion[] pictureTextRegion,  VertexBufferObjectManager vbom, float scaleX, float scaleY, int DspW, int DspH)
	{
		Width = width;
		Height = height;
		ScaleX = scaleX;
		ScaleY = scaleY;
		DisplayWidth = DspW;
		DisplayHeight = DspH;
		
		int StartX = 0;
		int StartY = 0;
		
		GridElements = new GridElement[(Width * Height) + 1];
		
		float Y = 0f;
		float X = 0f;
		
		Random rnd = new Random();
		
		// Pick a random image and then find two places on the board to store the image.
		
		int RandomImageNo = rnd.nextInt(pictureTextRegion.length - 1) + 1;
		// The doubled image index runs from 1 to the last texture; its two slots run from 1 to
		// Width*Height and are redrawn until they differ.
		int RandomPosA = rnd.nextInt(GridElements.length - 1) + 1;
		int RandomPosB = rnd.nextInt(GridElements.length - 1) + 1;
		
		while(RandomPosB == RandomPosA) RandomPosB = rnd.nextInt(GridElements.length - 1) + 1;
		
		for(int x=1; x < GridElements.length; x++) {
			GridElements[x] = null;
		}
		
		GridElements[RandomPosA] = new GridElement(pictureTextRegion[RandomImageNo], scene, vbom, ScaleX, ScaleY, RandomImageNo);
		GridElements[RandomPosB] = new GridElement(pictureTextRegion[RandomImageNo], scene, vbom, ScaleX, ScaleY, RandomImageNo);
		
		for(int i=1; i< GridElements.length; i++) {
			
			if(GridElements[i] == null) {
				int num = 0;
				while(num == 0) {
					boolean found = false;
					// Each other slot takes an image index from 1 to Width*Height that is neither
					// the doubled one nor already on the board, so pictureTextRegion needs at
					// least Width*Height+1 entries.
					num = rnd.nextInt(GridElements.length - 1) + 1;
					
					while(num == RandomImageNo) num = rnd.nextInt(GridElements.length - 1) + 1;
					
					for(int x = 1; x < GridElements.length; x++) if(GridElements[x] != null) if(GridElements[x].ImageNo == num) found = true;
					
					if(!found) {
						GridElements[i] = new GridElement(pictureTextRegion[num], scene, vbom, ScaleX, ScaleY, num);
					} else num = 0;
					
				}
			}
			
			// Offsets come once from the first tile: each cell is the scaled width plus a 9-pixel
			// gap, e.g. width 100, scale 1 and Width 4 give 436, centred on 800 pixels at 182.
			if(StartX == 0) {
				StartX = (int)(GridElements[i].sprite.getWidth() * ScaleX) + 9;
				StartX = StartX * Width;
				StartX = (DisplayWidth - StartX) / 2;
				X = StartX;
			}
			
			if(StartY == 0) {
				StartY = (int)(GridElements[i].sprite.getHeight() * ScaleY) + 9;
				StartY = StartY * Height;
				StartY = (DisplayHeight - StartY) / 2;
				Y = StartY - 12;
			}
			
			GridElements[i].SetPosition(X, Y);
	
			// After every Width-th tile, e.g. 4 and 8 when Width is 4, the next tile starts a new
			// row.
			X += (GridElements[i].sprite.getWidth() * ScaleX) + 9;
			//A Grid has n blocks across. if i is divisible by n then draw it on a new row.
			if(i % Width == 0 && i != 0 ) { 
				Y += (GridElements[i].sprite.getHeight() * ScaleY) + 9; // Move y down
				X = StartX; // Reset X
				
			}
		}
		
	}
	
	public boolean CheckDoubles() {
		boolean res = false;
		GridElement geA = null;
		
		for (int i=1; i< GridElements.length; i++) {
			if (GridElements[i].Selected) {
				if (geA == null) {
					geA = GridElements[i];
				} else {
					GridElement geB = GridElements[i];	
					geB.Selected = false;
					geA.Selected = false;
					
					if (geA.ImageNo == geB.ImageNo) res = true;
					// This ends the loop after the first two selections; if only one tile is
					// selected it stays selected and false is returned.
					i = GridElements.length + 1; // Found two selected items so finish now.			
				}			
			}
		}
	
		return res;
	}
	
	public int numSelected() {
		int selections = 0;
		for (int i=1; i< GridElements.length; i++) {
			if (GridElements[i].Selected) {
				selections++;
			}
		}	
		return selections;
	}
	
	public void Destroy(Scene scene)
	{
		for(int x=1; x < GridElements.length; x++) {
			GridElements[x].Destroy(scene);
			GridElements[x] = null;
		}
	}
}

/*
 * Plain JUnit tests of Grid, run on a bare Scene with 30 texture regions named
 * gfx/animals/<n>.png. The tests check that the constructor fills GridElements from index 1 with
 * distinct pictures apart from a single pair. They also check that tiles and their frames are
 * placed from the given scales, that CheckDoubles judges and clears the selection, and that a
 * touch toggles a tile until Destroy detaches everything.
 */
package com.evrolin.doublefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.HashMap;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

/** Grid's rules: one pair among distinct tiles, the layout, judging the selection and clearing up. */
public class GridTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty scene.
	 */
	private final Scene scene = new Scene();
	/**
	 * Slot 0 stays null because an element's ImageNo indexes this array directly and the pictures
	 * start at 1.
	 */
	private final ITextureRegion[] pictures = new ITextureRegion[31];

	public GridTest() {
		for (int i = 1; i < pictures.length; i++) {
			pictures[i] = new TextureRegion("gfx/animals/" + i + ".png", 128, 128);
		}
	}

	@Test
	public void holdsExactlyOnePairAmongDistinctTiles() {
		for (int run = 0; run < 50; run++) {
			// A 5 by 4 grid gives 20 tiles in slots 1 to 20, with slot 0 unused. Destroy at the
			// end of each run keeps the shared scene from filling up.
			final Grid grid = new Grid(5, 4, scene, pictures, null, 1, 1, 800, 480);
			assertEquals(21, grid.GridElements.length);
			assertNull(grid.GridElements[0]);
			final HashMap<Integer, Integer> counts = new HashMap<Integer, Integer>();
			for (int i = 1; i < grid.GridElements.length; i++) {
				final GridElement element = grid.GridElements[i];
				assertSame(pictures[element.ImageNo], element.sprite.getTextureRegion());
				counts.merge(element.ImageNo, 1, Integer::sum);
			}
			// 20 tiles with exactly one pair give 19 distinct image numbers, one of them counted
			// twice.
			assertEquals(19, counts.size());
			assertTrue(counts.containsValue(2));
			grid.Destroy(scene);
		}
	}

	@Test
	public void centresTheScaledTilesOnTheDisplayTwelvePixelsHigh() {
		// 128 × 0.78125 = 100, so each scaled tile is 100 wide. The expected positions place the
		// columns 109 apart and the rows 89 apart.
		final Grid grid = new Grid(2, 2, scene, pictures, null, 0.78125f, 0.625f, 800, 480);
		final float[][] places = { { 291, 139 }, { 400, 139 }, { 291, 228 }, { 400, 228 } };
		for (int i = 1; i <= 4; i++) {
			assertEquals(places[i - 1][0], grid.GridElements[i].sprite.getX(), 0.01);
			assertEquals(places[i - 1][1], grid.GridElements[i].sprite.getY(), 0.01);
			assertEquals(100, grid.GridElements[i].sprite.getWidthScaled(), 0.01);
		}
		// Each tile's frame is attached just behind it, three scaled units out on each side.
		assertEquals(8, scene.getChildCount());
		for (int i = 0; i < 8; i += 2) {
			final Shape frame = scene.getChildByIndex(i);
			final Shape sprite = scene.getChildByIndex(i + 1);
			assertEquals(sprite.getX() - 3 * 0.78125f, frame.getX(), 0.01);
			assertEquals(sprite.getY() - 3 * 0.625f, frame.getY(), 0.01);
		}
	}

	@Test
	public void checkDoublesJudgesOnlyTheFirstTwoSelectedAndClearsThem() {
		final Grid grid = new Grid(2, 2, scene, pictures, null, 1, 1, 800, 480);
		// Tiles 1 and 3 share image 7 and tiles 2 and 4 differ; index 0 is only padding.
		final int[] images = { 0, 7, 8, 7, 9 };
		for (int i = 1; i <= 4; i++) {
			grid.GridElements[i].ImageNo = images[i];
		}
		grid.GridElements[1].Selected = true;
		grid.GridElements[3].Selected = true;
		assertEquals(2, grid.numSelected());
		// The two selected tiles match, so the result is true and both are deselected.
		assertTrue(grid.CheckDoubles());
		assertEquals(0, grid.numSelected());

		grid.GridElements[1].Selected = true;
		grid.GridElements[2].Selected = true;
		grid.GridElements[3].Selected = true;
		assertEquals(3, grid.numSelected());
		// Tiles 1 and 2, the first two selected, differ, so the result is false. Those two are
		// cleared, while tile 3 stays selected and is left for later.
		assertFalse(grid.CheckDoubles());
		assertEquals(1, grid.numSelected());
		assertTrue(grid.GridElements[3].Selected);
	}

	@Test
	public void aTouchTogglesATileAndDestroyTakesEveryTileOffTheScene() {
		final Grid grid = new Grid(2, 2, scene, pictures, null, 1, 1, 800, 480);
		final GridElement tile = grid.GridElements[2];
		// The picture is 128 pixels at scale 1, so +64 lands on the tile's centre.
		final TouchEvent down = new TouchEvent(MotionEvent.ACTION_DOWN, tile.X + 64, tile.Y + 64);
		assertTrue(scene.onSceneTouchEvent(down));
		assertTrue(tile.Selected);
		assertEquals(1, grid.numSelected());
		// A second touch-down on the same tile deselects it.
		scene.onSceneTouchEvent(down);
		assertFalse(tile.Selected);

		grid.Destroy(scene);
		assertEquals(0, scene.getChildCount());
		// After Destroy no touch area is left to take the touch, and the grid's slots are set to
		// null.
		assertFalse(scene.onSceneTouchEvent(down));
		assertNull(grid.GridElements[2]);
	}
}

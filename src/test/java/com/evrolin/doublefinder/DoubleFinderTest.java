/*
 * Robolectric tests that drive the DoubleFinder activity the way a player would and judge each
 * screen by what the engine's current scene holds. Moving the main looper's clock with idleFor
 * runs the engine's frame loop, so splash timing, the countdown and delayed actions happen as they
 * would in real time. The helpers turn a shape's scene position into a touch on the render
 * surface, and they find sprites by their asset path. The tests read back GlobalSettings
 * preferences, the activity's private sound fields (by reflection) and the shadow SoundPool's play
 * list. Every test builds its activity through start or startToMenu before it touches anything.
 */
package com.evrolin.doublefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The game, driven as a player drives it: touches, the back key and time on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class DoubleFinderTest {
	/**
	 * The menu's background, its three buttons and the sound toggle, in drawing order. Tests
	 * compare this list with shown() exactly, so a missing sprite, an extra sprite or an added
	 * text fails the check.
	 */
	private static final List<String> MAIN_MENU = Arrays.asList("gfx/menu.png", "gfx/btn_newgame.png", "gfx/btn_highscore.png", "gfx/btn_quit.png", "gfx/sound_on.png");

	/**
	 * Each start() replaces this, so the sound test's second startToMenu gets a new activity that
	 * shares the same preferences.
	 */
	private DoubleFinder activity;

	private void start() {
		// setup() takes the activity through create, start and resume, which builds the engine and
		// lets its frame loop begin posting.
		activity = Robolectric.buildActivity(DoubleFinder.class).setup().get();
	}

	private void startToMenu() {
		start();
		// The first test shows the splash still up at 3000 ms and the menu up by 4500 ms, so 4500
		// ms lands safely on the menu.
		idle(4500);
	}

	private static void idle(final long pMilliseconds) {
		// idleFor advances the paused looper's clock step by step and runs each task as it falls
		// due. The engine's 16 ms frames therefore run one after another, and each sees the
		// elapsed uptime.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMilliseconds));
	}

	/**
	 * Built again from the engine's current scene on every call, so it reflects a screen change
	 * made by the last tap. The copy also lets callers keep the list while the scene changes.
	 */
	private List<Shape> children() {
		final Scene scene = activity.getEngine().getScene();
		final List<Shape> children = new ArrayList<Shape>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			children.add(scene.getChildByIndex(i));
		}
		return children;
	}

	/** The attached sprites' assets and the attached texts, in drawing order. */
	private List<String> shown() {
		final List<String> shown = new ArrayList<String>();
		for (final Shape child : children()) {
			if (child instanceof Sprite) {
				// The assertions compare these strings with asset paths such as gfx/menu.png, so a
				// texture region's toString has to give its asset path.
				shown.add(((Sprite) child).getTextureRegion().toString());
			} else if (child instanceof Text) {
				shown.add(((Text) child).getText().toString());
			}
		}
		return shown;
	}

	private Sprite sprite(final String pAsset) {
		for (final Shape child : children()) {
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion().toString().equals(pAsset)) {
				return (Sprite) child;
			}
		}
		// Failing with the current screen's contents shows what was on screen instead of the
		// wanted sprite.
		throw new AssertionError(pAsset + " not shown in " + shown());
	}

	/** The grid's tiles: sprites from an image set folder, gfx/<set>/<nn>.png. */
	private List<Sprite> tiles() {
		final List<Sprite> tiles = new ArrayList<Sprite>();
		for (final Shape child : children()) {
			// A tile's path splits into three parts, for example gfx/animals/7.png gives gfx,
			// animals and 7.png. Menu assets such as gfx/btn_back.png give only two parts, so they
			// are left out.
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion().toString().split("/").length == 3) {
				tiles.add((Sprite) child);
			}
		}
		return tiles;
	}

	/**
	 * Only rectangles are counted: they are the frames attached behind tiles, and a visible one
	 * marks a selected tile.
	 */
	private int visibleFrames() {
		int frames = 0;
		for (final Shape child : children()) {
			if (child instanceof Rectangle && child.isVisible()) {
				frames++;
			}
		}
		return frames;
	}

	/** A touch at the shape's centre on the render surface, then a few frames. */
	private void tap(final Shape pShape) {
		// The content view's first child is the frame that holds the render surface at index 0 and
		// the banner at index 1, as the banner test checks.
		final View surface = ((FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// Scene coordinates are scaled from the 800x480 camera to surface pixels, the reverse of
		// the engine's touch mapping. For example, centre x 400 on a 1600-pixel-wide surface
		// becomes 800, and the engine maps it back to 400.
		final float x = (pShape.getX() + pShape.getWidthScaled() / 2) * surface.getWidth() / 800;
		final float y = (pShape.getY() + pShape.getHeightScaled() / 2) * surface.getHeight() / 480;
		// The touch goes through the activity, so it reaches whatever touch listener sits on the
		// surface view. A down is followed by an up, as with a real tap.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// 50 ms lets about three frames run, so work handed to the update thread by the touch is
		// done before the test looks.
		idle(50);
	}

	private void tap(final String pAsset) {
		tap(sprite(pAsset));
	}

	private void back() {
		// A full press, down then up, so both key-down and key-up handlers see it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(50);
	}

	/** Taps the two alike tiles, or with pAlike false two that differ. */
	private void pick(final boolean pAlike) {
		// Pairs are taken in drawing order and the first match wins. With pAlike true, a grid
		// without a double throws, which a test would report as a failure.
		final List<Sprite> tiles = tiles();
		for (int a = 0; a < tiles.size(); a++) {
			for (int b = a + 1; b < tiles.size(); b++) {
				// Texture regions are compared with equals, so two tiles count as alike exactly
				// when they show the same region.
				if (tiles.get(a).getTextureRegion().equals(tiles.get(b).getTextureRegion()) == pAlike) {
					tap(tiles.get(a));
					tap(tiles.get(b));
					return;
				}
			}
		}
		throw new AssertionError("no such pair in " + shown());
	}

	private SharedPreferences settings() {
		return activity.getSharedPreferences("GlobalSettings", Context.MODE_PRIVATE);
	}

	private float volume(final String pSound) {
		// A private Sound field of the activity is read by its name. Volume 0 is what the sound
		// tests treat as muted.
		return ReflectionHelpers.<Sound>getField(activity, pSound).getVolume();
	}

	/** How many sounds the SoundPool has played; under Robolectric every sound has the same id. */
	private int plays() {
		return ReflectionHelpers.<List<?>>getField(shadowOf(activity.getEngine().getSoundManager().getSoundPool()), "playedSounds").size();
	}

	@Test
	public void startShowsTheSplashFor250FramesThenTheMainMenu() {
		start();
		idle(3000);
		// At 3000 ms the scene holds only the splash sprite.
		assertEquals(Arrays.asList("gfx/splash.png"), shown());
		idle(1500);
		assertEquals(MAIN_MENU, shown());
		// The menu background is scaled to fill the whole 800x480 camera.
		assertEquals(800, sprite("gfx/menu.png").getWidthScaled(), 0.01);
		assertEquals(480, sprite("gfx/menu.png").getHeightScaled(), 0.01);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-port")
	public void theCameraTakesTheLongerSideAsWidth() {
		startToMenu();
		assertEquals(800, sprite("gfx/menu.png").getWidthScaled(), 0.01);
		assertEquals(480, sprite("gfx/menu.png").getHeightScaled(), 0.01);
	}

	@Test
	public void newGameBuildsATwoByTwoGridWithOnePairAndTheCountdown() {
		startToMenu();
		tap("gfx/btn_newgame.png");
		final List<Sprite> tiles = tiles();
		// A new game starts on a 2x2 grid.
		assertEquals(4, tiles.size());
		final HashSet<String> images = new HashSet<String>();
		final HashSet<String> sets = new HashSet<String>();
		for (final Sprite tile : tiles) {
			images.add(tile.getTextureRegion().toString());
			sets.add(tile.getTextureRegion().toString().split("/")[1]);
		}
		// Four tiles holding one double give 3 distinct images, and all four come from a single
		// image set folder, the second part of the path.
		assertEquals(3, images.size());
		assertEquals(1, sets.size());
		// 60 is the countdown's starting value. The sound toggle stays on screen during play,
		// while the menu buttons are gone.
		assertTrue(shown().contains("60"));
		assertFalse(shown().contains("gfx/btn_newgame.png"));
		assertTrue(shown().contains("gfx/sound_on.png"));
	}

	@Test
	public void findingTheDoubleScoresAndTheGridGrowsWithTheScore() {
		startToMenu();
		tap("gfx/btn_newgame.png");
		final Sprite tile = tiles().get(0);
		// Tapping the same tile twice selects it and then deselects it, which shows and then hides
		// its frame.
		tap(tile);
		assertEquals(1, visibleFrames());
		tap(tile);
		assertEquals(0, visibleFrames());

		// A pair that does not match costs 50 points, clears both frames and keeps the 2x2 grid.
		pick(false);
		assertTrue(shown().contains("Score: -50"));
		assertEquals(4, tiles().size());
		assertEquals(0, visibleFrames());
		// Each double found adds 100: -50 becomes 50, then 150, and at 150 the grid has grown to 9
		// tiles.
		pick(true);
		assertTrue(shown().contains("Score: 50"));
		pick(true);
		assertTrue(shown().contains("Score: 150"));
		assertEquals(9, tiles().size());
		// The tile count after each further double, for scores 250 to 1350 in steps of 100. The
		// grid has 9 tiles up to 450, 12 from 550, 16 from 950 and 20 at 1350.
		final int[] sizes = { 9, 9, 9, 12, 12, 12, 12, 16, 16, 16, 16, 20 };
		for (int i = 0; i < sizes.length; i++) {
			pick(true);
			assertTrue(shown().contains("Score: " + (250 + 100 * i)));
			assertEquals("tiles at " + (250 + 100 * i), sizes[i], tiles().size());
		}
	}

	@Test
	public void theCountdownEndsTheGameAndKeepsOnlyAHigherTopScore() {
		startToMenu();
		// Time spent waiting on the menu does not start the countdown: it still shows 60 once the
		// game begins.
		idle(3000);
		tap("gfx/btn_newgame.png");
		assertTrue(shown().contains("60"));
		idle(1000);
		assertTrue(shown().contains("59 "));
		pick(true);
		// From the new-game tap the clock stands at 50 + 1000 + 100 ms. The idle brings it to
		// 48450 ms, and no further sound has played by then.
		assertEquals(1, plays());
		idle(47300);
		assertEquals(1, plays());
		idle(2000);
		// By 50450 ms, with about 9.5 s left, one more sound has played, which the assertion
		// message names the tick-tack at 10 s.
		assertEquals("tick-tack at 10 s", 2, plays());
		idle(11000);
		assertEquals(3, plays());
		// At 61450 ms the countdown is over: the end screen shows the new top score of 100, and
		// that score is stored under TopScore.
		assertEquals(Arrays.asList("gfx/menu.png", "gfx/btn_back.png", "gfx/sound_on.png", "New top score: 100"), shown());
		assertEquals(100, settings().getInt("TopScore", 0));

		tap("gfx/btn_back.png");
		assertEquals(MAIN_MENU, shown());
		tap("gfx/btn_newgame.png");
		// A second game that scores 0 ends with "Your score" and leaves the stored 100 in place,
		// because only a higher score replaces it.
		idle(61000);
		assertTrue(shown().contains("Your score: 0"));
		assertEquals(100, settings().getInt("TopScore", 0));
	}

	@Test
	public void highScoreShowsTheStoredTopScoreAndBackReturns() {
		start();
		// The top score is written before the menu appears, and the high score screen then shows
		// it.
		settings().edit().putInt("TopScore", 300).commit();
		idle(4500);
		tap("gfx/btn_highscore.png");
		assertEquals(Arrays.asList("gfx/menu.png", "gfx/btn_back.png", "gfx/sound_on.png", "Top score: 300"), shown());
		tap("gfx/btn_back.png");
		assertEquals(MAIN_MENU, shown());
	}

	@Test
	public void theSoundButtonSwapsMutesAndHoldsAfterARestart() {
		startToMenu();
		tap("gfx/sound_on.png");
		assertTrue(shown().contains("gfx/sound_off.png"));
		assertFalse(shown().contains("gfx/sound_on.png"));
		// Muting is stored as SoundOn false, and the sound volumes drop to 0.
		assertFalse(settings().getBoolean("SoundOn", true));
		assertEquals(0, volume("snd_Applause"), 0);

		// A new activity reads SoundOn back, so it starts muted with the off icon showing.
		startToMenu();
		assertTrue(shown().contains("gfx/sound_off.png"));
		assertEquals(0, volume("snd_Applause"), 0);
		assertEquals(0, volume("snd_OhNo"), 0);
		tap("gfx/sound_off.png");
		assertTrue(shown().contains("gfx/sound_on.png"));
		assertTrue(settings().getBoolean("SoundOn", false));
		// Turning sound back on sets all three sounds to volume 1.
		for (final String sound : Arrays.asList("snd_TickTack", "snd_Applause", "snd_OhNo")) {
			assertEquals(sound, 1, volume(sound), 0);
		}
	}

	@Test
	public void theBackKeyDiscardsTheRoundLeavesTheHighScoreAndClosesTheMenu() {
		startToMenu();
		tap("gfx/btn_newgame.png");
		pick(true);
		// Back during a round returns to the menu. The idle that follows proves no countdown is
		// still running, and TopScore is never written.
		back();
		assertEquals(MAIN_MENU, shown());
		idle(61000);
		assertEquals(MAIN_MENU, shown());
		assertFalse(settings().contains("TopScore"));

		tap("gfx/btn_highscore.png");
		// Back on the high score screen returns to the menu; only back on the menu itself finishes
		// the activity.
		back();
		assertEquals(MAIN_MENU, shown());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quitFinishesTheActivity() {
		startToMenu();
		tap("gfx/btn_quit.png");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theBannerSitsBottomLeftOverTheRenderSurface() {
		start();
		final FrameLayout frame = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The render surface comes first and the banner second, so the banner is drawn over the
		// surface.
		assertEquals(2, frame.getChildCount());
		assertTrue(frame.getChildAt(0) instanceof RenderSurfaceView);
		final View banner = frame.getChildAt(1);
		assertTrue(banner instanceof AdView);
		assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(0, banner.getLeft());
		assertEquals(frame.getHeight(), banner.getBottom());
		// 320x50 is the banner's dp size multiplied by the display density, which is 1 under
		// Robolectric's default qualifiers.
		assertEquals(320, banner.getWidth());
		assertEquals(50, banner.getHeight());
	}

	@Test
	public void theGameStartsWithoutADialogWhenTheHostsFileNamesNoAdServer() {
		startToMenu();
		// Reaching the menu shows no alert dialog and leaves the activity running.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.isFinishing());
		assertEquals(MAIN_MENU, shown());
	}
}

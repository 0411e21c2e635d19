package com.evrolin.doublefinder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric, as the host, creates and resumes the launcher activity on an 800x480
 * landscape display, lets the frame loop run past the splash and prints what the scene then holds.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		final DoubleFinder activity = Robolectric.buildActivity(DoubleFinder.class).setup().get();
		// Five seconds clears the splash, which is gone by 4.5 s in DoubleFinderTest.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		final Scene scene = activity.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			final Shape child = scene.getChildByIndex(i);
			// Texts are quoted so leading and trailing spaces show; other shapes print their class
			// name.
			final String what = child instanceof Sprite ? ((Sprite) child).getTextureRegion().toString()
					: child instanceof Text ? "\"" + ((Text) child).getText() + "\"" : child.getClass().getSimpleName();
			System.out.printf("%s at %.0f,%.0f, %.0fx%.0f%n", what, child.getX(), child.getY(), child.getWidthScaled(), child.getHeightScaled());
		}
	}
}

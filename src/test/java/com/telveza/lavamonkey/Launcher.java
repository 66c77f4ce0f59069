/*
 * Runs the real activity without a Driver: Robolectric builds and sets up AndroidGame, then idles
 * the main looper 17 ms per frame for seconds x 60 frames (180 by default). It stops early if the
 * activity finishes, then writes the view's last frame as a PNG at quality 100.
 */
package com.telveza.lavamonkey;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game at 960x640 for the seconds given (-Dseconds=N) and saves the last frame as
 * target/screen.png. Run with: mvn -B test -Dtest=Launcher -Dseconds=5
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void run() throws Exception {
		AndroidGame activity = Robolectric.buildActivity(AndroidGame.class).setup().get();
		long frames = Long.parseLong(System.getProperty("seconds", "3")) * 60;
		for (long i = 0; i < frames && !activity.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			activity._view.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

/*
 * Builds and starts AndroidGame under Robolectric, then advances the game by idling the main
 * looper. Each step returns a Driver, so calls chain. Touch and key events go straight to the
 * activity's game view, and openedUrl reads the next activity intent the app started.
 */
package com.telveza.lavamonkey;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the game as a player would: starts AndroidGame, runs frames, touches the screen, presses keys. */
class Driver {
	final ActivityController<AndroidGame> controller = Robolectric.buildActivity(AndroidGame.class).setup();
	final AndroidGame activity = controller.get();
	final c_Game game = bb_.g_game;

	/** Runs about n frames of the 60 Hz loop. */
	Driver frames(int n) {
		for (int i = 0; i < n; i++) {
			// At 17 ms per step, 60 steps advance about 1.02 s of looper time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
		}
		return this;
	}

	Driver touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity._view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		return this;
	}

	/** Touches at view coordinates for two frames, then lets go. */
	Driver tap(float x, float y) {
		return touch(MotionEvent.ACTION_DOWN, x, y).frames(2).touch(MotionEvent.ACTION_UP, x, y).frames(1);
	}

	/** Holds a key for n frames. */
	Driver key(int keyCode, int n) {
		activity._view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(n);
		activity._view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		return frames(1);
	}

	/** Taps PLAY and runs a second of play. */
	Driver play() {
		// 480,320 is the centre of the default 960x640 screen.
		return tap(480, 320).frames(60);
	}

	String openedUrl() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	/** Closes the app and starts it again. */
	Driver restart() {
		// The old activity is paused, stopped and destroyed before a new Driver builds a fresh
		// one, so the returned Driver must replace the old one.
		controller.pause().stop().destroy();
		return new Driver();
	}
}

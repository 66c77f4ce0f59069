/*
 * Builds the single GameView, makes the game around it, then runs bbInit, bbMain and Run in that
 * order inside onCreate. The view only paints its frame bitmap and turns touches and three keys
 * into calls on the current game's delegate. Pause and resume are passed on so the frame loop
 * stops while the activity is hidden.
 */
package com.telveza.lavamonkey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/** The launcher activity: makes the game view, the game, runs the app's main and starts it. */
public class AndroidGame extends Activity {
	GameView _view;
	BBAndroidGame _game;

	/** Shows the last rendered frame and passes touches and keys to the game's delegate. */
	public static class GameView extends View {
		public Bitmap frame;

		public GameView(Context context) {
			super(context);
			// Focus lets onKeyDown and onKeyUp reach this view; the requestFocus in onCreate
			// relies on it.
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (frame != null) {
				canvas.drawBitmap(frame, 0, 0, null);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			BBGameDelegate d = BBGame.Game().Delegate();
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				// On a down or up only the pointer at the action index changed, so only that
				// pointer is reported.
				int i = e.getActionIndex();
				d.TouchEvent(BBGameEvent.TouchDown, e.getPointerId(i), e.getX(i), e.getY(i));
				break;
			}
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < e.getPointerCount(); i++) {
					d.TouchEvent(BBGameEvent.TouchMove, e.getPointerId(i), e.getX(i), e.getY(i));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP: {
				int i = e.getActionIndex();
				d.TouchEvent(BBGameEvent.TouchUp, e.getPointerId(i), e.getX(i), e.getY(i));
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				// A cancel ends every pointer as a TouchUp so no touch stays held.
				for (int i = 0; i < e.getPointerCount(); i++) {
					d.TouchEvent(BBGameEvent.TouchUp, e.getPointerId(i), e.getX(i), e.getY(i));
				}
				break;
			}
			return true;
		}

		/**
		 * 0 means the key is not one the game tracks.
		 */
		static int GameKey(int keyCode) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return 37;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return 39;
			case KeyEvent.KEYCODE_SPACE:
				return 32;
			}
			return 0;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			int key = GameKey(keyCode);
			if (key == 0) {
				// Unmapped keys go to View's default handling instead of being consumed here.
				return super.onKeyDown(keyCode, event);
			}
			BBGame.Game().Delegate().KeyEvent(BBGameEvent.KeyDown, key);
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			int key = GameKey(keyCode);
			if (key == 0) {
				return super.onKeyUp(keyCode, event);
			}
			BBGame.Game().Delegate().KeyEvent(BBGameEvent.KeyUp, key);
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_view = new GameView(this);
		setContentView(_view);
		_view.requestFocus();
		// The game is made before bbInit, which reads BBGame.Game() into bb_app.g__game.
		_game = new BBMonkeyGame(this, _view);
		try {
			bb_.bbInit();
			bb_.bbMain();
			_game.Run();
		} catch (RuntimeException ex) {
			// Start-up errors take the same path as errors in the frame loop.
			_game.HandleError(ex);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		_game.OnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		_game.OnResume();
	}
}

/*
 * Latest input as the game events report it, for polling through bb_input; key codes and touch ids
 * index the arrays directly, so they must stay within 0..511 and 0..31.
 */
package com.telveza.lavamonkey;

/** Key states for codes 0..511 and state and position of 32 touches, fed by the game events. */
class BBInputDevice {
	boolean[] _keyDown = new boolean[512];
	boolean[] _touchDown = new boolean[32];
	float[] _touchX = new float[32];
	float[] _touchY = new float[32];

	void KeyEvent(int event, int data) {
		if (event == BBGameEvent.KeyDown) {
			_keyDown[data] = true;
		} else if (event == BBGameEvent.KeyUp) {
			_keyDown[data] = false;
		}
	}

	void TouchEvent(int event, int data, float x, float y) {
		if (event == BBGameEvent.TouchDown) {
			_touchDown[data] = true;
		} else if (event == BBGameEvent.TouchUp) {
			_touchDown[data] = false;
		}
		// Position is kept on every event, so after a TouchUp it holds where the touch ended.
		_touchX[data] = x;
		_touchY[data] = y;
	}

	int KeyDown(int key) {
		return _keyDown[key] ? 1 : 0;
	}

	int TouchDown(int i) {
		return _touchDown[i] ? 1 : 0;
	}

	float TouchX(int i) {
		return _touchX[i];
	}

	float TouchY(int i) {
		return _touchY[i];
	}
}

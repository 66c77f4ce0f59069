/*
 * The platform calls StartGame once from Run, UpdateGame then RenderGame on each tick, and the key
 * and touch methods from the view.
 */
package com.telveza.lavamonkey;

/** What the platform calls on the game; every method does nothing until overridden. */
class BBGameDelegate {
	void StartGame() {
	}

	void UpdateGame() {
	}

	void RenderGame() {
	}

	void KeyEvent(int event, int data) {
	}

	void TouchEvent(int event, int data, float x, float y) {
	}
}

/*
 * One current game lives in a static set by the constructor, so code without a reference, such as
 * the view and bb_app, reaches it through Game(). The platform subclass supplies the abstract
 * size, timing and storage methods, and the delegate set here receives the start, update, render
 * and input calls.
 */
package com.telveza.lavamonkey;

import java.util.Calendar;

/**
 * Platform-neutral side of the running game: the delegate and what the app asks of the platform.
 */
abstract class BBGame {
	static BBGame _game;
	BBGameDelegate _delegate;

	BBGame() {
		_game = this;
	}

	static BBGame Game() {
		return _game;
	}

	void SetDelegate(BBGameDelegate delegate) {
		_delegate = delegate;
	}

	BBGameDelegate Delegate() {
		return _delegate;
	}

	abstract int GetDeviceWidth();

	abstract int GetDeviceHeight();

	abstract BBDisplayMode[] GetDisplayModes();

	abstract BBDisplayMode GetDesktopMode();

	abstract void SetUpdateRate(int hz);

	abstract int Millisecs();

	/** Fills year, month (1-12), day, hour, minute, second, millisecond. */
	void GetDate(int[] date) {
		Calendar c = Calendar.getInstance();
		date[0] = c.get(Calendar.YEAR);
		// Calendar months start at 0, so January is stored as 1.
		date[1] = c.get(Calendar.MONTH) + 1;
		date[2] = c.get(Calendar.DAY_OF_MONTH);
		date[3] = c.get(Calendar.HOUR_OF_DAY);
		date[4] = c.get(Calendar.MINUTE);
		date[5] = c.get(Calendar.SECOND);
		date[6] = c.get(Calendar.MILLISECOND);
	}

	abstract String LoadString(String path);

	abstract String LoadState();

	abstract void SaveState(String state);

	abstract void OpenUrl(String url);
}

package com.telveza.lavamonkey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Android side of the game: device size, assets, saved state, links and the frame loop, which runs
 * on the main thread's Handler at a fixed period and calls UpdateGame then RenderGame.
 */
class BBAndroidGame extends BBGame {
	static BBAndroidGame _androidGame;
	AndroidGame _activity;
	AndroidGame.GameView _view;
	Handler _handler = new Handler(Looper.getMainLooper());
	int _updateRate;
	boolean _running;
	/**
	 * An absolute uptime in ms kept as a double, so the 16.67 ms period at 60 Hz does not lose its
	 * fraction on each cast.
	 */
	double _nextUpdate;
	Runnable _tick = new Runnable() {
		public void run() {
			Tick();
		}
	};

	BBAndroidGame(AndroidGame activity, AndroidGame.GameView view) {
		// Static so BBFileStream can map paths without holding a reference.
		_androidGame = this;
		_activity = activity;
		_view = view;
	}

	static BBAndroidGame AndroidGame() {
		return _androidGame;
	}

	Activity GetActivity() {
		return _activity;
	}

	AndroidGame.GameView GetGameView() {
		return _view;
	}

	void Run() {
		_delegate.StartGame();
	}

	/** An error with an empty message is EndApp; only a plain RuntimeException counts. */
	static boolean IsEndApp(RuntimeException ex) {
		String msg = ex.getMessage();
		return ex.getClass() == RuntimeException.class && (msg == null || msg.isEmpty());
	}

	/** Ends the app on EndApp, rethrows anything else. */
	void HandleError(RuntimeException ex) {
		if (!IsEndApp(ex)) {
			throw ex;
		}
		// A zero rate keeps OnResume from restarting the loop while the activity finishes.
		_updateRate = 0;
		StopLoop();
		_activity.finish();
	}

	void Tick() {
		if (!_running) {
			return;
		}
		// The next time grows from the planned time, not the clock, so a slow frame shortens the
		// next wait instead of shifting the schedule; posting before the frame lets a StopLoop
		// inside it remove that post.
		_nextUpdate += 1000.0 / _updateRate;
		_handler.postAtTime(_tick, (long) _nextUpdate);
		try {
			_delegate.UpdateGame();
			_delegate.RenderGame();
		} catch (RuntimeException ex) {
			HandleError(ex);
		}
	}

	void StartLoop() {
		_running = true;
		_nextUpdate = SystemClock.uptimeMillis() + 1000.0 / _updateRate;
		_handler.postAtTime(_tick, (long) _nextUpdate);
	}

	void StopLoop() {
		_running = false;
		_handler.removeCallbacks(_tick);
	}

	void OnPause() {
		StopLoop();
	}

	void OnResume() {
		if (_updateRate > 0 && !_running) {
			StartLoop();
		}
	}

	@Override
	void SetUpdateRate(int hz) {
		_updateRate = hz;
		// Stopping first drops the pending tick, so a rate change never leaves two ticks posted.
		StopLoop();
		if (hz > 0) {
			StartLoop();
		}
	}

	DisplayMetrics Metrics() {
		return _activity.getResources().getDisplayMetrics();
	}

	@Override
	int GetDeviceWidth() {
		int w = _view.getWidth();
		// Before layout the view is 0 wide, so the display width is used.
		return w > 0 ? w : Metrics().widthPixels;
	}

	@Override
	int GetDeviceHeight() {
		int h = _view.getHeight();
		return h > 0 ? h : Metrics().heightPixels;
	}

	@Override
	BBDisplayMode[] GetDisplayModes() {
		return new BBDisplayMode[] { GetDesktopMode() };
	}

	@Override
	BBDisplayMode GetDesktopMode() {
		DisplayMetrics m = Metrics();
		return new BBDisplayMode(m.widthPixels, m.heightPixels);
	}

	@Override
	int Millisecs() {
		return (int) SystemClock.uptimeMillis();
	}

	/** `monkey://internal/x` -> the files dir's x; "" for any other path. */
	String PathToFilePath(String path) {
		if (path.startsWith("monkey://internal/")) {
			return new File(_activity.getFilesDir(), path.substring(18)).getPath();
		}
		return "";
	}

	/** `monkey://data/x` -> asset `monkey/x`, `monkey://internal/x` -> file; null when missing. */
	InputStream OpenInputStream(String path) {
		try {
			if (path.startsWith("monkey://data/")) {
				return _activity.getAssets().open("monkey/" + path.substring(14));
			}
			if (path.startsWith("monkey://internal/")) {
				return new FileInputStream(PathToFilePath(path));
			}
		} catch (IOException ex) {
		}
		return null;
	}

	@Override
	String LoadString(String path) {
		InputStream in = OpenInputStream(path);
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which stops the loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			// Decoding only after all bytes are in keeps a character split across two reads whole.
			return out.toString("UTF-8");
		} catch (IOException ex) {
			return "";
		}
	}

	@Override
	String LoadState() {
		return _activity.getSharedPreferences("monkeystate", Context.MODE_PRIVATE).getString("state", "");
	}

	@Override
	void SaveState(String state) {
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// LoadState sees the new value immediately.
		_activity.getSharedPreferences("monkeystate", Context.MODE_PRIVATE).edit().putString("state", state).apply();
	}

	@Override
	void OpenUrl(String url) {
		_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}

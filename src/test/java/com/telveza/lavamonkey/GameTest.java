/*
 * Runs the whole game end to end through a Driver. start() builds it, fixes the random seed to 5,
 * keeps references to the player, level and HUD, and advances two frames. Tests then press keys,
 * tap or touch screen points, advance frames and check either game fields or pixels of the view's
 * last frame, read through px with an rgb filter. Pixel checks run under NATIVE graphics mode so
 * the frame holds real drawing. die() ends a run, and the tests about the death menu call it after
 * play().
 */
package com.telveza.lavamonkey;

import static android.view.KeyEvent.*;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.IntPredicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class GameTest {
	Driver d;
	c_Player p;
	Level l;
	c_HUD h;

	void start() {
		d = new Driver();
		// Seeded after the Driver is built, so the random draws from here on repeat on every run.
		bb_random.g_Seed = 5;
		p = d.game.m_player;
		l = d.game.m_level;
		h = d.game.m_hud;
		d.frames(2);
	}

	/**
	 * Counts the pixels of the last frame in the half-open box x0..x1 by y0..y1 that pass f;
	 * callers ask only for rough minimums, so small shifts in layout still pass.
	 */
	int px(int x0, int y0, int x1, int y1, IntPredicate f) {
		Bitmap b = d.activity._view.frame;
		int n = 0;
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				n += f.test(b.getPixel(x, y)) ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * A channel counts as on above 150, and all three must match the 0/1 pattern: rgb(1,1,0)
	 * accepts bright yellows and rgb(1,1,1) near-whites.
	 */
	static IntPredicate rgb(int r, int g, int b) {
		return c -> (Color.red(c) > 150) == (r > 0) && (Color.green(c) > 150) == (g > 0) && (Color.blue(c) > 150) == (b > 0);
	}

	/**
	 * Holds left 30 frames at a time until status 2 (killed), then steps 10 frames at a time until
	 * m_isDead; each loop stops after 100 rounds, so a run that never ends fails the assert
	 * instead of hanging.
	 */
	void die() {
		for (int i = 0; p.m_status != 2 && i < 100; i++) {
			d.key(KEYCODE_DPAD_LEFT, 30);
		}
		for (int i = 0; !p.m_isDead && i < 100; i++) {
			d.frames(10);
		}
		assertTrue(p.m_isDead);
	}

	/** Title shows text, copyright and four buttons; rate, like, follow open the app when installed, else the web. */
	@Test
	@GraphicsMode(NATIVE)
	public void title() {
		start();
		assertTrue(px(110, 100, 520, 170, rgb(1, 1, 1)) > 500);
		assertTrue(px(347, 615, 613, 633, c -> Color.red(c) > 150) > 50);
		assertTrue(h.m_playButton.m_visible && h.m_rateButton.m_visible && h.m_likeButton.m_visible && h.m_followButton.m_visible);
		// The three buttons at y 555 first open web addresses; once the package with the matching
		// name is installed in the shadow package manager, the same tap opens the app address
		// instead.
		int[] xs = {476, 103, 855};
		String[] web = {"https://play.google.com/store/apps/details?id=com.telveza.lavamonkey", "https://www.facebook.com/", "https://twitter.com/"};
		String[] app = {"market://details?id=com.telveza.lavamonkey", "fb://", "twitter://"};
		String[] pkgs = {"com.android.vending", "com.facebook.katana", "com.twitter.android"};
		for (int i = 0; i < 3; i++) {
			assertTrue(d.tap(xs[i], 555).openedUrl().startsWith(web[i]));
		}
		for (int i = 0; i < 3; i++) {
			PackageInfo pi = new PackageInfo();
			pi.packageName = pkgs[i];
			shadowOf(d.activity.getPackageManager()).installPackage(pi);
			assertTrue(d.tap(xs[i], 555).openedUrl().startsWith(app[i]));
		}
		// None of these taps leave the title state 1.
		assertEquals(1, d.game.m_currentState);
	}

	/** Play fades in with music and controls; the monkey lands, walks by keys and strips, jumps, double jumps only when owned. */
	@Test
	public void play() {
		start();
		d.tap(480, 320);
		assertTrue(h.m_isFading && h.m_moveLeftButton.m_visible && h.m_moveRightButton.m_visible && h.m_jumpButton.m_visible);
		assertFalse(h.m_playButton.m_visible || h.m_restartDiffButton.m_visible);
		assertTrue(((gxtkAudio) bb_audio.g_device).music.endsWith("canopy.ogg"));
		// 90 frames let the monkey drop onto the first platform, with its feet on the same 288
		// line as in the rules test.
		d.frames(90);
		assertSame(l.platforms.first(), p.m_platformPlayerIsOn);
		assertEquals(288, p.m_y + p.m_image.m_h2, 0);
		float x = p.m_x;
		// About one pixel per key frame: 10 frames right and then 10 left return to the start
		// within 2 px.
		d.key(KEYCODE_DPAD_RIGHT, 10);
		assertEquals(x + 10, p.m_x, 2);
		d.key(KEYCODE_DPAD_LEFT, 10);
		assertEquals(x, p.m_x, 2);
		// Two separate presses give only one jump while double jump is not owned; once
		// m_doubleJumpAvailable is set, a third press brings the count to 2.
		d.key(KEYCODE_SPACE, 1).key(KEYCODE_SPACE, 1);
		assertTrue(p.m_jumping && p.m_dy < 0 && p.m_numJump == 1);
		p.m_doubleJumpAvailable = true;
		d.key(KEYCODE_SPACE, 1);
		assertEquals(2, p.m_numJump);
		d.frames(90);
		assertFalse(h.m_isFading);
		x = p.m_x;
		// A touch held 20 frames at x 300 moves right by about 20 px, and one at x 100 moves back
		// by the same.
		d.touch(ACTION_DOWN, 300, 400).frames(20).touch(ACTION_UP, 300, 400).frames(1);
		assertEquals(x + 20, p.m_x, 2);
		d.touch(ACTION_DOWN, 100, 400).frames(20).touch(ACTION_UP, 100, 400).frames(1);
		assertEquals(x, p.m_x, 2);
		d.frames(60);
		assertFalse(p.m_jumping);
		d.tap(850, 300);
		assertTrue(p.m_jumping && p.m_dy < 0);
	}

	/** Platforms fade in, the oldest fades out and leaves; spikes never at difficulty 0, on most long platforms at 100. */
	@Test
	public void platforms() {
		start();
		d.play();
		Platform first = l.platforms.first();
		// m_diffTime is pushed far ahead, as hud() also does before setting difficulty by hand, so
		// the value 0 holds during the waits.
		l.difficulty = 0;
		d.game.m_diffTime = Integer.MAX_VALUE / 2;
		for (int i = 0; l.platforms.count() < 2 && i < 300; i++) {
			d.frames(1);
		}
		// The second platform is caught on its first frame, still fading in; 60 frames later it
		// has settled with status 0 and full alpha.
		Platform q = l.platforms.toArray()[1];
		Tile t = l.map[(int) q.x][(int) q.y];
		assertTrue(q.status == 1 && t.alpha < 0.1f && t.frame == 1);
		d.frames(60);
		assertTrue(q.status == 0 && t.alpha == 1);
		// Waits up to 600 frames for the first platform to start leaving (status 2); its tile at
		// column 13, row 9 is part-faded 25 frames later and gone after 30 more, along with the
		// list entry.
		for (int i = 0; first.status != 2 && i < 600; i++) {
			d.frames(1);
		}
		d.frames(25);
		Tile f = l.map[13][9];
		assertTrue(f.alpha > 0 && f.alpha < 1 && l.platforms.find(first) != null);
		d.frames(30);
		assertTrue(f.frame == 0 && l.platforms.find(first) == null);
		assertEquals(0, spiky()[1]);
		l.difficulty = 100;
		int[] n = spiky();
		// At difficulty 100, more than half of the over three qualifying platforms must carry
		// spikes.
		assertTrue(n[0] > 3 && n[1] * 2 > n[0]);
	}

	/** New platforms with inner tiles seen over 600 frames, and how many had spikes. */
	int[] spiky() {
		Set<Platform> seen = new HashSet<>(), old = new HashSet<>(Arrays.asList(l.platforms.toArray()));
		for (int i = 0; i < 600; i++) {
			d.frames(1);
			seen.addAll(Arrays.asList(l.platforms.toArray()));
		}
		seen.removeIf(o -> o.length < 3 || o.x > 27 || old.contains(o));
		int s = 0;
		for (Platform o : seen) {
			s += o.hasSpikes ? 1 : 0;
		}
		return new int[] {seen.size(), s};
	}

	/** The HUD counts a point a second and difficulty to 100, green under 11 and red over 89, beside the banana count. */
	@Test
	@GraphicsMode(NATIVE)
	public void hud() {
		start();
		d.play();
		int s = p.m_score;
		// 300 frames are five seconds, so the score rises by 5 within 1, and difficulty moves from
		// 99 to 100 and no further.
		l.difficulty = 99;
		d.frames(300);
		assertEquals(s + 5, p.m_score, 1);
		assertEquals(100, l.difficulty, 0);
		assertTrue(px(373, 4, 401, 34, rgb(1, 1, 0)) > 30);
		d.game.m_diffTime = Integer.MAX_VALUE / 2;
		// Each case is {difficulty, r, g, b}: 10 is green, 11 and 89 yellow and 90 red, checked in
		// the box beside the banana count.
		int[][] cases = {{10, 0, 1, 0}, {11, 1, 1, 1}, {89, 1, 1, 1}, {90, 1, 0, 0}};
		for (int[] c : cases) {
			l.difficulty = c[0];
			d.frames(1);
			assertTrue(px(585, 4, 900, 34, rgb(c[1], c[2], c[3])) > 100);
		}
	}

	/** Bananas appear and pulse; one the monkey touches flies to the counter and adds 4. */
	@Test
	public void bananas() {
		start();
		d.play();
		// Rounding the monkey's position down to a multiple of 32 puts the banana on the monkey's
		// own tile, so it is touched at once.
		c_Banana b = new c_Banana().m_Banana_new((int) p.m_x / 32 * 32, (int) p.m_y / 32 * 32, false);
		l.bananas.addLast(b);
		float y = b.m_y;
		d.frames(30);
		assertTrue(b.m_isCollected && b.m_y < y - 10 && b.m_x < p.m_x);
		for (int i = 0; l.bananas.find(b) != null && i < 300; i++) {
			d.frames(1);
		}
		assertEquals(4, p.m_bananasCollected);
		// Then waits up to 400 frames for a banana to spawn on its own, which must start
		// uncollected, and checks that its scale pulses within 0.59..1.01.
		for (int i = 0; l.bananas.isEmpty() && i < 400; i++) {
			d.frames(1);
		}
		assertFalse(l.bananas.toArray()[0].m_isCollected);
		float sc = l.bananaScale;
		d.frames(5);
		assertTrue(l.bananaScale != sc && l.bananaScale >= 0.59f && l.bananaScale <= 1.01f);
	}

	/** Lava kills: the monkey falls away, a new best is saved and starred, the menu shares, tweets, signs in, opens the store. */
	@Test
	@GraphicsMode(NATIVE)
	public void death() {
		start();
		d.play();
		die();
		int s = p.m_score;
		// After death the monkey is over 1000 px below the level; the saved state starts with the
		// new best score, and a yellow star shows in the box at 340..368, 248..276.
		assertTrue(p.m_y > l.pixelHeight + 1000 && s > 0 && h.m_newBestScore);
		assertTrue(bb_app.g_LoadState().startsWith(s + ","));
		assertTrue(px(340, 248, 368, 276, rgb(1, 1, 0)) > 50);
		assertTrue(h.m_restartButton.m_visible && h.m_shareButton.m_visible && h.m_tweetButton.m_visible);
		assertTrue(h.m_storeButton.m_visible && h.m_highscoresButton.m_visible && !h.m_jumpButton.m_visible);
		// The two links carry the app id and the score; the tap at 374 signs in (state "1") and
		// submits the score to LEADERBOARD_ID, and the tap at 579, 552 switches to state 3.
		assertTrue(d.tap(103, 555).openedUrl().contains("facebook.com/dialog/feed?app_id=100000000000000"));
		assertTrue(d.tap(855, 555).openedUrl().contains("twitter.com/intent/tweet?screen_name=ExampleStudio&text=I%20scored%20" + s + "%20"));
		d.tap(374, 555).frames(2);
		assertEquals("1", d.game.m_loggedInState);
		assertEquals(s, (int) d.game.m_gameservice.bestScores.get("LEADERBOARD_ID"));
		d.tap(579, 552);
		assertEquals(3, d.game.m_currentState);
	}

	/** Retry restarts the level with the starting values. */
	@Test
	public void retry() {
		start();
		d.play();
		die();
		// The tap at 480, 350 retries: score, difficulty, bananas and platforms go back to their
		// start values, and one death is counted.
		d.tap(480, 350);
		assertFalse(p.m_isDead || h.m_restartButton.m_visible);
		assertTrue(h.m_isFading && h.m_jumpButton.m_visible && l.bananas.isEmpty());
		assertTrue(p.m_score <= 1 && l.difficulty <= 1 && p.m_timesDied == 1);
		assertEquals(1, l.platforms.count());
		assertTrue(p.m_x == 450 && p.m_y < 110 && l.platformSpawnSpeed == 3000 && l.bananaSpawnSpeed == 5000);
		d.frames(90);
		assertSame(l.platforms.first(), p.m_platformPlayerIsOn);
	}

	/** An owned reset-difficulty button sets difficulty to 0 and uses one; the last use hides it. */
	@Test
	public void resetDifficulty() throws Exception {
		// The file is written before start(), so the game loads two uses of the reset item at
		// launch.
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "purchases.json");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), "{\"reset difficulty\":2}".getBytes());
		start();
		// 150 frames raise difficulty above 5 so the reset shows; each tap at 645, 576 takes one
		// use off both the player's count and the saved purchases.
		d.play().frames(150);
		assertTrue(h.m_restartDiffButton.m_visible && l.difficulty > 5);
		d.tap(645, 576);
		assertTrue(l.difficulty <= 1);
		assertEquals(1, p.m_itemCount[0]);
		assertEquals(1, d.game.m__purchases.p_GetInt("reset difficulty", 0));
		d.tap(645, 576);
		assertEquals(0, p.m_itemCount[0]);
		assertFalse(h.m_restartDiffButton.m_visible);
	}

	/** Bananas, hat, shoe, deaths and signed-in state saved with a new best come back after a restart. */
	@Test
	public void restartApp() {
		start();
		d.play();
		// These values are set before die() because they are saved with the new best; d.restart()
		// builds a new game, which must read them back.
		p.m_bananasCollected = 42;
		p.m_activeHat = 11;
		p.m_activeShoe = 6;
		p.m_timesDied = 3;
		d.game.m_loggedInState = "1";
		die();
		String best = p.m_bestScore;
		d = d.restart();
		p = d.game.m_player;
		assertEquals(best, p.m_bestScore);
		assertEquals("1", d.game.m_loggedInState);
		assertArrayEquals(new int[] {42, 11, 6, 3}, new int[] {p.m_bananasCollected, p.m_activeHat, p.m_activeShoe, p.m_timesDied});
	}
}

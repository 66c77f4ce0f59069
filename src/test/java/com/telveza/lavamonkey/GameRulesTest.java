/*
 * Checks single game rules without running whole frames. Each test takes the player and level of a
 * fresh Driver, sets their fields directly, and calls one update, spawn or collision method, so
 * the outcome depends only on the values set. create() puts the platform list into a known state
 * and forces createPlatform to act on that call. space() hands a raw space key to the game view,
 * and a later p_Update call then acts on it. Robolectric runs every test under a fixed 960x640
 * landscape configuration.
 */
package com.telveza.lavamonkey;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class GameRulesTest {
	Driver d;
	c_Player p;
	Level l;

	/**
	 * Runs before every test, so each test gets a new Driver; p and l are references into d.game,
	 * so writing p.m_x changes the live game's player.
	 */
	@Before
	public void start() {
		d = new Driver();
		p = d.game.m_player;
		l = d.game.m_level;
	}

	/**
	 * No frame is advanced here; the tests call p_Update themselves afterwards for the press or
	 * release to take effect.
	 */
	void space(int action) {
		d.activity._view.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_SPACE));
	}

	/**
	 * x and y are tile column and row, not pixels: the tests index l.map with them, as in
	 * l.map[(int) c.x][(int) c.y].
	 */
	static Platform plat(float x, float y, int n) {
		return new Platform().init(x, y, n, false, false);
	}

	/** Clears the list to the given platforms, stands the monkey on one and lets createPlatform try at once. */
	int create(Platform on, Platform... list) {
		// Clearing first makes the count returned below depend only on the given platforms and on
		// what createPlatform added or dropped.
		l.platforms.clear();
		l.platforms.initFrom(list);
		p.m_platformPlayerIsOn = on;
		// A timer far in the past lets createPlatform act on this very call; the tests then read
		// platformSpawnSpeed to see which path ran (3000 untouched, 1, or a new value drawn in
		// 100..799).
		l.platformSpawnTimer = -100000;
		l.platformSpawnSpeed = 3000;
		l.createPlatform();
		return l.platforms.count();
	}

	/** With nothing below the monkey falls, lands with its feet on the tile top, and jumps twice at most, once per press of space, never after walking off. */
	@Test
	public void landingAndFalling() {
		// The first update with nothing underneath sets both jumping and falling; the loop below
		// is capped at 200 steps so a landing that never happens fails the assertions instead of
		// hanging.
		p.p_Update();
		assertTrue(p.m_jumping && p.m_falling);
		for (int i = 0; p.m_jumping && i < 200; i++) {
			p.p_Update();
		}
		// The delta is 0: the feet must end exactly on the tile top, not somewhere inside the
		// tile.
		assertEquals(288, p.m_y + p.m_image.m_h2, 0);
		assertFalse(p.m_falling || p.m_numJump != 0 || p.m_status != 0);
		// Each press is held for three updates and released for one, so every jump has its own
		// press, and the count reads 1 and then 2.
		p.m_doubleJumpAvailable = true;
		for (int n = 1; n <= 2; n++) {
			space(KeyEvent.ACTION_DOWN);
			for (int i = 0; i < 3; i++) {
				p.p_Update();
			}
			assertEquals(n, p.m_numJump);
			space(KeyEvent.ACTION_UP);
			p.p_Update();
		}
		for (int i = 0; p.m_jumping && i < 400; i++) {
			p.p_Update();
		}
		// From x 560 the next update starts a fall with no jump; a press while falling leaves
		// numJump at 0 and dy still positive.
		p.m_x = 560;
		p.p_Update();
		assertTrue(p.m_falling);
		space(KeyEvent.ACTION_DOWN);
		p.p_Update();
		assertTrue(p.m_numJump == 0 && p.m_dy > 0);
	}

	/** Lava (3) kills only going down, with the burnt frame; spikes (4 and up) kill going up or down. */
	@Test
	public void lavaAndSpikes() {
		// Each case is {tile frame, sign of dy, kills}: frame 3 kills with dy +3 but not with -3,
		// while frames 4 and 6 kill either way.
		int[][] cases = {{3, 1, 1}, {3, -1, 0}, {4, -1, 1}, {6, 1, 1}};
		for (int[] c : cases) {
			// The hazard goes in row 7 when moving down and in row 6 when moving up, in both
			// columns 2 and 3 next to the monkey placed at x 100, y 200.
			int row = c[1] > 0 ? 7 : 6;
			l.map[2][row].frame = l.map[3][row].frame = c[0];
			// Status and the die-frame array are reset for each case so an earlier kill does not
			// carry over; the array starts at 7 so a swap to the burnt frame 8 shows.
			p.m_status = 0;
			p.m_dieFrames = new int[] {7};
			p.m_x = 100;
			p.m_y = 200;
			p.m_jumping = true;
			p.m_dy = 3 * c[1];
			p.p_Update();
			// A kill sets status 2, otherwise it stays 0; the frame becomes 8 only for a lava
			// kill.
			assertEquals(c[2] * 2, p.m_status);
			assertEquals(c[2] == 1 && c[0] == 3 ? 8 : 7, p.m_dieFrames[0]);
			// The tiles are cleared so the next case's row holds the only hazard.
			l.map[2][row].frame = l.map[3][row].frame = 0;
		}
	}

	/** createPlatform keeps new platforms apart from those within two rows, cuts one right above the monkey's and drops it when nothing is left, drops spots in the lava. */
	@Test
	public void createPlatformOverlap() {
		// With speedX 0 and speedY 6, every seed must add nothing to either layout: the single
		// tiles in column 29 at rows 3, 8, 13 and 17 leave spawn speed at 3000, while the
		// full-width rows 4, 9, 14 and 17 set it to 1.
		p.m_speedX = 0;
		p.m_speedY = 6;
		Platform a = plat(29, 3, 1);
		Platform b = plat(-1, 9, 31);
		for (int s = 1; s < 30; s++) {
			// Reseeding bb_random for each of 29 seeds makes the rule hold for many random draws,
			// not just one lucky draw.
			bb_random.g_Seed = s;
			l.numReachablePlatforms = 0;
			assertEquals(4, create(a, a, plat(29, 8, 1), plat(29, 13, 1), plat(29, 17, 1)));
			assertEquals(3000, l.platformSpawnSpeed);
			l.numReachablePlatforms = 1;
			l.reachablePlatformOdds = 0;
			assertEquals(4, create(b, b, plat(-1, 4, 31), plat(-1, 14, 31), plat(-1, 17, 31)));
			assertEquals(1, l.platformSpawnSpeed);
		}
		// The second phase, with speedY 4 and fairnessYAdjuster 140: alone in column 29, row 18,
		// nothing is made; in column 10 with speedX 0.1, any platform made must sit in row 17 at
		// column 9 with length 1, or at column 11.
		p.m_speedY = 4;
		l.fairnessYAdjuster = 140;
		int n = 0;
		Platform c;
		for (int s = 1; s < 40; s++) {
			bb_random.g_Seed = s;
			l.numReachablePlatforms = 0;
			p.m_speedX = 0;
			assertEquals(0, create(plat(29, 18, 1)));
			assertTrue(l.platformSpawnSpeed == 1 && l.numReachablePlatforms == 0);
			p.m_speedX = 0.1f;
			if (create(plat(10, 18, 1)) == 1) {
				c = l.platforms.first();
				assertTrue(c.y == 17 && (c.x == 9 && c.length == 1 || c.x == 11) && c.isReachable);
				// n counts the column-9 results, so at least one of the 39 seeds must yield the
				// left spot.
				n += c.x == 9 ? 1 : 0;
			}
		}
		assertTrue(n > 0);
		// With numReachablePlatforms 1, the ordinary path adds one platform, stamps the timer with
		// the current milliseconds and starts it fading in as frame 1 at alpha 0.
		l.numReachablePlatforms = 1;
		assertEquals(1, create(plat(0, 0, 1)));
		c = l.platforms.first();
		int t = bb_app.g_Millisecs();
		assertTrue(l.platformSpawnTimer == t && l.platformSpawnSpeed >= 100 && l.platformSpawnSpeed < 800);
		assertTrue(c.status == 1 && !c.isReachable && c.length >= 1 && c.length <= 5);
		Tile u = l.map[(int) c.x][(int) c.y];
		assertTrue(u.frame == 1 && u.alpha == 0);
	}

	/** A collected banana flies to the counter and scores 4 (cluster 10) times the bonus once; one on a platform tile goes unscored. */
	@Test
	public void bananaScoring() {
		// Bonus 2 gives the expected 28: s scores 4 x 2 = 8 and the cluster c scores 10 x 2 = 20,
		// while o at 416, 288 lies on a platform tile and is removed unscored.
		l.bananaValueBonus = 2;
		c_Banana s = new c_Banana().m_Banana_new(900, 500, false);
		c_Banana c = new c_Banana().m_Banana_new(32, 300, true);
		c_Banana o = new c_Banana().m_Banana_new(416, 288, false);
		l.bananas.initFrom(new c_Banana[] {s, c, o});
		s.m_isCollected = c.m_isCollected = true;
		l.collidePlatformWithBanana();
		assertNull(l.bananas.find(o));
		// Updates every banana still listed until the list empties, capped at 1000 rounds;
		// collected bananas leave the list by themselves, after reaching about x 370..390 and y
		// under 25.
		for (int i = 0; !l.bananas.isEmpty() && i < 1000; i++) {
			for (BananaEnumerator e = l.bananas.objectEnumerator(); e.hasNext();) {
				e.nextObject().p_Update();
			}
		}
		assertTrue(l.bananas.isEmpty() && s.m_x > 370 && s.m_x < 390 && s.m_y < 25);
		assertEquals(28, p.m_bananasCollected);
	}

	/** Both enumerators go on past the element just removed. */
	@Test
	public void enumeratorsSurviveRemoval() {
		// n goes up once per step of each walk, 3 per list, so 6 in all means no element was
		// skipped after its removal; PlatformList is filled by initFrom and BananaList by addLast.
		PlatformList pl = new PlatformList().init().initFrom(new Platform[] {plat(1, 1, 1), plat(2, 2, 2), plat(3, 3, 3)});
		int n = 0;
		for (PlatformEnumerator e = pl.objectEnumerator(); e.hasNext(); n++) {
			pl.removeValue(e.nextObject());
		}
		BananaList bl = new BananaList().init();
		for (int i = 0; i < 3; i++) {
			bl.addLast(new c_Banana().m_Banana_new(i, i, false));
		}
		for (BananaEnumerator e = bl.objectEnumerator(); e.hasNext(); n++) {
			bl.removeValue(e.nextObject());
		}
		assertEquals(6, n);
		assertTrue(pl.count() == 0 && bl.isEmpty());
	}

	/** The atlas finds sub-images without extension, by name_index or else the bare name, and gives null for unknown names. */
	@Test
	public void atlasLookup() {
		c_CTextureAtlas a = new c_CTextureAtlas().m_CTextureAtlas_new();
		// Two regions share the name star: index 2 at 3, 4 and index -1 at 20, 30; lookups for
		// index 0 or 5 fall back to the index -1 one.
		assertEquals(1, a.p_ProcessAtlas("atlas.png\nsize: 1024, 715\nformat: RGBA8888\nfilter: Linear, Linear\nstar\n  xy: 3, 4\n  size: 10, 12\n  index: 2\nstar\n  xy: 20, 30\n  size: 5, 6\n  index: -1\n"));
		assertEquals(3, a.p_GetSubTexture("star.png", 2).m_x);
		assertEquals(20, a.p_GetSubTexture("star", 0).m_x);
		assertEquals(20, a.p_GetSubTexture("star", 5).m_x);
		assertNull(a.p_GetSubTexture("moon.png", 0));
		assertNull(a.p_Grab("moon", 1, 0));
		// The 10x12 region at 3, 4 comes back as 8x10 starting at 4, 5, one pixel in from every
		// edge.
		c_Image i = a.p_Grab("star", 2, 6);
		assertTrue(i.p_Width() == 8 && i.p_Height() == 10 && i.m_frames[0].m_x == 4 && i.m_frames[0].m_y == 5);
		i = d.game.m_textureAtlas.p_Grab("tile_1_padded", 0, 6);
		assertTrue(i.p_Width() == 32 && i.p_Height() == 32);
	}

	/** Text width adds advances and kerning, skipping missing glyphs; align 0, 1, 2 start at x, x-w/2, x-w; others draw nothing. */
	@Test
	public void angelFont() {
		// A's advance and offset are read from the loaded font, so the expectations hold whatever
		// its metrics are.
		c_AngelFont f = new c_AngelFont().m_AngelFont_new("smallFont");
		int adv = f.m_chars['A'].m_xAdvance;
		int ox = f.m_chars['A'].m_xOffset;
		assertEquals(2 * adv, f.p_TextWidth("AV"));
		// The pair is stored under 'A' with V as the inner key; é between them adds nothing, so A
		// and V still count as neighbours and the width is 2*adv - 3.
		c_IntMap2 k = new c_IntMap2().m_IntMap_new();
		k.p_Add('V', new c_KernPair().m_KernPair_new('A', 'V', -3));
		f.m_kernPairs.p_Add2('A', k);
		int w = 2 * adv - 3;
		assertEquals(w, f.p_TextWidth("A\u00e9V"));
		List<Float> xs = new ArrayList<>();
		// A recording render device keeps only each glyph's x and ignores matrix changes, so no
		// real drawing is needed; it is set back to null at the end.
		bb_graphics.g_renderDevice = new gxtkGraphics() {
			@Override
			void DrawSurface2(gxtkSurface s, float x, float y, int sx, int sy, int sw, int sh) {
				xs.add(x);
			}

			@Override
			void SetMatrix(float ix, float iy, float jx, float jy, float tx, float ty) {
			}
		};
		f.p_DrawText2("A\u00e9V", 100, 0, 0);
		// V lands at 100 + adv - 3 plus its own offset: kerning moves it 3 px left, and é draws
		// nothing.
		assertEquals(List.of(100f + ox, 100f + adv - 3 + f.m_chars['V'].m_xOffset), xs);
		// Alignments 1 and 2 move the first glyph left by w*al/2, that is w/2 and w, while 3 draws
		// nothing; only the first recorded x is compared.
		for (int al = 1; al < 4; al++) {
			xs.clear();
			f.p_DrawText2("AV", 100, 0, al);
			assertEquals(al == 3 ? List.of() : List.of(100f - w * al / 2 + ox), xs.subList(0, Math.min(1, xs.size())));
		}
		bb_graphics.g_renderDevice = null;
	}
}

/*
 * Robolectric tests that run the real game through Driver. They compare rendered pixels with
 * source images and check scaling, touch mapping, persistence across restart, null for missing
 * assets, string helpers, c_DataBuffer, async source removal, display-mode dedup and image
 * grabbing. Tests that swap globals put them back before asserting.
 */
package com.telveza.lavamonkey;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class EngineTest {
	static final String F = "monkey://internal/t.txt";

	static int px(c_Image i, int x, int y) {
		// Offsets by frame 0's origin, so x,y are relative to the image even when it sits inside
		// an atlas.
		return i.m_surface.bitmap.getPixel(i.m_frames[0].m_x + x, i.m_frames[0].m_y + y);
	}

	static void put(String mode, String s) {
		c_FileStream f = c_FileStream.m_Open(F, mode);
		f.p_WriteString(s, "utf8");
		f.p_Close();
	}

	static String get() {
		c_FileStream f = c_FileStream.m_Open(F, "r");
		String s = f.p_ReadString("utf8");
		f.p_Close();
		return s;
	}

	/** The start draws the title from the game's images and fonts. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void titleScreen() {
		Driver d = new Driver().frames(2);
		Bitmap f = d.activity._view.frame;
		c_Image bg = d.game.m_level.backgroundImage;
		// At scale 1, button pixel (20,10) at device (420,290) puts the button's top-left at
		// 400,280.
		assertEquals(px(d.game.m_hud.m_playButton.m_image, 20, 10), f.getPixel(420, 290));
		assertEquals(px(bg, 200, 400), f.getPixel(200, 400));
		assertEquals(Color.WHITE, f.getPixel(118, 130));
		assertNotEquals(px(bg, 118, 130), f.getPixel(118, 130));
	}

	/** On a larger device the game is scaled 1.125, centred with black borders, and taps hit where buttons are drawn. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
	public void scaledAndCentred() {
		Driver d = new Driver().frames(2);
		Bitmap f = d.activity._view.frame;
		// Scale 1.125 leaves 100-pixel bars. x 99 lies in the left bar, and 1180 = 100+1080 is the
		// first pixel of the right bar.
		assertEquals(Color.BLACK, f.getPixel(99, 360));
		assertEquals(Color.BLACK, f.getPixel(1180, 360));
		// Device (573,327) maps back to virtual (420.4, 290.7), which lies inside the button pixel
		// at virtual (420,290).
		assertEquals(px(d.game.m_hud.m_playButton.m_image, 20, 10), f.getPixel(573, 327));
		assertEquals(px(d.game.m_level.backgroundImage, 0, 0), f.getPixel(100, 0));
		// Device 640,360 maps back to virtual 480,320, the point play() taps on the default
		// screen.
		d.tap(640, 360);
		assertEquals(2, d.game.m_currentState);
	}

	/** Saved state and files outlive a restart; "w" truncates, "r" reads back, "a" appends. */
	@Test
	public void stateAndFilesSurviveRestart() {
		Driver d = new Driver();
		bb_app.g_SaveState("5,1,42,0,0,3");
		put("w", "long old text");
		// The second "w" text is shorter, so reading back exactly "hé€" shows the first text was
		// truncated rather than overwritten in place.
		put("w", "hé€");
		d = d.restart();
		assertEquals("5,1,42,0,0,3", bb_app.g_LoadState());
		assertEquals(42, d.game.m_player.m_bananasCollected);
		assertEquals("hé€", get());
		put("a", "!");
		assertEquals("hé€!", get());
	}

	/** Missing image and sound files load as null. */
	@Test
	public void missingFilesLoadAsNull() {
		new Driver();
		assertNull(bb_graphics.g_LoadImage("none.png", 1, 0));
		assertNull(bb_audio.g_LoadSound("none.wav"));
		assertNotNull(bb_audio.g_LoadSound("jump.wav"));
	}

	/** An error with an empty message (EndApp) ends the activity. */
	@Test
	public void endAppFinishes() {
		Driver d = new Driver();
		// The anonymous c_App calls g_EndApp on its first update, and the real game is restored
		// after one frame.
		bb_app.g__app = new c_App() {
			public int p_OnUpdate() {
				bb_app.g_EndApp();
				return 0;
			}
		};
		d.frames(1);
		bb_app.g__app = d.game;
		assertTrue(d.activity.isFinishing());
	}

	/** split keeps empty pieces; slice counts negatives from the end and clamps. */
	@Test
	public void splitAndSlice() {
		assertArrayEquals(new String[] {"a", "", "b", ""}, bb_std_lang.split("a,,b,", ","));
		assertArrayEquals(new String[] {""}, bb_std_lang.split("", ","));
		// -3 on length 5 becomes 2 and 99 clamps to 5, giving "llo". -99 clamps to 0 and -1
		// becomes 4, giving "hell". A start past the end gives "".
		assertEquals("llo", bb_std_lang.slice("hello", -3, 99));
		assertEquals("hell", bb_std_lang.slice("hello", -99, -1));
		assertEquals("", bb_std_lang.slice("hello", 4, 2));
		assertEquals("", bb_std_lang.slice("hello", 7));
	}

	/** UTF-8 round trip, raw bytes on a malformed sequence, overlapping copies both ways. */
	@Test
	public void dataBuffer() {
		c_DataBuffer b = new c_DataBuffer().m_DataBuffer_new(8);
		assertEquals(6, b.p_PokeString(0, "aé€", "utf8"));
		assertEquals("aé€", b.p_PeekString(0, 6, "utf8"));
		// 0xC3 opens a two-byte sequence that '(' cannot continue, so each byte comes back as its
		// own char.
		b.p_PokeBytes(0, new int[] {'a', 0xC3, '('}, 0, 3);
		String s = b.p_PeekString(0, 3, "utf8");
		assertEquals(3, s.length());
		assertEquals(0xC3, s.charAt(1) & 255);
		assertEquals('(', s.charAt(2));
		for (int i = 0; i < 8; i++) {
			b.PokeByte(i, i);
		}
		// Copying 0..5 onto 2..7 overlaps forward. A plain front-to-back copy would give
		// 0,1,0,1,0,1,0,1, so the expected 0,1,0,1,2,3,4,5 shows the source is read before it is
		// overwritten.
		b.p_CopyBytes(0, b, 2, 6);
		assertArrayEquals(new int[] {0, 1, 0, 1, 2, 3, 4, 5}, b.p_PeekBytes2(0, 8));
		b.p_CopyBytes(2, b, 0, 6);
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 4, 5}, b.p_PeekBytes2(0, 8));
	}

	/** A source removing itself during the update does not make the next one wait a pass. */
	@Test
	public void asyncSourceRemovesItself() {
		new Driver();
		int[] n = new int[2];
		bb_asyncevent.g_AddAsyncEventSource(new c_IAsyncEventSource() {
			public void p_UpdateAsyncEvents() {
				n[0]++;
				bb_asyncevent.g_RemoveAsyncEventSource(this);
			}
		});
		// This source sits right behind the self-removing one. If removal shifted it into the slot
		// already visited, n[1] would stay 0 after the first pass.
		bb_asyncevent.g_AddAsyncEventSource(() -> n[1]++);
		bb_asyncevent.g_UpdateAsyncEvents();
		assertArrayEquals(new int[] {1, 1}, n);
		bb_asyncevent.g_UpdateAsyncEvents();
		assertArrayEquals(new int[] {1, 2}, n);
	}

	/** g_EnumDisplayModes keeps the first of each size, in order. */
	@Test
	public void displayModesDropRepeats() {
		BBGame g = BBGame._game;
		BBAndroidGame a = BBAndroidGame._androidGame;
		bb_app.g__game = new BBAndroidGame(null, null) {
			BBDisplayMode[] GetDisplayModes() {
				return new BBDisplayMode[] {new BBDisplayMode(800, 480), new BBDisplayMode(960, 640), new BBDisplayMode(800, 480), new BBDisplayMode(480, 800)};
			}

			BBDisplayMode GetDesktopMode() {
				return null;
			}
		};
		bb_app.g_EnumDisplayModes();
		String s = "";
		for (c_DisplayMode m : bb_app.g__displayModes) {
			s += m.m_width + "x" + m.m_height + " ";
		}
		bb_app.g__game = BBGame._game = g;
		BBAndroidGame._androidGame = a;
		// The repeated 800x480 is dropped, while 480x800 counts as a different size.
		assertEquals("800x480 960x640 480x800 ", s);
	}

	/** Grabbed frames with flags 1|2|4 lose the padding and get a centred handle. */
	@Test
	public void grabImagePaddingAndMidHandle() {
		new Driver();
		c_Image i = bb_graphics.g_LoadImage("atlas.png", 1, 0).p_GrabImage(10, 20, 34, 36, 2, 7);
		assertEquals(32, i.p_Width());
		assertEquals(34, i.p_Height());
		assertEquals(16f, i.m_tx, 0);
		assertEquals(17f, i.m_ty, 0);
		assertEquals(11, i.m_frames[0].m_x);
		assertEquals(21, i.m_frames[0].m_y);
		assertEquals(45, i.m_frames[1].m_x);
	}
}

/*
 * Checks the store, ads, sharing, sign-in and purchase storage. Most tests build a Driver, play
 * and die (dead), then tap screen points: store() opens the shop and waits 200 frames, and item()
 * and offer() turn an index into a grid cell of the shop or the popup. Paid marks live in the
 * static BBMonkeyStore.paid and the app settings in static bb_facebookmonkey fields, so reset()
 * clears both after every test. rec() builds a logging proxy, so tests can compare the exact calls
 * a callback interface received.
 */
package com.telveza.lavamonkey;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class StoreTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty list that all
	 * of its proxies share.
	 */
	final List<String> calls = new ArrayList<>();

	@After
	public void reset() {
		BBMonkeyStore.paid.clear();
		bb_facebookmonkey.g_varAppID = bb_facebookmonkey.g_varAppName = bb_facebookmonkey.g_varAppLogo = bb_facebookmonkey.g_varAppURL = "";
	}

	/**
	 * Holds right until the monkey is dead, for at most 2000 frames, releases the key and advances
	 * one more frame; it returns d so calls can be chained.
	 */
	static Driver dead(Driver d) {
		d.activity._view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		for (int n = 0; n < 2000 && !d.game.m_player.m_isDead; n++) d.frames(1);
		d.activity._view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertTrue(d.game.m_player.m_isDead);
		return d.frames(1);
	}

	static Driver store(Driver d) {
		return d.tap(579, 552).frames(200);
	}

	/**
	 * Index 0..14 maps to a 5 by 3 grid: column i % 5 at x 120 + 175 * column, row i / 5 at y 205,
	 * 387 or 549; item 7 is at 470, 387.
	 */
	static Driver item(Driver d, int i) {
		return d.tap(120 + 175 * (i % 5), new int[] {205, 387, 549}[i / 5]);
	}

	/**
	 * Three columns 155 px apart from x 295 and rows 160 px apart from y 205; offer 7 is column 1,
	 * row 2, at 450, 525.
	 */
	static Driver offer(Driver d, int i) {
		return d.tap(295 + 155 * (i % 3), 205 + 160 * (i / 3));
	}

	static int px(Driver d, float x, float y) {
		return d.activity._view.frame.getPixel((int) x, (int) y);
	}

	/**
	 * One string of everything the items change, so a single assert compares it before and after
	 * death and restart; the order is double jump, head start, speedX, two item counts,
	 * maxPlatforms, shoe and hat.
	 */
	static String kept(c_Game g) {
		c_Player p = g.m_player;
		return Arrays.asList(p.m_doubleJumpAvailable, p.m_headStart, p.m_speedX, p.m_itemCount[0], p.m_itemCount[1], g.m_level.maxPlatforms, p.m_activeShoe, p.m_activeHat) + "";
	}

	/**
	 * Turns products and product arrays into their identifiers so the recorded calls read as plain
	 * text; other arguments pass through.
	 */
	static Object id(Object o) {
		if (o instanceof c_Product) return ((c_Product) o).p_Identifier();
		if (!(o instanceof c_Product[])) return o;
		List<Object> l = new ArrayList<>();
		for (c_Product p : (c_Product[]) o) l.add(id(p));
		return l;
	}

	Object rec(boolean answer, Class<?>... types) {
		// Logs the method name and its arguments, then returns the given answer for boolean
		// methods and null for all others.
		return Proxy.newProxyInstance(StoreTest.class.getClassLoader(), types, (p, m, a) -> {
			String s = m.getName();
			for (Object o : a == null ? new Object[0] : a) s += " " + id(o);
			calls.add(s);
			return m.getReturnType() == boolean.class ? answer : null;
		});
	}

	/** Store: the 15 items bought with bananas, their effects in the next run and at death, Done, and a restart. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void buysItemsWithBananas() {
		Driver d = store(dead(new Driver().play()));
		c_Player p = d.game.m_player;
		int[] price = {100, 50, 50, 75, 100, 100, 200, 200, 50, 200, 50, 200, 20, 175, 150};
		p.m_bananasCollected = 5000;
		for (int i = 0; i < 15; i++) {
			int b = p.m_bananasCollected;
			// Each item is tapped twice; items 1 and 2 cost twice their listed price and the rest
			// cost it once.
			item(item(d, i), i);
			assertEquals("item " + i, i == 1 || i == 2 ? 2 * price[i] : price[i], b - p.m_bananasCollected);
		}
		for (int i = 0; i < 3; i++) item(d, 2);
		// The loop spends 1720 + 50 + 50 = 1820, leaving 3180, and the three further taps on item
		// 2 cost 50 more, giving 3130.
		assertEquals(3130, p.m_bananasCollected);
		d.frames(1);
		for (int i = 0; i < 15; i++) {
			// 45 px below each tap point, a pixel with red under 128 marks the items owned, 0..4,
			// 9 and 14; the rest show none.
			assertEquals("owned " + i, i < 5 || i == 9 || i == 14, Color.red(px(d, 120 + 175 * (i % 5), new int[] {250, 432, 594}[i / 5])) < 128);
		}
		assertEquals("[true, true, 1.3, 2, 3, 7, 9, 14]", kept(d.game));
		// The tap at 65, 30 closes the store and goes back to the death state 2 with its menu.
		d.tap(65, 30);
		assertEquals(2, d.game.m_currentState);
		assertTrue(p.m_isDead && d.game.m_hud.m_restartButton.m_visible);
		d = d.restart().play().frames(150);
		p = d.game.m_player;
		assertEquals("[true, true, 1.3, 2, 3, 7, 9, 14]", kept(d.game));
		assertTrue(p.m_score >= 20);
		// 150 frames into the next run, the head start shows as a score of at least 20, and the
		// colours 15 px above and below the monkey's centre must be exact.
		assertEquals(0xffffc800, px(d, p.m_x, p.m_y - 15));
		assertEquals(0xfff5f5f5, px(d, p.m_x, p.m_y + 15));
		d.key(KeyEvent.KEYCODE_SPACE, 3).key(KeyEvent.KEYCODE_SPACE, 3);
		assertEquals(2, p.m_numJump);
		dead(d);
		// Dying uses up the single-run items: double jump and head start end, speedX returns to
		// 1.0, the second count drops to 0 and maxPlatforms to 4, while the first count, shoe and
		// hat stay, and a restart keeps these values.
		assertEquals("[false, false, 1.0, 2, 0, 4, 9, 14]", kept(d.game));
		assertEquals("[false, false, 1.0, 2, 0, 4, 9, 14]", kept(d.restart().game));
	}

	/** Restore applies owned offers; with too few bananas the popup's offers go to the store, paid ones grant and are kept; exit closes it. */
	@Test
	public void popupBuysFromStore() {
		Driver d = store(dead(new Driver().play()));
		c_Game g = d.game;
		// Nonconsumable 2 is marked paid and the tap at 880, 30 restores it, seen as
		// bananaValueBonus 1 and maxBananas 7 with ads still on.
		BBMonkeyStore.MarkPaid(g.m_nonconsumables[2]);
		d.tap(880, 30);
		assertEquals("true 1 7", g.m_player.m_showAds + " " + g.m_level.bananaValueBonus + " " + g.m_level.maxBananas);
		item(d, 0);
		assertTrue(g.m_hud.m_storePopupExitButton.m_visible);
		for (c_Button b : g.m_hud.m_storePopupItemButtons) assertTrue(b.m_visible);
		assertFalse(g.m_player.m_doubleJumpAvailable);
		// An unpaid offer only starts a purchase, with m__buying set to consumable 0, and grants
		// nothing yet.
		offer(d.frames(60), 0);
		assertEquals(g.m_consumables[0], g.m__store.m__buying.p_Identifier());
		offer(d, 7);
		assertEquals("0 1", g.m_player.m_bananasCollected + " " + g.m_level.bananaValueBonus);
		for (String s : new String[] {g.m_consumables[1], g.m_nonconsumables[0], g.m_nonconsumables[1]}) BBMonkeyStore.MarkPaid(s);
		// Once the three products are marked paid, offers 1, 6 and 7 grant 100 bananas, turn ads
		// off and raise the bonus to 2; a restart keeps ads off and the bonus.
		offer(offer(offer(d, 1), 6), 7);
		assertEquals("100 false 2", g.m_player.m_bananasCollected + " " + g.m_player.m_showAds + " " + g.m_level.bananaValueBonus);
		d.tap(755, 120);
		assertFalse(g.m_hud.m_storePopupExitButton.m_visible);
		g = d.restart().game;
		assertEquals("false 2 7", g.m_player.m_showAds + " " + g.m_level.bananaValueBonus + " " + g.m_level.maxBananas);
	}

	/** From the 7th retry with ads on an ad shows, Chartboost when AdColony has none, and play goes on. */
	@Test
	public void adsFromSeventhRetry() {
		Driver d = new Driver().play();
		c_Game g = d.game;
		// Seven rounds of dying and retrying; only the seventh shows an ad through m_adcolony,
		// counted in adsShown.
		for (int i = 1; i <= 7; i++) {
			dead(d).tap(480, 350);
			assertEquals(i == 7 ? 1 : 0, g.m_adcolony.adsShown);
		}
		assertFalse(g.m_player.m_isDead || g.m_hud.m_drawDimBeforeAd);
		// A replacement whose ShowAd returns false, with m_timesDied set back to 6, makes the next
		// retry fall back to an interstitial, which is the fourth request after the three made at
		// start.
		g.m_adcolony = new AdColonyGlue() {
			@Override
			public boolean ShowAd() {
				return false;
			}
		};
		g.m_player.m_timesDied = 6;
		dead(d).tap(480, 350);
		assertEquals("ShowInterstitial interstitial1", bb_chartboost.g_chartboost.asked.get(3));
		assertFalse(g.m_player.m_isDead || g.m_hud.m_drawDimBeforeAd || g.m_hud.m_adcolonyFailed);
	}

	/** Share and Tweet open their addresses carrying the score; a post's caption and comment arrive whole. */
	@Test
	public void shareAndTweet() {
		Driver d = dead(new Driver().play());
		// The score appears percent-encoded, with %20 for each space, in both links.
		String s = "I%20scored%20" + d.game.m_player.m_score + "%20on";
		String u = d.tap(103, 555).openedUrl();
		assertTrue(u, u.startsWith("https://www.facebook.com/dialog/feed?") && u.contains(s));
		u = d.tap(855, 555).openedUrl();
		assertTrue(u, u.startsWith("https://twitter.com/intent/tweet?") && u.contains(s));
		// The & and # must stay inside the caption and description parameters, display=page is
		// added, and no raw space is left in the address.
		bb_facebookmonkey.g_FBWallPost("Lava Monkey", "Tom & Jerry #1");
		u = d.openedUrl();
		Uri q = Uri.parse(u);
		assertEquals(u, Arrays.asList("Lava Monkey", "Tom & Jerry #1", "page", -1), Arrays.asList(q.getQueryParameter("caption"), q.getQueryParameter("description"), q.getQueryParameter("display"), u.indexOf(' ')));
	}

	/** Highscores signs in, submits the score, shows the leaderboard and keeps the signed-in state. */
	@Test
	public void highscores() {
		// The tap at 374, 555 on the death menu signs in, submits the score and shows the board;
		// the glue object records each step.
		Driver d = dead(new Driver().play()).tap(374, 555);
		GameServiceGlue s = d.game.m_gameservice;
		assertTrue(s.isLoggedIn());
		assertEquals(Integer.valueOf(d.game.m_player.m_score), s.bestScores.get("LEADERBOARD_ID"));
		assertEquals("LEADERBOARD_ID", s.lastShownBoard);
		assertEquals("1", d.game.m_loggedInState);
	}

	/** At start the Chartboost session starts and an interstitial and more-apps are cached. */
	@Test
	public void chartboostAtStart() {
		Driver d = new Driver();
		// Building the Driver is enough to set the game as the delegate and make exactly these
		// three requests, in this order.
		assertSame(d.game, bb_chartboost.g_chartboost.m_delegate);
		assertEquals("[StartSession, CacheInterstitial interstitial1, CacheMoreApps]", bb_chartboost.g_chartboost.asked + "");
	}

	/** Purchases JSON: round trip through the file (a shorter text replaces a longer one), no file gives none, bad text is an error. */
	@Test
	public void purchasesJson() {
		Driver d = new Driver();
		assertEquals("{}", d.game.m__purchases.p_ToJson());
		c_JsonObject j = new c_JsonObject().m_JsonObject_new();
		// A key holding a quote, a backslash and a space must survive writing and reading back;
		// reading it as an int gives the default 7.
		j.p_SetBool("a\"\\ b", true);
		j.p_SetInt("reset difficulty", -12);
		c_JsonObject k = new c_JsonObject().m_JsonObject_new2(j.p_ToJson());
		assertEquals(j.p_ToJson(), k.p_ToJson());
		assertEquals("true -12 7 true", k.p_GetBool("a\"\\ b", false) + " " + k.p_GetInt("reset difficulty", 0) + " " + k.p_GetInt("a\"\\ b", 7) + " " + k.p_GetBool("x", true));
		d.game.m__purchases = j;
		// Saving the long object and then a shorter one must leave only the shorter text, which
		// the restarted game loads and applies as an item count of 3.
		d.game.p_SavePurchases();
		d.game.m__purchases = new c_JsonObject().m_JsonObject_new2("{\"reset difficulty\":3}");
		d.game.p_SavePurchases();
		d = d.restart();
		assertEquals("{\"reset difficulty\":3}", d.game.m__purchases.p_ToJson());
		assertEquals(3, d.game.m_player.m_itemCount[0]);
		try {
			new c_JsonObject().m_JsonObject_new2("{");
			fail();
		} catch (RuntimeException e) {
			assertEquals("Invalid JSON", e.getMessage());
		}
	}

	/** The store opens only when closed, and buys or lists owned products only while open and idle. */
	@Test
	public void storeGuards() {
		Driver d = new Driver();
		c_MonkeyStore s = new c_MonkeyStore().m_MonkeyStore_new();
		// Product c is added with type 1 and n with type 2; the proxy answers true to any boolean
		// query.
		s.p_AddProducts(new String[] {"c"}, 1);
		s.p_AddProducts(new String[] {"n"}, 2);
		Object l = rec(true, c_IOnOpenStoreComplete.class, c_IOnBuyProductComplete.class, c_IOnGetOwnedProductsComplete.class);
		c_Product c = s.p_GetProduct("c");
		assertNull(s.p_GetProduct("x"));
		// Before the store opens, buying and listing owned products do nothing and the store stays
		// idle.
		BBMonkeyStore.MarkPaid("c");
		BBMonkeyStore.MarkPaid("n");
		s.p_BuyProductAsync(c, (c_IOnBuyProductComplete) l);
		s.p_GetOwnedProductsAsync((c_IOnGetOwnedProductsComplete) l);
		assertFalse(s.p_IsBusy());
		// Two opens in a row start only one; a buy made meanwhile is dropped, and the store stays
		// busy until the next frame finishes the open.
		for (int i = 0; i < 2; i++) s.p_OpenStoreAsync((c_IOnOpenStoreComplete) l);
		s.p_BuyProductAsync(c, (c_IOnBuyProductComplete) l);
		assertTrue(s.p_IsBusy() && !s.p_IsOpen());
		d.frames(1);
		assertTrue(s.p_IsOpen() && !s.p_IsBusy());
		// Once the store is open, another open is dropped; a buy starts, the list request made
		// during it is dropped, and the one after the next frame lists only n.
		s.p_OpenStoreAsync((c_IOnOpenStoreComplete) l);
		s.p_BuyProductAsync(c, (c_IOnBuyProductComplete) l);
		s.p_GetOwnedProductsAsync((c_IOnGetOwnedProductsComplete) l);
		d.frames(1);
		s.p_GetOwnedProductsAsync((c_IOnGetOwnedProductsComplete) l);
		d.frames(1);
		assertEquals("[p_OnOpenStoreComplete 0 [], p_OnBuyProductComplete 0 c, p_OnGetOwnedProductsComplete 0 [n]]", calls + "");
	}

	/** c_Chartboost answers yes and drops events without a delegate, forwards both to one, and its open flags follow show and close. */
	@Test
	public void chartboostDelegate() throws Exception {
		c_Chartboost bare = new c_Chartboost().m_Chartboost_new(), c = new c_Chartboost().m_Chartboost_new();
		c.p_SetDelegate((c_ChartboostDelegate) rec(false, c_ChartboostDelegate.class));
		for (Method m : ChartboostGlue.class.getDeclaredMethods()) {
			String n = m.getName();
			Object[] a = m.getParameterCount() == 1 ? new Object[] {"L"} : new Object[0];
			if (!n.matches("(should|did).*")) continue;
			calls.clear();
			Object r = m.invoke(c, a), r0 = m.invoke(bare, a);
			assertEquals("[p_" + n + (a.length > 0 ? " L]" : "]"), calls + "");
			assertEquals(n, n.startsWith("should") ? "false true" : "null null", r + " " + r0);
		}
		calls.clear();
		// ShowInterstitial first asks the delegate's shouldDisplayInterstitial, and nothing else
		// reaches the delegate.
		c.ShowInterstitial("L");
		assertEquals("[p_shouldDisplayInterstitial L]", calls + "");
		// Show sets the open flags, dismiss leaves them set, and only close clears them.
		bare.didShowInterstitial("L");
		bare.didShowMoreApps();
		bare.didDismissInterstitial("L");
		bare.didDismissMoreApps();
		assertTrue(bare.m_interstitialOpen && bare.m_appsOpen);
		bare.didCloseInterstitial("L");
		bare.didCloseMoreApps();
		assertFalse(bare.m_interstitialOpen || bare.m_appsOpen);
	}

	/**
	 * All four fields start as "-"; after the call, the first set fields hold the inputs (the name
	 * with %20 for spaces) and the rest still read "-", so a failing check leaves the later fields
	 * untouched.
	 */
	void fb(String id, String name, String logo, String url, int set, String err) {
		bb_facebookmonkey.g_varAppID = bb_facebookmonkey.g_varAppName = bb_facebookmonkey.g_varAppLogo = bb_facebookmonkey.g_varAppURL = "-";
		try {
			bb_facebookmonkey.g_FBSetUpApp(id, name, logo, url);
			assertNull(err);
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(err));
		}
		List<String> want = new ArrayList<>(Arrays.asList(id, name.replace(" ", "%20"), logo, url));
		for (int i = set; i < 4; i++) want.set(i, "-");
		assertEquals(want, Arrays.asList(bb_facebookmonkey.g_varAppID, bb_facebookmonkey.g_varAppName, bb_facebookmonkey.g_varAppLogo, bb_facebookmonkey.g_varAppURL));
	}

	/** g_FBSetUpApp stops at its first failing check with the error, later settings unchanged; g_FBWallPost without set-up is an error. */
	@Test
	public void facebookChecks() {
		// Every value sits right at its limit: 30 digits, 60 characters, an upper-case .JPEG logo
		// and an upper-case HTTPS url pass, while one more digit or character, a .bmp logo or the
		// url "x" fails at that check.
		String id = "1".repeat(30), name = "a b" + "c".repeat(57), logo = "x.JPEG", url = "HTTPS://x";
		fb(id + "1", name, logo, url, 0, "AppID");
		fb(id, name + "c", logo, url, 1, "name");
		fb(id, name, "x.bmp", url, 2, "logo");
		fb(id, name, logo, "x", 3, "url");
		fb(id, name, logo, url, 4, null);
		// reset() empties the settings, so the wall post has no set-up and must throw.
		reset();
		try {
			bb_facebookmonkey.g_FBWallPost("c", "m");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Cannot send message"));
		}
	}
}

/*
 * Builds and runs the heads-up display for a one-screen platform game: the title screen, the
 * in-run status bar and touch controls, the death screen, and a banana-priced item store with a
 * popup for paid products. p_Load must run first, after the game's texture atlas exists, because
 * the constructor leaves every button and image null. Each frame the caller pairs an update method
 * with its draw method: p_Update and p_Draw, or p_UpdateStore and p_DrawStore. The game state,
 * player, level, store and saved-purchases objects are all reached through the global bb_.g_game,
 * and the store and play buttons change its m_currentState.
 */
package com.telveza.lavamonkey;

/**
 * Game-wide HUD; update methods mutate shared game state through bb_.g_game, and draw methods only
 * read it, apart from the colour-flash reset.
 */
class c_HUD{
	c_AngelFont m_font;
	c_AngelFont m_font2;
	c_AngelFont m_font3;
	c_AngelFont m_font4;
	c_AngelFont m_font5;
	c_Button m_playButton;
	c_Button m_rateButton;
	c_Button m_likeButton;
	c_Button m_followButton;
	c_Button m_restartButton;
	c_Button m_shareButton;
	c_Button m_tweetButton;
	c_Button m_storeButton;
	c_Button m_highscoresButton;
	c_Button m_moveLeftButton;
	c_Button m_moveRightButton;
	c_Button m_jumpButton;
	c_Button m_restartDiffButton;
	c_Button m_doneButton;
	c_Button m_restorePurchases;
	c_Image m_copyrightImage;
	c_Button m_storePopupExitButton;
	c_Image m_storePopupImage;
	c_Image m_storePurchasedOverlay;
	c_Image m_storePurchasedOverlayBlank;
	c_Image m_bannerBarImage;
	c_Image m_starImage;
	c_Image m_storePriceTag;
	/**
	 * Fifteen store items in a 5-by-3 grid; the index is shared with m_storeButtonLabels,
	 * m_storeButtonTypes and m_storeButtonPrices.
	 */
	c_Button[] m_storeItemButtons;
	/**
	 * Nine popup entries: indices 0-5 map to bb_.g_game.m_consumables[i] and 6-8 to
	 * m_nonconsumables[i - 6].
	 */
	c_Button[] m_storePopupItemButtons;
	/**
	 * Besides being drawn, each label is the key under which m__purchases stores that item's count
	 * or owned flag.
	 */
	String[] m_storeButtonLabels;
	/**
	 * True while the black overlay from the play button fades out; p_UpdateFade clears it.
	 */
	boolean m_isFading;
	/**
	 * Fade progress from 0 to 1; the overlay alpha is 1 minus this value.
	 */
	float m_screenFadeValue;
	boolean m_newBestScore;
	boolean m_adcolonyFailed;
	boolean m_drawDimBeforeAd;
	boolean m_showHighscores;
	boolean m_attemptSignIn = false;
	boolean m_chartboostFinished = false;
	/**
	 * Scale applied to the popup while it grows from 0 to 1; popup input is ignored until it
	 * reaches 1.
	 */
	float m_storePopupScale;
	/**
	 * Touch index (0 or 1) that opened or closed the popup, or -1; while set, store buttons are
	 * not handled until that touch lifts.
	 */
	int m_storeTransitionFinger;
	/**
	 * 1 marks a repeatable item bought again and again with a running count, 2 marks a one-time or
	 * equip item stored as a boolean.
	 */
	int[] m_storeButtonTypes;
	/**
	 * Banana prices, parallel to the labels; they are also the numbers printed on the price tags.
	 */
	int[] m_storeButtonPrices;
	/**
	 * When set, the next price tag drawn first resets the draw colour to white and clears the
	 * flag.
	 */
	boolean m_colorFlashed;
	/**
	 * Display strings only, shown with a "$" prefix; what is charged comes from the store
	 * products.
	 */
	String[] m_storePopupPrices;
	String[] m_storePopupLabels;
	
	/**
	 * Only sets defaults and the fixed store tables; the buttons, fonts and images stay null until
	 * p_Load.
	 */
	public c_HUD(){
		m_font = null;
		m_font2 = null;
		m_font3 = null;
		m_font4 = null;
		m_font5 = null;
		m_playButton = null;
		m_rateButton = null;
		m_likeButton = null;
		m_followButton = null;
		m_restartButton = null;
		m_shareButton = null;
		m_tweetButton = null;
		m_storeButton = null;
		m_highscoresButton = null;
		m_moveLeftButton = null;
		m_moveRightButton = null;
		m_jumpButton = null;
		m_restartDiffButton = null;
		m_doneButton = null;
		m_restorePurchases = null;
		m_copyrightImage = null;
		m_storePopupExitButton = null;
		m_storePopupImage = null;
		m_storePurchasedOverlay = null;
		m_storePurchasedOverlayBlank = null;
		m_bannerBarImage = null;
		m_starImage = null;
		m_storePriceTag = null;
		// Empty arrays stand in until p_Load replaces them with the 15- and 9-element arrays.
		m_storeItemButtons = new c_Button[0];
		m_storePopupItemButtons = new c_Button[0];
		m_storeButtonLabels = new String[]{"double jump*", "reset difficulty", "platform boost*", "head start*", "speed boost*",
			"shoe1", "shoe2", "shoe3", "shoe4", "shoe5",
			"hat1", "hat2", "hat3", "hat4", "hat5"};
		m_isFading = false;
		m_screenFadeValue = 0.0f;
		m_newBestScore = false;
		m_adcolonyFailed = false;
		m_drawDimBeforeAd = false;
		m_showHighscores = false;
		m_storePopupScale = 0.0f;
		// -1 means no touch is being waited on.
		m_storeTransitionFinger = -1;
		m_storeButtonTypes = new int[]{2, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2};
		m_storeButtonPrices = new int[]{100, 50, 50, 75, 100, 100, 200, 200, 50, 200, 50, 200, 20, 175, 150};
		m_colorFlashed = false;
		m_storePopupPrices = new String[]{"0.99", "1.99", "4.99", "8.99", "15.99", "19.99", "2.99", "2.99", "1.99"};
		m_storePopupLabels = new String[]{"50", "100", "500", "1000", "2500", "5000", "no ads", "banana bonus", "banana boost"};
	}

	/**
	 * Chained after the constructor; does no work of its own and returns the same instance.
	 */
	public final c_HUD m_HUD_new(){
		return this;
	}

	/**
	 * Creates every font, button and image; the atlas grabs rely on bb_.g_game.m_textureAtlas
	 * already being loaded, so call this once after the game object is set up.
	 */
	public final void p_Load(){
		this.m_font = new c_AngelFont().m_AngelFont_new("");
		this.m_font.p_LoadPlain("font2new");
		this.m_font2 = new c_AngelFont().m_AngelFont_new("");
		this.m_font2.p_LoadPlain("font");
		this.m_font3 = new c_AngelFont().m_AngelFont_new("");
		this.m_font3.p_LoadPlain("font4");
		this.m_font4 = new c_AngelFont().m_AngelFont_new("");
		this.m_font4.p_LoadPlain("smallFont");
		this.m_font5 = new c_AngelFont().m_AngelFont_new("");
		this.m_font5.p_LoadPlain("greenFont");
		this.m_playButton = new c_Button().m_Button_new("play_button.png", 400, 280, true, false, null);
		this.m_rateButton = new c_Button().m_Button_new("rate_button.png", 421, 500, true, false, null);
		this.m_likeButton = new c_Button().m_Button_new("like_button.png", 48, 500, true, false, null);
		this.m_followButton = new c_Button().m_Button_new("follow_button.png", 800, 500, true, false, null);
		this.m_restartButton = new c_Button().m_Button_new("retry.png", 400, 310, false, false, null);
		this.m_shareButton = new c_Button().m_Button_new("share_button.png", 48, 500, false, false, null);
		this.m_tweetButton = new c_Button().m_Button_new("tweet_button.png", 800, 500, false, false, null);
		// The store button uses the long constructor, whose four extra numbers give a separate
		// touch area apart from the drawn position.
		this.m_storeButton = new c_Button().m_Button_new2("store_button.png", 579, 552, 523, 500, 112, 105, false, true);
		this.m_highscoresButton = new c_Button().m_Button_new("scores_button.png", 319, 500, false, false, null);
		// The three control buttons get tall touch areas that reach down from the top of the
		// 640-pixel-high screen, so a touch anywhere in a column works, not just on the icon.
		this.m_moveLeftButton = new c_Button().m_Button_new2("left_button3_bigger.png", 50, 526, 0, 0, 195, 640, false, false);
		this.m_moveRightButton = new c_Button().m_Button_new2("right_button3_bigger.png", 217, 526, 196, 0, 300, 640, false, false);
		this.m_jumpButton = new c_Button().m_Button_new2("jump_button.png", 802, 526, 708, 0, 252, 640, false, false);
		this.m_restartDiffButton = new c_Button().m_Button_new("resetdifficulty_button.png", 595, 526, false, false, null);
		this.m_doneButton = new c_Button().m_Button_new("done_button.png", 5, 5, false, false, null);
		this.m_restorePurchases = new c_Button().m_Button_new("restorepurchases_button.png", 805, 5, false, false, null);
		this.m_copyrightImage = bb_.g_game.m_textureAtlas.p_Grab("copyright_test.png", 0, c_Image.m_DefaultFlags);
		this.m_storePopupExitButton = new c_Button().m_Button_new("exit_button.png", 730, 95, false, false, null);
		this.m_storePopupImage = bb_graphics.g_LoadImage("store_popup.png", 1, c_Image.m_DefaultFlags);
		this.m_storePurchasedOverlay = bb_.g_game.m_textureAtlas.p_Grab("purchased_overlay.png", 0, c_Image.m_DefaultFlags);
		this.m_storePurchasedOverlayBlank = bb_.g_game.m_textureAtlas.p_Grab("purchased_overlay_blank.png", 0, c_Image.m_DefaultFlags);
		this.m_bannerBarImage = bb_.g_game.m_textureAtlas.p_Grab("test_hud_bar4.png", 0, c_Image.m_DefaultFlags);
		this.m_starImage = bb_.g_game.m_textureAtlas.p_Grab("star.png", 0, c_Image.m_DefaultFlags);
		this.m_storePriceTag = bb_.g_game.m_textureAtlas.p_Grab("pricetag.png", 0, c_Image.m_DefaultFlags);
		// Row 1 uses a 182-pixel step while rows 0 and 2 use 172, so the middle row sits 10 pixels
		// lower. For example index 7 (row 1, column 2) lands at x = 2*175+65 = 415, y = 182+150 =
		// 332, and index 12 (row 2, column 2) at y = 2*172+150 = 494.
		this.m_storeItemButtons = new c_Button[15];
		int t_count = 0;
		for(int t_y = 0; t_y <= 2; t_y = t_y + 1){
			for(int t_x = 0; t_x <= 4; t_x = t_x + 1){
				if(t_y == 1){
					// Images are named item1.png to item15.png, one-based from the running count.
					this.m_storeItemButtons[t_count] = new c_Button().m_Button_new("item" + String.valueOf(t_count + 1) + ".png", t_x * 175 + 65, t_y * 182 + 150, false, false, null);
				}else{
					this.m_storeItemButtons[t_count] = new c_Button().m_Button_new("item" + String.valueOf(t_count + 1) + ".png", t_x * 175 + 65, t_y * 172 + 150, false, false, null);
				}
				t_count = t_count + 1;
			}
		}
		// The six banana-pack entries share this atlas image and pass an empty file name, while
		// the last three load item_6.png to item_8.png by their zero-based index.
		c_Image t_bananaItem = bb_.g_game.m_textureAtlas.p_Grab("bananaItem.png", 0, c_Image.m_DefaultFlags);
		this.m_storePopupItemButtons = new c_Button[9];
		t_count = 0;
		for(int t_y2 = 0; t_y2 <= 2; t_y2 = t_y2 + 1){
			for(int t_x2 = 0; t_x2 <= 2; t_x2 = t_x2 + 1){
				if(t_count < 6){
					// Grid of 3 columns, 155 px apart from x 240, and 3 rows, 160 px apart from y
					// 150; for example entry 4 (row 1, column 1) sits at 395, 310.
					this.m_storePopupItemButtons[t_count] = new c_Button().m_Button_new("", t_x2 * 155 + 240, t_y2 * 160 + 150, false, false, t_bananaItem);
				}else{
					this.m_storePopupItemButtons[t_count] = new c_Button().m_Button_new("item_" + String.valueOf(t_count) + ".png", t_x2 * 155 + 240, t_y2 * 160 + 150, false, false, null);
				}
				t_count = t_count + 1;
			}
		}
	}

	/**
	 * Per-frame update outside the store: every button is polled first, so the p_IsClicked checks
	 * below see this frame's touches.
	 */
	public final void p_Update(){
		this.m_moveLeftButton.p_Update();
		this.m_moveRightButton.p_Update();
		this.m_jumpButton.p_Update();
		this.m_restartDiffButton.p_Update();
		this.m_playButton.p_Update();
		this.m_rateButton.p_Update();
		this.m_shareButton.p_Update();
		this.m_likeButton.p_Update();
		this.m_tweetButton.p_Update();
		this.m_followButton.p_Update();
		this.m_restartButton.p_Update();
		this.m_storeButton.p_Update();
		this.m_highscoresButton.p_Update();
		// The reset-difficulty button is only worth showing while at least one reset is owned;
		// m_itemCount[0] is the count for store item 1.
		if(this.m_restartDiffButton.m_visible && bb_.g_game.m_player.m_itemCount[0] == 0){
			this.m_restartDiffButton.m_visible = false;
		}
		// Each social or rating button opens the installed app's link scheme when the app check
		// passes, and falls back to the web address otherwise.
		if(this.m_likeButton.p_IsClicked()){
			if(Facebook.CheckFacebookApp()){
				bb_app.g_OpenUrl("fb://page/1000000000000000");
			}else{
				bb_app.g_OpenUrl("https://www.facebook.com/example.page");
			}
		}
		if(this.m_followButton.p_IsClicked()){
			if(Twitter.CheckTwitterApp()){
				bb_app.g_OpenUrl("twitter://user?user_id=1000000000");
			}else{
				bb_app.g_OpenUrl("https://twitter.com/intent/follow?screen_name=ExampleStudio");
			}
		}
		if(this.m_rateButton.p_IsClicked()){
			if(GooglePlay.CheckGooglePlayApp())
			{
				bb_app.g_OpenUrl("market://details?id=com.telveza.lavamonkey");
			}else{
				bb_app.g_OpenUrl("https://play.google.com/store/apps/details?id=com.telveza.lavamonkey");
			}
		}
		// Starting a run: the fade restarts from fully black, music starts, the title buttons
		// hide, the controls appear, and the game moves to state 2.
		if(this.m_playButton.p_IsClicked()){
			this.m_screenFadeValue = 0.0f;
			this.m_isFading = true;
			bb_audio.g_PlayMusic("canopy.ogg", 1);
			this.m_playButton.m_visible = false;
			this.m_rateButton.m_visible = false;
			this.m_followButton.m_visible = false;
			this.m_likeButton.m_visible = false;
			this.m_moveLeftButton.m_visible = true;
			this.m_jumpButton.m_visible = true;
			this.m_moveRightButton.m_visible = true;
			if(bb_.g_game.m_player.m_itemCount[0] > 0){
				this.m_restartDiffButton.m_visible = true;
			}
			bb_.g_game.m_currentState = 2;
		}
	}

	/**
	 * Called each frame during a fade; at 0.005 per call the fade takes about 200 frames, and
	 * m_isFading clears on the first call after the value reaches 1.
	 */
	public final void p_UpdateFade(){
		if(this.m_screenFadeValue < 1.0f){
			this.m_screenFadeValue = this.m_screenFadeValue + 0.005f;
		}else{
			this.m_isFading = false;
		}
	}

	/**
	 * Per-frame store input: the popup, when open, takes all item input and the grid underneath is
	 * ignored until it closes.
	 */
	public final void p_UpdateStore(){
		this.m_doneButton.p_Update();
		this.m_restorePurchases.p_Update();
		// Leaving the store also closes and resets the popup, so it starts from scale 0 next time.
		if(this.m_doneButton.p_IsClicked()){
			this.m_storePopupExitButton.m_visible = false;
			this.m_storePopupScale = 0.0f;
			bb_.g_game.m_currentState = 2;
		}
		// Restore only runs when the store connection is open and idle; results go back to
		// bb_.g_game as the listener.
		if(this.m_restorePurchases.p_IsClicked() && bb_.g_game.m__store.p_IsOpen() && !bb_.g_game.m__store.p_IsBusy()){
			bb_.g_game.m__store.p_GetOwnedProductsAsync(bb_.g_game);
		}
		if(this.m_storePopupExitButton.m_visible){
			// At 0.02 per frame the popup needs about 50 frames to reach full size before its
			// buttons respond.
			if(this.m_storePopupScale < 1.0f){
				this.m_storePopupScale = this.m_storePopupScale + 0.02f;
			}else{
				this.m_storePopupExitButton.p_Update();
				// The touch that closed the popup is recorded so that, still held, it cannot press
				// a grid item under the popup on the next frames.
				if(this.m_storePopupExitButton.p_IsClicked()){
					if(this.m_storePopupExitButton.m_clicked[0]){
						this.m_storeTransitionFinger = 0;
					}else{
						if(this.m_storePopupExitButton.m_clicked[1]){
							this.m_storeTransitionFinger = 1;
						}
					}
					this.m_storePopupExitButton.m_visible = false;
					this.m_storePopupScale = 0.0f;
				}
				// Once the recorded touch lifts (TouchDown returns 0), input is accepted again.
				if(this.m_storeTransitionFinger > -1 && bb_input.g_TouchDown(this.m_storeTransitionFinger) == 0){
					this.m_storeTransitionFinger = -1;
				}
				if(this.m_storeTransitionFinger == -1){
					// Popup entries 6-8 are one-time products, so each is only polled while not
					// yet owned; the IsDown test keeps the button updating through a press already
					// in progress.
					for(int t_i = 0; t_i <= 8; t_i = t_i + 1){
						if(t_i < 6){
							this.m_storePopupItemButtons[t_i].p_Update();
						}else{
							if(t_i == 6){
								if(bb_.g_game.m_player.m_showAds || this.m_storePopupItemButtons[6].p_IsDown()){
									this.m_storePopupItemButtons[6].p_Update();//update button only if show ads active, unless was just clicked
								}
							}else{
								if(t_i == 7){
									// A bananaValueBonus of 1 means the bonus is not owned;
									// p_DrawStore shows it as owned at 2.
									if(bb_.g_game.m_level.bananaValueBonus == 1 || this.m_storePopupItemButtons[7].p_IsDown()){
										this.m_storePopupItemButtons[7].p_Update();//update button only if banana bonus not bought, unless was just clicked
									}
								}else{
									if(t_i == 8){
										// maxBananas of 5 means the boost is not owned;
										// p_DrawStore shows it as owned at 7.
										if(bb_.g_game.m_level.maxBananas == 5 || this.m_storePopupItemButtons[8].p_IsDown()){
											this.m_storePopupItemButtons[8].p_Update();//update button only if banana boost not bought, unless was just clicked
										}
									}
								}
							}
						}
						// A purchase request is sent only while the store is open and idle, so a
						// tap during a pending request is dropped.
						if(this.m_storePopupItemButtons[t_i].p_IsClicked() && bb_.g_game.m__store.p_IsOpen() && !bb_.g_game.m__store.p_IsBusy()){
							if(t_i < 6){
								bb_.g_game.m__store.p_BuyProductAsync(bb_.g_game.m__store.p_GetProduct(bb_.g_game.m_consumables[t_i]), bb_.g_game);
							}else{
								bb_.g_game.m__store.p_BuyProductAsync(bb_.g_game.m__store.p_GetProduct(bb_.g_game.m_nonconsumables[t_i - 6]), bb_.g_game);
							}
						}
					}
				}
			}
		}else{
			// Grid branch: same lift-wait as in the popup, so the touch that closed the popup
			// cannot buy an item at once.
			if(this.m_storeTransitionFinger > -1 && bb_input.g_TouchDown(this.m_storeTransitionFinger) == 0){
				this.m_storeTransitionFinger = -1;
			}
			if(this.m_storeTransitionFinger == -1){
				for(int t_i2 = 0; t_i2 <= 14; t_i2 = t_i2 + 1){
					// Type-1 items, and any button already reporting a click, are always polled;
					// item 2 stops being polled once maxPlatforms reaches 7.
					if(this.m_storeButtonTypes[t_i2] == 1 || this.m_storeItemButtons[t_i2].p_IsClicked()){
						if(t_i2 == 2){
							if(bb_.g_game.m_level.maxPlatforms < 7 || this.m_storeItemButtons[t_i2].p_IsDown()){
								this.m_storeItemButtons[2].p_Update();//update button only if number of platforms less than something, unless was just clicked
							}
						}else{
							this.m_storeItemButtons[t_i2].p_Update();
						}
					}else{
						if(this.m_storeButtonTypes[t_i2] == 2){
							// Type-2 items are polled only while their saved flag is false, so
							// owned items and equipped cosmetics stop taking new presses.
							if(!bb_.g_game.m__purchases.p_GetBool(this.m_storeButtonLabels[t_i2], false) || this.m_storeItemButtons[t_i2].p_IsDown()){
								this.m_storeItemButtons[t_i2].p_Update();//update only those that aren't purchased, unless was just clicked
							}
						}
					}
					if(this.m_storeItemButtons[t_i2].p_IsClicked()){
						// Enough bananas: the price is taken off first, then the effect is applied
						// and saved. Not enough: the popup opens instead.
						if(bb_.g_game.m_player.m_bananasCollected >= this.m_storeButtonPrices[t_i2]){
							bb_.g_game.m_player.m_bananasCollected -= this.m_storeButtonPrices[t_i2];
							if(this.m_storeButtonTypes[t_i2] == 1){
								// Type-1 purchases bump both the saved count and m_itemCount,
								// which is offset by one, so item 1 maps to slot 0 and item 2 to
								// slot 1.
								bb_.g_game.m__purchases.p_SetInt(this.m_storeButtonLabels[t_i2], bb_.g_game.m__purchases.p_GetInt(this.m_storeButtonLabels[t_i2], 0) + 1);
								bb_.g_game.m_player.m_itemCount[t_i2 - 1] = bb_.g_game.m_player.m_itemCount[t_i2 - 1] + 1;
								if(t_i2 == 2){
									// Each platform boost also raises maxPlatforms at once, which
									// is why the item-2 button stops responding at 7.
									bb_.g_game.m_level.maxPlatforms = bb_.g_game.m_level.maxPlatforms + 1;
								}
							}else{
								if(this.m_storeButtonTypes[t_i2] == 2){
									if(t_i2 == 0){
										bb_.g_game.m_player.m_doubleJumpAvailable = true;
									}else{
										if(t_i2 == 3){
											bb_.g_game.m_player.m_headStart = true;
										}else{
											if(t_i2 == 4){
												bb_.g_game.m_player.m_speedX = 1.3f;
											}else{
												if(t_i2 > 4 && t_i2 < 10){
													// Shoes (5-9) and hats (10-14) are single-choice
													// groups: every flag in the group is cleared before
													// the chosen one is set below, and the active index
													// is the store index itself.
													for(int t_j = 5; t_j <= 9; t_j = t_j + 1){
														bb_.g_game.m__purchases.p_SetBool(this.m_storeButtonLabels[t_j], false);
													}
													bb_.g_game.m_player.m_activeShoe = t_i2;
												}else{
													if(t_i2 > 9){
														for(int t_j2 = 10; t_j2 <= 14; t_j2 = t_j2 + 1){
															bb_.g_game.m__purchases.p_SetBool(this.m_storeButtonLabels[t_j2], false);
														}
														bb_.g_game.m_player.m_activeHat = t_i2;
													}
												}
											}
										}
									}
									// Every type-2 purchase, including equip items, ends with its
									// own flag set true, which also stops the button from being
									// polled.
									bb_.g_game.m__purchases.p_SetBool(this.m_storeButtonLabels[t_i2], true);
								}
							}
							// Saves after every successful purchase, so the deducted bananas and
							// new flags are stored together.
							bb_.g_game.p_SavePurchases();
						}else{
							// Remember which of the two touches failed the purchase so it cannot
							// hit a popup entry while still held.
							if(this.m_storeItemButtons[t_i2].m_clicked[0]){
								this.m_storeTransitionFinger = 0;
							}else{
								if(this.m_storeItemButtons[t_i2].m_clicked[1]){
									this.m_storeTransitionFinger = 1;
								}
							}
							this.m_storePopupExitButton.m_visible = true;
							for(int t_i3 = 0; t_i3 <= 8; t_i3 = t_i3 + 1){
								bb_.g_game.m_hud.m_storePopupItemButtons[t_i3].m_visible = true;
							}
						}
					}
				}
			}
		}
	}

	public final void p_DrawTitle(){
		this.m_font2.p_DrawText("LAVA MONKEY", 110, 100);
		bb_graphics.g_DrawImage(this.m_copyrightImage, 347.0f, 615.0f, 0);
		this.m_playButton.p_Draw();
		this.m_rateButton.p_Draw();
		this.m_likeButton.p_Draw();
		this.m_followButton.p_Draw();
	}

	/**
	 * Places the "%" right after the difficulty number by its digit count: 865 for one digit, 885
	 * for two, 905 for three or more. This tests the float value, while p_Draw prints the
	 * truncated int.
	 */
	public final void p_DrawPercentSign(){
		int t_px = 0;
		if(bb_.g_game.m_level.difficulty < 10.0f){
			t_px = 865;
		}else{
			if(bb_.g_game.m_level.difficulty >= 100.0f){
				t_px = 905;
			}else{
				t_px = 885;
			}
		}
		this.m_font.p_DrawText("%", t_px, 4);
	}

	/**
	 * In a run, draws the status bar and touch controls; after death, draws the result screen and
	 * its buttons.
	 */
	public final void p_Draw(){
		if(!bb_.g_game.m_player.m_isDead){
			bb_graphics.g_DrawImage(this.m_bannerBarImage, 0.0f, 0.0f, 0);
			// The score turns orange while it equals 20 with headStart set, the value a head start
			// seems to begin from, and goes back to white after the text.
			if(bb_.g_game.m_player.m_headStart && bb_.g_game.m_player.m_score == 20){
				bb_graphics.g_SetColor(255.0f, 165.0f, 0.0f);
				this.m_font.p_DrawText("SCORE " + String.valueOf(bb_.g_game.m_player.m_score), 60, 4);
				bb_graphics.g_SetColor(255.0f, 255.0f, 255.0f);
			}else{
				this.m_font.p_DrawText("SCORE " + String.valueOf(bb_.g_game.m_player.m_score), 60, 4);
			}
			// Difficulty is green below 11, red above 89, and white in between; the colour is
			// reset to white afterwards.
			if((int)(bb_.g_game.m_level.difficulty) < 11){
				bb_graphics.g_SetColor(0.0f, 255.0f, 0.0f);
				this.m_font.p_DrawText("DIFFICULTY " + String.valueOf((int)(bb_.g_game.m_level.difficulty)), 585, 4);
				p_DrawPercentSign();
				bb_graphics.g_SetColor(255.0f, 255.0f, 255.0f);
			}else{
				if((int)(bb_.g_game.m_level.difficulty) > 89){
					bb_graphics.g_SetColor(255.0f, 0.0f, 0.0f);
					this.m_font.p_DrawText("DIFFICULTY " + String.valueOf((int)(bb_.g_game.m_level.difficulty)), 585, 4);
					p_DrawPercentSign();
					bb_graphics.g_SetColor(255.0f, 255.0f, 255.0f);
				}else{
					this.m_font.p_DrawText("DIFFICULTY " + String.valueOf((int)(bb_.g_game.m_level.difficulty)), 585, 4);
					p_DrawPercentSign();
				}
			}
			// The banana icon and count shift 10 px left per extra digit, so the number stays
			// roughly centred; for example 57 puts the icon at 363 and the text at 397.
			if(bb_.g_game.m_player.m_bananasCollected < 10){
				bb_graphics.g_DrawImage(bb_.g_game.m_level.bananaSingleImage, 373.0f, 4.0f, 0);
				this.m_font.p_DrawText(String.valueOf(bb_.g_game.m_player.m_bananasCollected), 407, 4);
			}else{
				if(bb_.g_game.m_player.m_bananasCollected < 100){
					bb_graphics.g_DrawImage(bb_.g_game.m_level.bananaSingleImage, 363.0f, 4.0f, 0);
					this.m_font.p_DrawText(String.valueOf(bb_.g_game.m_player.m_bananasCollected), 397, 4);
				}else{
					if(bb_.g_game.m_player.m_bananasCollected < 1000){
						bb_graphics.g_DrawImage(bb_.g_game.m_level.bananaSingleImage, 353.0f, 4.0f, 0);
						this.m_font.p_DrawText(String.valueOf(bb_.g_game.m_player.m_bananasCollected), 387, 4);
					}else{
						bb_graphics.g_DrawImage(bb_.g_game.m_level.bananaSingleImage, 343.0f, 4.0f, 0);
						this.m_font.p_DrawText(String.valueOf(bb_.g_game.m_player.m_bananasCollected), 377, 4);
					}
				}
			}
			this.m_jumpButton.p_Draw();
			this.m_moveLeftButton.p_Draw();
			this.m_moveRightButton.p_Draw();
			this.m_restartDiffButton.p_Draw();
		}else{
			this.m_restartButton.p_Draw();
			this.m_storeButton.p_Draw();
			this.m_shareButton.p_Draw();
			this.m_tweetButton.p_Draw();
			this.m_highscoresButton.p_Draw();
			if(bb_.g_game.m_hud.m_highscoresButton.p_IsDown()){
				bb_graphics.g_SetColor(255.0f, 255.0f, 255.0f);
			}
			this.m_font3.p_DrawText("YOU DIED", 240, 100);
			this.m_font.p_DrawText("SCORE", 380, 200);
			this.m_font.p_DrawText(String.valueOf(bb_.g_game.m_player.m_score), 545, 200);
			if(this.m_newBestScore){
				bb_graphics.g_DrawImage(this.m_starImage, 340.0f, 248.0f, 0);
			}
			this.m_font.p_DrawText("BEST", 380, 250);
			// m_bestScore is passed to DrawText directly, unlike the score, which is converted
			// with String.valueOf.
			this.m_font.p_DrawText(bb_.g_game.m_player.m_bestScore, 545, 250);
		}
	}

	/**
	 * Covers the whole 960x640 screen with black at the given alpha, then restores full alpha and
	 * white so later draws are unaffected.
	 */
	public final void p_DrawDim(float t_dimAmount){
		bb_graphics.g_SetAlpha(t_dimAmount);
		bb_graphics.g_SetColor(0.0f, 0.0f, 0.0f);
		bb_graphics.g_DrawRect(0.0f, 0.0f, 960.0f, 640.0f);
		bb_graphics.g_SetAlpha(1.0f);
		bb_graphics.g_SetColor(255.0f, 255.0f, 255.0f);
	}

	/**
	 * Same full-screen black overlay as p_DrawDim but with alpha 1 minus the fade value; the value
	 * is clamped first because p_UpdateFade can push it just past 1.
	 */
	public final void p_DrawFade(){
		if(this.m_isFading){
			if(this.m_screenFadeValue > 1.0f){
				this.m_screenFadeValue = 1.0f;
			}
			bb_graphics.g_SetAlpha(1.0f - this.m_screenFadeValue);
			bb_graphics.g_SetColor(0.0f, 0.0f, 0.0f);
			bb_graphics.g_DrawRect(0.0f, 0.0f, 960.0f, 640.0f);
			bb_graphics.g_SetAlpha(1.0f);
			bb_graphics.g_SetColor(255.0f, 255.0f, 255.0f);
		}
	}

	/**
	 * The title is drawn under a 0.7 scale, so its 540 x-coordinate lands near 378 on screen.
	 */
	public final void p_DrawStore(){
		bb_graphics.g_PushMatrix();
		bb_graphics.g_Scale(0.7f, 0.7f);
		this.m_font3.p_DrawText("STORE", 540, 10);
		bb_graphics.g_PopMatrix();
		int t_px = 0;
		// The banana total moves left as it gains digits, with the count always 35 px right of the
		// icon.
		if(bb_.g_game.m_player.m_bananasCollected < 10){
			t_px = 430;
		}else{
			if(bb_.g_game.m_player.m_bananasCollected < 100){
				t_px = 420;
			}else{
				if(bb_.g_game.m_player.m_bananasCollected < 1000){
					t_px = 410;
				}else{
					t_px = 405;
				}
			}
		}
		bb_graphics.g_DrawImage(bb_.g_game.m_level.bananaSingleImage, (float)(t_px), 70.0f, 0);
		this.m_font.p_DrawText(String.valueOf(bb_.g_game.m_player.m_bananasCollected), t_px + 35, 70);
		for(int t_i = 0; t_i <= 14; t_i = t_i + 1){
			if(this.m_colorFlashed){
				bb_graphics.g_SetColor(255.0f, 255.0f, 255.0f);
				this.m_colorFlashed = false;
			}
			// Each price tag sits 25 px above its item button, with the price text inset inside
			// it.
			bb_graphics.g_DrawImage(this.m_storePriceTag, (float)(this.m_storeItemButtons[t_i].m_x), (float)(this.m_storeItemButtons[t_i].m_y - 25), 0);
			this.m_font4.p_DrawText(String.valueOf(this.m_storeButtonPrices[t_i]), this.m_storeItemButtons[t_i].m_x + 30, this.m_storeItemButtons[t_i].m_y - 16);
			this.m_storeItemButtons[t_i].p_Draw();
			// Repeatable items show a blank overlay with their owned count once any is bought;
			// item 2 shows it out of 3, and other counts move left about 12 px per extra digit.
			if(this.m_storeButtonTypes[t_i] == 1 && bb_.g_game.m_player.m_itemCount[t_i - 1] > 0){
				bb_graphics.g_DrawImage(this.m_storePurchasedOverlayBlank, (float)(this.m_storeItemButtons[t_i].m_x), (float)(this.m_storeItemButtons[t_i].m_y), 0);
				if(t_i == 2){
					this.m_font5.p_DrawText(String.valueOf(bb_.g_game.m_player.m_itemCount[t_i - 1]) + "/3", this.m_storeItemButtons[t_i].m_x + 34, this.m_storeItemButtons[t_i].m_y + 40);
				}else{
					if(bb_.g_game.m_player.m_itemCount[t_i - 1] < 10){
						this.m_font5.p_DrawText(String.valueOf(bb_.g_game.m_player.m_itemCount[t_i - 1]), this.m_storeItemButtons[t_i].m_x + 54, this.m_storeItemButtons[t_i].m_y + 40);
					}else{
						if(bb_.g_game.m_player.m_itemCount[t_i - 1] < 100){
							this.m_font5.p_DrawText(String.valueOf(bb_.g_game.m_player.m_itemCount[t_i - 1]), this.m_storeItemButtons[t_i].m_x + 42, this.m_storeItemButtons[t_i].m_y + 40);
						}else{
							if(bb_.g_game.m_player.m_itemCount[t_i - 1] < 1000){
								this.m_font5.p_DrawText(String.valueOf(bb_.g_game.m_player.m_itemCount[t_i - 1]), this.m_storeItemButtons[t_i].m_x + 30, this.m_storeItemButtons[t_i].m_y + 40);
							}else{
								this.m_font5.p_DrawText(String.valueOf(bb_.g_game.m_player.m_itemCount[t_i - 1]), this.m_storeItemButtons[t_i].m_x + 18, this.m_storeItemButtons[t_i].m_y + 40);
							}
						}
					}
				}
			}
		}
		// Equipped hat and shoe store the store index directly, so the index picks which button
		// gets the purchased overlay; 0 means none.
		if(bb_.g_game.m_player.m_activeHat > 0){
			bb_graphics.g_DrawImage(this.m_storePurchasedOverlay, (float)(this.m_storeItemButtons[bb_.g_game.m_player.m_activeHat].m_x), (float)(this.m_storeItemButtons[bb_.g_game.m_player.m_activeHat].m_y), 0);
		}
		if(bb_.g_game.m_player.m_activeShoe > 0){
			bb_graphics.g_DrawImage(this.m_storePurchasedOverlay, (float)(this.m_storeItemButtons[bb_.g_game.m_player.m_activeShoe].m_x), (float)(this.m_storeItemButtons[bb_.g_game.m_player.m_activeShoe].m_y), 0);
		}
		if(bb_.g_game.m_player.m_doubleJumpAvailable){
			bb_graphics.g_DrawImage(this.m_storePurchasedOverlay, (float)(this.m_storeItemButtons[0].m_x), (float)(this.m_storeItemButtons[0].m_y), 0);
		}
		if(bb_.g_game.m_player.m_headStart){
			bb_graphics.g_DrawImage(this.m_storePurchasedOverlay, (float)(this.m_storeItemButtons[3].m_x), (float)(this.m_storeItemButtons[3].m_y), 0);
		}
		// Exact float compare against the 1.3f that the store assigns when speed boost is bought.
		if(bb_.g_game.m_player.m_speedX == 1.3f){
			bb_graphics.g_DrawImage(this.m_storePurchasedOverlay, (float)(this.m_storeItemButtons[4].m_x), (float)(this.m_storeItemButtons[4].m_y), 0);
		}
		// Only the first five items get text labels; cosmetics are shown by image alone.
		this.m_font4.p_DrawText(this.m_storeButtonLabels[0], this.m_storeItemButtons[0].m_x - 5, this.m_storeItemButtons[0].m_y + 120);
		this.m_font4.p_DrawText(this.m_storeButtonLabels[1], this.m_storeItemButtons[1].m_x - 22, this.m_storeItemButtons[1].m_y + 120);
		this.m_font4.p_DrawText(this.m_storeButtonLabels[2], this.m_storeItemButtons[2].m_x - 8, this.m_storeItemButtons[2].m_y + 120);
		this.m_font4.p_DrawText(this.m_storeButtonLabels[3], this.m_storeItemButtons[3].m_x + 5, this.m_storeItemButtons[3].m_y + 120);
		this.m_font4.p_DrawText(this.m_storeButtonLabels[4], this.m_storeItemButtons[4].m_x - 5, this.m_storeItemButtons[4].m_y + 120);
		this.m_font4.p_DrawText("*automatically used next play", 305, 617);
		// The popup and all its contents are drawn under one scale from the screen origin, so
		// while m_storePopupScale grows the popup expands out from the top-left corner.
		if(this.m_storePopupExitButton.m_visible){
			p_DrawDim(0.7f);
			bb_graphics.g_PushMatrix();
			bb_graphics.g_Scale(this.m_storePopupScale, this.m_storePopupScale);
			bb_graphics.g_DrawImage(this.m_storePopupImage, 145.0f, 115.0f, 0);
			this.m_storePopupExitButton.p_Draw();
			for(int t_i2 = 0; t_i2 <= 8; t_i2 = t_i2 + 1){
				if(this.m_colorFlashed){
					bb_graphics.g_SetColor(255.0f, 255.0f, 255.0f);
					this.m_colorFlashed = false;
				}
				bb_graphics.g_DrawImage(this.m_storePriceTag, (float)(this.m_storePopupItemButtons[t_i2].m_x), (float)(this.m_storePopupItemButtons[t_i2].m_y - 25), 0);
				this.m_font4.p_DrawText("$" + this.m_storePopupPrices[t_i2], this.m_storePopupItemButtons[t_i2].m_x + 30, this.m_storePopupItemButtons[t_i2].m_y - 19);
				this.m_storePopupItemButtons[t_i2].p_Draw();
			}
			// Owned one-time products get the purchased overlay; these are the same states that
			// stop the buttons being polled in p_UpdateStore.
			if(!bb_.g_game.m_player.m_showAds){
				bb_graphics.g_DrawImage(this.m_storePurchasedOverlay, (float)(this.m_storePopupItemButtons[6].m_x), (float)(this.m_storePopupItemButtons[6].m_y), 0);
			}
			if(bb_.g_game.m_level.bananaValueBonus == 2){
				bb_graphics.g_DrawImage(this.m_storePurchasedOverlay, (float)(this.m_storePopupItemButtons[7].m_x), (float)(this.m_storePopupItemButtons[7].m_y), 0);
			}
			if(bb_.g_game.m_level.maxBananas == 7){
				bb_graphics.g_DrawImage(this.m_storePurchasedOverlay, (float)(this.m_storePopupItemButtons[8].m_x), (float)(this.m_storePopupItemButtons[8].m_y), 0);
			}
			this.m_font4.p_DrawText(this.m_storePopupLabels[0], this.m_storePopupItemButtons[0].m_x + 50, this.m_storePopupItemButtons[0].m_y + 45);
			this.m_font4.p_DrawText(this.m_storePopupLabels[1], this.m_storePopupItemButtons[1].m_x + 40, this.m_storePopupItemButtons[1].m_y + 45);
			this.m_font4.p_DrawText(this.m_storePopupLabels[2], this.m_storePopupItemButtons[2].m_x + 40, this.m_storePopupItemButtons[2].m_y + 45);
			for(int t_i3 = 3; t_i3 <= 5; t_i3 = t_i3 + 1){
				this.m_font4.p_DrawText(this.m_storePopupLabels[t_i3], this.m_storePopupItemButtons[t_i3].m_x + 30, this.m_storePopupItemButtons[t_i3].m_y + 45);
			}
			this.m_font4.p_DrawText(this.m_storePopupLabels[6], this.m_storePopupItemButtons[6].m_x + 28, this.m_storePopupItemButtons[6].m_y + 120);
			this.m_font4.p_DrawText(this.m_storePopupLabels[7], this.m_storePopupItemButtons[7].m_x - 12, this.m_storePopupItemButtons[7].m_y + 120);
			this.m_font4.p_DrawText(this.m_storePopupLabels[8], this.m_storePopupItemButtons[8].m_x, this.m_storePopupItemButtons[8].m_y + 120);
			bb_graphics.g_PopMatrix();
		}
		// Done and restore are drawn last, outside the scaled block, so they stay full size and on
		// top of the dim.
		this.m_doneButton.p_Draw();
		this.m_restorePurchases.p_Draw();
	}
}

/*
 * Runs the player character of a tile-based platformer on a 32-pixel grid. The constructor loads
 * 54 sprite slots and the sounds. p_Update runs once per frame and begins by refreshing the
 * current platform and the animation. While the player is dying or dead, p_Update handles the
 * game-over flow, which covers saving the best score, HUD buttons, resetting used-up purchases,
 * restart, ads, sharing, the store and the leaderboard, and then returns. Otherwise it moves the
 * player horizontally against map tiles, jumps, applies gravity, lands or dies, collects bananas,
 * and advances the score and difficulty. Most shared state lives on the global bb_.g_game, and
 * p_Draw renders the result as two stacked halves.
 */
package com.telveza.lavamonkey;

class c_Player {
	float m_x = .0f;
	float m_y = .0f;
	c_GameImage m_image = null;
	float m_speedX = .0f;
	float m_speedY = .0f;
	/**
	 * Animation lists hold frame numbers inside one 9-frame variant. p_Draw adds the hat or shoe
	 * variant offset.
	 */
	int[] m_standRightFrames = new int[]{ 1 };
	/**
	 * The frame list that p_UpdateAnimation cycles through. p_SetStatus swaps it.
	 */
	int[] m_currentAnimation = bb_std_lang.emptyIntArray;
	c_Sound m_jumpSound = null;
	c_Sound m_bananaSound = null;
	c_Sound m_dyingSound = null;
	c_Image m_offScreenArrow = null;
	/**
	 * Allows a second jump while rising. It is cleared on death together with its stored purchase
	 * flag.
	 */
	boolean m_doubleJumpAvailable = false;
	/**
	 * When true, the seventh and later restarts try to show an ad before play resumes.
	 */
	boolean m_showAds = false;
	int m_activeHat = 0;
	int m_activeShoe = 0;
	/**
	 * Slot 0 counts uses of the difficulty-reset button. Slot 1 is zeroed when the extra-platform
	 * purchase is reset on death.
	 */
	int[] m_itemCount = new int[2];
	int m_bananasCollected = 0;
	/**
	 * Incremented on each restart click. It goes back to 0 only after an ad finishes.
	 */
	int m_timesDied = 0;
	public final c_Player m_Player_new( float t_x,float t_y ) {
		this.m_x = t_x;
		this.m_y = t_y;
		// Slot i + o*9 holds frame i of variant o, so frame 2 of variant 3 sits in slot 29.
		this.m_image = new c_GameImage().m_GameImage_new(54);
		// 9 animation frames for each of the 6 hat/shoe variants
		for (int t_i = 0;t_i <= 8;t_i = t_i + 1) {
			for (int t_o = 0;t_o <= 5;t_o = t_o + 1) {
				this.m_image.m_image[t_i + t_o * 9] = bb_.g_game.m_textureAtlas.p_Grab("monkey_" + String.valueOf(t_i) + "_hat" + String.valueOf(t_o),1,4);
				this.m_image.m_bottomImage[t_i + t_o * 9] = bb_.g_game.m_textureAtlas.p_Grab("monkey_" + String.valueOf(t_i) + "_shoe" + String.valueOf(t_o),1,4);
			}
		}
		this.m_image.m_w = this.m_image.m_image[0].p_Width();
		// Height is doubled because the top and bottom halves are drawn stacked. This makes h2 one
		// half's height, and (m_x, m_y) the centre where the halves meet.
		this.m_image.m_h = this.m_image.m_image[0].p_Height() * 2;
		this.m_image.m_w2 = this.m_image.m_w / 2;
		this.m_image.m_h2 = this.m_image.m_h / 2;
		// speedX is pixels moved per update. speedY is the upward speed at the start of a jump (dy
		// = -speedY).
		this.m_speedX = 1.0f;
		this.m_speedY = 4.0f;
		this.m_currentAnimation = this.m_standRightFrames;
		this.m_jumpSound = bb_audio.g_LoadSound("jump.wav");
		this.m_bananaSound = bb_audio.g_LoadSound("banana.ogg");
		this.m_dyingSound = bb_audio.g_LoadSound("dying.ogg");
		this.m_offScreenArrow = bb_.g_game.m_textureAtlas.p_Grab("offscreen_arrow.png",0,c_Image.m_DefaultFlags);
		this.m_doubleJumpAvailable = false;
		this.m_showAds = true;
		this.m_activeHat = 0;
		this.m_activeShoe = 0;
		return this;
	}
	/**
	 * Returns the object with only the declaration defaults: no images or sounds are loaded.
	 */
	public final c_Player m_Player_new2(  ) {
		return this;
	}
	boolean m_jumping = false;
	int m_status = 0;
	/**
	 * Both platform fields change only in p_SetCurrentPlatform. The previous platform is kept
	 * whenever the player moves onto a new one.
	 */
	Platform m_platformPlayerIsOn = null;
	Platform m_lastPlatformPlayerIsOn = null;
	/**
	 * Only checked while standing. The row is ceil(m_y/32) and the column is (int)(m_x/32), e.g.
	 * m_x 100 gives column 3, which lies on a platform with x 2 and length 3 (columns 2–4). If no
	 * platform matches, the old one stays. If several match, the last one enumerated wins.
	 * Changing platform resets the level's reachable-platform count.
	 */
	public final void p_SetCurrentPlatform() {
		if (!this.m_jumping && this.m_status != 2) {
			PlatformEnumerator t_=bb_.g_game.m_level.platforms.objectEnumerator();
			while(t_.hasNext()){
				Platform t_p=t_.nextObject();
				if ((float)Math.ceil(this.m_y / 32.0f) == t_p.y && (int)(this.m_x / 32.0f) >= t_p.x && (int)(this.m_x / 32.0f) <= t_p.x + t_p.length - 1.0f) {
					if (this.m_platformPlayerIsOn != t_p) {
						this.m_lastPlatformPlayerIsOn = this.m_platformPlayerIsOn;
						bb_.g_game.m_level.numReachablePlatforms = 0;
					}
					this.m_platformPlayerIsOn = t_p;
				}
			}
		}
	}
	int m_frameTimer = 0;
	int m_frameIndex = 0;
	/**
	 * Advances one frame only when more than t_frameSpeed ms have passed since the last advance,
	 * and wraps to index 0 past the end. A speed of 0 or less freezes the frame. After an
	 * animation swap the shown frame changes only at the next tick, and an index beyond a shorter
	 * list wraps to 0.
	 */
	public final void p_UpdateAnimation( int t_frameSpeed ) {
		if (t_frameSpeed > 0) {
			if (bb_app.g_Millisecs() > this.m_frameTimer + t_frameSpeed) {
				this.m_frameIndex += 1;
				if (this.m_frameIndex > bb_std_lang.length(this.m_currentAnimation) - 1) {
					this.m_frameIndex = 0;
				}
				this.m_image.m_frame = this.m_currentAnimation[this.m_frameIndex];
				this.m_frameTimer = bb_app.g_Millisecs();
			}
		}
	}
	boolean m_isDead = false;
	int m_direction = 1;
	boolean m_falling = false;
	/**
	 * Status 0 stands, 1 walks and 2 dies. While jumping, the animation follows falling and
	 * direction only, though the status is still stored.
	 */
	public final void p_SetStatus( int t_s ) {
		this.m_status = t_s;
		if (this.m_jumping) {
			if (!this.m_falling) {
				if (this.m_direction == 1) {
					this.m_currentAnimation = this.m_jumpRightFrames;
				} else {
					if (this.m_direction == -1) {
						this.m_currentAnimation = this.m_jumpLeftFrames;
					}
				}
			} else {
				this.m_currentAnimation = this.m_fallFrames;
			}
		} else {
			if (t_s == 0) {
				if (this.m_direction == 1) {
					this.m_currentAnimation = this.m_standRightFrames;
				} else {
					if (this.m_direction == -1) {
						this.m_currentAnimation = this.m_standLeftFrames;
					}
				}
			} else {
				if (t_s == 1) {
					if (this.m_direction == 1) {
						this.m_currentAnimation = this.m_walkRightFrames;
					} else {
						if (this.m_direction == -1) {
							this.m_currentAnimation = this.m_walkLeftFrames;
						}
					}
				} else {
					if (t_s == 2) {
						this.m_currentAnimation = this.m_dieFrames;
						// Entering status 2 on the ground gives a small upward hop of 2 px per
						// update, which the death arc in p_Update then pulls back down.
						this.m_dy = -2.0f;
					}
				}
			}
		}
	}
	int[] m_jumpRightFrames = new int[]{ 4 };
	/**
	 * Passes the player's half sizes and the banana's size padded by 4 and 2 pixels to the overlap
	 * test. Marking a banana collected makes its sound play only once.
	 */
	public final void p_CollideWithBanana() {
		BananaEnumerator t_=bb_.g_game.m_level.bananas.objectEnumerator();
		while(t_.hasNext()){
			c_Banana t_b=t_.nextObject();
			if (!t_b.m_isCollected && bb_.g_RectsOverlap(this.m_x,this.m_y,(float)this.m_image.m_w2,(float)this.m_image.m_h2,t_b.m_x,t_b.m_y,(float)(t_b.m_image.m_w + 4),(float)(t_b.m_image.m_h + 2))) {
				t_b.m_isCollected = true;
				bb_audio.g_PlaySound(this.m_bananaSound,0,0);
			}
		}
	}
	int[] m_jumpLeftFrames = new int[]{ 5 };
	int[] m_fallFrames = new int[]{ 6 };
	int[] m_standLeftFrames = new int[]{ 3 };
	int[] m_walkRightFrames = new int[]{ 0,1 };
	int[] m_walkLeftFrames = new int[]{ 2,3 };
	int[] m_dieFrames = new int[]{ 7 };
	public final void p_Update() {
		float t_newX = .0f;
		this.p_SetCurrentPlatform();
		this.p_UpdateAnimation(100);
		// Dying or dead: save the best score, show the game over menu and handle ads
		if (this.m_status == 2 || this.m_isDead) {
			if (!bb_.g_game.m_bestScoreLoaded) {
				// The saved state is comma-separated, with the best score as its first field. An
				// empty field counts as 0. The state is saved again only when the score beats it,
				// as six fields: best score, login state, bananas, hat, shoe, deaths.
				String[] t_scoreParts = bb_std_lang.split(bb_app.g_LoadState(),",");
				this.m_bestScore = t_scoreParts[0].trim();
				if (this.m_bestScore.compareTo("") == 0) {
					this.m_bestScore = "0";
				}
				if (this.m_score > Integer.parseInt(this.m_bestScore.trim(),10)) {
					bb_.g_game.m_hud.m_newBestScore = true;
					this.m_bestScore = String.valueOf(this.m_score);
					bb_app.g_SaveState(this.m_bestScore + "," + bb_.g_game.m_loggedInState + "," + String.valueOf(bb_.g_game.m_player.m_bananasCollected) + "," + String.valueOf(bb_.g_game.m_player.m_activeHat) + "," + String.valueOf(bb_.g_game.m_player.m_activeShoe) + "," + String.valueOf(bb_.g_game.m_player.m_timesDied));
				} else {
					bb_.g_game.m_hud.m_newBestScore = false;
				}
				// Ensures the load and compare run once per death. Restart or a finished ad clears
				// this flag.
				bb_.g_game.m_bestScoreLoaded = true;
			}
			// The game-over buttons appear only once the player has fallen 1000 px below the level
			// bottom. Until then the else branch plays the death arc.
			if (this.m_y > (float)(bb_.g_game.m_level.pixelHeight + 1000)) {
				// The isDead guard makes the button switch and the purchase resets run once.
				if (!this.m_isDead) {
					this.m_isDead = true;
					bb_.g_game.m_hud.m_restartButton.m_visible = true;
					bb_.g_game.m_hud.m_shareButton.m_visible = true;
					bb_.g_game.m_hud.m_tweetButton.m_visible = true;
					bb_.g_game.m_hud.m_storeButton.m_visible = true;
					bb_.g_game.m_hud.m_highscoresButton.m_visible = true;
					bb_.g_game.m_hud.m_moveLeftButton.m_visible = false;
					bb_.g_game.m_hud.m_moveRightButton.m_visible = false;
					bb_.g_game.m_hud.m_jumpButton.m_visible = false;
					bb_.g_game.m_hud.m_restartDiffButton.m_visible = false;
					// Single-use purchases expire on death
					if (bb_.g_game.m_player.m_doubleJumpAvailable) {
						bb_.g_game.m_player.m_doubleJumpAvailable = false;
						bb_.g_game.m__purchases.p_SetBool(bb_.g_game.m_hud.m_storeButtonLabels[0],false);
					}
					if (bb_.g_game.m_level.maxPlatforms > 4) {
						bb_.g_game.m_level.maxPlatforms = 4;
						bb_.g_game.m__purchases.p_SetInt(bb_.g_game.m_hud.m_storeButtonLabels[2],0);
						bb_.g_game.m_player.m_itemCount[1] = 0;
					}
					if (bb_.g_game.m_player.m_headStart) {
						bb_.g_game.m_player.m_headStart = false;
						bb_.g_game.m__purchases.p_SetBool(bb_.g_game.m_hud.m_storeButtonLabels[3],false);
					}
					// Only the exact purchased speed 1.3f is recognised and reset to 1.0f.
					if (bb_.g_game.m_player.m_speedX == 1.3f) {
						bb_.g_game.m_player.m_speedX = 1.0f;
						bb_.g_game.m__purchases.p_SetBool(bb_.g_game.m_hud.m_storeButtonLabels[4],false);
					}
					bb_.g_game.p_SavePurchases();
				}
				// From the seventh death with ads on, the code tries the AdColony ad first and
				// falls back to a Chartboost interstitial. It then keeps isDead true, and the wait
				// branch below clears it when the ad ends. With fewer deaths, e.g. timesDied going
				// from 6 to 7 with ads off, isDead is cleared at once with a fade-in.
				if (bb_.g_game.m_hud.m_restartButton.p_IsClicked()) {
					this.m_timesDied += 1;
					if (this.m_showAds && this.m_timesDied >= 7) {
						if (!bb_.g_game.m_adcolony.ShowAd()) {
							bb_chartboost.g_ChartboostShowInterstitial("interstitial1");
							bb_.g_game.m_hud.m_adcolonyFailed = true;
						}
						bb_.g_game.m_hud.m_drawDimBeforeAd = true;
					}
					bb_.g_game.m_hud.m_restartButton.m_visible = false;
					bb_.g_game.m_hud.m_shareButton.m_visible = false;
					bb_.g_game.m_hud.m_tweetButton.m_visible = false;
					bb_.g_game.m_hud.m_storeButton.m_visible = false;
					bb_.g_game.m_hud.m_highscoresButton.m_visible = false;
					bb_.g_game.m_hud.m_moveLeftButton.m_visible = true;
					bb_.g_game.m_hud.m_moveRightButton.m_visible = true;
					bb_.g_game.m_hud.m_jumpButton.m_visible = true;
					// The difficulty-reset button returns only while at least one use remains.
					if (bb_.g_game.m_player.m_itemCount[0] > 0) {
						bb_.g_game.m_hud.m_restartDiffButton.m_visible = true;
					}
					if (this.m_timesDied < 7 || !this.m_showAds) {
						bb_.g_game.m_bestScoreLoaded = false;
						bb_.g_game.m_hud.m_screenFadeValue = 0.0f;
						bb_.g_game.m_hud.m_isFading = true;
						this.m_isDead = false;
					}
					bb_.g_game.m_level.restartLevel();
				}
				if (bb_.g_game.m_hud.m_shareButton.p_IsClicked()) {
					bb_facebookmonkey.g_FBWallPost("LVM","I scored " + String.valueOf(bb_.g_game.m_player.m_score) + " on Lava Monkey!");
				}
				if (bb_.g_game.m_hud.m_tweetButton.p_IsClicked()) {
					bb_app.g_OpenUrl("https://twitter.com/intent/tweet?screen_name=ExampleStudio&text=I%20scored%20" + String.valueOf(bb_.g_game.m_player.m_score) + "%20on%20Lava%20Monkey!&hashtags=lvm,lavamonkey");
				}
				if (bb_.g_game.m_hud.m_storeButton.p_IsClicked()) {
					if (!bb_.g_game.m__store.p_IsOpen() && !bb_.g_game.m__store.p_IsBusy()) {
						bb_.g_game.m__store.p_OpenStoreAsync(bb_.g_game);
					}
					// Shows all 15 store item buttons and switches the game to state 3.
					for (int t_i = 0;t_i <= 14;t_i = t_i + 1) {
						bb_.g_game.m_hud.m_storeItemButtons[t_i].m_visible = true;
					}
					bb_.g_game.m_hud.m_doneButton.m_visible = true;
					bb_.g_game.m_hud.m_restorePurchases.m_visible = true;
					bb_.g_game.m_hud.m_screenFadeValue = 0.0f;
					bb_.g_game.m_hud.m_isFading = true;
					bb_.g_game.m_currentState = 3;
				}
				if (bb_.g_game.m_hud.m_highscoresButton.p_IsClicked()) {
					bb_.g_game.m_hud.m_showHighscores = true;
					bb_.g_game.m_hud.m_attemptSignIn = true;
				}
				// showHighscores stays set until a submit succeeds, so each update rechecks the
				// login. Sign-in is begun once per click, and only when the saved login state is
				// not "1".
				if (bb_.g_game.m_hud.m_showHighscores) {
					if (bb_.g_game.m_gameservice.isLoggedIn()) {
						bb_.g_game.m_gameservice.submitHighscore("LEADERBOARD_ID",this.m_score);
						bb_.g_game.m_gameservice.showLeaderBoard("LEADERBOARD_ID");
						bb_.g_game.m_loggedInState = "1";
						bb_.g_game.m_hud.m_showHighscores = false;
					} else {
						if (bb_.g_game.m_loggedInState.compareTo("1") != 0 && bb_.g_game.m_hud.m_attemptSignIn) {
							bb_.g_game.m_gameservice.beginUserSignIn();
							bb_.g_game.m_hud.m_attemptSignIn = false;
						}
					}
				}
			} else {
				// Death arc: dy starts at -2 and gains 0.05 per update, so the player rises for 40
				// updates while drifting in the facing direction.
				if (!bb_.g_game.m_hud.m_drawDimBeforeAd) {
					this.m_dy += 0.05f;
					this.m_y += this.m_dy;
					if (this.m_direction == 1) {
						this.m_x += this.m_speedX;
					} else {
						this.m_x -= this.m_speedX;
					}
				} else {
					// Whichever ad path was taken decides which finish signal ends the wait. Both
					// paths reset timesDied so ads restart after seven more deaths.
					if (!bb_.g_game.m_hud.m_adcolonyFailed) {
						if (bb_.g_game.m_adcolony.AdFinished()) {
							bb_.g_game.m_bestScoreLoaded = false;
							bb_.g_game.m_hud.m_drawDimBeforeAd = false;
							this.m_isDead = false;
							this.m_timesDied = 0;
						}
					} else {
						if (bb_.g_game.m_hud.m_chartboostFinished) {
							bb_.g_game.m_bestScoreLoaded = false;
							bb_.g_game.m_hud.m_drawDimBeforeAd = false;
							this.m_isDead = false;
							this.m_timesDied = 0;
							bb_.g_game.m_hud.m_chartboostFinished = false;
							bb_.g_game.m_hud.m_adcolonyFailed = false;
						}
					}
				}
			}
			return;
		}
		// The left input is tested first, so holding both directions moves left.
		if (!bb_.g_game.m_hud.m_moveLeftButton.p_IsDown() && bb_input.g_KeyDown(37) == 0) {
			if (bb_.g_game.m_hud.m_moveRightButton.p_IsDown() || bb_input.g_KeyDown(39) != 0) {
				t_newX = this.m_x + this.m_speedX;
				this.m_direction = 1;
				this.p_SetStatus(1);
				// Tiles are tested only while the player's top is below y 0. Otherwise the move is
				// only clamped to the right edge.
				if (this.m_y - (float)this.m_image.m_h2 > 0.0f && this.m_x + (float)this.m_image.m_h2 < (float)bb_.g_game.m_level.pixelWidth) {
					// aX2 is the column of the leading edge. The three rows are the feet (one
					// pixel above the bottom), the head and the centre; e.g. m_y 100 and h2 32
					// give rows 4, 2 and 3.
					int t_aX2 = (int)Math.floor((t_newX + (float)this.m_image.m_w2) / 32.0f);
					int t_aY2 = (int)Math.floor((this.m_y + (float)this.m_image.m_h2 - 1.0f) / 32.0f);
					int t_bY2 = (int)Math.floor((this.m_y - (float)this.m_image.m_h2) / 32.0f);
					int t_cY2 = (int)Math.floor(this.m_y / 32.0f);
					int[] t_collisionPoints2 = new int[]{bb_.g_game.m_level.map[t_aX2][t_aY2].frame,bb_.g_game.m_level.map[t_aX2][t_bY2].frame,bb_.g_game.m_level.map[t_aX2][t_cY2].frame};
					// Frame 0 in all three rows means free space, so the move goes ahead, clamped
					// so the right edge stays inside the level.
					if (t_collisionPoints2[0] == 0 && t_collisionPoints2[1] == 0 && t_collisionPoints2[2] == 0) {
						if (t_newX > (float)(bb_.g_game.m_level.pixelWidth - this.m_image.m_w2)) {
							t_newX = (float)(bb_.g_game.m_level.pixelWidth - this.m_image.m_w2);
						}
						this.m_x = t_newX;
					} else {
						// In the air, a frame-1 tile whose left neighbour is empty and whose right
						// neighbour is 0 or 1 blocks only until the centre passes its left edge
						// (newX > aX2*32). Rows are checked feet, head, centre, and only the first
						// frame-1 row decides. Any other non-empty value snaps the player back.
						if (this.m_jumping) {
							if (t_collisionPoints2[0] == 1) {
								if ((bb_.g_game.m_level.getMapFrame(t_aX2 - 1,t_aY2) == 0 && bb_.g_game.m_level.getMapFrame(t_aX2 + 1,t_aY2) == 1) || (bb_.g_game.m_level.getMapFrame(t_aX2 - 1,t_aY2) == 0 && bb_.g_game.m_level.getMapFrame(t_aX2 + 1,t_aY2) == 0)) {
									if (t_newX <= (float)(t_aX2 * 32)) {
										// Snaps the right edge to a 32-pixel line; e.g. w2 16 and
										// x 94 give (94+16)/32 = 3.44, rounded to 3, so x becomes
										// 80.
										this.m_x = (float)(bb_.g_round((this.m_x + (float)this.m_image.m_w2) / 32.0f) * 32) - (float)this.m_image.m_w2;
									} else {
										this.m_x = t_newX;
									}
								} else {
									this.m_x = t_newX;
								}
							} else {
								if (t_collisionPoints2[1] == 1) {
									if ((bb_.g_game.m_level.getMapFrame(t_aX2 - 1,t_bY2) == 0 && bb_.g_game.m_level.getMapFrame(t_aX2 + 1,t_bY2) == 1) || (bb_.g_game.m_level.getMapFrame(t_aX2 - 1,t_bY2) == 0 && bb_.g_game.m_level.getMapFrame(t_aX2 + 1,t_bY2) == 0)) {
										if (t_newX <= (float)(t_aX2 * 32)) {
											this.m_x = (float)(bb_.g_round((this.m_x + (float)this.m_image.m_w2) / 32.0f) * 32) - (float)this.m_image.m_w2;
										} else {
											this.m_x = t_newX;
										}
									} else {
										this.m_x = t_newX;
									}
								} else {
									if (t_collisionPoints2[2] == 1) {
										if ((bb_.g_game.m_level.getMapFrame(t_aX2 - 1,t_cY2) == 0 && bb_.g_game.m_level.getMapFrame(t_aX2 + 1,t_cY2) == 1) || (bb_.g_game.m_level.getMapFrame(t_aX2 - 1,t_cY2) == 0 && bb_.g_game.m_level.getMapFrame(t_aX2 + 1,t_cY2) == 0)) {
											if (t_newX <= (float)(t_aX2 * 32)) {
												this.m_x = (float)(bb_.g_round((this.m_x + (float)this.m_image.m_w2) / 32.0f) * 32) - (float)this.m_image.m_w2;
											} else {
												this.m_x = t_newX;
											}
										} else {
											this.m_x = t_newX;
										}
									} else {
										this.m_x = (float)(bb_.g_round((this.m_x + (float)this.m_image.m_w2) / 32.0f) * 32) - (float)this.m_image.m_w2;
									}
								}
							}
						} else {
							// On the ground, any non-empty tile blocks the move and snaps the
							// player.
							this.m_x = (float)(bb_.g_round((this.m_x + (float)this.m_image.m_w2) / 32.0f) * 32) - (float)this.m_image.m_w2;
						}
					}
				} else {
					if (t_newX > (float)(bb_.g_game.m_level.pixelWidth - this.m_image.m_w2)) {
						t_newX = (float)(bb_.g_game.m_level.pixelWidth - this.m_image.m_w2);
					}
					this.m_x = t_newX;
				}
			} else {
				this.p_SetStatus(0);
			}
		} else {
			// Mirror of the right move. The leading edge is newX - w2, and the player must stay
			// right of x 0.
			t_newX = this.m_x - this.m_speedX;
			this.m_direction = -1;
			this.p_SetStatus(1);
			if (this.m_y - (float)this.m_image.m_h2 > 0.0f && t_newX - (float)this.m_image.m_w2 > 0.0f) {
				int t_aX = (int)Math.floor((t_newX - (float)this.m_image.m_w2) / 32.0f);
				int t_aY = (int)Math.floor((this.m_y + (float)this.m_image.m_h2 - 1.0f) / 32.0f);
				int t_bY = (int)Math.floor((this.m_y - (float)this.m_image.m_h2) / 32.0f);
				int t_cY = (int)Math.floor(this.m_y / 32.0f);
				int[] t_collisionPoints = new int[]{bb_.g_game.m_level.map[t_aX][t_aY].frame,bb_.g_game.m_level.map[t_aX][t_bY].frame,bb_.g_game.m_level.map[t_aX][t_cY].frame};
				if (t_collisionPoints[0] == 0 && t_collisionPoints[1] == 0 && t_collisionPoints[2] == 0) {
					if (t_newX < (float)this.m_image.m_w2) {
						t_newX = (float)this.m_image.m_w2;
					}
					this.m_x = t_newX;
				} else {
					if (this.m_jumping) {
						if (t_collisionPoints[0] == 1) {
							// Here the right neighbour must be empty and the left neighbour 0 or
							// 1. The tile blocks only while the centre is still right of its right
							// edge.
							if ((bb_.g_game.m_level.getMapFrame(t_aX - 1,t_aY) == 1 && bb_.g_game.m_level.getMapFrame(t_aX + 1,t_aY) == 0) || (bb_.g_game.m_level.getMapFrame(t_aX - 1,t_aY) == 0 && bb_.g_game.m_level.getMapFrame(t_aX + 1,t_aY) == 0)) {
								if (t_newX >= (float)(t_aX * 32 + 32)) {
									// Snaps the left edge onto the nearest 32-pixel line.
									this.m_x = (float)(bb_.g_round((this.m_x - (float)this.m_image.m_w2) / 32.0f) * 32) + (float)this.m_image.m_w2;
								} else {
									this.m_x = t_newX;
								}
							} else {
								this.m_x = t_newX;
							}
						} else {
							if (t_collisionPoints[1] == 1) {
								if ((bb_.g_game.m_level.getMapFrame(t_aX - 1,t_bY) == 1 && bb_.g_game.m_level.getMapFrame(t_aX + 1,t_bY) == 0) || (bb_.g_game.m_level.getMapFrame(t_aX - 1,t_bY) == 0 && bb_.g_game.m_level.getMapFrame(t_aX + 1,t_bY) == 0)) {
									if (t_newX >= (float)(t_aX * 32 + 32)) {
										this.m_x = (float)(bb_.g_round((this.m_x - (float)this.m_image.m_w2) / 32.0f) * 32) + (float)this.m_image.m_w2;
									} else {
										this.m_x = t_newX;
									}
								} else {
									this.m_x = t_newX;
								}
							} else {
								if (t_collisionPoints[2] == 1) {
									if ((bb_.g_game.m_level.getMapFrame(t_aX - 1,t_cY) == 1 && bb_.g_game.m_level.getMapFrame(t_aX + 1,t_cY) == 0) || (bb_.g_game.m_level.getMapFrame(t_aX - 1,t_cY) == 0 && bb_.g_game.m_level.getMapFrame(t_aX + 1,t_cY) == 0)) {
										if (t_newX >= (float)(t_aX * 32 + 32)) {
											this.m_x = (float)(bb_.g_round((this.m_x - (float)this.m_image.m_w2) / 32.0f) * 32) + (float)this.m_image.m_w2;
										} else {
											this.m_x = t_newX;
										}
									} else {
										this.m_x = t_newX;
									}
								} else {
									this.m_x = (float)(bb_.g_round((this.m_x - (float)this.m_image.m_w2) / 32.0f) * 32) + (float)this.m_image.m_w2;
								}
							}
						}
					} else {
						this.m_x = (float)(bb_.g_round((this.m_x - (float)this.m_image.m_w2) / 32.0f) * 32) + (float)this.m_image.m_w2;
					}
				}
			} else {
				// Clamp so the left edge never goes below 0.
				if (t_newX < (float)this.m_image.m_w2) {
					t_newX = (float)this.m_image.m_w2;
				}
				this.m_x = t_newX;
			}
		}
		// Space counts once per press, like a click on the jump button.
		boolean t_spaceHit = bb_input.g_KeyDown(32) != 0 && !this.m_spaceDown;
		this.m_spaceDown = bb_input.g_KeyDown(32) != 0;
		if (bb_.g_game.m_hud.m_jumpButton.p_IsClicked() || t_spaceHit) {
			// A ground jump is always allowed. A second jump needs the purchase, fewer than 2
			// jumps since landing, and a rising player. Walking off a ledge sets falling, which
			// rules the second jump out.
			if (!this.m_jumping || (this.m_numJump < 2 && !this.m_falling && this.m_doubleJumpAvailable)) {
				this.m_dy = -this.m_speedY;
				this.m_jumping = true;
				this.m_numJump += 1;
				bb_audio.g_PlaySound(this.m_jumpSound,0,0);
			}
		}
		// Foot probes are inset 10 px from each side so a tile touching only the edge pixels does
		// not count. Landing probes sit 1 px above the new bottom.
		int t_amountX = 10;
		int t_amountY = 1;
		// Nothing under the feet: start falling
		if (!this.m_jumping) {
			// All three bottom probes (left inset, right inset, centre) must read 0 before the
			// fall starts.
			if (bb_.g_game.m_level.getCollisionTile(this.m_x - (float)this.m_image.m_w2 + (float)t_amountX,this.m_y + (float)this.m_image.m_h2) == 0 && bb_.g_game.m_level.getCollisionTile(this.m_x + (float)this.m_image.m_w2 - (float)t_amountX,this.m_y + (float)this.m_image.m_h2) == 0 && bb_.g_game.m_level.getCollisionTile(this.m_x,this.m_y + (float)this.m_image.m_h2) == 0) {
				this.m_jumping = true;
				this.m_falling = true;
			}
		}
		if (this.m_jumping) {
			// Gravity is 0.05 per update. A jump from dy -4 peaks after 80 updates, about 158 px
			// up.
			this.m_dy += 0.05f;
			float t_newY = this.m_y + this.m_dy;
			if (this.m_dy >= 0.0f) {
				int[] t_collisionPoints = new int[]{bb_.g_game.m_level.getCollisionTile(this.m_x - (float)this.m_image.m_w2 + (float)t_amountX,t_newY + (float)this.m_image.m_h2 - (float)t_amountY),
					bb_.g_game.m_level.getCollisionTile(this.m_x + (float)this.m_image.m_w2 - (float)t_amountX,t_newY + (float)this.m_image.m_h2 - (float)t_amountY),
					bb_.g_game.m_level.getCollisionTile(this.m_x,t_newY + (float)this.m_image.m_h2 - (float)t_amountY)};
				if (t_collisionPoints[0] > 0 || t_collisionPoints[1] > 0 || t_collisionPoints[2] > 0) {
					float t_bottomOfPlayer = this.m_y + (float)this.m_image.m_h2;
					// Lands when the current bottom is not exactly on a 32-pixel line (e.g. bottom
					// 130: 130 % 32 = 2, and 130 > 128) or any probe reads 3 or more. Exactly on a
					// line, only a value-1 hit lets the player keep moving. Any other hit leaves y
					// unchanged this update.
					if (t_bottomOfPlayer > t_bottomOfPlayer - (float)((int)t_bottomOfPlayer % 32) || t_collisionPoints[0] >= 3 || t_collisionPoints[1] >= 3 || t_collisionPoints[2] >= 3) {
						// Land on the tile row below
						this.m_dy = 0.0f;
						this.m_jumping = false;
						this.m_falling = false;
						this.m_numJump = 0;
						this.p_SetStatus(0);
						// Puts the bottom on the nearest 32-pixel line.
						this.m_y = (float)(bb_.g_round(((float)this.m_image.m_h2 + t_newY) / 32.0f) * 32) - (float)this.m_image.m_h2;
					} else {
						if (t_collisionPoints[0] == 1 || t_collisionPoints[1] == 1 || t_collisionPoints[2] == 1) {
							this.m_y = t_newY;
						}
					}
					// Values of 3 or more kill. A 3 replaces the death frame with 8 for the rest
					// of this object's life.
					if (t_collisionPoints[0] >= 3 || t_collisionPoints[1] >= 3 || t_collisionPoints[2] >= 3) {
						if (t_collisionPoints[0] == 3 || t_collisionPoints[1] == 3 || t_collisionPoints[2] == 3) {
							this.m_dieFrames = new int[]{ 8 };
						}
						// jumping was cleared just above, so p_SetStatus takes its ground branch,
						// picks the death frames and sets the upward hop.
						this.p_SetStatus(2);
						bb_audio.g_PlaySound(this.m_dyingSound,0,0);
					}
				} else {
					this.m_y = t_newY;
				}
			} else {
				// While rising, the player moves first and then probes 5 px above the new bottom.
				// Only values of 4 or more kill here.
				this.m_y = t_newY;
				int[] t_collisionPoints2 = new int[]{bb_.g_game.m_level.getCollisionTile(this.m_x - (float)this.m_image.m_w2 + (float)t_amountX,(t_newY + (float)this.m_image.m_h2) - 5.0f),
					bb_.g_game.m_level.getCollisionTile(this.m_x + (float)this.m_image.m_w2 - (float)t_amountX,(t_newY + (float)this.m_image.m_h2) - 5.0f),
					bb_.g_game.m_level.getCollisionTile(this.m_x,(t_newY + (float)this.m_image.m_h2) - 5.0f)};
				if (t_collisionPoints2[0] >= 4 || t_collisionPoints2[1] >= 4 || t_collisionPoints2[2] >= 4) {
					this.m_dy = 0.0f;
					this.m_jumping = false;
					this.m_falling = false;
					this.p_SetStatus(2);
					bb_audio.g_PlaySound(this.m_dyingSound,0,0);
				}
			}
		}
		this.p_CollideWithBanana();
		// Spending one use resets difficulty to 0 and lowers both the local count and the stored
		// purchase counter by one.
		if (bb_.g_game.m_player.m_itemCount[0] > 0) {
			if (bb_.g_game.m_hud.m_restartDiffButton.p_IsClicked()) {
				bb_.g_game.m_level.difficulty = 0.0f;
				bb_.g_game.m_player.m_itemCount[0] -= 1;
				bb_.g_game.m__purchases.p_SetInt(bb_.g_game.m_hud.m_storeButtonLabels[1],bb_.g_game.m__purchases.p_GetInt(bb_.g_game.m_hud.m_storeButtonLabels[1],0) - 1);
			}
		}
		float t_time = (float)bb_app.g_Millisecs();
		// The score gains 1 per full second measured from the game's alive timer.
		if (t_time > (float)(bb_.g_game.m_aliveTime + 1000)) {
			this.m_score += 1;
			bb_.g_game.m_aliveTime = bb_app.g_Millisecs();
		}
		if (bb_.g_game.m_level.difficulty < 100.0f) {
			// Difficulty rises by 1 every 333 ms while below 100, so going from 0 to 100 takes
			// about 33 seconds.
			if (t_time > (float)(bb_.g_game.m_diffTime + 333)) {
				bb_.g_game.m_level.difficulty += 1.0f;
				bb_.g_game.m_diffTime = bb_app.g_Millisecs();
			}
		}
	}
	String m_bestScore = "";
	boolean m_headStart = false;
	/**
	 * The top half is drawn at y - h2 and the bottom half at y. A hat value above 0 selects
	 * variant activeHat - 9 (hat 10 uses frames 9–17), and a shoe value above 0 selects variant
	 * activeShoe - 4.
	 */
	public final void p_Draw() {
		if (this.m_activeHat > 0) {
			bb_graphics.g_DrawImage(this.m_image.m_image[this.m_image.m_frame + (this.m_activeHat - 9) * 9],this.m_x - (float)this.m_image.m_w2,this.m_y - (float)this.m_image.m_h2,0);
		} else {
			bb_graphics.g_DrawImage(this.m_image.m_image[this.m_image.m_frame],this.m_x - (float)this.m_image.m_w2,this.m_y - (float)this.m_image.m_h2,0);
		}
		if (this.m_activeShoe > 0) {
			bb_graphics.g_DrawImage(this.m_image.m_bottomImage[this.m_image.m_frame + (this.m_activeShoe - 4) * 9],this.m_x - (float)this.m_image.m_w2,this.m_y,0);
		} else {
			bb_graphics.g_DrawImage(this.m_image.m_bottomImage[this.m_image.m_frame],this.m_x - (float)this.m_image.m_w2,this.m_y,0);
		}
	}
	public final void p_DrawOffScreenArrow() {
		// Drawn at the top edge, at the player's x, only when the whole player is above y 0.
		if (this.m_y + (float)this.m_image.m_h2 < 0.0f) {
			bb_graphics.g_DrawImage(this.m_offScreenArrow,this.m_x,0.0f,0);
		}
	}
	/**
	 * The space key's state on the previous update, so a held key jumps only once.
	 */
	boolean m_spaceDown = false;
	float m_dx = .0f;
	/**
	 * Vertical speed in pixels per update, positive downward.
	 */
	float m_dy = .0f;
	/**
	 * Jumps since the last landing. It is reset to 0 on landing.
	 */
	int m_numJump = 0;
	int m_score = 0;
}

/*
 * p_OnCreate sets a 60 Hz update and a 960x640 virtual display, and loads the art, level, player
 * and HUD. It then restores the saved state and purchases and starts the store and ad services.
 * Each update and render runs only the branch for m_currentState. Owned purchases are flags in a
 * JSON object mirrored in purchases.json, and the store callbacks apply non-consumables to the
 * player and level and write the file again.
 */
package com.telveza.lavamonkey;

/**
 * The app (bb_.g_game). m_currentState is 1 on the title screen, 2 in play and 3 in the store.
 */
class c_Game extends c_App implements c_ChartboostDelegate,c_IOnOpenStoreComplete,c_IOnBuyProductComplete,c_IOnGetOwnedProductsComplete{
	Level m_level=null;
	c_Player m_player=null;
	c_HUD m_hud=null;
	c_CTextureAtlas m_textureAtlas=null;
	c_JsonObject m__purchases=null;
	c_MonkeyStore m__store=null;
	// Placeholder ids, in the order of c_HUD.m_storePopupLabels: six banana packs, then no ads,
	// banana bonus and banana boost.
	String[] m_consumables=new String[]{"com.telveza.lavamonkey.bananas50","com.telveza.lavamonkey.bananas100","com.telveza.lavamonkey.bananas500","com.telveza.lavamonkey.bananas1000","com.telveza.lavamonkey.bananas2500","com.telveza.lavamonkey.bananas5000"};
	String[] m_nonconsumables=new String[]{"com.telveza.lavamonkey.noads","com.telveza.lavamonkey.bananabonus","com.telveza.lavamonkey.bananaboost"};
	AdColonyGlue m_adcolony=null;
	GameServiceGlue m_gameservice=null;
	/**
	 * The string from field 1 of the saved state, kept as read.
	 */
	String m_loggedInState="0";
	boolean m_bestScoreLoaded=false;
	int m_currentState=1;
	/**
	 * Both timers start at the millisecond clock when a run begins.
	 */
	int m_aliveTime=0;
	int m_diffTime=0;
	public final c_Game m_Game_new(){
		super.m_App_new();
		return this;
	}
	@Override
	public int p_OnCreate(){
		bb_app.g_SetUpdateRate(60);
		bb_autofit.g_SetVirtualDisplay(960,640,1.0f);
		m_textureAtlas=new c_CTextureAtlas().m_CTextureAtlas_new();
		m_textureAtlas.p_LoadTex("atlas.png");
		m_level=new Level().init();
		m_level.load();
		// The player starts at the loaded level's position, so load must come first.
		m_player=new c_Player().m_Player_new((float)m_level.playerX,(float)m_level.playerY);
		m_hud=new c_HUD().m_HUD_new();
		m_hud.p_Load();
		// Saved state, as c_Player writes it: best, logged in, bananas, hat, shoe, times died.
		String[] t_state=bb_std_lang.split(bb_app.g_LoadState(),",");
		// Fewer than six fields keeps the player's defaults.
		if(bb_std_lang.length(t_state)>=6){
			m_player.m_bestScore=t_state[0].trim();
			m_loggedInState=t_state[1].trim();
			m_player.m_bananasCollected=Integer.parseInt(t_state[2].trim());
			m_player.m_activeHat=Integer.parseInt(t_state[3].trim());
			m_player.m_activeShoe=Integer.parseInt(t_state[4].trim());
			m_player.m_timesDied=Integer.parseInt(t_state[5].trim());
		}
		// With no file yet, purchases start as an empty JSON object.
		c_FileStream t_file=c_FileStream.m_Open("monkey://internal/purchases.json","r");
		if(t_file!=null){
			m__purchases=new c_JsonObject().m_JsonObject_new2(t_file.p_ReadString("utf8"));
			t_file.p_Close();
		}else{
			m__purchases=new c_JsonObject().m_JsonObject_new();
		}
		String[] t_labels=m_hud.m_storeButtonLabels;
		// Store button labels double as JSON keys: 0 double jump, 1 and 2 item counts, 3 head
		// start, 4 speed.
		m_player.m_doubleJumpAvailable=m__purchases.p_GetBool(t_labels[0],false);
		m_player.m_headStart=m__purchases.p_GetBool(t_labels[3],false);
		if(m__purchases.p_GetBool(t_labels[4],false)){
			m_player.m_speedX=1.3f;
		}
		m_player.m_itemCount[0]=m__purchases.p_GetInt(t_labels[1],0);
		m_player.m_itemCount[1]=m__purchases.p_GetInt(t_labels[2],0);
		// With m_itemCount[1] = 2 the level allows 6 platforms.
		m_level.maxPlatforms=4+m_player.m_itemCount[1];
		// Shoes are button indices 5 to 9 and hats 10 to 14.
		for(int t_i=5;t_i<=14;t_i=t_i+1){
			// Owned items override the saved shoe and hat; if several are owned the highest index
			// wins, as the loop keeps the last.
			if(m__purchases.p_GetBool(t_labels[t_i],false)){
				if(t_i<10){
					m_player.m_activeShoe=t_i;
				}else{
					m_player.m_activeHat=t_i;
				}
			}
		}
		for(int t_i2=0;t_i2<=2;t_i2=t_i2+1){
			if(m__purchases.p_GetBool(m_hud.m_storePopupLabels[6+t_i2],false)){
				// Owned non-consumables from the file take effect before the store is even
				// created.
				p_ApplyNonConsumable(t_i2);
			}
		}
		m__store=new c_MonkeyStore().m_MonkeyStore_new();
		m__store.p_AddProducts(m_consumables,1);
		m__store.p_AddProducts(m_nonconsumables,2);
		// The game is its own ad delegate, so the callbacks at the end of this class reach it.
		bb_chartboost.g_ChartboostSetDelegate(this);
		bb_chartboost.g_ChartboostStartSession("CHARTBOOST_APP_ID","CHARTBOOST_APP_SIGNATURE");
		bb_chartboost.g_ChartboostCacheInterstitial("interstitial1");
		bb_chartboost.g_ChartboostCacheMoreApps();
		bb_facebookmonkey.g_FBSetUpApp("100000000000000","Lava Monkey","https://www.example.com/lavamonkey.png","https://www.example.com/lavamonkey");
		m_adcolony=new AdColonyGlue();
		m_gameservice=new GameServiceGlue();
		return 0;
	}
	@Override
	public int p_OnUpdate(){
		if(m_currentState==1){
			m_hud.p_Update();
			// The play button starts the run.
			if(m_currentState==2){
				m_level.restartLevel();
				m_aliveTime=bb_app.g_Millisecs();
				m_diffTime=m_aliveTime;
			}
		}else if(m_currentState==2){
			// In play and in the store a running fade advances before the rest of the update.
			if(m_hud.m_isFading){
				m_hud.p_UpdateFade();
			}
			m_hud.p_Update();
			m_player.p_Update();
			m_level.createPlatform();
			m_level.removePlatform();
			m_level.fadePlatform();
			m_level.createBanana();
			m_level.collidePlatformWithBanana();
			m_level.updateDifficulty();
		}else if(m_currentState==3){
			if(m_hud.m_isFading){
				m_hud.p_UpdateFade();
			}
			m_hud.p_UpdateStore();
		}
		return 0;
	}
	@Override
	public int p_OnRender(){
		bb_autofit.g_UpdateVirtualDisplay(true,true);
		bb_graphics.g_Cls(0,0,0);
		if(m_currentState==1){
			m_level.drawBackground();
			m_hud.p_DrawTitle();
		}else if(m_currentState==2){
			m_level.drawBackground();
			m_level.drawTiles();
			// A dead player is not drawn, but the off-screen arrow and the HUD still are.
			if(!m_player.m_isDead){
				m_player.p_Draw();
			}
			m_player.p_DrawOffScreenArrow();
			m_hud.p_Draw();
			// The dim goes over the HUD and under the fade.
			if(m_hud.m_drawDimBeforeAd){
				m_hud.p_DrawDim(0.5f);
			}
			m_hud.p_DrawFade();
		}else if(m_currentState==3){
			m_level.drawBackground2();
			m_hud.p_DrawStore();
			m_hud.p_DrawFade();
		}
		return 0;
	}
	public final void p_SavePurchases(){
		// Mode "w" empties the file, so the whole JSON is written out on every save.
		c_FileStream t_file=c_FileStream.m_Open("monkey://internal/purchases.json","w");
		t_file.p_WriteString(m__purchases.p_ToJson(),"utf8");
		t_file.p_Close();
	}
	/**
	 * 0 no ads, 1 banana bonus, 2 banana boost; each is kept under its popup label.
	 */
	public final void p_ApplyNonConsumable(int t_i){
		if(t_i==0){
			m_player.m_showAds=false;
		}else if(t_i==1){
			m_level.bananaValueBonus=2;
		}else{
			m_level.maxBananas=7;
		}
		// Recording the flag under its popup label lets the purchase come back through p_OnCreate
		// after the next save.
		m__purchases.p_SetBool(m_hud.m_storePopupLabels[6+t_i],true);
	}
	/**
	 * Index in m_nonconsumables, or -1.
	 */
	public final int p_NonConsumableIndex(c_Product t_product){
		for(int t_i=0;t_i<=2;t_i=t_i+1){
			// compareTo == 0 is an exact, case-sensitive match on the id.
			if(t_product.p_Identifier().compareTo(m_nonconsumables[t_i])==0){
				return t_i;
			}
		}
		return -1;
	}
	public final void p_OnOpenStoreComplete(int t_result,c_Product[] t_interrupted){
	}
	public final void p_OnBuyProductComplete(int t_result,c_Product t_product){
		// Any result but 0 leaves the player and purchases untouched.
		if(t_result!=0){
			return;
		}
		for(int t_i=0;t_i<=5;t_i=t_i+1){
			if(t_product.p_Identifier().compareTo(m_consumables[t_i])==0){
				// The popup label is read as the banana count, so the first six labels must be
				// whole numbers; consumables only raise m_bananasCollected and never reach
				// purchases.json.
				m_player.m_bananasCollected+=Integer.parseInt(m_hud.m_storePopupLabels[t_i]);
			}
		}
		int t_n=p_NonConsumableIndex(t_product);
		if(t_n!=-1){
			p_ApplyNonConsumable(t_n);
			p_SavePurchases();
		}
	}
	public final void p_OnGetOwnedProductsComplete(int t_result,c_Product[] t_products){
		// Each owned non-consumable is applied again, and the file is saved once even when none
		// matched.
		for(int t_i=0;t_i<bb_std_lang.length(t_products);t_i=t_i+1){
			int t_n=p_NonConsumableIndex(t_products[t_i]);
			if(t_n!=-1){
				p_ApplyNonConsumable(t_n);
			}
		}
		p_SavePurchases();
	}
	/**
	 * Every should… answer allows the request or display.
	 */
	public final boolean p_shouldRequestInterstitialsInFirstSession(){
		return true;
	}
	public final boolean p_shouldDisplayInterstitial(String t_location){
		return true;
	}
	public final boolean p_shouldDisplayLoadingViewForMoreApps(){
		return true;
	}
	public final boolean p_shouldRequestInterstitial(String t_location){
		return true;
	}
	public final boolean p_shouldRequestMoreApps(){
		return true;
	}
	public final boolean p_shouldDisplayMoreApps(){
		return true;
	}
	/**
	 * A closed, dismissed or failed interstitial ends the wait for an ad; m_hud may not exist yet
	 * when an answer comes during OnCreate.
	 */
	public final void p_AdFinished(){
		if(m_hud!=null){
			m_hud.m_chartboostFinished=true;
		}
	}
	public final void p_didDismissInterstitial(String t_location){
		p_AdFinished();
	}
	public final void p_didCloseInterstitial(String t_location){
		p_AdFinished();
	}
	public final void p_didFailToLoadInterstitial(String t_location){
		p_AdFinished();
	}
	/**
	 * Click, show and cache events and all the more-apps events need no action.
	 */
	public final void p_didClickInterstitial(String t_location){
	}
	public final void p_didShowInterstitial(String t_location){
	}
	public final void p_didCacheInterstitial(String t_location){
	}
	public final void p_didDismissMoreApps(){
	}
	public final void p_didCloseMoreApps(){
	}
	public final void p_didClickMoreApps(){
	}
	public final void p_didShowMoreApps(){
	}
	public final void p_didCacheMoreApps(){
	}
	public final void p_didFailToLoadMoreApps(){
	}
}

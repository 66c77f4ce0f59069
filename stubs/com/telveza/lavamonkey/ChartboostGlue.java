// Stand-in for the Chartboost ad service. No ads are fetched or shown: each request asks its
// should* question and, when allowed, answers at once with the did* calls (an interstitial is
// cached, or shown and then closed). c_Chartboost overrides the should*/did* methods. Each request
// is kept in asked (name and location), so tests can check it.
package com.telveza.lavamonkey;

import java.util.ArrayList;

class ChartboostGlue{
	final ArrayList<String> asked=new ArrayList<String>();

	/**
	 * The appId and sig are ignored and the answer of shouldRequestInterstitialsInFirstSession is
	 * not used, while the Chartboost SDK needs both values to start a session and does consult
	 * that answer.
	 */
	public void StartSession(String appId,String sig){
		asked.add("StartSession");
		shouldRequestInterstitialsInFirstSession();
	}

	public void CacheInterstitial(){
		CacheInterstitial("Default");
	}

	public void CacheInterstitial(String location){
		asked.add("CacheInterstitial "+location);
		if(shouldRequestInterstitial(location)){
			didCacheInterstitial(location);
		}
	}

	public void ShowInterstitial(){
		ShowInterstitial("Default");
	}

	public void ShowInterstitial(String location){
		asked.add("ShowInterstitial "+location);
		if(shouldDisplayInterstitial(location)){
			didShowInterstitial(location);
			didCloseInterstitial(location);
		}
	}

	public void CacheMoreApps(){
		asked.add("CacheMoreApps");
		if(shouldRequestMoreApps()){
			didCacheMoreApps();
		}
	}

	public boolean shouldRequestInterstitialsInFirstSession(){ return true; }
	public boolean shouldRequestInterstitial(String location){ return true; }
	public boolean shouldDisplayInterstitial(String location){ return true; }
	public void didCacheInterstitial(String location){}
	public void didFailToLoadInterstitial(String location){}
	public void didDismissInterstitial(String location){}
	public void didCloseInterstitial(String location){}
	public void didClickInterstitial(String location){}
	public void didShowInterstitial(String location){}
	public boolean shouldDisplayLoadingViewForMoreApps(){ return true; }
	public boolean shouldRequestMoreApps(){ return true; }
	public boolean shouldDisplayMoreApps(){ return true; }
	public void didCacheMoreApps(){}
	public void didFailToLoadMoreApps(){}
	public void didDismissMoreApps(){}
	public void didCloseMoreApps(){}
	public void didClickMoreApps(){}
	public void didShowMoreApps(){}
}

/*
 * Callbacks that c_Chartboost forwards to. The should… methods answer yes or no for requesting or
 * displaying interstitials, given a location string, and the more-apps view. The did… methods
 * report cache, load failure, show, click, dismiss and close events.
 */
package com.telveza.lavamonkey;

interface c_ChartboostDelegate{
	public boolean p_shouldRequestInterstitialsInFirstSession();
	public boolean p_shouldDisplayInterstitial(String t_location);
	public boolean p_shouldDisplayLoadingViewForMoreApps();
	public boolean p_shouldRequestInterstitial(String t_location);
	public boolean p_shouldRequestMoreApps();
	public boolean p_shouldDisplayMoreApps();
	public void p_didDismissInterstitial(String t_location);
	public void p_didCloseInterstitial(String t_location);
	public void p_didClickInterstitial(String t_location);
	public void p_didShowInterstitial(String t_location);
	public void p_didCacheInterstitial(String t_location);
	public void p_didFailToLoadInterstitial(String t_location);
	public void p_didDismissMoreApps();
	public void p_didCloseMoreApps();
	public void p_didClickMoreApps();
	public void p_didShowMoreApps();
	public void p_didCacheMoreApps();
	public void p_didFailToLoadMoreApps();
}

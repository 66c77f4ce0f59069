/*
 * Adapts the callbacks of the ad glue base class to an optional delegate. When no delegate is set,
 * every should… query answers true and every did… event is dropped; otherwise both are forwarded
 * unchanged. The show and close events also update m_interstitialOpen and m_appsOpen, so those
 * flags tell whether an interstitial or the more-apps view is on screen.
 */
package com.telveza.lavamonkey;

final class c_Chartboost extends ChartboostGlue{
	/**
	 * Null until p_SetDelegate is called, and the default answers apply while it is null.
	 */
	c_ChartboostDelegate m_delegate;
	/**
	 * Set by didShowInterstitial and cleared only by didCloseInterstitial; a dismiss event leaves
	 * it unchanged.
	 */
	boolean m_interstitialOpen;
	/**
	 * Set by didShowMoreApps and cleared only by didCloseMoreApps.
	 */
	boolean m_appsOpen;
	public final c_Chartboost m_Chartboost_new(){
		return this;
	}
	public final void p_SetDelegate(c_ChartboostDelegate t_delegate){
		this.m_delegate=t_delegate;
	}
	/**
	 * With no delegate, interstitial requests for every location are allowed.
	 */
	public final boolean shouldRequestInterstitial(String t_location){
		if(this.m_delegate!=null){
			return this.m_delegate.p_shouldRequestInterstitial(t_location);
		}
		return true;
	}
	public final boolean shouldDisplayInterstitial(String t_location){
		if(this.m_delegate!=null){
			return this.m_delegate.p_shouldDisplayInterstitial(t_location);
		}
		return true;
	}
	public final void didCacheInterstitial(String t_location){
		if(this.m_delegate!=null){
			this.m_delegate.p_didCacheInterstitial(t_location);
		}
	}
	public final void didFailToLoadInterstitial(String t_location){
		if(this.m_delegate!=null){
			this.m_delegate.p_didFailToLoadInterstitial(t_location);
		}
	}
	public final void didDismissInterstitial(String t_location){
		if(this.m_delegate!=null){
			this.m_delegate.p_didDismissInterstitial(t_location);
		}
	}
	public final void didCloseInterstitial(String t_location){
		// The flag is cleared before the delegate runs, so the delegate already sees the
		// interstitial as closed.
		this.m_interstitialOpen=false;
		if(this.m_delegate!=null){
			this.m_delegate.p_didCloseInterstitial(t_location);
		}
	}
	public final void didClickInterstitial(String t_location){
		if(this.m_delegate!=null){
			this.m_delegate.p_didClickInterstitial(t_location);
		}
	}
	public final void didShowInterstitial(String t_location){
		// The flag is set before the delegate runs, so the delegate sees the interstitial as open.
		this.m_interstitialOpen=true;
		if(this.m_delegate!=null){
			this.m_delegate.p_didShowInterstitial(t_location);
		}
	}
	public final boolean shouldDisplayLoadingViewForMoreApps(){
		if(this.m_delegate!=null){
			return this.m_delegate.p_shouldDisplayLoadingViewForMoreApps();
		}
		return true;
	}
	public final boolean shouldRequestMoreApps(){
		if(this.m_delegate!=null){
			return this.m_delegate.p_shouldRequestMoreApps();
		}
		return true;
	}
	public final boolean shouldDisplayMoreApps(){
		if(this.m_delegate!=null){
			return this.m_delegate.p_shouldDisplayMoreApps();
		}
		return true;
	}
	public final void didCacheMoreApps(){
		if(this.m_delegate!=null){
			this.m_delegate.p_didCacheMoreApps();
		}
	}
	public final void didFailToLoadMoreApps(){
		if(this.m_delegate!=null){
			this.m_delegate.p_didFailToLoadMoreApps();
		}
	}
	public final void didDismissMoreApps(){
		if(this.m_delegate!=null){
			this.m_delegate.p_didDismissMoreApps();
		}
	}
	public final void didCloseMoreApps(){
		// Cleared before forwarding, just as for interstitials.
		this.m_appsOpen=false;
		if(this.m_delegate!=null){
			this.m_delegate.p_didCloseMoreApps();
		}
	}
	public final void didClickMoreApps(){
		if(this.m_delegate!=null){
			this.m_delegate.p_didClickMoreApps();
		}
	}
	public final void didShowMoreApps(){
		this.m_appsOpen=true;
		if(this.m_delegate!=null){
			this.m_delegate.p_didShowMoreApps();
		}
	}
	/**
	 * With no delegate, interstitials are also requested in the first session.
	 */
	public final boolean shouldRequestInterstitialsInFirstSession(){
		if(this.m_delegate!=null){
			return this.m_delegate.p_shouldRequestInterstitialsInFirstSession();
		}
		return true;
	}
}

/*
 * Holds one c_Chartboost, created lazily, and forwards delegate, session, interstitial and
 * more-apps calls to it. Only the delegate and session calls create it, so the cache and show
 * calls need one of those first. An empty location picks the overload that takes no location
 * argument.
 */
package com.telveza.lavamonkey;

class bb_chartboost{
	static c_Chartboost g_chartboost;
	public static void g_ChartboostSetDelegate(c_ChartboostDelegate delegate){
	if(!((g_chartboost)!=null)){
		g_chartboost=(new c_Chartboost()).m_Chartboost_new();
	}
	g_chartboost.p_SetDelegate(delegate);
}
public static boolean g_ChartboostStartSession(String appID,String appSignature){
	if(!((g_chartboost)!=null)){
		g_chartboost=(new c_Chartboost()).m_Chartboost_new();
	}
	g_chartboost.StartSession(appID,appSignature);
	return true;
}
public static void g_ChartboostCacheInterstitial(String location){
	if(location.length()!=0){
		g_chartboost.CacheInterstitial(location);
	}else{
		g_chartboost.CacheInterstitial();
	}
}
public static void g_ChartboostShowInterstitial(String location){
	if(location.length()!=0){
		g_chartboost.ShowInterstitial(location);
	}else{
		g_chartboost.ShowInterstitial();
	}
}
public static void g_ChartboostCacheMoreApps(){
	g_chartboost.CacheMoreApps();
}
}

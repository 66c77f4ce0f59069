// Stand-in for the AdColony video ad service. No ad is fetched or played: ShowAd() counts an ad
// as shown and ended at once, and AdFinished() reports each such ad as finished once.
package com.telveza.lavamonkey;

class AdColonyGlue{
	int adsShown;
	int adsUnfinished;

	public boolean ShowAd(){
		adsShown++;
		adsUnfinished++;
		return true;
	}

	public boolean AdFinished(){
		if(adsUnfinished==0){
			return false;
		}
		adsUnfinished--;
		return true;
	}
}

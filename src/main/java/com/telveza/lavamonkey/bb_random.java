/*
 * Random floats from one shared seed.
 */
package com.telveza.lavamonkey;

class bb_random{
	static int g_Seed;
	/**
	 * Linear congruential step on the seed; the top 23 bits give a value in [0,1).
	 */
	public static float g_Rnd(){
	// The int arithmetic wraps: from bbInit's seed 1234 the first value is about 0.714.
	g_Seed=g_Seed*1664525+1013904223;
	return (float)(g_Seed>>>9)/8388608.0f;
}
public static float g_Rnd2(float low,float high){
	return low+g_Rnd()*(high-low);
}
}

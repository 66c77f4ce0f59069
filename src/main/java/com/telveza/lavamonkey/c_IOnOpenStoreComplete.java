/*
 * c_MonkeyStore passes an empty interrupted array in every call it makes.
 */
package com.telveza.lavamonkey;

/**
 * Result 0 means the store is open; any other value means it stayed closed.
 */
interface c_IOnOpenStoreComplete{
	public void p_OnOpenStoreComplete(int t_result,c_Product[] t_interrupted);
}

/*
 * c_MonkeyStore calls this with the result and the product it was asked to buy.
 */
package com.telveza.lavamonkey;

/**
 * Result 0 = paid, 1 = cancelled (not paid), -1 = error.
 */
interface c_IOnBuyProductComplete{
	public void p_OnBuyProductComplete(int t_result,c_Product t_product);
}

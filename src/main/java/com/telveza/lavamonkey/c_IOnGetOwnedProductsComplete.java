/*
 * Entries are null where the store reports an identifier that was never added with p_AddProducts.
 */
package com.telveza.lavamonkey;

/**
 * Result 0 = done, with the products the user owns; any other value is a failure.
 */
interface c_IOnGetOwnedProductsComplete{
	public void p_OnGetOwnedProductsComplete(int t_result,c_Product[] t_products);
}

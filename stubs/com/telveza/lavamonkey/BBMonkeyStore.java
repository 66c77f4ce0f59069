// Stand-in for the billing service (Google Play in-app billing) behind the native store.
// It contacts nothing and charges nothing: every request finishes at once, the products are
// listed as given, every buy answers 1 (cancelled, not paid) and nothing is owned, except
// identifiers that a test's own call MarkPaid(id) marked paid: those buys answer 0, and the
// non-consumables among them are owned.
package com.telveza.lavamonkey;

import java.util.ArrayList;
import java.util.HashSet;

class BBMonkeyStore{
	static final HashSet<String> paid=new HashSet<String>();
	BBProduct[] products=new BBProduct[0];
	int result;

	/** For tests only. */
	public static void MarkPaid(String id){
		paid.add(id);
	}

	/**
	 * Every product is marked valid here, while a real billing service marks only the identifiers
	 * it knows, so a product with a mistyped identifier still passes in tests.
	 */
	public void OpenStoreAsync(BBProduct[] products){
		for(BBProduct p:products){
			p.valid=true;
		}
		this.products=products;
		result=0;
	}

	public void BuyProductAsync(BBProduct product){
		result=paid.contains(product.identifier) ? 0 : 1;
	}

	public void GetOwnedProductsAsync(){
		result=0;
	}

	public boolean IsRunning(){
		return false;
	}

	public int GetResult(){
		return result;
	}

	public BBProduct[] GetOwnedProducts(){
		ArrayList<BBProduct> owned=new ArrayList<BBProduct>();
		for(BBProduct p:products){
			if(p.type==2 && paid.contains(p.identifier)){
				p.owned=true;
				owned.add(p);
			}
		}
		return owned.toArray(new BBProduct[0]);
	}
}

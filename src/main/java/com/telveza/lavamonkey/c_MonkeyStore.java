/*
 * Keeps the open state of the native BBMonkeyStore and turns its polled completion into one
 * listener call per accepted request. Products must be added before opening, because
 * p_OpenStoreAsync copies the current list into the native call. Buy and owned-products requests
 * are taken only while the store is open and not busy. p_BeginOp records the pending request, and
 * p_UpdateAsyncEvents dispatches on it once IsRunning turns false.
 */
package com.telveza.lavamonkey;

/**
 * The game's side of the billing service. One request runs at a time: while it runs the store is
 * an async event source, and the listener is called from p_UpdateAsyncEvents once the native
 * store has finished.
 */
class c_MonkeyStore extends Object implements c_IAsyncEventSource{
	BBMonkeyStore m__store=new BBMonkeyStore();
	c_Stack5 m__products=(new c_Stack5()).m_Stack_new();
	// 0 closed, 1 opening, 2 open
	int m__state=0;
	boolean m__busy=false;
	// The pending request: 1 open, 2 buy, 3 owned products.
	int m__op=0;
	c_IOnOpenStoreComplete m__onOpen;
	c_IOnBuyProductComplete m__onBuy;
	c_IOnGetOwnedProductsComplete m__onOwned;
	c_Product m__buying;
	public final c_MonkeyStore m_MonkeyStore_new(){
		return this;
	}
	/**
	 * Type 1 is consumable, 2 non-consumable.
	 */
	public final void p_AddProducts(String[] t_ids,int t_type){
		for(int t_i=0;t_i<t_ids.length;t_i=t_i+1){
			BBProduct t_prod=new BBProduct();
			t_prod.identifier=t_ids[t_i];
			t_prod.type=t_type;
			this.m__products.p_Push((new c_Product()).m_Product_new(t_prod));
		}
	}
	/**
	 * Registering makes bb_asyncevent call p_UpdateAsyncEvents each update. m__busy then turns
	 * away further buy and owned requests until that call finds the native store idle.
	 */
	public final void p_BeginOp(int t_op){
		this.m__op=t_op;
		bb_asyncevent.g_AddAsyncEventSource(this);
		this.m__busy=true;
	}
	/**
	 * Does nothing unless the store is closed.
	 */
	public final void p_OpenStoreAsync(c_IOnOpenStoreComplete t_listener){
		// Opening checks only m__state, so a repeat call while opening or open returns without
		// calling its listener.
		if(this.m__state!=0){
			return;
		}
		this.m__state=1;
		this.m__onOpen=t_listener;
		BBProduct[] t_prods=new BBProduct[this.m__products.p_Length2()];
		for(int t_i=0;t_i<t_prods.length;t_i=t_i+1){
			t_prods[t_i]=this.m__products.m_data[t_i].m__prod;
		}
		this.m__store.OpenStoreAsync(t_prods);
		this.p_BeginOp(1);
	}
	public final void p_BuyProductAsync(c_Product t_product,c_IOnBuyProductComplete t_listener){
		if(!this.p_IsOpen() || this.m__busy){
			return;
		}
		this.m__onBuy=t_listener;
		this.m__buying=t_product;
		this.m__store.BuyProductAsync(t_product.m__prod);
		this.p_BeginOp(2);
	}
	public final void p_GetOwnedProductsAsync(c_IOnGetOwnedProductsComplete t_listener){
		if(!this.p_IsOpen() || this.m__busy){
			return;
		}
		this.m__onOwned=t_listener;
		this.m__store.GetOwnedProductsAsync();
		this.p_BeginOp(3);
	}
	public final boolean p_IsOpen(){
		return this.m__state==2;
	}
	public final boolean p_IsBusy(){
		return this.m__busy;
	}
	public final c_Product p_GetProduct(String t_id){
		c_Enumerator4 t_=(new c_Enumerator4()).m_Enumerator_new(this.m__products);
		while(t_.p_HasNext()){
			c_Product t_prod=t_.p_NextObject();
			if(t_prod.p_Identifier().compareTo(t_id)==0){
				return t_prod;
			}
		}
		return null;
	}
	public final void p_UpdateAsyncEvents(){
		if(this.m__store.IsRunning()){
			return;
		}
		// Unregistering, clearing m__busy and clearing m__op before any listener runs lets a
		// listener start the next request from inside its callback without that request being
		// undone.
		bb_asyncevent.g_RemoveAsyncEventSource(this);
		this.m__busy=false;
		int t_result=this.m__store.GetResult();
		int t_op=this.m__op;
		this.m__op=0;
		if(t_op==1){
			// A nonzero result sets the state back to closed, so opening can be tried again.
			if(t_result==0){
				this.m__state=2;
			}else{
				this.m__state=0;
			}
			this.m__onOpen.p_OnOpenStoreComplete(t_result,new c_Product[0]);
		}else{
			if(t_op==2){
				this.m__onBuy.p_OnBuyProductComplete(t_result,this.m__buying);
			}else{
				if(t_op==3){
					BBProduct[] t_owned=this.m__store.GetOwnedProducts();
					c_Product[] t_products=new c_Product[t_owned.length];
					for(int t_i=0;t_i<t_owned.length;t_i=t_i+1){
						// An owned identifier never added with p_AddProducts comes back as a null
						// entry, since p_GetProduct finds no match.
						t_products[t_i]=this.p_GetProduct(t_owned[t_i].identifier);
					}
					this.m__onOwned.p_OnGetOwnedProductsComplete(t_result,t_products);
				}
			}
		}
	}
}

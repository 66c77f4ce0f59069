/*
 * Wraps a BBProduct; c_MonkeyStore makes one per added id and matches products by p_Identifier.
 */
package com.telveza.lavamonkey;

/**
 * The game's handle on one store product; the native BBProduct holds the data.
 */
class c_Product extends Object{
	BBProduct m__prod;
	public final c_Product m_Product_new(BBProduct t_prod){
		this.m__prod=t_prod;
		return this;
	}
	public final String p_Identifier(){
		return this.m__prod.identifier;
	}
}

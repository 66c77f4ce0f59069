/*
 * Holds products in the order p_AddProducts pushed them. p_OpenStoreAsync passes them to the
 * native store in this order, and p_GetProduct searches in this order. Nothing is ever removed.
 */
package com.telveza.lavamonkey;

/**
 * Growable stack of c_Product. Only the first m_length slots of m_data are in use;
 * enumerators read m_data directly.
 */
class c_Stack5 extends Object{
	c_Product[] m_data=new c_Product[0];
	int m_length;
	public final c_Stack5 m_Stack_new(){
		return this;
	}
	public final int p_Length2(){
		return this.m_length;
	}
	public final void p_Push(c_Product t_value){
		if(this.m_length==this.m_data.length){
			this.m_data=(c_Product[])bb_std_lang.resize(this.m_data,this.m_length*2+10,c_Product.class);
		}
		this.m_data[this.m_length]=t_value;
		this.m_length+=1;
	}
}

/*
 * Holder with public fields for one product's details; the price is kept as a String.
 */
package com.telveza.lavamonkey;

class BBProduct{

	public boolean valid;
	
	public boolean owned;
	
	public int type;

	public String identifier;
	
	public String title;
	
	public String price;
	
	public String description;
	
}

/*
 * Sentinel of a circular platform list; init must run before any node is linked to it.
 */
package com.telveza.lavamonkey;

class PlatformHeadNode extends PlatformNode{
	/**
	 * A head node linked to itself marks an empty circular list.
	 */
	public final PlatformHeadNode init(){
		this.succ=this;
		this.pred=this;
		return this;
	}
}

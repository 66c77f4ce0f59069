package com.telveza.lavamonkey;

class c_HeadNode extends c_Node4{
	/**
	 * A head node linked to itself marks an empty circular list.
	 */
	public final c_HeadNode m_HeadNode_new(){
		super.m_Node_new2();
		this.m__succ=this;
		this.m__pred=this;
		return this;
	}
}

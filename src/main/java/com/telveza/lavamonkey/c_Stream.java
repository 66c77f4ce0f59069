/*
 * Abstract byte stream whose subclasses supply p_Read, p_Write and p_Close. p_ReadString and
 * p_WriteString move whole strings through a c_DataBuffer using only those calls. p_ReadString
 * stops at a read of 0 or less, so a subclass must return 0 at end of data or reading never ends.
 */
package com.telveza.lavamonkey;

abstract class c_Stream extends Object{
	public final c_Stream m_Stream_new(){
		return this;
	}
	public abstract void p_Close();
	public abstract int p_Read(c_DataBuffer t_buffer,int t_offset,int t_count);
	public abstract int p_Write(c_DataBuffer t_buffer,int t_offset,int t_count);
	/**
	 * Reads until p_Read returns 0. Full 4096-byte chunks are kept on a stack and joined into one
	 * buffer before decoding, so a multi-byte character may span two chunks.
	 */
	public final String p_ReadString(String t_encoding){
		c_Stack4 t_bufs=(new c_Stack4()).m_Stack_new();
		c_DataBuffer t_buf=(new c_DataBuffer()).m_DataBuffer_new(4096);
		int t_used=0;
		int t_total=0;
		do{
			// Each read asks only for the room left in the current chunk. After reads of 3000 and
			// 1096 bytes the chunk is full, so it is pushed and a new chunk starts at 0.
			int t_n=p_Read(t_buf,t_used,4096-t_used);
			if(t_n<=0){
				break;
			}
			t_used+=t_n;
			t_total+=t_n;
			if(t_used==4096){
				t_bufs.p_Push(t_buf);
				t_buf=(new c_DataBuffer()).m_DataBuffer_new(4096);
				t_used=0;
			}
		}while(true);
		c_DataBuffer t_data=(new c_DataBuffer()).m_DataBuffer_new(t_total);
		int t_at=0;
		c_Enumerator t_e=(new c_Enumerator()).m_Enumerator_new(t_bufs);
		while(t_e.p_HasNext()){
			t_e.p_NextObject().p_CopyBytes(0,t_data,t_at,4096);
			t_at+=4096;
		}
		// The last chunk is only partly filled.
		t_buf.p_CopyBytes(0,t_data,t_at,t_used);
		return t_data.p_PeekString(0,t_total,t_encoding);
	}
	/**
	 * Each char takes at most 3 bytes, so str.length()*3 always holds the encoded text.
	 */
	public final void p_WriteString(String t_str,String t_encoding){
		// p_Write gets only the t_n bytes PokeString reported, not the whole oversized buffer.
		c_DataBuffer t_buf=(new c_DataBuffer()).m_DataBuffer_new(t_str.length()*3);
		int t_n=t_buf.p_PokeString(0,t_str,t_encoding);
		p_Write(t_buf,0,t_n);
	}
}

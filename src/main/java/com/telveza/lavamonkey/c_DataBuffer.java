/*
 * Adds bulk copies, int-array peeks and pokes, and string reads and writes in "utf8" or "ascii" to
 * the platform byte buffer. Every bulk method first cuts its count to what fits in both the source
 * and the target, then moves one byte at a time with PeekByte and PokeByte. The UTF-8 code handles
 * sequences of one to three bytes.
 */
package com.telveza.lavamonkey;

class c_DataBuffer extends BBDataBuffer{
	public final c_DataBuffer m_DataBuffer_new(int length) {
		// Raises an error when the base allocation fails.
		if(!_New(length))bb_std_lang.error("Allocate DataBuffer failed");return this;
	}
	public final c_DataBuffer m_DataBuffer_new2() {
		return this;
	}
	public final void p_CopyBytes(int t_address, c_DataBuffer t_dst, int t_dstaddress, int t_count) {
		// The count is cut to fit the source and then the destination; for example, a 10-byte
		// buffer with address 8 and count 5 copies 2 bytes.
		if(t_address+t_count>Length())
		{
			t_count=Length()-t_address;
		}
		if(t_dstaddress+t_count>t_dst.Length())
		{
			t_count=t_dst.Length()-t_dstaddress;
		}
		// When t_dst is this buffer and the ranges overlap, copying forward when the destination
		// is at or before the source, and backward otherwise, reads each byte before it is
		// overwritten.
		if(t_dstaddress<=t_address)
		{
			for(int t_i=0;t_i<t_count;t_i=t_i+1)
			{
				t_dst.PokeByte(t_dstaddress+t_i,PeekByte(t_address+t_i));
			}
		}else
		{
			for(int t_i2=t_count-1;t_i2>=0;t_i2=t_i2-1)
			{
				t_dst.PokeByte(t_dstaddress+t_i2,PeekByte(t_address+t_i2));
			}
		}
		
	}
	public final void p_PeekBytes(int t_address, int[] t_bytes, int t_offset, int t_count) {
		if(t_address+t_count>Length())
		{
			t_count=Length()-t_address;
		}
		if(t_offset+t_count>bb_std_lang.length(t_bytes))
		{
			t_count=bb_std_lang.length(t_bytes)-t_offset;
		}
		for(int t_i=0;t_i<t_count;t_i=t_i+1)
		{
			t_bytes[t_offset+t_i]=PeekByte(t_address+t_i);
		}
		
	}
	public final int[] p_PeekBytes2(int t_address, int t_count) {
		if(t_address+t_count>Length())
		{
			t_count=Length()-t_address;
		}
		// The array length equals the count after it is cut to fit.
		int[] t_bytes=new int[t_count];
		p_PeekBytes(t_address,t_bytes,0,t_count);
		return t_bytes;
	}
	public final String p_PeekString(int t_address, int t_count, String t_encoding) {
		if(t_encoding.compareTo("utf8")==0)
		{
			int[] t_p=p_PeekBytes2(t_address,t_count);
			int t_i=0;
			int t_c;
			int t_e=bb_std_lang.length(t_p);
			boolean t_err=false;
			int[] t_q=new int[t_e];
			int t_j=0;
			while(t_i<t_e)
			{
				// A byte below 128 is taken as is. A 110xxxxx byte takes one continuation byte and
				// a 1110xxxx byte takes two; for example 195, 169 decodes to ((3)<<6)|41 = 233.
				t_c=t_p[t_i]&255;
				t_i=t_i+1;
				if((t_c&128)!=0)
				{
					if((t_c&224)==192)
					{
						if(t_i>=t_e || (t_p[t_i]&192)!=128)
						{
							t_err=true;
							break;
						}
						t_c=((t_c&31)<<6)|(t_p[t_i]&63);
						t_i=t_i+1;
					}else
					{
						// Any other byte with the high bit set, such as a stray continuation byte
						// or a four-byte lead, stops decoding with an error.
						if((t_c&240)!=224)
						{
							t_err=true;
							break;
						}
						if(t_i+1>=t_e || (t_p[t_i]&192)!=128 || (t_p[t_i+1]&192)!=128)
						{
							t_err=true;
							break;
						}
						t_c=((t_c&15)<<12)|((t_p[t_i]&63)<<6)|(t_p[t_i+1]&63);
						t_i=t_i+2;
					}
				}
				t_q[t_j]=t_c;
				t_j=t_j+1;
			}
			// On an error the undecoded byte values are returned as characters, one per byte.
			if(t_err)
			{
				return bb_std_lang.fromChars(t_p);
			}
			// Multi-byte sequences yield fewer characters than bytes, so the output is trimmed to
			// t_j.
			if(t_j<t_e)
			{
				t_q=(int[])bb_std_lang.sliceArray(t_q,0,t_j);
			}
			return bb_std_lang.fromChars(t_q);
		}else
		{
			if(t_encoding.compareTo("ascii")==0)
			{
				int[] t_p2=p_PeekBytes2(t_address,t_count);
				for(int t_i2=0;t_i2<bb_std_lang.length(t_p2);t_i2=t_i2+1)
				{
					// The mask keeps each value between 0 and 255.
					t_p2[t_i2]&=255;
				}
				return bb_std_lang.fromChars(t_p2);
			}
		}
		// Reached only for an unknown encoding name, and returns an empty string after the error.
		bb_std_lang.error("Invalid string encoding:"+t_encoding);
		return "";
	}
	public final String p_PeekString2(int t_address, String t_encoding) {
		// Reads from t_address to the end of the buffer.
		return p_PeekString(t_address,Length()-t_address,t_encoding);
	}
	public final void p_PokeBytes(int t_address, int[] t_bytes, int t_offset, int t_count) {
		if(t_address+t_count>Length())
		{
			t_count=Length()-t_address;
		}
		if(t_offset+t_count>bb_std_lang.length(t_bytes))
		{
			t_count=bb_std_lang.length(t_bytes)-t_offset;
		}
		for(int t_i=0;t_i<t_count;t_i=t_i+1)
		{
			PokeByte(t_address+t_i,t_bytes[t_offset+t_i]);
		}
		
	}
	public final int p_PokeString(int t_address, String t_str, String t_encoding) {
		int t_n;
		if(t_encoding.compareTo("utf8")==0)
		{
			int[] t_p=bb_std_lang.toChars(t_str);
			int t_i=0;
			int t_c;
			int t_e=bb_std_lang.length(t_p);
			// Each 16-bit character needs at most three bytes.
			int[] t_q=new int[t_e*3];
			t_n=0;
			while(t_i<t_e)
			{
				// A value below 128 takes one byte, below 2048 two bytes, otherwise three; for
				// example 233 encodes to 192|3 = 195 and then 128|41 = 169.
				t_c=t_p[t_i]&65535;
				t_i=t_i+1;
				if(t_c<128)
				{
					t_q[t_n]=t_c;
					t_n=t_n+1;
				}else
				{
					if(t_c<2048)
					{
						t_q[t_n]=192|(t_c>>6);
						t_q[t_n+1]=128|(t_c&63);
						t_n=t_n+2;
					}else
					{
						t_q[t_n]=224|(t_c>>12);
						t_q[t_n+1]=128|((t_c>>6)&63);
						t_q[t_n+2]=128|(t_c&63);
						t_n=t_n+3;
					}
				}
			}
			// Returns t_n, the full encoded length, even when p_PokeBytes cuts the write at the
			// end of the buffer.
			p_PokeBytes(t_address,t_q,0,t_n);
		}else
		{
			if(t_encoding.compareTo("ascii")==0)
			{
				// Each character value is written as one byte.
				p_PokeBytes(t_address,bb_std_lang.toChars(t_str),0,t_str.length());
				t_n=t_str.length();
			}else
			{
				bb_std_lang.error("Invalid string encoding:"+t_encoding);
				t_n=0;
			}
		}
		return t_n;
	}
}

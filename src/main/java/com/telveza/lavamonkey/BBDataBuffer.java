/*
 * Wraps one byte array; _New must succeed before the other methods, which read _data directly.
 */
package com.telveza.lavamonkey;

/**
 * Native byte storage behind c_DataBuffer.
 */
class BBDataBuffer{
	byte[] _data;
	/**
	 * False when the array cannot be made (negative length or out of memory).
	 */
	public boolean _New(int length){
		try{
			_data=new byte[length];
		}catch(NegativeArraySizeException|OutOfMemoryError e){
			return false;
		}
		return true;
	}
	public int Length(){
		return _data.length;
	}
	/**
	 * The byte as Java sees it, signed: 0xFF reads as -1.
	 */
	public int PeekByte(int addr){
		return _data[addr];
	}
	public void PokeByte(int addr,int value){
		// Only the low 8 bits are kept: 300 is stored as 44.
		_data[addr]=(byte)value;
	}
}

/*
 * Holds one RandomAccessFile from Open; the other methods use it and Close sets it to null, so
 * Open must succeed first. I/O errors never leave this class: they come back as 0, false or the
 * unchanged position.
 */
package com.telveza.lavamonkey;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Native file access behind c_FileStream. Paths are monkey:// paths, mapped to files by
 * BBAndroidGame.PathToFilePath.
 */
class BBFileStream{
	RandomAccessFile _file;
	/**
	 * Modes: "r" reads an existing file, "w" creates or empties it, "u" reads and writes keeping
	 * the contents (created if missing). False when the file cannot be opened.
	 */
	public boolean Open(String path,String mode){
		String t_fmode;
		if(mode.equals("r")){
			t_fmode="r";
		}else if(mode.equals("w") || mode.equals("u")){
			t_fmode="rw";
		}else{
			return false;
		}
		try{
			_file=new RandomAccessFile(new File(BBAndroidGame.AndroidGame().PathToFilePath(path)),t_fmode);
			if(mode.equals("w")){
				// "rw" does not truncate, so only "w" empties the file while "u" keeps it.
				_file.setLength(0);
			}
		}catch(IOException e){
			_file=null;
			return false;
		}
		return true;
	}
	public int Length(){
		try{
			return (int)_file.length();
		}catch(IOException e){
			return 0;
		}
	}
	public int Position(){
		try{
			return (int)_file.getFilePointer();
		}catch(IOException e){
			return 0;
		}
	}
	/**
	 * Returns the new position.
	 */
	public int Seek(int pos){
		try{
			_file.seek(pos);
		}catch(IOException e){
		}
		return Position();
	}
	/**
	 * Returns the bytes read, 0 at the end of the file.
	 */
	public int Read(BBDataBuffer buf,int offset,int count){
		try{
			// RandomAccessFile.read gives -1 at end of file, which max turns into 0.
			return Math.max(0,_file.read(buf._data,offset,count));
		}catch(IOException e){
			return 0;
		}
	}
	public int Write(BBDataBuffer buf,int offset,int count){
		try{
			_file.write(buf._data,offset,count);
			// write stores all count bytes or throws, so count is the total written.
			return count;
		}catch(IOException e){
			return 0;
		}
	}
	public void Close(){
		try{
			_file.close();
		}catch(IOException e){
		}
		_file=null;
	}
}

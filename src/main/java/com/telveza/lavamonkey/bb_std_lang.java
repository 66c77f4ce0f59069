/*
 * Stateless static helpers; arrays arrive as Object and go through java.lang.reflect.Array, so one
 * method serves every element type.
 */
package com.telveza.lavamonkey;

import java.lang.reflect.Array;

/**
 * Language helpers the translated code calls: errors, array length and resizing, and the string
 * operations whose rules differ from Java's (split keeps empty pieces, slice clamps).
 */
class bb_std_lang{
	static final int[] emptyIntArray=new int[0];
	/**
	 * Always throws; declared to return the exception so a caller may write "throw".
	 */
	public static RuntimeException error(String t_msg){
		throw new RuntimeException(t_msg);
	}
	public static int length(Object t_arr){
		// Null counts as length 0, so callers can treat null and empty arrays alike.
		if(t_arr==null){
			return 0;
		}
		return Array.getLength(t_arr);
	}
	/**
	 * Empty pieces are kept: "a,,b" gives {"a","","b"} and "" gives {""}. An empty separator splits
	 * into single characters.
	 */
	public static String[] split(String t_s,String t_sep){
		if(t_sep.length()==0){
			// Example: "abc" gives {"a","b","c"}.
			String[] t_chars=new String[t_s.length()];
			for(int t_i=0;t_i<t_s.length();t_i=t_i+1){
				t_chars[t_i]=t_s.substring(t_i,t_i+1);
			}
			return t_chars;
		}
		java.util.ArrayList<String> t_parts=new java.util.ArrayList<String>();
		int t_from=0;
		int t_at=t_s.indexOf(t_sep,t_from);
		while(t_at!=-1){
			t_parts.add(t_s.substring(t_from,t_at));
			// The search resumes after the separator, so matches never overlap: "aaa" split on
			// "aa" gives {"","a"}.
			t_from=t_at+t_sep.length();
			t_at=t_s.indexOf(t_sep,t_from);
		}
		// The piece after the last separator is always added, so "a," gives {"a",""}.
		t_parts.add(t_s.substring(t_from));
		return t_parts.toArray(new String[t_parts.size()]);
	}
	public static String slice(String t_s,int t_from){
		return slice(t_s,t_from,t_s.length());
	}
	/**
	 * Negative indices count from the end; both ends are clamped to 0..length, and an end before
	 * the start gives "". For example, slice("hello",-3,99) is "llo".
	 */
	public static String slice(String t_s,int t_from,int t_term){
		int t_len=t_s.length();
		t_from=clamp(t_from,t_len);
		t_term=clamp(t_term,t_len);
		if(t_term<=t_from){
			return "";
		}
		return t_s.substring(t_from,t_term);
	}
	private static int clamp(int t_i,int t_len){
		if(t_i<0){
			// Example: -3 on length 5 becomes 2; -9 becomes -4 and is raised to 0.
			t_i+=t_len;
		}
		return Math.max(0,Math.min(t_i,t_len));
	}
	/**
	 * A new array of the element class; the old items that fit are copied.
	 */
	public static Object resize(Object t_arr,int t_len,Class<?> t_cls){
		Object t_res=Array.newInstance(t_cls,t_len);
		// Growing leaves the new slots at the element type's default, null, 0 or false; shrinking
		// drops the tail.
		System.arraycopy(t_arr,0,t_res,0,Math.min(length(t_arr),t_len));
		return t_res;
	}
	/**
	 * Same index rules as slice, on an array of any element type.
	 */
	public static Object sliceArray(Object t_arr,int t_from,int t_term){
		int t_len=length(t_arr);
		t_from=clamp(t_from,t_len);
		// An end before the start is raised to it, giving an empty array instead of an error.
		t_term=Math.max(t_from,clamp(t_term,t_len));
		Object t_res=Array.newInstance(t_arr.getClass().getComponentType(),t_term-t_from);
		System.arraycopy(t_arr,t_from,t_res,0,t_term-t_from);
		return t_res;
	}
	public static String replace(String t_s,String t_find,String t_rep){
		// Every occurrence is replaced, matched literally, not as a regular expression.
		return t_s.replace(t_find,t_rep);
	}
	public static void print(String t_s){
		System.out.println(t_s);
	}
	public static void debugLog(String t_s){
		// BuildConfig.DEBUG is false in release builds, so debugLog prints nothing there.
		if(BuildConfig.DEBUG){
			System.out.println(t_s);
		}
	}
	public static String fromChars(int[] t_chars){
		char[] t_c=new char[t_chars.length];
		for(int t_i=0;t_i<t_chars.length;t_i=t_i+1){
			// Each value is cut to 16 bits, so code points above 0xFFFF do not survive.
			t_c[t_i]=(char)t_chars[t_i];
		}
		return new String(t_c);
	}
	public static int[] toChars(String t_s){
		int[] t_c=new int[t_s.length()];
		for(int t_i=0;t_i<t_c.length;t_i=t_i+1){
			// Values are UTF-16 units: a character beyond 0xFFFF gives two entries.
			t_c[t_i]=t_s.charAt(t_i);
		}
		return t_c;
	}
}

package com.telveza.lavamonkey;

import java.util.LinkedHashMap;

/**
 * A flat JSON object of string keys to booleans and ints, e.g. {"a":true,"b":3}. Nested values,
 * floats and strings as values are not part of the form and raise an error when parsed.
 */
class c_JsonObject extends Object{
	LinkedHashMap<String,Object> m__data=new LinkedHashMap<String,Object>();
	String m__text;
	int m__pos;
	public final c_JsonObject m_JsonObject_new(){
		return this;
	}
	public final c_JsonObject m_JsonObject_new2(String t_json){
		this.m__text=t_json;
		this.m__pos=0;
		this.p_Expect('{');
		if(this.p_Peek()=='}'){
			this.m__pos+=1;
		}else{
			while(true){
				this.p_Expect('"');
				String t_key=this.p_ParseKey();
				this.p_Expect(':');
				this.m__data.put(t_key,this.p_ParseValue());
				if(this.p_Peek()==','){
					this.m__pos+=1;
				}else{
					this.p_Expect('}');
					break;
				}
			}
		}
		if(this.p_Peek()!=-1){
			bb_std_lang.error("Invalid JSON");
		}
		this.m__text=null;
		return this;
	}
	/**
	 * The next character after white space, -1 at the end; the position stays on it.
	 */
	public final int p_Peek(){
		while(this.m__pos<this.m__text.length() && Character.isWhitespace(this.m__text.charAt(this.m__pos))){
			this.m__pos+=1;
		}
		if(this.m__pos>=this.m__text.length()){
			return -1;
		}
		return this.m__text.charAt(this.m__pos);
	}
	public final void p_Expect(char t_c){
		if(this.p_Peek()!=t_c){
			bb_std_lang.error("Invalid JSON");
		}
		this.m__pos+=1;
	}
	/**
	 * Reads up to and past the closing quote; a backslash takes the next character as it is.
	 */
	public final String p_ParseKey(){
		StringBuilder t_key=new StringBuilder();
		while(true){
			if(this.m__pos>=this.m__text.length()){
				bb_std_lang.error("Invalid JSON");
			}
			char t_c=this.m__text.charAt(this.m__pos);
			this.m__pos+=1;
			if(t_c=='"'){
				return t_key.toString();
			}
			if(t_c=='\\'){
				if(this.m__pos>=this.m__text.length()){
					bb_std_lang.error("Invalid JSON");
				}
				t_c=this.m__text.charAt(this.m__pos);
				this.m__pos+=1;
			}
			t_key.append(t_c);
		}
	}
	public final Object p_ParseValue(){
		this.p_Peek();
		if(this.m__text.startsWith("true",this.m__pos)){
			this.m__pos+=4;
			return Boolean.TRUE;
		}
		if(this.m__text.startsWith("false",this.m__pos)){
			this.m__pos+=5;
			return Boolean.FALSE;
		}
		int t_start=this.m__pos;
		if(this.m__pos<this.m__text.length() && this.m__text.charAt(this.m__pos)=='-'){
			this.m__pos+=1;
		}
		while(this.m__pos<this.m__text.length() && Character.isDigit(this.m__text.charAt(this.m__pos))){
			this.m__pos+=1;
		}
		try{
			return Integer.valueOf(Integer.parseInt(this.m__text.substring(t_start,this.m__pos)));
		}catch(NumberFormatException t_e){
			throw bb_std_lang.error("Invalid JSON");
		}
	}
	public final boolean p_GetBool(String t_key,boolean t_def){
		Object t_v=this.m__data.get(t_key);
		if(t_v instanceof Boolean){
			return ((Boolean)t_v).booleanValue();
		}
		return t_def;
	}
	public final void p_SetBool(String t_key,boolean t_value){
		this.m__data.put(t_key,Boolean.valueOf(t_value));
	}
	public final int p_GetInt(String t_key,int t_def){
		Object t_v=this.m__data.get(t_key);
		if(t_v instanceof Integer){
			return ((Integer)t_v).intValue();
		}
		return t_def;
	}
	public final void p_SetInt(String t_key,int t_value){
		this.m__data.put(t_key,Integer.valueOf(t_value));
	}
	public final String p_ToJson(){
		StringBuilder t_out=new StringBuilder("{");
		for(java.util.Map.Entry<String,Object> t_e:this.m__data.entrySet()){
			if(t_out.length()>1){
				t_out.append(',');
			}
			t_out.append('"').append(t_e.getKey().replace("\\","\\\\").replace("\"","\\\"")).append("\":").append(t_e.getValue());
		}
		return t_out.append('}').toString();
	}
}

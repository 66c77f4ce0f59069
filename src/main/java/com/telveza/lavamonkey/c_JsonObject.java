/*
 * Keeps key/value data in an org.json JSONObject. It is built empty or by parsing text, read with
 * defaults, written through p_Set, and serialised with p_ToJson. Parse and put failures go to
 * bb_std_lang.error instead of throwing JSONException.
 */
package com.telveza.lavamonkey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object of string keys to booleans and ints, e.g. {"a":true,"b":3}, kept in Android's
 * org.json.
 */
class c_JsonObject extends Object{
	JSONObject m__data=new JSONObject();
	public final c_JsonObject m_JsonObject_new(){
		return this;
	}
	public final c_JsonObject m_JsonObject_new2(String t_json){
		try{
			// m__data is replaced only when parsing succeeds.
			this.m__data=new JSONObject(t_json);
		}catch(JSONException t_e){
			bb_std_lang.error("Invalid JSON");
		}
		return this;
	}
	public final boolean p_GetBool(String t_key,boolean t_def){
		return this.m__data.optBoolean(t_key,t_def);
	}
	public final void p_SetBool(String t_key,boolean t_value){
		p_Set(t_key,Boolean.valueOf(t_value));
	}
	public final int p_GetInt(String t_key,int t_def){
		// optInt returns t_def when the key is missing or not numeric, and a stored 3.7 reads as
		// 3.
		return this.m__data.optInt(t_key,t_def);
	}
	public final void p_SetInt(String t_key,int t_value){
		p_Set(t_key,Integer.valueOf(t_value));
	}
	public final void p_Set(String t_key,Object t_value){
		try{
			this.m__data.put(t_key,t_value);
		}catch(JSONException t_e){
			bb_std_lang.error(t_e.getMessage());
		}
	}
	public final String p_ToJson(){
		return this.m__data.toString();
	}
}

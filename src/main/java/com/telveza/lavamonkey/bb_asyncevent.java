/*
 * Keeps a list of async event sources and polls each one in turn. g__current marks the source
 * being polled, so that a source removing itself keeps the loop index right. A nested
 * g_UpdateAsyncEvents call made while polling does nothing. Adding a source that is already listed
 * is reported as an error.
 */
package com.telveza.lavamonkey;

class bb_asyncevent{
	static c_Stack6 g__sources;
	static c_IAsyncEventSource g__current;
	public static void g_AddAsyncEventSource(c_IAsyncEventSource source){
	if(g__sources.p_Contains3(source)){
		bb_std_lang.error("Async event source is already active");
	}
	g__sources.p_Push16(source);
}
public static int g_UpdateAsyncEvents(){
	if(!((g__current)!=null)){
		int i=0;
		while(i<g__sources.p_Length2()){
			g__current=g__sources.p_Get3(i);
			g__current.p_UpdateAsyncEvents();
			// a source that removed itself cleared current; the next one now sits at index i
			if((g__current)!=null){
				i=i+1;
			}
		}
		g__current=null;
	}
	return 0;
}
public static void g_RemoveAsyncEventSource(c_IAsyncEventSource source){
	if(source==g__current){
		g__current=null;
	}
	g__sources.p_RemoveEach(source);
}
}

/*
 * Validates app settings and stores them in four static strings, then builds a feed-dialog URL
 * from them and opens it through bb_app.g_OpenUrl. g_FBSetUpApp must run first. A failed check
 * reports through bb_std_lang.error and does not assign the fields after it. g_FBWallPost only
 * builds the URL when the stored app ID is non-empty.
 */
package com.telveza.lavamonkey;

import android.net.Uri;

class bb_facebookmonkey{
	static String g_varAppID="";
	static String g_varAppName="";
	static String g_varAppLogo="";
	static String g_varAppURL="";

	public static int g_FBSetUpApp(String id,String name,String logo,String reg_url){
	if(id.length()>30){
	bb_std_lang.error("FACEBOOK MODULE WARNING: AppID is incorrect");
	}else{
	g_varAppID=id;
	if(name.length()>60){
	bb_std_lang.error("FACEBOOK MODULE WARNING: App name is too long");
	}else{
	// Spaces become %20 because the name goes into the URL without Uri.encode; "My Game" becomes
	// "My%20Game".
	g_varAppName=bb_std_lang.replace(name," ","%20");
	int varchk=0;
	// The logo passes if it contains any listed extension anywhere in the string, not only at the
	// end.
	if(logo.indexOf(".gif")!=-1){
	varchk=1;
	}
	if(varchk!=1 && logo.toLowerCase().indexOf(".png")!=-1){
	varchk=1;
	}
	if(varchk!=1 && logo.toLowerCase().indexOf(".jpg")!=-1){
	varchk=1;
	}
	if(varchk!=1 && logo.toLowerCase().indexOf(".jpeg")!=-1){
	varchk=1;
	}
	if(varchk!=1){
	bb_std_lang.error("FACEBOOK MODULE WARNING: The app logo must be a link to gif/jpg/png stored on the internet, all in lower case, it cannot be an image embedded in the app");
	}else{
	g_varAppLogo=logo;
	varchk=0;
	if(reg_url.toLowerCase().indexOf("http://")!=-1){
	varchk=1;
	}
	if(varchk!=1 && reg_url.toLowerCase().indexOf("https://")!=-1){
	varchk=1;
	}
	if(varchk!=1){
	bb_std_lang.error("FACEBOOK MODULE WARNING: The App url needs to be a web address, it also needs to be registered to your app on the facebook developers site");
	}else{
	g_varAppURL=reg_url;
	}
	}
	}
	}
	return 0;
}
public static int g_FBWallPost(String _caption,String _comment){
	if(g_varAppID.compareTo("")!=0){
	// Only caption and comment are Uri-encoded here; the stored settings are inserted as they are.
	bb_app.g_OpenUrl("https://www.facebook.com/dialog/feed?app_id="+g_varAppID+"&link="+g_varAppURL+"&picture="+g_varAppLogo+"&name="+g_varAppName+"&caption="+Uri.encode(_caption)+"&description="+Uri.encode(_comment)+"&redirect_uri="+g_varAppURL+"&display=page");
	}else{
	bb_std_lang.error("FACEBOOK MODULE ERROR: Cannot send message, the fb application settings are incorrect");
	}
	return 0;
}
}

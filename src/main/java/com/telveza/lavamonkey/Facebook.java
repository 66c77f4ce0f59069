/*
 * Reports whether the package named in the call is installed by asking the current activity's
 * PackageManager for its info. Any exception counts as not installed, not only
 * NameNotFoundException, including one thrown while the activity is being reached.
 */
package com.telveza.lavamonkey;

import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

class Facebook {
	
	public static boolean CheckFacebookApp(){
		
		boolean installed;

	    try {

	        PackageManager pm = BBAndroidGame.AndroidGame().GetActivity().getPackageManager();

	        pm.getPackageInfo("com.facebook.katana", 0);

	        installed=true;

	    } catch (NameNotFoundException e) {

	    	installed=false;

	    } catch (Exception e1 ){

	    	installed=false;

	    }
		
	    return installed;
	
	}
	
}

/*
 * BBAndroidGame subclass whose constructor just passes game and view to the parent.
 */
package com.telveza.lavamonkey;

class BBMonkeyGame extends BBAndroidGame{
	public BBMonkeyGame( AndroidGame game,AndroidGame.GameView gameView ){
		super( game,gameView );
	}
}

// Stand-in for Google Play Games services (sign-in and leaderboards). Nothing is contacted:
// sign-in succeeds at once, the best submitted score per leaderboard is kept in bestScores,
// and the last leaderboard asked to be shown is kept in lastShownBoard.
package com.telveza.lavamonkey;

import java.util.HashMap;

class GameServiceGlue{
	boolean loggedIn;
	final HashMap<String,Integer> bestScores=new HashMap<String,Integer>();
	String lastShownBoard;

	public void beginUserSignIn(){
		loggedIn=true;
	}

	public boolean isLoggedIn(){
		return loggedIn;
	}

	public void submitHighscore(String id,int score){
		Integer best=bestScores.get(id);
		if(best==null || score>best){
			bestScores.put(id,score);
		}
	}

	public void showLeaderBoard(String id){
		lastShownBoard=id;
	}
}

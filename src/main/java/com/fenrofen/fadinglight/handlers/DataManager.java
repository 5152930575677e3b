/*
 * Keeps the game's saved progress and settings in a libGDX Preferences store named
 * "UnlockedLevels": unlock flags and scores for three level sets, summed stage totals, a
 * soccer-mode score, settings flags and achievement flags. One static instance, dm, is built on
 * class load, and its constructor reads every stored value. Each set, unlock and lock method
 * changes fields, writes all of them with updateValues, which flushes, and then reads them back
 * with loadValues. After such a call, memory and storage hold the same values. Because the field
 * initializer calls Gdx.app, the class must not be loaded before libGDX has set Gdx.app.
 */
package com.fenrofen.fadinglight.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.fenrofen.fadinglight.main.GameProject;

public class DataManager {

	/**
	 * Shared instance, created when the class is first initialized; every read and write of saved
	 * data goes through it.
	 */
	public static DataManager dm = new DataManager();
	/**
	 * Field initializers run before the constructor body, so prefs is ready by the time the
	 * constructor calls loadValues.
	 */
	private Preferences prefs = Gdx.app.getPreferences("UnlockedLevels");
	
	//level select variables
	private boolean[] levels = new boolean[GameProject.MAXLEVELS];
	/**
	 * Both arrays are indexed by level, 0 to MAXLEVELS-1. Stored keys are the prefix plus the
	 * index; for example, set 1 level 5 uses "levels5" and "scores5".
	 */
	private int[] scores = new int[GameProject.MAXLEVELS];
	
	//level select variables
	private boolean[] levelSet2 = new boolean[GameProject.MAXLEVELS];
	private int[] scoreSet2 = new int[GameProject.MAXLEVELS];
	
	//level select variables
	private boolean[] levelSet3 = new boolean[GameProject.MAXLEVELS];
	private int[] scoreSet3 = new int[GameProject.MAXLEVELS];
		
	private int stage1Score;
	private int stage2Score;
	private int stage3Score;
	private int soccerModeScore;
	
	private boolean sfx;
	private boolean music;
	private boolean invertControls;
	private boolean banner;
	private boolean fullScreenGames;
	private boolean fullScreenGames10;
	private boolean fullScreenExit;
	private int colorNumber;
	private boolean appLaunch;
	private boolean updateScores;
	private boolean updateLeaderboards;
	
	private boolean noob;
	private boolean casual;
	private boolean veteran;
	private boolean elite;
	private boolean darknessPrevails;
	private boolean onTheBrink;
	private boolean closeCall;
	private boolean hawkingRadiation;
	private boolean theFlash;
	private boolean inverted;
	
	/**
	 * Loading comes first so that stored false flags cannot overwrite the default unlocks set
	 * below. Those unlocks stay in memory only until the next method that calls updateValues.
	 */
	public DataManager(){		
		//Load values from last session
		loadValues();
		
		//unlock first levels of first set
		levels[0] = true;
		levels[10] = true;
		levels[20] = true;
		levels[30] = true;
		
		//unlock first levels of second set
		levelSet2[0] = true;
		levelSet2[10] = true;
		levelSet2[20] = true;
		levelSet2[30] = true;
		
		//unlock first levels of third set
		levelSet3[0] = true;
		levelSet3[10] = true;
		levelSet3[20] = true;
		levelSet3[30] = true;
	}
	
	/**
	 * Unlocks every level in all three sets and saves the result; scores are left untouched.
	 */
	public void unlockLevels(){
		for(int i = 0; i < levels.length; i++){
			levels[i] = true;
		}
		for(int i = 0; i < levelSet2.length; i++){
			levelSet2[i] = true;
		}
		for(int i = 0; i < levelSet3.length; i++){
			levelSet3[i] = true;
		}

		//save new data
		updateValues();
		loadValues();
	}
	
	/**
	 * Clears every unlock flag, then restores the same defaults as the constructor (indices 0, 10,
	 * 20 and 30 of each set) before saving.
	 */
	public void lockLevels(){
		for(int i = 0; i < levels.length; i++){
			levels[i] = false;
		}
		for(int i = 0; i < levelSet2.length; i++){
			levelSet2[i] = false;
		}
		for(int i = 0; i < levelSet3.length; i++){
			levelSet3[i] = false;
		}
		
		//unlock first levels of each set by default
		levels[0] = true;
		levels[10] = true;
		levels[20] = true;
		levels[30] = true;
		levelSet2[0] = true;
		levelSet2[10] = true;
		levelSet2[20] = true;
		levelSet2[30] = true;
		levelSet3[0] = true;
		levelSet3[10] = true;
		levelSet3[20] = true;
		levelSet3[30] = true;
		
		//save new data
		updateValues();
		loadValues();
	}
		
	/**
	 * The libGDX getters used here return false or 0 for a missing key, so on first launch every
	 * flag is false and every score is 0.
	 */
	public void loadValues(){
		//load in level select variables for first set
		for(int i = 0; i < levels.length; i++){
			levels[i] = prefs.getBoolean("levels" + i);
		}
		
		//load in scores for first set
		for(int i = 0; i < scores.length; i++){
			scores[i] = prefs.getInteger("scores" + i);
		}
		
		//load in level select variables for second set
		for(int i = 0; i < levelSet2.length; i++){
			// The set number is part of the prefix, so set 2 level 12 reads the key "levelSet212".
			levelSet2[i] = prefs.getBoolean("levelSet2" + i);
		}
		
		//load in scores for second set
		for(int i = 0; i < scoreSet2.length; i++){
			scoreSet2[i] = prefs.getInteger("scoreSet2" + i);
		}
		
		//load in level select variables for third set
		for(int i = 0; i < levelSet3.length; i++){
			levelSet3[i] = prefs.getBoolean("levelSet3" + i);
		}
		
		//load in scores for third set
		for(int i = 0; i < scoreSet3.length; i++){
			scoreSet3[i] = prefs.getInteger("scoreSet3" + i);
		}
		
		
		stage1Score = prefs.getInteger("stage1Score");
		stage2Score = prefs.getInteger("stage2Score");
		stage3Score = prefs.getInteger("stage3Score");
		soccerModeScore = prefs.getInteger("soccerModeScore");
		
		sfx = prefs.getBoolean("sfx");
		music = prefs.getBoolean("music");
		banner = prefs.getBoolean("banner");
		invertControls = prefs.getBoolean("invertControls");
		fullScreenGames = prefs.getBoolean("fullScreenGames");
		fullScreenGames10 = prefs.getBoolean("fullScreenGames10");
		fullScreenExit = prefs.getBoolean("fullScreenExit");
		colorNumber = prefs.getInteger("colorNumber");
		appLaunch = prefs.getBoolean("appLaunch");
		updateScores = prefs.getBoolean("updateScores");
		updateLeaderboards = prefs.getBoolean("updateLeaderboards");
		
		noob = prefs.getBoolean("noob");
		casual = prefs.getBoolean("casual");
		veteran = prefs.getBoolean("veteran");
		elite = prefs.getBoolean("elite");
		darknessPrevails = prefs.getBoolean("darknessPrevails");
		onTheBrink = prefs.getBoolean("onTheBrink");
		closeCall = prefs.getBoolean("closeCall");
		hawkingRadiation = prefs.getBoolean("hawkingRadiation");
		theFlash = prefs.getBoolean("theFlash");
		inverted = prefs.getBoolean("inverted");
	}
	
	/**
	 * put calls only change the in-memory Preferences map; the flush at the end writes them to
	 * storage. A key added to loadValues needs a matching put here, or it will always load as
	 * false or 0.
	 */
	public void updateValues(){
		//level status for first set of levels
		for(int i = 0; i < levels.length; i++){
			prefs.putBoolean("levels" + i, levels[i]);
		}
		
		//scores for first set of levels
		for(int i = 0; i < scores.length; i++){
			prefs.putInteger("scores" + i, scores[i]);
		}
		
		//level status for second set of levels
		for(int i = 0; i < levelSet2.length; i++){
			prefs.putBoolean("levelSet2" + i, levelSet2[i]);
		}
		
		//scores for second set of levels
		for(int i = 0; i < scoreSet2.length; i++){
			prefs.putInteger("scoreSet2" + i, scoreSet2[i]);
		}
		
		//level status for third set of levels
		for(int i = 0; i < levelSet3.length; i++){
			prefs.putBoolean("levelSet3" + i, levelSet3[i]);
		}
		
		//scores for third set of levels
		for(int i = 0; i < scoreSet3.length; i++){
			prefs.putInteger("scoreSet3" + i, scoreSet3[i]);
		}
		
		//score for the stages
		prefs.putInteger("stage1Score", stage1Score);
		prefs.putInteger("stage2Score", stage2Score);
		prefs.putInteger("stage3Score", stage3Score);	
		prefs.putInteger("soccerModeScore", soccerModeScore);
		
		//setting variables
		prefs.putBoolean("sfx", sfx);
		prefs.putBoolean("music", music);
		prefs.putBoolean("banner", banner);
		prefs.putBoolean("invertControls", invertControls);
		prefs.putBoolean("fullScreenGames", fullScreenGames);
		prefs.putBoolean("fullScreenGames10", fullScreenGames10);
		prefs.putBoolean("fullScreenExit", fullScreenExit);
		prefs.putInteger("colorNumber", colorNumber);
		prefs.putBoolean("appLaunch", appLaunch);
		prefs.putBoolean("updateScores", updateScores);
		prefs.putBoolean("updateLeaderboards", updateLeaderboards);

		prefs.putBoolean("noob", noob);
		prefs.putBoolean("casual", casual);
		prefs.putBoolean("veteran", veteran);
		prefs.putBoolean("elite", elite);
		prefs.putBoolean("darknessPrevails", darknessPrevails);
		prefs.putBoolean("onTheBrink", onTheBrink);
		prefs.putBoolean("closeCall", closeCall);
		prefs.putBoolean("hawkingRadiation", hawkingRadiation);
		prefs.putBoolean("theFlash", theFlash);
		prefs.putBoolean("inverted", inverted);
		
		//flush to location
		prefs.flush();
	}
	
	//unlock level based on requested level
	public void unlockLevel(int set, int level){
		if(set == 1)
			levels[level] = true;
		if(set == 2)
			levelSet2[level] = true;
		if(set == 3)
			levelSet3[level] = true;
		
		//save new data
		updateValues();
		loadValues();
	}
	
	//change score
	public void setScore(int set, int level, int score){
		if(set == 1)
			scores[level] = score;
		if(set == 2)
			scoreSet2[level] = score;
		if(set == 3)
			scoreSet3[level] = score;
		
		updateTotalScore();
		
		updateValues();
		loadValues();
	}
	
/**
 * Replaces the soccer-mode score outright and saves it.
 */
public void setSoccerScore(int score){
	soccerModeScore = score;
	updateValues();
	loadValues();
	}
	
	public void setSfxAudio(boolean input){
		sfx = input;
		updateValues();
		loadValues();
	}
	
	public void setMusicAudio(boolean input){
		music = input;
		updateValues();
		loadValues();
	}
	
	public void setInvertControl(boolean input){
		invertControls = input;
		updateValues();
		loadValues();
	}
	
	public void setBanner(boolean input){
		banner = input;
		updateValues();
		loadValues();
	}
	
	public void setFullScreenGames(boolean input){
		fullScreenGames = input;
		updateValues();
		loadValues();
	}
	
	public void setFullScreenGames10(boolean input){
		fullScreenGames10 = input;
		updateValues();
		loadValues();
	}
	
	public void setFullScreenExit(boolean input){
		fullScreenExit = input;
		updateValues();
		loadValues();
	}
	
	public void setColorNumber(int input){
		colorNumber = input;
		updateValues();
		loadValues();
	}
	
	public void setAppLaunch(boolean input){
		appLaunch = input;
		updateValues();
		loadValues();
	}
	
	/**
	 * Stores the flag and, whatever its value, replaces every nonzero set-1 score with 100000
	 * minus that score. Zeros stay zero. For example, 98500 becomes 1500, and a second call turns
	 * it back into 98500. Sets 2 and 3 are unchanged, and stage1Score is not recomputed here. It
	 * changes at the next setScore or setLeaderboards.
	 */
	public void setUpdateScores(boolean input){
		updateScores = input;
		
		//swap scores
			for(int i = 0; i < scores.length; i++){
				int temp = scores[i];
				if(temp != 0)
					temp = 100000 - temp;
				else
					temp = 0;
				
				scores[i] = temp;
			}
			
			//update values
			updateValues();
			loadValues();
	}
	
	/**
	 * Stores the flag and rebuilds the stage totals from the per-level scores before saving.
	 */
	public void setLeaderboards(boolean input){
		updateLeaderboards = input;
		
		//sum up scores
		updateTotalScore();
				
		updateValues();
		loadValues();
	}
		
	/**
	 * Sums each set's scores into its stage total; for example, scores of 1000 and 2000 with the
	 * rest 0 give stage1Score 3000. This method does not save by itself, so its callers follow it
	 * with updateValues.
	 */
	public void updateTotalScore(){
		//get total score for first set
		int total = 0;
		for(int i = 0; i < scores.length; i++)
			total += scores[i];
		stage1Score = total;
		
		//get total score for second set
		total = 0;
		for(int i = 0; i < scoreSet2.length; i++)
			total += scoreSet2[i];
		stage2Score = total;			
		
		//get total score for third set
		total = 0;
			for(int i = 0; i < scoreSet3.length; i++)
			total += scoreSet3[i];
		stage3Score = total;	
	}
	
	/**
	 * Getters return the in-memory values; after any saving method these equal what is stored.
	 */
	public boolean getSfx(){
			return sfx;
	}
	
	public boolean getMusic(){
		return music;
	}
		
	public boolean getInvertControls(){
		return invertControls;
	}
	
	public boolean getBanner(){
		return banner;
	}
	
	public boolean getFullScreenGames(){
		return fullScreenGames;
	}
	
	public boolean getFullScreenGames10(){
		return fullScreenGames10;
	}
	
	public boolean getFullScreenExit(){
		return fullScreenExit;
	}
	
	public int getColorNumber(){
		return colorNumber;
	}
	
	public boolean getAppLaunch(){
		return appLaunch;
	}
	
	public boolean getUpdateScores(){
		return updateScores;
	}
	
	public boolean getUpdateLeaderboards(){
		return updateLeaderboards;
	}
	
	public int getSoccerModeScore(){
		return soccerModeScore;
	}
	
	public boolean getNoob(){
		return noob;
	}
	
	public boolean getCasual(){
		return casual;
	}
	
	public boolean getVeteran(){
		return veteran;
	}
	
	public boolean getElite(){
		return elite;
	}
	
	public boolean getDarknessPrevails(){
		return darknessPrevails;
	}
	
	public boolean getOnTheBrink(){
		return onTheBrink;
	}
	
	public boolean getCloseCall(){
		return closeCall;
	}
	
	public boolean getHawkingRadiation(){
		return hawkingRadiation;
	}
	
	public boolean getTheFlash(){
		return theFlash;
	}
	
	public boolean getInverted(){
		return inverted;
	}
	
	/**
	 * A set other than 1 to 3 gives false; a level index outside 0 to MAXLEVELS-1 throws.
	 */
	public boolean getLevelStatus(int set, int level){
		if(set == 1)
			return levels[level];
		if(set == 2)
			return levelSet2[level];
		if(set == 3)
			return levelSet3[level];
		
		return false;
	}
	
	/**
	 * A set other than 1 to 3 gives 0, the same value as an unplayed level.
	 */
	public int getLevelScore(int set, int level){
		if(set == 1)
			return scores[level];
		if(set == 2)
			return scoreSet2[level];
		if(set == 3)
			return scoreSet3[level];
		
		return 0;
	}
	
	/**
	 * Returns the totals from the last updateTotalScore call, or the stored totals loaded at
	 * start-up.
	 */
	public int getStageScore(int set){
		if(set == 1)
			return stage1Score;
		if(set == 2)
			return stage2Score;
		if(set == 3)
			return stage3Score;
		
		return 0;
	}
	
	/**
	 * Each achievement setter saves immediately, so an unlocked flag survives a restart without
	 * any other call.
	 */
	public void setNoob(boolean input){
		noob = input;
		updateValues();
		loadValues();
	}
	
	public void setCasual(boolean input){
		casual = input;
		updateValues();
		loadValues();
	}
	
	public void setVeteran(boolean input){
		veteran = input;
		updateValues();
		loadValues();
	}
	
	public void setElite(boolean input){
		elite = input;
		updateValues();
		loadValues();
	}
	
	public void setDarknessPrevails(boolean input){
		darknessPrevails = input;
		updateValues();
		loadValues();
	}
	
	public void setOnTheBrink(boolean input){
		onTheBrink = input;
		updateValues();
		loadValues();
	}
	
	public void setCloseCall(boolean input){
		closeCall = input;
		updateValues();
		loadValues();
	}	
	
	public void setHawkingRadiation(boolean input){
		hawkingRadiation = input;
		updateValues();
		loadValues();
	}	
	
	public void setTheFlash(boolean input){
		theFlash = input;
		updateValues();
		loadValues();
	}	
	
	public void setInverted(boolean input){
		inverted = input;
		updateValues();
		loadValues();
	}
	
}

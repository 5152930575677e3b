/*
 * Holds the identifier strings for four leaderboards and ten achievements. The achievement field
 * names match DataManager's achievement flags. The fields are static and not final, so any code
 * can reassign them at runtime.
 */
package com.fenrofen.fadinglight.handlers;

public class GooglePlayVariables {
	//Leaderboards
		public static String Maze1 = "YOUR_MAZE1_LEADERBOARD_ID";
		public static String Maze2 = "YOUR_MAZE2_LEADERBOARD_ID";
		public static String Maze3 = "YOUR_MAZE3_LEADERBOARD_ID";
		public static String SoccerMode = "YOUR_SOCCER_MODE_LEADERBOARD_ID";
		
		//Achievements
		public static String noob = "YOUR_NOOB_ACHIEVEMENT_ID";
		public static String casual = "YOUR_CASUAL_ACHIEVEMENT_ID";
		public static String veteran = "YOUR_VETERAN_ACHIEVEMENT_ID";
		public static String elite = "YOUR_ELITE_ACHIEVEMENT_ID";
		public static String darknessPrevails = "YOUR_DARKNESS_PREVAILS_ACHIEVEMENT_ID";
		public static String onTheBrink = "YOUR_ON_THE_BRINK_ACHIEVEMENT_ID";
		public static String closeCall = "YOUR_CLOSE_CALL_ACHIEVEMENT_ID";
		public static String hawkingRadiation = "YOUR_HAWKING_RADIATION_ACHIEVEMENT_ID";
		public static String theFlash = "YOUR_THE_FLASH_ACHIEVEMENT_ID";
		public static String inverted = "YOUR_INVERTED_ACHIEVEMENT_ID";
}

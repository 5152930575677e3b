/*
 * Holds game-wide shared values as static fields that are read without an instance: collision
 * bits, level-select scroll limits, light levels and leaderboard ID strings.
 */
package com.fenrofen.fadinglight.Managers;

public class GlobalVariables {

    //collision constants
    public static final short BIT_PLAYER = 1 << 0;
    /**
     * Each bit is a distinct power of two (1, 2, 4, 8, 16), so several can be joined into one
     * short mask with OR and tested separately with AND.
     */
    public static final short BIT_WALL = 1 << 1;
    public static final short BIT_CRYSTAL = 1 << 2;
    public static final short BIT_VORTEX = 1 << 3;
    public static final short BIT_LIGHT = 1 << 4;

    //scroll x up to which the level select shows each page
    public static int scrollTable1 = 640;
    public static int scrollTable2 = 1926;
    public static int scrollTable3 = 3224;

    //maximum light level
    public static final float MAX_LIGHT = 8f;

    //background layer light
    public static final float SCROLL_LIGHT_MIN = .3f;
    public static final float SCROLL_LIGHT_MAX = .8f;
    public static final float BACKGROUND_LIGHT_MAX = 20f;

    //leaderboard constant strings
    public static String Maze1 = "YOUR_LEADERBOARD_ID_MAZE1";
    /**
     * Unlike the constants above, these strings are not final, so any code can reassign them at
     * runtime.
     */
    public static String Maze2 = "YOUR_LEADERBOARD_ID_MAZE2";
    public static String Maze3 = "YOUR_LEADERBOARD_ID_MAZE3";
    public static String SoccerMode = "YOUR_LEADERBOARD_ID_SOCCER_MODE";
    public static String DodgeMode = "YOUR_LEADERBOARD_ID_DODGE_MODE";
    public static String GravityMode = "YOUR_LEADERBOARD_ID_GRAVITY_MODE";
    public static String FlappyMode = "YOUR_LEADERBOARD_ID_FLAPPY_MODE";

}

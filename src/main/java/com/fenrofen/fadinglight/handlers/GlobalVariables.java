/*
 * Holds shared tuning values for lighting and menu layout: light bounds and a per-step light
 * change, icon sizes and padding, and the offsets of four scroll tables.
 */
package com.fenrofen.fadinglight.handlers;

public class GlobalVariables {
 	
 	//lighting variables
 	public static final float SCROLL_LIGHT_MAX = .8f;
 	public static final float SCROLL_LIGHT_MIN = .3f;
 	public static final float BACKGROUND_LIGHT_MAX = 10f;
 	/**
 	 * This field is not final, unlike the bounds above, so any class can change the step size at
 	 * runtime.
 	 */
 	public static float LIGHT_CHANGE = 0.02f;
 	
 	//menu variables
 	public static final int TOP_MENU_2 = 600;
 	public static final int MENU_ICON_PAD_RIGHT = 250;
 	public static final int ICON_SIZE = 75;
 	public static final int ICON_PAD = 400;
 	
 	//menu scroll table variables
 	public static final int SCROLL_PAD_1 = 350;
 	public static final int SCROLL_PAD_2 = 285;
 	public static final int SCROLL_PAD_3 = 220;
 	public static final int SCROLL_PAD_4 = 155;
 	 
 	public static final int ICON_PAD_LEFT_5 = 212;
 	public static final int ICON_PAD_LEFT_4 = 252;
 	public static final int ICON_PAD_LEFT_3 = 210;
 	public static final int ICON_PAD_LEFT_2 = 190;
 	public static final int ICON_PAD_LEFT_1 = 285;
 	
 	public static final int ICON_PAD_RIGHT_4 = 152;
 	public static final int ICON_PAD_RIGHT_5 = 112;

 	
 	/**
 	 * These fields are not final, so code can move them at runtime. The four table offsets start
 	 * 800 apart, at 420, 1220, 2020 and 2820.
 	 */
 	public static int underTextY = 135;
 	public static int scrollTable1 = 420;
 	public static int scrollTable2 = 1220;
 	public static int scrollTable3 = 2020;
 	public static int scrollTable4 = 2820;
 	
 	//padding used to keep objects on the screen
 	public static final int PAD_BOTTOM = 60, PAD_RIGHT = 30;
}

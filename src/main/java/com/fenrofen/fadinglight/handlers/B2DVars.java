/*
 * Holds the pixel-per-metre scale and the Box2D collision category bits; each bit is a distinct
 * power of two, so categories can be OR-ed together into filter masks.
 */
package com.fenrofen.fadinglight.handlers;

public class B2DVars {
	//pixels per meter
	public static final float PPM = 100;
	
	//collision bits
	public static final short BIT_PLAYER = 2;
	public static final short BIT_GREEN = 4;
	public static final short BIT_BLUE = 8;
	public static final short BIT_RED = 16;
	public static final short BIT_START = 32;
	public static final short BIT_FINISH = 64;
	public static final short BIT_CRYSTAL = 128;
	public static final short BIT_ENEMY = 256;
}

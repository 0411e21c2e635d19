/*
 * Holds integer codes for the game's screens and transitions, split into two numbered groups that
 * do not overlap.
 */
package com.evrolin.doublefinder;

public class GameState {
	public static int SPLASH_SCREEN		= 0;
	public static int MAIN_MENU			= SPLASH_SCREEN + 1;
	public static int HIGH_SCORE		= SPLASH_SCREEN + 2;
	public static int CREATE_GRID		= SPLASH_SCREEN + 3;
	public static int IN_GAME			= SPLASH_SCREEN + 4;
	public static int PAUSED			= SPLASH_SCREEN + 5;
	
	/**
	 * This group starts two above IN_GAME, so its codes run 6 through 12 and follow PAUSED at 5.
	 */
	public static int IN_SPLASH				    = IN_GAME + 2;
	public static int REMOVE_SPLASH				= IN_GAME + 3;
	public static int IN_MAIN_MENU			    = IN_GAME + 4;
	public static int START_GAME			    = IN_GAME + 5;
	public static int IN_HIGHSCORE_MENU			= IN_GAME + 6;
	public static int CLOSE_HIGHSCORE_MENU		= IN_GAME + 7;
	public static int SHOW_LAST_SCORE			= IN_GAME + 8;
}

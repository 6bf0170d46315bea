/*
 * Shared static state for the game: a file name, the current screen code and the constants it is
 * compared with, and adjustable movement values.
 */
package PelvoTec;

public class M {
	public static final String score="score.dat";

	/**
	 * PelvoTec_2.pauseApp reads this and sets the pause flags only when it equals GamePlay.
	 */
	public static int GameScreen;
	// GameScreen Values
	public static final int GameStart = 0;
	public static final int GamePlay = 1;
	public static final int GameOver = 2;
	public static final int GameHighScore = 3;
	public static final int mGameRetry2Start = 4;
	public static final int splash = 5;
	public static final int mygame = 6;
	public static final int aboutus = 7;
	public static final int help = 8;
	public static final int Gamead1 = 9;
	public static final int Gamead2 = 10;
	public static final int GameLogo = 11;
	public static final int GameLogo1 = 12;
	public static final int GameShow = 13;

	public static int Diff = 200;
	public static int gapWidth = 20; // the gap width
	public static final int Dc = 2;
	public static int SJump = -16;
	public static int decMy = 20;

	/**
	 * Unlike the three speed constants below, this step is not final, so it can be changed at run
	 * time.
	 */
	public static int xInc = 2; // the distant we move
	public static final int xIncSlow = 2;
	public static final int xIncNormal = 3;
	public static final int xIncFast = 5;

	public static boolean setValue=true;

}

/*
 * MIDlet entry point: the first startApp builds a Main canvas, shows it and runs it on a new
 * thread; later starts and pauses only set Main's pause flags, and a pause also stops two static
 * players.
 */
package PelvoTec;

import javax.microedition.lcdui.Display;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;

public class PelvoTec_2 extends MIDlet
{

	protected boolean started;
	Main g;

	public PelvoTec_2()
	{

	}

	public void startApp() {
		// A resume after a pause comes here, so the canvas and its thread are created only once.
		if (started) {
			g.gamepausecheck = 1;
		} else {

			try {
				g = null;

				try {
					g = new Main(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Display.getDisplay(this).setCurrent(g);

				Thread myThread = new Thread(g);
				myThread.start();
			} catch (Exception e) {
			}
			started = true;
		}
	}

	public void pauseApp() {
		try {
			Main.gameplaysound.stop();
			Main.soundplay1.stop();
			if(M.GameScreen==M.GamePlay){
				g.checkpause=true;
				g.gamepausecheck = 1;
			}
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
	}

	public void destroyApp(boolean unconditional)
	{

	}

}

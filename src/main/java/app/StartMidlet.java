/*
 * startApp gets the Display, builds the WelcomeCanvas and shows it, then creates an AdHelper for
 * this midlet and the canvas's MainCanvas and calls AdHelper.init. showMainMenu, showAbout and
 * removeAds each forward to one AdHelper static call, and setScreen and showScreen both set the
 * current displayable.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdHelper;

/**
 * MIDlet entry point; builds the welcome canvas, shows it, then hands its main menu to AdHelper.
 */
public class StartMidlet extends MIDlet {
	public Display display;
	public WelcomeCanvas startCanvas;
	private AdHelper adHelper;

	public void startApp() {
		display = Display.getDisplay(this);
		System.out.println("startApp-----11111111>>");
		startCanvas = new WelcomeCanvas(this);
		System.out.println("startApp----->>");
		showScreen(startCanvas);
		// startCanvas.mainCanvas exists at this point because the WelcomeCanvas constructor
		// creates it.
		adHelper = new AdHelper(this, startCanvas.mainCanvas);
		AdHelper.init(240, 320, 2, 300);
	}

	public static void showMainMenu() {
		AdHelper.update();
	}

	public final void showAbout() {
		AdHelper.step();
	}

	public static void removeAds() {
		AdHelper.reset();
	}

	public final void setScreen(Displayable disp) {
		display.setCurrent(disp);
	}

	public final void showScreen(Displayable disp) {
		display.setCurrent(disp);
	}

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) {
		try {
			System.gc();
			notifyDestroyed();
		} catch (Exception e) {

		}
	}
}

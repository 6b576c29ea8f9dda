/*
 * Full-screen splash canvas. The constructor creates ImageLoader2 and MainCanvas, loads the logo
 * and background images, and schedules a RepaintTask every 1000 ms after 100 ms. Each paint in a
 * supported size advances the static frameCounter: frames 0 and 1 show the logo, frames 2 and 3
 * show the background, and from frame 4 on, once ImageLoader2.loaded is set, paint cancels the
 * timer, draws the background and calls StartMidlet.showMainMenu. sizeChanged switches
 * unsupportedMode, which replaces the splash with a message and stops the counter.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WelcomeCanvas extends Canvas {
	public StartMidlet midlet;
	private Image logo;
	private Image background;
	private Timer timer;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static int frameCounter = 0;
	public MainCanvas mainCanvas;
	private boolean unsupportedMode = false;

	public WelcomeCanvas(StartMidlet startMidlet) {
		this.midlet = startMidlet;
		this.setFullScreenMode(true);
		// The screen size is captured only once, after full-screen mode is set.
		this.screenWidth = this.getWidth();
		this.screenHeight = this.getHeight();
		new ImageLoader2(midlet);
		mainCanvas = new MainCanvas(this);
		try {
			logo = Image.createImage("/logo.png");
			background = Image.createImage("/background.png");
		} catch (Exception e) {
			System.out.println("In Welcome page Image loading=" + e);
		}
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new RepaintTask(this), 100, 1000);
		} else {
			if (timer != null) {
				timer.schedule(new RepaintTask(this), 100, 1000);
			}
		}
	}

	public final void sizeChanged(int wid, int ht) {
		// A size is accepted when the width is 240 or the height is 320.
		if (wid == 240 || ht == 320) {
			unsupportedMode = false;
		} else {
			unsupportedMode = true;
			return;
		}
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (!unsupportedMode) {
			if (frameCounter < 2 && frameCounter >= 0) {
				g.drawImage(logo, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			} else if ((frameCounter >= 2 && frameCounter < 4)) {
				if (background != null)
					g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
			} else if (frameCounter >= 4 && ImageLoader2.loaded) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
				if (mainCanvas != null)
					StartMidlet.showMainMenu();
			}
			frameCounter++;
		} else {
			int width = getWidth();
			int height = getHeight();
			g.setColor(0);
			g.fillRect(0, 0, width, height);
			g.setColor(255, 255, 255);
			g.setFont(MainCanvas.boldFont);
			// The box is four font heights tall and centred vertically, and the two text lines
			// start one font height above the centre and at the centre; with a 15 px font at
			// height 320, the box spans 130 to 190.
			g.fillRoundRect(0, height / 2 - (MainCanvas.boldFont.getHeight() << 1), width,
					MainCanvas.boldFont.getHeight() << 2, 10, 10);
			g.setColor(0);
			String s1 = "Not supported in this mode";
			g.drawString(s1, width / 2 - (MainCanvas.boldFont.stringWidth(s1)) / 2,
					height / 2 - MainCanvas.boldFont.getHeight(), Graphics.TOP | Graphics.LEFT);
			String s2 = "Please turn into Normal mode";
			g.drawString(s2, width / 2 - (MainCanvas.boldFont.stringWidth(s2)) / 2, height / 2,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void requestRepaint() {
		this.repaint();
	}
}

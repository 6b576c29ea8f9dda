/*
 * Full-screen canvas that paints one fixed wait message, centred in white on black. From
 * construction until stopAnimation, a Timer runs a WaitTextTask built for this canvas every 700
 * ms. startAnimation cancels any earlier timer and task before making new ones, so calling it
 * again restarts the schedule instead of adding a second one.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingCanvas  extends Canvas{

	String message = "Please Wait....";
	private Timer timer;
	private WaitTextTask animationTask;

	public LoadingCanvas() {
			this.setFullScreenMode(true);
			this.startAnimation();
		
	}

	public final void startAnimation() {
		// creating Timer
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.timer = new Timer();
		// shedule the task
		if (this.animationTask != null) {
			this.animationTask.cancel();
		}
		this.animationTask = new WaitTextTask(this);
		// A zero delay makes the first run start at once, then every 700 ms after that.
		this.timer.scheduleAtFixedRate(this.animationTask, 0, 700);
		System.gc();
	}

	public final void stopAnimation() {
		if (this.animationTask != null) {
			this.animationTask.cancel();
		}
		if (this.timer != null) {
			this.timer.cancel();
		}
	}
	
	 public final void paint(Graphics g) {
			this.setFullScreenMode(true);
		    g.setColor(0x00000);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g.setColor(0xffffff);
		    g.drawString(message, this.getWidth() / 2, this.getHeight()/2, Graphics.HCENTER | Graphics.TOP)  ;
		}
	
}

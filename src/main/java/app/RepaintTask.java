/*
 * Timer task that asks its WelcomeCanvas to repaint on every run.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
	private WelcomeCanvas canvas;

	public RepaintTask(WelcomeCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.requestRepaint();
	}
}

/*
 * Timer task that asks its GameScreen to refresh ads each time it runs.
 */
package app;

import java.util.TimerTask;

final class TickTask2 extends TimerTask {

	private GameScreen owner;

	public TickTask2(GameScreen screen) {
		this.owner = screen;
	}

	public final void run () {
		owner.refreshAds();
	}
}

/*
 * Timer task that calls refreshAds on its GameCanvas owner on every run.
 */
package app;

import java.util.TimerTask;

final class TickTask extends TimerTask {
	private GameCanvas owner;

	public TickTask(GameCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.refreshAds();
	}
}

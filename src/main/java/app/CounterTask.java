/*
 * Timer task that calls refreshAds on its ThrowGameCanvas owner on every run.
 */
package app;

import java.util.TimerTask;

final class CounterTask extends TimerTask {
	private ThrowGameCanvas owner;

	public CounterTask(ThrowGameCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.refreshAds();
	}
}

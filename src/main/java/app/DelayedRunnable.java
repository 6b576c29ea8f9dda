/*
 * Builds the score-submit URL when created; on run submits it, and clears game-over unless a
 * connection is pending.
 */
package app;

final class DelayedRunnable implements Runnable {

	private GameScreen owner;
	private String url;

	DelayedRunnable(GameScreen owner) {
		this.owner = owner;
		url = owner.buildSubmitUrl();
	}

	public final void run () {
		owner.mainCanvas.submitter.submitScore(url);
		// Game-over stays set while MainCanvas.connecting is true.
		if (!MainCanvas.connecting)
			owner.gameOver = false;
	}
}

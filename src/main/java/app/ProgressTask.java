package app;

/**
 * Runnable that fetches the score URL, then closes the popup unless the dialog must stay open.
 */
final class ProgressTask implements Runnable {
	private GameCanvas owner;

	ProgressTask(GameCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.midlet.infoCanvas.submitScore(owner.buildScoreUrl());
		if (!MainCanvas.flagD)
			owner.popupOpen = false;
	}
}

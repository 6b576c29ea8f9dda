package app;

/**
 * Submits the owner's score and then clears its game-over state.
 */
final class DelayedRunnable implements Runnable {

	private GameScreen owner;

	DelayedRunnable(GameScreen toSooth) {
		this.owner = toSooth;
	}

	public final void run () {
		owner.midlet.infoCanvas.submitScore(owner.buildSubmitUrl());
		// Game-over stays set while MainCanvas.flagD is true.
		if (!MainCanvas.flagD)
			owner.gameOver = false;
	}
}

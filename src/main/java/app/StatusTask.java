package app;

/**
 * Runnable that fetches the status URL, then closes options unless the dialog must stay open.
 */
final class StatusTask implements Runnable {
	private ThrowGameCanvas owner;

	StatusTask(ThrowGameCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.mainCanvas.infoCanvas.submitScore(owner.buildScoreUrl());
		if (!MainCanvas.flagD)
			owner.selectDialogOpen = false;
	}
}

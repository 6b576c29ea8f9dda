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
		owner.menuScreen.fetcher.fetch(owner.buildUrl());
		if (!MainCanvas.keepDialogOpen)
			owner.optionsOpen = false;
	}
}

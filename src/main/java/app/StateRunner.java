package app;

/**
 * Runnable that passes the owner's current request code to its score fetcher.
 */
final class StateRunner implements Runnable {
	private ScoreCanvas owner;

	StateRunner(ScoreCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.fetcher.fetchScores(owner.requestCode);
	}
}

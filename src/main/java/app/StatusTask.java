/*
 * Takes the score URL from ThrowGameCanvas when built; run submits it, then clears
 * selectDialogOpen unless MainCanvas.connecting is set.
 */
package app;

final class StatusTask implements Runnable {
	private ThrowGameCanvas owner;
	private String url;

	StatusTask(ThrowGameCanvas owner) {
		this.owner = owner;
		url = owner.buildScoreUrl();
	}

	public final void run() {
		owner.mainCanvas.submitter.submitScore(url);
		if (!MainCanvas.connecting)
			owner.selectDialogOpen = false;
	}
}

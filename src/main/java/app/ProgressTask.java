/*
 * Takes the score URL from GameCanvas when built; run submits it, then clears popupOpen unless
 * MainCanvas.connecting is set.
 */
package app;

final class ProgressTask implements Runnable {
	private GameCanvas owner;
	private String url;

	ProgressTask(GameCanvas owner) {
		this.owner = owner;
		url = owner.buildScoreUrl();
	}

	public final void run() {
		owner.mainCanvas.submitter.submitScore(url);
		if (!MainCanvas.connecting)
			owner.popupOpen = false;
	}
}

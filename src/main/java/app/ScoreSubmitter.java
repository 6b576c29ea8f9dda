/*
 * Sends a score by issuing an HTTP GET to a URL the caller has fully built, then reads the reply
 * body. A 200 reply with a non-empty body other than "-1" counts as success. Every outcome clears
 * MainCanvas.connecting and resets MainCanvas.connectTicks. Failure sets
 * MainCanvas.connectionFailed, which ScoreStore checks when the name form is confirmed. Each
 * outcome is reported with an Alert that stays until dismissed.
 */
package app;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class ScoreSubmitter implements CommandListener{
	private MainCanvas mainCanvas;

	public ScoreSubmitter(final MainCanvas canvas) {
		mainCanvas = canvas;
	}
	public final void commandAction(final Command c, final Displayable d) {

	}

	public final void submitScore(final String url) {

		HttpConnection c = null;
		InputStream is = null;
		final StringBuffer buffer = new StringBuffer();

		try {

			c = (HttpConnection) Connector.open(url);
			c.setRequestMethod(HttpConnection.GET);

			is = c.openInputStream();
			int ch;
			// Reads exactly getLength() bytes when the server gives a length, otherwise reads to
			// the end of the stream; each byte becomes one char.
			final long len = c.getLength();
			if (len != -1) {
				for (int i = 0; i < len; i++) {
					if ((ch = is.read()) != -1) {

						buffer.append((char) ch);
					}
				}
			} else {
				while ((ch = is.read()) != -1) {
					is.available();

					buffer.append((char) ch);
				}
			}
			System.out.println("get from URl= " + buffer.toString());

			// HTTP 200 with a non-empty body other than "-1" counts as success; anything else fails.
			if (c.getResponseCode() == HttpConnection.HTTP_OK && buffer.length() > 0 && !buffer.toString().equals("-1")) {

				MainCanvas.connecting = false;
				MainCanvas.connectionFailed = false;
				MainCanvas.connectTicks = 0;
				showAlert("Score submited successfully",
						"Score submited successfully");

			} else {
				MainCanvas.connecting = false;
				// connectionFailed makes the next OK in ScoreStore reuse the previous name.
				MainCanvas.connectionFailed = true;
				MainCanvas.connectTicks = 0;

				showAlert("Score submission failed", "Check your settings");

			}

		} catch (final Exception e) {
			// Any exception, including a failure to connect, is handled the same way as a rejected
			// reply.
			MainCanvas.connecting = false;
			MainCanvas.connectionFailed = true;
			MainCanvas.connectTicks = 0;
			showAlert("Score submission failed", "Check your settings");

			e.printStackTrace();
		} finally {
			// The stream and the connection are closed on every path; errors while closing are
			// only printed.
			try {
				if (is != null) {
					is.close();
				}
				if (c != null) {
					c.close();
				}

			} catch (final Exception e) {
				e.printStackTrace();

			}
		}

	}

	/**
	 * Show alert message.
	 */
	public final void showAlert(final String txtTitle, final String txtMsg) {
		try {
			final Alert dialog = new Alert(txtTitle);
			dialog.setString(txtMsg);
			dialog.setTimeout(Alert.FOREVER);
			mainCanvas.welcomeCanvas.midlet.showScreen(dialog);

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Fetches a top-five score list over HTTP and draws it. fetchScores calls httpGet, then splits the
 * body on '#' into alternating name and score pieces and keeps them in names and scores. httpGet
 * clears ScoreCanvas.fetching and resets MainCanvas.connectTicks on every path it returns by.
 * drawScores reads that flag on each paint: while it is set, it cycles progress frames and counts
 * paints toward a timeout; once it is clear, it draws the stored rows. Failures are reported
 * through an Alert shown by the midlet.
 */
package app;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;

public final class ScoreFetcher {
	private MainCanvas mainCanvas;
	private String[] names;
	private String[] scores;
	
		/**
		 * Current progress frame and the number of paints since it last advanced; only drawScores
		 * uses them.
		 */
		private int frameIndex = 0;
		private int frameTick;

	public ScoreFetcher(final MainCanvas canvas) {
		mainCanvas = canvas;
	}

	public final void fetchScores(final String key) {
		// Cleared first, so a failed or short response leaves drawScores showing "--No Data--".
		names = null;
		scores = null;
		String scoreURL = "http://scores.example/java/score.aspx?";
		scoreURL = scoreURL.concat("id=" + key + "&top=5");
		System.out.println("URL TO GET SCORE-->>>" + scoreURL);
		String gotScore;
		// Bodies of 2 characters or fewer are ignored. That includes the empty string httpGet
		// returns on failure.
		if (((gotScore = httpGet(scoreURL)).length()) > 2) {

			final String data[] = splitString(gotScore, "#");
			System.out.println("data Length>>" + data.length);
			// Example: "A#10#B#7" gives names {A, B} and scores {10, 7}. Pairs after the fifth are
			// not stored, so longer arrays keep null entries past index 4.
			names = new String[data.length / 2];
			scores = new String[data.length / 2];
			int nameCount = 0;
			int scoreCount = 0;
			for (int i = 0; i < data.length; i++) {
				if (i % 2 == 0) {
					if (nameCount < 5) {
						names[nameCount] = data[i];
						nameCount++;
					}
				} else {
					if (scoreCount < 5) {
						scores[scoreCount] = data[i];
						scoreCount++;
					}
				}
			}
		}
	}

	/*
	 * Splits a string on the given delimiter, skipping empty pieces.
	 */

	private static String[] splitString(final String text,
			final String delimiter) {
		// Pieces between delimiters are trimmed and empty ones dropped; the final remainder is
		// kept untrimmed if it is not empty. Example: "#a##b " gives {"a", "b "}. Text without the
		// delimiter comes back as a single piece.
		int index = 0;
		final Vector pieces = new Vector();
		String rest = text;
		if ((index = rest.indexOf(delimiter)) >= 0) {
			while (index >= 0) {
				final String nextstring = rest.substring(0, index);
				if (!nextstring.equals("")) {
					pieces.addElement(nextstring.trim());
				}
				rest = rest.substring(index + delimiter.length());
				index = rest.indexOf(delimiter);
			}
		}
		if (!rest.equals("")) {
			pieces.addElement(rest);
		}
		final String[] result = new String[pieces.size()];
		if (pieces.size() > 0) {
			for (int j = 0; j < pieces.size(); j++) {
				result[j] = (String) pieces.elementAt(j);
			}
		}
		return result;
	}

	/**
	 * Reads the response body of a GET request.
	 * 
	 * @return the body, or an empty string on failure
	 */

	private String httpGet(final String url) {
		HttpConnection c = null;
		InputStream is = null;
		String body = "";
		final StringBuffer sb = new StringBuffer();

		try {
			c = (HttpConnection) Connector.open(url);
			c.setRequestMethod(HttpConnection.GET);
			is = c.openInputStream();
			int ch;
			// getLength() is -1 when the server sends no length; in that case the stream is read
			// to its end. Each byte becomes one char, so multi-byte text is not decoded.
			final long len = c.getLength();

			if (len != -1) {
				for (int i = 0; i < len; i++) {

					if ((ch = is.read()) != -1) {

						sb.append((char) ch);
					}
				}
			} else {
				while ((ch = is.read()) != -1) {
					is.available();
					sb.append((char) ch);
				}
			}
			System.out.println("get from URl= " + sb.toString());
			System.out.println("RESPONSE CODE " + c.getResponseCode());

			// Only a 200 reply whose body is not "-1" is returned. Every other outcome returns "".
			if (c.getResponseCode() == HttpConnection.HTTP_OK) {
				if (!sb.toString().equals("-1")) {
					body = sb.toString();
					ScoreCanvas.fetching = false;
					MainCanvas.connectTicks = 0;

				} else {
					System.out.println(" ShowScore.isProgressBar>>> "
							+ ScoreCanvas.fetching);
					ScoreCanvas.fetching = false;
					MainCanvas.connectTicks = 0;
				}
			} else if (c.getResponseCode() != HttpConnection.HTTP_OK) {
				ScoreCanvas.fetching = false;
				MainCanvas.connectTicks = 0;
				showAlert("Score fetching failed", "Check your settings");
			}
		} catch (final Exception e) {
			ScoreCanvas.fetching = false;
			MainCanvas.connectTicks = 0;
			System.out.println(" EXCEPTION>>> " + e);
			e.printStackTrace();
			showAlert("Score fetching failed", "Check your settings");
		} finally {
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

		return body;
	}

	/**
	 * Draws the fetched scores, or a progress animation while fetching.
	 */
	public final void drawScores(final Graphics g, final int sw, final int sh) {

		g.setFont(MainCanvas.boldFont);
		final int h = MainCanvas.boldFont.getHeight();
		g.setColor(0xffffff);

		try {
			System.out.println("1111111");
			if (!ScoreCanvas.fetching) {
				if ((names != null) && (scores != null)
						&& (names.length > 0) && (scores.length > 0)) {

						System.out.println("222222");
						g.drawString("--Submitted Score--", (sw / 2),
								(MainCanvas.boldFont.getHeight() << 1), Graphics.HCENTER
								| Graphics.TOP);
						System.out.println("33333333userName.length>>>"
								+ names.length);
						for (int i = 0; i < names.length; i++) {

							System.out.println("4444444444>>>>i>>" + i);

							// Row i is drawn at y = sh / 4 + h * (2i + 1). Example: h 16 and sh
							// 320 put row 0 at 96 and row 1 at 128, with the name flush left and
							// the score flush right.
							if ((names.length >= i) && (scores.length >= i)) {
								g.drawString(
										names[i],
										0,
										(h * i) + (sh / 4) + (h * (i + 1)),
										Graphics.LEFT | Graphics.TOP);
								g.drawString(
										"" + scores[i],
										sw,
										(h * i) + (sh / 4) + (h * (i + 1)),
										Graphics.RIGHT | Graphics.TOP);

							}
						}
						System.out.println("5555555555555555555555555");
				} else {
					g.drawString("--No Data--", (sw / 2), (sh / 2),
							Graphics.HCENTER | Graphics.TOP);
					System.out.println("6666666");
				}
			} else if (ScoreCanvas.fetching) {
				// Moves to the next progress frame once every three paints, wrapping to frame 0
				// after the last one.
				if (this.frameTick >= 3) {
					if (frameIndex < ImageLoader2.progressFrames.length - 1) {
						frameIndex++;
					} else {
						frameIndex = 0;
					}
					this.frameTick = 0;
				}
				g.drawImage(ImageLoader2.progressFrames[this.frameIndex],
						MainCanvas.width / 2, MainCanvas.height / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				this.frameTick++;
				// Counts paints, not time. After 2000 paints without httpGet clearing the flag, it
				// gives up and shows an alert.
				MainCanvas.connectTicks++;
				if (MainCanvas.connectTicks >= 2000) {
					ScoreCanvas.fetching = false;
					showAlert("Note:", "Unable to establish connection.");
					MainCanvas.connectTicks = 0;
				}
				System.out.println("777777");
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// The "Back" label is drawn bottom-right in black on every call, whatever branch ran.
		g.setColor(0x000);
		g.drawString("Back", sw, sh, Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * Show alert message.
	 */
	private void showAlert(final String txtTitle, final String txtMsg) {
		// Alert.FOREVER keeps the message up until the user dismisses it.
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

/*
 * Word-wraps a help string to the screen width and paints it as a scrollable panel under a "Help"
 * title bar, with a proportional scroll bar on the right. The constructor measures the large
 * monospace font, sizes the text column and the viewport, wraps the text and resets the scroll
 * state. keyPressed moves textScroll through scrollBy, which clamps it and recomputes
 * scrollOffset, and paintText reads both values. Because these two fields are static, all
 * instances share one scroll position.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdHelper;

final class ScrollingHelpText {

	private int leftMargin = 4;
	private int scrollBarHeight = 0;
	/**
	 * Scroll bar offset in view pixels, derived from textScroll.
	 */
	public static int scrollOffset = 0;
	private int scrollBarColor = 255;
	private int lineHeight = 1;
	private Font font;
	private int reserved = 0;
	private int inset = 1;
	private int lineSpacing = 2;
	private int screenWidth = 0;

	private int screenHeight = 0;
	private int textWidth = 0;
	private int viewHeight = 0;
	/**
	 * Current text scroll in content pixels.
	 */
	public static int textScroll = 0;
	private int contentHeight = 0;
	private String[] lines = null;

	private int textTop = 0;

	// code for help text
	public ScrollingHelpText(String helpText, int screenWid, int screenHt) {
		this.screenWidth = screenWid;
		this.screenHeight = screenHt;

		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		lineHeight = this.font.getHeight();
		// With a 20 px font on a 240 x 320 screen, the text column is 240 - 40 - 2 - 4 - 10 = 184
		// and the viewport is 320 - 40 - 2 = 278.
		textWidth = screenWid - 2 * lineHeight - 2 * inset - leftMargin - 10;
		viewHeight = screenHt - 2 * lineHeight - 2 * inset;
		try {
			lines = wrapText(helpText, this.font, this.textWidth);
			// Content height is the number of lines times (font height + 2), plus 15, so it is
			// never 0; 20 lines give 455, and the bar is then min(278, 77284 / 455) = 169 px, or
			// the whole viewport when the text fits.
			contentHeight = lines.length * (lineSpacing + this.font.getHeight()) + 15;
			scrollBarHeight = Math.min(viewHeight, (viewHeight * viewHeight / contentHeight));
			scrollOffset = 0;
			textScroll = 0;
		} catch (Exception e) {
			System.out.println("Exception in SetText = " + e);
		}
	}

	/**
	 * Clamps textScroll to the range 0 to max(0, contentHeight - viewHeight) and scales it to the
	 * bar; with the numbers above, the limit is 177 and the bar offset at the bottom is 278 * 177
	 * / 455 = 108.
	 */
	private void scrollBy(int amount) {
		ScrollingHelpText.textScroll += amount;
		if (ScrollingHelpText.textScroll < 0) {
			ScrollingHelpText.textScroll = 0;
		} else if (ScrollingHelpText.textScroll > contentHeight - viewHeight) {
			ScrollingHelpText.textScroll = Math.max(0, contentHeight - viewHeight);
		}
		ScrollingHelpText.scrollOffset = viewHeight * ScrollingHelpText.textScroll / contentHeight;
	}

	// wrap lines in the text to fit screen width
	private static String[] wrapText(String text, Font font, int availWidth) {
		// Words are split at single spaces and packed greedily; a line closes when the next word
		// plus a space would pass availWidth, and a word wider than availWidth stays whole on a
		// line of its own.
		Vector lines = new Vector();
		StringBuffer lineBuf = new StringBuffer();
		int wordStart = 0, wordEnd = 0;
		if ((wordEnd = text.indexOf(' ')) == -1) {
			wordEnd = text.length();
		}
		int lineWidth = 0;
		int spaceWidth = font.stringWidth(" ");
		String word = null;
		while (wordEnd != -1) {
			word = text.substring(wordStart, wordEnd);
			int wordWidth = font.stringWidth(word);
			// A lone '>' token ends the current line; wordEnd skips up to three more characters past it.
			if (word.equals(">")) {
				// a lone '>' forces a line break
				word = text.substring(wordStart + 1, wordEnd);
				wordEnd = Math.min(wordEnd + 3, text.length());
				// The current line is flushed even when it is empty, so a '>' at the start of a
				// line yields a blank line.
				lines.addElement(lineBuf.toString());
				lineBuf.delete(0, lineBuf.length());
				lineBuf.setLength(0);
				lineWidth = 0;
			}
			lineWidth += wordWidth;
			if (lineBuf.length() > 0)
				lineWidth += spaceWidth;
			if (lineBuf.length() > 0 && lineWidth > availWidth) {
				lines.addElement(lineBuf.toString());
				lineBuf.setLength(0);
				lineBuf.append(word);
				lineWidth = wordWidth;
			} else {
				if (lineBuf.length() > 0)
					lineBuf.append(' ');
				lineBuf.append(word);
			}
			// The loop ends after the word that reaches the end of the text; a text with no spaces
			// becomes a single word.
			if (wordEnd == text.length())
				break;
			wordStart = wordEnd + 1;
			if ((wordEnd = text.indexOf(' ', wordStart)) == -1) {
				wordEnd = text.length();
			}
		}
		if (lineBuf.length() > 0) {
			// Add remaining text to lines
			lines.addElement(lineBuf.toString());
		}
		// Convert lines to array
		String[] textLines = new String[lines.size()];
		lines.copyInto(textLines);
		return textLines;
	}

	public final void paintText(Graphics g) {

		if (AdHelper.isSpecialMode()) {
			// In special mode the text starts 25 px below half the title bar's height, instead of
			// 5 px.
			textTop = ImageLoader2.softKeyBar.getHeight() / 2 + 25;
		} else {
			textTop = ImageLoader2.softKeyBar.getHeight() / 2 + 5;
		}
		g.setFont(font);
		g.setClip(0, 0, this.screenWidth, 640);
		g.drawImage(ImageLoader2.transparent, screenWidth / 2, 320, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(ImageLoader2.transparent, screenWidth / 2, 320, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(255, 255, 255);
		g.drawImage(ImageLoader2.softKeyBar, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
		g.drawString("Help", screenWidth / 2, ImageLoader2.softKeyBar.getHeight() / 2 - font.getHeight() / 2,
				Graphics.TOP | Graphics.HCENTER);

		// The origin is shifted here and shifted back at the end, so later drawing by the caller
		// is not offset.
		g.translate(lineHeight + inset, lineHeight + inset);
		g.setColor(0);
		g.setClip(0, textTop, this.textWidth + 10, viewHeight);
		g.setColor(255, 255, 255);
		if (this.lines != null) {
			for (int i = 0; i < this.lines.length; i++) {
				// Each line's y is its index times (font height + 2), minus textScroll, plus
				// textTop; the clip hides lines outside the viewport.
				g.drawString(this.lines[i], 0, i * (font.getHeight() + lineSpacing) - textScroll + textTop,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.setColor(scrollBarColor);
		g.fillRect(textWidth + 10, textTop + scrollOffset, leftMargin + 10, scrollBarHeight);
		g.translate(-(lineHeight + inset), -(lineHeight + inset));
	}

	protected final void keyPressed(int keyCode) {

		switch (keyCode) {
		case -1:
			scrollBy(-25);
			break;
		case -2:
			scrollBy(25);
			break;
		}
	}

}

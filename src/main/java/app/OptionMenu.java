/*
 * Lays out and draws a vertical list of option bars and moves a selection through it by key code.
 * init must run before paintMenu or handleKey, because it stores the labels and width, fixes the
 * screen height at 320, and derives the row height, the visible row count and the starting offset
 * scrollY. paintMenu draws each label on the tall bar when it is selected and on the plain bar
 * otherwise, and it records menuBottom. Outside AdHelper's special mode, handleKey moves
 * selectedIndex and shifts scrollY and firstVisible to keep the selected row in view.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdHelper;

public final class OptionMenu {
	private String[] labels;
	/**
	 * Index of the highlighted row; in AdHelper special mode it can also be labels.length or
	 * labels.length + 1, which are positions past the last label.
	 */
	public int selectedIndex = 0;
	private int itemHeight = 0;
	private String title = " ";
	private int visibleCount = 0;
	private int scrollY = 0;
	private int screenHeight;
	private int width;
	private int firstVisible = 0;
	private int topMargin = 0;
	private int spare = 0;
	private Image selectedImage;
	private Image normalImage;

	private int spare2 = 0;

	int menuBottom;

	public final void init(String title, String[] options, int widthv) {

		this.title = title;
		this.labels = options;
		this.width = widthv;
		screenHeight = 320;
		selectedImage = ImageLoader2.menuBarTall;
		normalImage = ImageLoader2.menuBar;
		// Row height is the tall bar's height plus a gap of 6 for a six-item list outside special
		// mode, and plus 3 otherwise; a 40 px bar gives 46 or 43.
		itemHeight = selectedImage.getHeight();
		topMargin = screenHeight / 12;
		if (options.length == 6 && !AdHelper.isSpecialMode()) {

			itemHeight = itemHeight + 6;
		} else {
			itemHeight = itemHeight + 3;
		}
		// Number of rows that fit below topMargin, minus one; with 46 px rows this is (320 - 26) /
		// 46 = 6, so visibleCount is 5.
		visibleCount = (screenHeight - topMargin) / itemHeight;
		visibleCount--;
		spare = 0;
		System.out.println(">>>>>>>11111<<globalYCord<<<<" + scrollY);
		// Centering estimate, clamped to topMargin; for six 46 px rows it is 160 - (138 + 46) =
		// -24, which becomes 26, and the branches below then assign scrollY again.
		scrollY = (screenHeight / 2) - (itemHeight * ((labels.length) / 2) + itemHeight);
		System.out.println(">>>>>>>2222<<globalYCord<<<<" + scrollY);
		if (scrollY < topMargin) {
			scrollY = topMargin;
			System.out.println(">>>>>>>33333<<globalYCord<<<<" + scrollY);

		}

		// Every branch divides 320 by the label count, or by the count minus one when it is odd,
		// and some add an offset; six labels outside special mode give 320 / 6 = 53, and five
		// labels with 43 px rows give 320 / 4 - 43 = 37.
		if (AdHelper.isSpecialMode()) {

			if (options.length > 6) {
				if (labels.length % 2 == 0) {

					scrollY = (screenHeight / (labels.length)) + 10;
				} else {

					scrollY = (screenHeight / (labels.length - 1)) + itemHeight / 2;

				}

			} else {

				if (labels.length % 2 == 0) {

					scrollY = (screenHeight / (labels.length)); // to set it to center of the screen

				} else {

					scrollY = (screenHeight / (labels.length - 1)) - itemHeight;

				}
			}

		} else {

			if (options.length > 6) {

				if (labels.length % 2 == 0) {

					scrollY = (screenHeight / (labels.length));

				} else {

					scrollY = (screenHeight / (labels.length - 1)) + itemHeight / 2;

				}

			} else {

				if (labels.length % 2 == 0) {

					scrollY = (screenHeight / (labels.length));

				} else {

					scrollY = (screenHeight / (labels.length - 1)) - itemHeight;

				}
			}

		}
		System.out.println(">>>>>>>6666666<<globalYCord<<<<" + scrollY);

		firstVisible = 0;
		spare2 = 0;

	}

	public final void paintMenu(Graphics g) {
		int i;
		int offsetYForText;
		int xcord;

		int yCord = 0;
		int itemYCord = 0;

		try {

			// If title is null this throws, and the catch at the end skips the rest of the paint.
			this.title.length();

			g.drawImage(ImageLoader2.background, this.width / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

			selectedImage = ImageLoader2.menuBarTall;
			normalImage = ImageLoader2.menuBar;

			// The backing panel depends on the list length (eight labels, seven labels, or any
			// other count), and it is not drawn when MainCanvas.lastSelection is 1.
			if (MainCanvas.lastSelection != 1) {

				if (labels.length == 8) {

					g.drawImage(ImageLoader2.buttonLarge, width / 2, screenHeight / 2 - 15,
							Graphics.VCENTER | Graphics.HCENTER);

				} else if (labels.length == 7) {

					g.drawImage(ImageLoader2.buttonMedium, width / 2, screenHeight / 2 - 10,
							Graphics.VCENTER | Graphics.HCENTER);

				} else {

					g.drawImage(ImageLoader2.buttonBackgroundSmall, width / 2, screenHeight / 2 - 10,
							Graphics.VCENTER | Graphics.HCENTER);

				}
			}

			g.setClip(0, topMargin, this.width, screenHeight);

			for (i = 0; i < labels.length; i++) {
				g.setFont(MainCanvas.boldFont);
				xcord = width / 2;

				xcord = xcord - (selectedImage.getWidth() / 2);
				offsetYForText = (selectedImage.getHeight() / 3) - 6;
				// A row's top is scrollY + i * itemHeight - 15; with scrollY 53 and 46 px rows,
				// row 2 starts at 130.
				yCord = 0 + scrollY + itemHeight * i;
				yCord -= 15;
				itemYCord = yCord;

				if (selectedIndex == i) {
					if (selectedImage != null) {
						g.drawImage(selectedImage, xcord, itemYCord, Graphics.TOP | Graphics.LEFT);
					}
					// The label equal to AdHelper.currentValue() has its colours swapped: it is
					// white instead of green when selected, and green instead of white when not.
					if ((labels[i]).equals(AdHelper.currentValue())) {
						g.setColor(255, 255, 255);
					} else {
						g.setColor(0, 255, 0);
					}
					g.setFont(FontHolder.boldFont);
					g.drawString((labels[i]), xcord + (selectedImage.getWidth() / 2), itemYCord + offsetYForText,
							Graphics.TOP | Graphics.HCENTER);
				} else {
					if (normalImage != null) {
						g.drawImage(normalImage, xcord, itemYCord, Graphics.TOP | Graphics.LEFT);
					}
					if ((labels[i]).equals(AdHelper.currentValue())) {
						g.setColor(0, 255, 0);
					} else {
						g.setColor((255 << 16) | (255 << 8) | 255);
					}
					g.setFont(FontHolder.boldFont);
					g.drawString((labels[i]), xcord + (normalImage.getWidth() / 2), itemYCord + offsetYForText,
							Graphics.TOP | Graphics.HCENTER);
				}
			}
			// After the loop, itemYCord holds the last row's top; with an empty list it stays 0.
			menuBottom = itemYCord + ((5 * itemHeight) / 2);
			g.setFont(MainCanvas.plainFont);
			g.setClip(0, 0, this.width, screenHeight);
		} catch (Exception e) {
		}
	}

	public final void handleKey(int keyCode) {

		switch (keyCode) {
		// The '2' and '8' keys act as up (-1) and down (-2).
		case Canvas.KEY_NUM2:
		case -1:
			// For AdHelper
			if (AdHelper.isSpecialMode()) {
				// In special mode the index cycles through labels.length + 2 positions. With six
				// labels, rows 0 to 5 come first, 6 sets the second AdHelper flag, 7 sets the
				// first, and moving down from 7 returns to 0 with both flags cleared.
				selectedIndex--;
				if (selectedIndex < 0) {
					selectedIndex = labels.length + 1;
					AdHelper.setFirstFlag(true);
					AdHelper.setSecondFlag(false);
				} else if (selectedIndex == labels.length) {
					AdHelper.setFirstFlag(false);
					AdHelper.setSecondFlag(true);
				} else if (selectedIndex <= labels.length - 1) {
					AdHelper.setFirstFlag(false);
					AdHelper.setSecondFlag(false);
				} else {
					if ((selectedIndex < firstVisible) && scrollY < 0) {
						scrollY = scrollY + itemHeight;
						firstVisible--;
					}
				}
			} else {
				selectedIndex--;
				if (selectedIndex < 0) {
					// Wrapping to the last row scrolls so that the final visibleCount rows show;
					// with eight labels and visibleCount 5, scrollY drops by three rows and
					// firstVisible becomes 3.
					selectedIndex = labels.length - 1;
					if (selectedIndex >= visibleCount - 1) {
						scrollY = scrollY - (labels.length - visibleCount) * itemHeight;
						firstVisible = labels.length - visibleCount;
					}
				} else if (selectedIndex < firstVisible) {
					scrollY = scrollY + itemHeight;
					firstVisible--;
				}
			}
			break;
		case -2:
		case Canvas.KEY_NUM8:
			// For AdHelper
			if (AdHelper.isSpecialMode()) {
				selectedIndex++;
				if (selectedIndex == labels.length) {
					AdHelper.setFirstFlag(false);
					AdHelper.setSecondFlag(true);
				} else if (selectedIndex == labels.length + 1) {
					AdHelper.setFirstFlag(true);
					AdHelper.setSecondFlag(false);
				} else if (selectedIndex == labels.length + 2) {
					selectedIndex = 0;
					AdHelper.setFirstFlag(false);
					AdHelper.setSecondFlag(false);
				}
			} else {
				selectedIndex++;
				if (selectedIndex > labels.length - 1) {
					// Wrapping to the top raises scrollY to at least topMargin and resets
					// firstVisible.
					selectedIndex = 0;
					if (scrollY < topMargin) {
						scrollY = topMargin;
					}
					firstVisible = 0;
				} else if (selectedIndex >= visibleCount + firstVisible - 0) {
					scrollY = scrollY - itemHeight;
					firstVisible++;
				}
			}

			break;

		default:
			break;
		}
	}

}

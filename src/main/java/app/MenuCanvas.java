/*
 * Full-screen options menu whose rows come from one of two MenuText label sets; the set depends on
 * the static soundOn flag. paint draws the rows and records where the selected row sits. The key
 * and pointer handlers move the selection, toggle sound or return to mainCanvas. When
 * AdHelper.isEnabled() is true, the selection index also runs two steps past the last label. Index
 * labels.length means the second ad slot is focused and labels.length + 1 means the first is. The
 * fire key and showNotify rely on that mapping.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdHelper;

public final class MenuCanvas extends Canvas {

	private String[] labels;
	private MainCanvas mainCanvas;
	public static boolean soundOn = true;
	private int screenWidth;
	private int screenHeight;
	private Image selectedImage;
	private Image normalImage;
	private int menuTop = 0;
	private int itemHeight;
	public  int selectedItem = 0;
	/**
	 * Only read in the no-ad wrap-up branch of keyPressed.
	 */
	private int visibleCount = 2;
	private int selectedX;
	private int selectedY;
	private int itemY = 0;
	private int itemX = 0;
	private int bannerY;
	private int bottomY;
	private int animTick;
	private int lastKeyCode = 0;
	private static int pointerX;
	private static int pointerY;

	public MenuCanvas(final MainCanvas m) {

		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		mainCanvas = m;
		selectedImage = ImageLoader2.menuBarTall;
		normalImage = ImageLoader2.menuBar;
		labels = MenuText.soundOnItems;
		itemHeight = selectedImage.getHeight() + 5;
		// Centres the list around mid-screen. Example: height 320, itemHeight 45 and 2 labels give
		// 160 - (45 * 1 + 45) = 70.
		menuTop = (screenHeight / 2)
				- ((itemHeight * (labels.length / 2)) + itemHeight);
	}

	public final void hideNotify() {
	}

	public final void showNotify() {
		if (AdHelper.isEnabled()) {
			AdHelper.setFirstFocused(true);
			AdHelper.setSecondFocused(false);
			// Puts the selection on the first ad slot, using the same index keyPressed gives it.
			this.selectedItem = (this.labels.length + 1);
		}
	}
	public final void paint(final Graphics g) {
		g.setColor(0x00000);
		g.fillRect(0, 0, screenWidth, screenHeight);

		g.drawImage(ImageLoader2.background, screenWidth / 2, screenHeight / 2,
				Graphics.VCENTER | Graphics.HCENTER);

		// Any exception while drawing the rows is swallowed, so the ad drawing below still runs.
		try {
			
			g.drawImage(ImageLoader2.buttonSmall, getWidth()/2, menuTop+(ImageLoader2.buttonSmall.getHeight()/2), Graphics.VCENTER | Graphics.HCENTER);
		
			// Passed to AdHelper.layout as the top limit, one row height above the list.
			bannerY = (menuTop - itemHeight);

			for (int i = 0; i < labels.length; i++) {

				// Draw current entry

				g.setFont(MainCanvas.boldFont);

				itemX = (screenWidth / 2) - (selectedImage.getWidth() / 2);

				// Example: menuTop 70, itemHeight 45, buttonSmall height 60 and i = 1 give 70 + 45
				// - 8 + 20 = 127.
				itemY = menuTop + (itemHeight * i) -8 + (ImageLoader2.buttonSmall.getHeight()/3);
				// Vertical text offset inside a bar: one third of the tall bar's height, minus 6.
				int bodyText = selectedImage.getHeight() / 3;
				bodyText -= 6;

				if (selectedItem == i) {
					// Selected entry
					if (selectedImage != null) {
					
						g
								.drawImage(selectedImage, itemX, itemY,
										Graphics.LEFT | Graphics.TOP);
					
					}

					// A label equal to AdHelper.getLabel() is drawn red; otherwise the selected
					// row is green.
					if (labels[i].equals(AdHelper.getLabel())) {
						g.setColor(255, 0, 0);
					} else {
						g.setColor(0, 255, 0);
					}

					g.setFont(FontHolder.boldFont);

					g.drawString(labels[i], itemX
							+ (selectedImage.getWidth() / 2), itemY + bodyText,
							Graphics.TOP | Graphics.HCENTER);

					// Remembered so pointerReleased can hit-test the selected row without
					// recomputing the layout.
					selectedX = itemX;

					selectedY = itemY;
				} else {
					// Normal entry
					if (normalImage != null) {
						g.drawImage(normalImage, itemX, itemY, Graphics.LEFT
								| Graphics.TOP);
						
					}

					if (labels[i].equals(AdHelper.getLabel())){
						g.setColor(255, 0, 0);
					} else {
						g.setColor(255, 255, 255);
					}

					g.setFont(FontHolder.boldFont);

					g.drawString(labels[i], itemX
							+ (normalImage.getWidth() / 2), itemY + bodyText,
							Graphics.TOP | Graphics.HCENTER);
				}
			}
			// Uses itemY of the last row drawn, so this is three row heights plus 3 below the last
			// row.
			bottomY = (itemY + (3 * itemHeight) + 3);
			g.setFont(MainCanvas.plainFont);
			g.setClip(0, 0, screenWidth, screenHeight);
		} catch (final Exception e) {
		}
		if (AdHelper.isEnabled()) {
			AdHelper.layout(getWidth(), getHeight(), bannerY, bottomY);
		
			// The height of each ad slot is capped at 30 before drawing.
			if (AdHelper.getFirstHeight() > 30) {
				AdHelper.setFirstSize(AdHelper.getFirstWidth(), 30);
			}
			if (AdHelper.getSecondHeight() > 30) {
				AdHelper.setSecondSize(AdHelper.getSecondWidth(), 30);
			}

			AdHelper.drawFirst(g);
			AdHelper.drawSecond(g);
		}
	}

	/**
	 * The pointer handlers call this. It advances AdHelper one frame once every getFrameDelay()
	 * calls and repaints on every call.
	 */
	private void tickAnimation() {
		animTick++;
		if (animTick >= AdHelper.getFrameDelay()) {
			AdHelper.nextFrame();
			animTick = 0;
		}
		repaint();
	}

	public final void keyPressed(final int key) {

		lastKeyCode = key;
		// KEY_NUM2 or key code -1 moves up. With ads, 2 labels and selection 0, the index goes to
		// -1 and wraps to 3, which focuses the first slot. From there it goes to 2, which focuses
		// the second slot, and then to 1, where neither is focused.
		if ((lastKeyCode == KEY_NUM2) || (lastKeyCode == -1)) {

			selectedItem--;

			if (AdHelper.isEnabled()) {
				if (selectedItem < 0 ) {
					selectedItem = labels.length + 1;
					AdHelper.setFirstFocused(true);
					AdHelper.setSecondFocused(false);
				} else if (selectedItem == labels.length) {
					AdHelper.setFirstFocused(false);
					AdHelper.setSecondFocused(true);
				} else if (selectedItem <= labels.length - 1) {
					AdHelper.setFirstFocused(false);
					AdHelper.setSecondFocused(false);
				}
			} else {
				if (selectedItem < 0) {
					selectedItem = labels.length - 1;
					// Without ads, wrapping to the last row also shifts menuTop up by
					// (labels.length - visibleCount) rows. With 2 labels the shift is 0.
					if (selectedItem >= visibleCount - 1) {
						menuTop = menuTop - ((labels.length - visibleCount) * itemHeight);
					}
				}
			}

		} else if ((lastKeyCode == KEY_NUM8) || (lastKeyCode == -2)) {
			// KEY_NUM8 or key code -2 moves down. With 2 labels the index goes 1 → 2 (second slot
			// focused) → 3 (first slot focused) → 4, which resets to 0 and clears both slots.
			selectedItem++;
			if (AdHelper.isEnabled()) {
				if (selectedItem == labels.length) {
					AdHelper.setFirstFocused(false);
					AdHelper.setSecondFocused(true);
				} else if (selectedItem == labels.length + 1) {
					AdHelper.setFirstFocused(true);
					AdHelper.setSecondFocused(false);
				} else if (selectedItem == labels.length + 2) {
					selectedItem = 0;

					AdHelper.setFirstFocused(false);
					AdHelper.setSecondFocused(false);
				}
			} else {

				if (selectedItem > labels.length - 1) {
					selectedItem = 0;
				}
			}

		} else if ((lastKeyCode == KEY_NUM5) || (lastKeyCode == -5)
				|| (lastKeyCode == -6)) {
			// KEY_NUM5 and key codes -5 and -6 act on the current row. Row 0 swaps both the label
			// set and the soundOn flag.
			if ( selectedItem == 0) {
				if (soundOn) {
					labels = MenuText.soundOffItems;
					soundOn = false;
				} else {
					labels = MenuText.soundOnItems;
					soundOn = true;
				}
			} else if (selectedItem == 1) {
				// Return to the main canvas

				mainCanvas.createMainMenu();
				mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
				if (!AdHelper.isEnabled() ) {
					MainCanvas.menuList.selectedIndex = 1;
				}
				MainCanvas.lastSelection = -1;
			} 

			// With ads, the fire key also opens whichever ad slot is focused. At index 0 or 1 this
			// runs after the row action.
			if (AdHelper.isEnabled()) {
				if (AdHelper.isFirstFocused()) {
					AdHelper.openFirst();
				} else if (AdHelper.isSecondFocused()) {
					AdHelper.openSecond();
				}
			}
		} 
		repaint();
	}

	public final void pointerPressed(final int x, final int y) {
		pointerX = x;
		pointerY = y;
		tickAnimation();
	}

	public final void pointerReleased(final int x, final int y) {
		pointerX = x;
		pointerY = y;

		
		// The release acts only on the currently selected row, and only if it lands inside that
		// row's rectangle recorded by paint.
		System.out.println(">>>>>>>>>>>>>>>>custmCanvsList.selectedItem<<<"
				+ selectedItem);
		System.out.println(">>>>>>>>>>>>>>>>isSoundOn<<<" + soundOn);

			if (selectedItem == 0) {
				if (pointerX >= selectedX
						&& pointerX < selectedX + selectedImage.getWidth()
						&& pointerY >= selectedY
						&& pointerY < selectedY + selectedImage.getHeight()) {
				if (soundOn) {
					labels = MenuText.soundOffItems;
					soundOn = false;
				} else {
					labels = MenuText.soundOnItems;
					soundOn = true;
				}
			}
			} else if (selectedItem == 1) {
				if (pointerX >= selectedX
						&& pointerX < selectedX + selectedImage.getWidth()
						&& pointerY >= selectedY
						&& pointerY < selectedY + selectedImage.getHeight()) {
				mainCanvas.createMainMenu();
				mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
				MainCanvas.lastSelection = -1;
			}
		}
		// The pointer position is cleared to a point off screen once the release is handled.
		pointerX = -10;
		pointerY = -10;
		tickAnimation();
	}

	public final void pointerDragged(final int x, final int y) {
		pointerX = x;
		pointerY = y;
		tickAnimation();
	}
}

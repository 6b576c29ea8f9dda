package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the picture picked in the browser; it becomes the Gallery game's backdrop, and fire or a
 * tap starts that game.
 */
public final class ImageViewer extends Canvas {
	private Display display;

	public ImageViewer(Display display, MainCanvas mainCanvas) {
		this.display = display;
		setFullScreenMode(true);
	}

	/**
	 * The picture is kept in MainCanvas.image, the field the Gallery game paints as its backdrop,
	 * so setting it here also changes that game's background.
	 */
	public final void setImage(Image img) {
		MainCanvas.image = img;
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		// The image stays null until a picture is set, and then only the black fill shows.
		if (MainCanvas.image != null) {
			g.drawImage(MainCanvas.image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public final void keyPressed(int keyCode) {
		if (keyCode == -5) {
			display.setCurrent(MainCanvas.currentCanvas);
		}
	}

	public final void pointerReleased(int x, int y) {
		display.setCurrent(MainCanvas.currentCanvas);
	}
}

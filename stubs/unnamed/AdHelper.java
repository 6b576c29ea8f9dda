/*
 * Stand-in for the ad SDK, which can't be had here: only the members the game calls. No ad is
 * ever loaded, due, shown, expanded or pending. It builds and shows the main menu once the splash
 * is done, shows About, answers the Remove Ads purchase as unpaid, and ends the MIDlet from the
 * Exit screen. Paint and draw methods draw nothing.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import app.MainCanvas;
import app.StartMidlet;

public final class AdHelper {
	private static AdHelper current;
	private static int refresh = 1;
	private static boolean firstFocused, secondFocused, topFocused, bottomFocused;
	private static boolean topAdSelected, bottomAdSelected;
	private static boolean firstFlag, secondFlag, topEnabled, bottomEnabled;
	private static boolean adVisible, bannerVisible, topVisible, bottomVisible, fullVisible;
	private static int bannerWidth, bannerHeight, softKeyWidth, softKeyHeight;
	private static int firstWidth, firstHeight, secondWidth, secondHeight;
	private static int topWidth, topHeight, bottomWidth, bottomHeight;
	private static int topAdWidth, topAdHeight, bottomAdWidth, bottomAdHeight;

	private final StartMidlet midlet;
	private final MainCanvas menu;
	private Canvas exitScreen;

	public AdHelper(StartMidlet midlet, MainCanvas menu) {
		this.midlet = midlet;
		this.menu = menu;
		current = this;
	}

	/** Keeps the refresh count the game passes, so no refresh is asked for on every frame. */
	public static void init(int width, int height, int refreshCount, int timeout) {
		refresh = refreshCount;
	}

	/** The splash is done: build the main menu and show it. */
	public static void update() {
		current.menu.createMainMenu();
		current.midlet.showScreen(current.menu);
	}

	/** About: the suite's name and version, then back to the main menu. */
	public static void step() {
		StartMidlet m = current.midlet;
		Alert about = new Alert("About", m.getAppProperty("MIDlet-Name") + " "
				+ m.getAppProperty("MIDlet-Version"), null, null);
		m.display.setCurrent(about, current.menu);
	}

	/** Remove Ads: the purchase is never made here. */
	public static void reset() {
		Alert unpaid = new Alert("Remove Ads", "The purchase was not made.", null, null);
		current.midlet.display.setCurrent(unpaid, current.menu);
	}

	/** Exit: a blank screen that ends the MIDlet once it is shown. */
	public static Displayable getAdScreen() {
		if (current.exitScreen == null) {
			current.exitScreen = new Canvas() {
				protected void paint(Graphics g) {
				}

				protected void showNotify() {
					current.midlet.destroyApp(true);
				}
			};
		}
		return current.exitScreen;
	}

	public static void showAdScreen(Displayable d) {
		current.midlet.showScreen(d);
	}

	public static boolean canRemoveAds() { return true; }
	public static boolean hasExtraItem() { return false; }
	public static String getExtraItemLabel() { return null; }
	public static void openExtraItem() { }
	public static String currentValue() { return null; }
	public static String getLabel() { return null; }

	public static boolean isAdTime() { return false; }
	public static boolean isEnabled() { return false; }
	public static boolean isReady() { return false; }
	public static boolean isShowing() { return false; }
	public static boolean isPending() { return false; }
	public static boolean isExpanded() { return false; }
	public static boolean isSpecialMode() { return false; }
	public static boolean isBannerLoaded() { return false; }
	public static boolean isFullScreenAdLoaded() { return false; }
	public static boolean hasTop() { return false; }
	public static boolean hasBottom() { return false; }
	public static boolean canShowTop() { return false; }
	public static boolean canShowBottom() { return false; }

	public static int getRefreshInterval() { return refresh; }
	public static int getRefreshFactor() { return refresh; }
	public static int getRefreshMinutes() { return refresh; }
	public static int getTicks() { return refresh; }
	public static int getFrameDelay() { return refresh; }

	public static void setFirstFocused(boolean b) { firstFocused = b; }
	public static boolean isFirstFocused() { return firstFocused; }
	public static void setSecondFocused(boolean b) { secondFocused = b; }
	public static boolean isSecondFocused() { return secondFocused; }
	public static void setTopFocused(boolean b) { topFocused = b; }
	public static boolean isTopFocused() { return topFocused; }
	public static void setBottomFocused(boolean b) { bottomFocused = b; }
	public static boolean isBottomFocused() { return bottomFocused; }
	public static void setTopAdSelected(boolean b) { topAdSelected = b; }
	public static boolean isTopAdSelected() { return topAdSelected; }
	public static void setBottomAdSelected(boolean b) { bottomAdSelected = b; }
	public static boolean isBottomAdSelected() { return bottomAdSelected; }
	public static void setFirstFlag(boolean b) { firstFlag = b; }
	public static void setSecondFlag(boolean b) { secondFlag = b; }
	public static void setTopEnabled(boolean b) { topEnabled = b; }
	public static void setBottomEnabled(boolean b) { bottomEnabled = b; }
	public static void setAdVisible(boolean b) { adVisible = b; }
	public static void setBannerVisible(boolean b) { bannerVisible = b; }
	public static void setTopVisible(boolean b) { topVisible = b; }
	public static void setBottomVisible(boolean b) { bottomVisible = b; }
	public static void setFullVisible(boolean b) { fullVisible = b; }

	public static void setBannerSize(int w, int h) { bannerWidth = w; bannerHeight = h; }
	public static int getBannerWidth() { return bannerWidth; }
	public static int getBannerHeight() { return bannerHeight; }
	public static void setSoftKeySize(int w, int h) { softKeyWidth = w; softKeyHeight = h; }
	public static int getSoftKeyWidth() { return softKeyWidth; }
	public static int getSoftKeyHeight() { return softKeyHeight; }
	public static void setFirstSize(int w, int h) { firstWidth = w; firstHeight = h; }
	public static int getFirstWidth() { return firstWidth; }
	public static int getFirstHeight() { return firstHeight; }
	public static void setSecondSize(int w, int h) { secondWidth = w; secondHeight = h; }
	public static int getSecondWidth() { return secondWidth; }
	public static int getSecondHeight() { return secondHeight; }
	public static void setTopSize(int w, int h) { topWidth = w; topHeight = h; }
	public static int getTopWidth() { return topWidth; }
	public static int getTopLimit() { return topWidth; }
	public static int getTopOffset() { return topWidth; }
	public static int getTopHeight() { return topHeight; }
	public static int getTopSize() { return topHeight; }
	public static void setBottomSize(int w, int h) { bottomWidth = w; bottomHeight = h; }
	public static int getBottomWidth() { return bottomWidth; }
	public static int getBottomLimit() { return bottomWidth; }
	public static int getBottomOffset() { return bottomWidth; }
	public static int getBottomHeight() { return bottomHeight; }
	public static int getBottomSize() { return bottomHeight; }
	public static void setTopAdSize(int w, int h) { topAdWidth = w; topAdHeight = h; }
	public static int getTopAdWidth() { return topAdWidth; }
	public static int getTopAdHeight() { return topAdHeight; }
	public static void setBottomAdSize(int w, int h) { bottomAdWidth = w; bottomAdHeight = h; }
	public static int getBottomAdWidth() { return bottomAdWidth; }
	public static int getBottomAdHeight() { return bottomAdHeight; }

	public static void layout(int w, int h, int top, int bottom) { }
	public static void layoutBanner(int w, int h, int top, int bottom) { }
	public static void place(int w, int h, int top, int bottom) { }
	public static void paintBanner(Graphics g) { }
	public static void paintSoftKeys(Graphics g) { }
	public static void paintTop(Graphics g) { }
	public static void paintBottom(Graphics g) { }
	public static void drawFirst(Graphics g) { }
	public static void drawSecond(Graphics g) { }
	public static void drawTop(Graphics g) { }
	public static void drawBottom(Graphics g) { }
	public static void drawTopAd(Graphics g) { }
	public static void drawBottomAd(Graphics g) { }

	public static void show() { }
	public static void hide() { }
	public static void showTop() { }
	public static void showBottom() { }
	public static void showBanner() { }
	public static void closeBanner() { }
	public static void showFullScreenAd() { }
	public static void openFirst() { }
	public static void openSecond() { }
	public static void openTop() { }
	public static void openBottom() { }
	public static void openTopAd() { }
	public static void openBottomAd() { }
	public static void refresh() { }
	public static void refreshAds() { }
	public static void refreshBanner() { }
	public static void tickAds() { }
	public static void nextFrame() { }
}

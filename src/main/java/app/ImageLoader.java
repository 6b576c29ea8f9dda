/*
 * Loads the chosen image off the UI thread by passing selectedPath to showImage.
 */
package app;

final class ImageLoader implements Runnable {
    private ImageBrowser browser;

    ImageLoader(ImageBrowser browser) {
        this.browser = browser;
    }

    public final void run() {
        this.browser.showImage(this.browser.selectedPath);
    }
}

package app;

/**
 * Runs browse off the UI thread, because listing files may block or ask the user for permission.
 */
final class BrowseTask implements Runnable {
    private ImageBrowser browser;
    

    BrowseTask(ImageBrowser browser) {
        this.browser = browser;
    }
  
    public final void run() {
        this.browser.browse();
    }
}

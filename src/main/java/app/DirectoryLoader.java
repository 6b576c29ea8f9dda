/*
 * Calls the browser's showNext on its own thread, reaching the browser through the listener.
 */
package app;

final class DirectoryLoader implements Runnable {
    private DirectoryListener listener;

    DirectoryLoader(DirectoryListener listener) {
        this.listener = listener;
    }

    public final void run() {
        DirectoryListener.getBrowser(this.listener).showNext();
    }
}

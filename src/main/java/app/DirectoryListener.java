/*
 * Reacts to the two commands of the root list that showDirectories builds, and lets
 * DirectoryLoader reach the browser through the static getBrowser accessor. Open hands the chosen
 * root to the browser's shared entries queue, so the walk that showNext starts begins there.
 */
package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Handles the root list. Open sets the chosen root as the current path, queues it, and scans it on
 * a new thread. Back returns to the main menu.
 */
final class DirectoryListener implements CommandListener {
    private ImageBrowser browser;
    private final Command backCommand;
    private final Command openCommand;
    

    DirectoryListener(ImageBrowser browser, Command back, Command ok) {
        this.browser = browser;
        this.backCommand = back;
        this.openCommand = ok;
    }

    public final void commandAction(Command c, Displayable d) {
   
        if (c == this.backCommand) {
        	this.browser.display.setCurrent(this.browser.mainCanvas);
        } else if (c == this.openCommand) {
            ImageBrowser.setCurrentPath(this.browser, this.browser.directoryList.getString(this.browser.directoryList.getSelectedIndex()));
            // Stored so that the next root list reselects this row; the cast to byte keeps rows up
            // to 127 unchanged.
            ImageBrowser.setSavedIndex(this.browser, (byte) this.browser.directoryList.getSelectedIndex());
            this.browser.fileList.setTitle(ImageBrowser.getCurrentPath(this.browser));
            // After goHome, currentDir is empty, so a root named E:/ is queued as E:/.
            String fileName =  this.browser.currentDir+ImageBrowser.getCurrentPath(this.browser); 
            System.out.println("into show current directory"+fileName);
            this.browser.entries.addElement(fileName);
            this.browser.display.setCurrent(ImageBrowser.getLoadingScreen(this.browser));
            (new Thread(new DirectoryLoader(this))).start();
        }

    }

    static ImageBrowser getBrowser(DirectoryListener listener) {
        return listener.browser;
    }
}

/*
 * Walks the device file system and collects image files for viewing. reset empties the state and
 * starts BrowseTask, whose browse call runs listFiles. At path "/" listFiles shows the roots for
 * the user to pick; otherwise it lists currentPath, queues subdirectories in entries and adds
 * image files to fileList and imageList at matching positions. It then calls showNext, which takes
 * the next queued path and calls listFiles again, so directories are scanned in the order they
 * were found, each one nesting a call deeper. View reads one position from both lists and loads
 * that image on an ImageLoader thread.
 */
package app;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

public final class ImageBrowser implements  CommandListener{
    private String currentPath = "";
    private Command backCommand;
    private Command viewCommand;
    private Command okCommand;
    /**
     * Queue of directory paths still to scan, filled by listFiles and DirectoryListener and read
     * in order by showNext; reset replaces it.
     */
    Vector entries;
    /**
     * Every path showNext has taken; while its size is below the size of entries, queued paths
     * remain.
     */
    private Vector visited;
    private Object currentItem;
    /**
     * Position in entries of the next path; showNext raises it and grows visited together, so the
     * two stay equal.
     */
    private int index;
    public Display display    ;
    private InputStream stream;
    private FileConnection connection;
    private LoadingCanvas loadingScreen;
    private String selectedName;
    String selectedPath;
    private int selectedIndex;
    /**
     * Row of the root list to reselect, or -1 when no root has been opened since construction.
     */
    private byte savedIndex;
    public MainCanvas mainCanvas;
    private ImageViewer imageView;
    private Alert alert;
    /**
     * Holds currentPath plus file name for each match, while fileList holds the bare name at the
     * same position, so one selected index serves both lists.
     */
    private List imageList;
    public List fileList;
    String currentDir;
    List directoryList;
    


    /**
     * Ends by calling reset, so creating the browser shows the loading screen and starts listing
     * the roots at once.
     */
    public ImageBrowser(Display d,MainCanvas mainCanvas) {
        this.index = 0;
        connection = null;
        this.savedIndex = -1;
        this.currentPath = "";
        this.currentDir = "";
        this.backCommand = new Command("Back", Command.BACK,3);
        this.viewCommand = new Command("View", Command.SCREEN,1);
        this.okCommand = new Command("Ok", Command.SCREEN,1);
        this.mainCanvas=mainCanvas;
        this.display = d;
        this.imageView = new ImageViewer(this.display, this.mainCanvas);
        this.loadingScreen = new LoadingCanvas();
        this.fileList = new List(this.currentPath, List.IMPLICIT);
        this.fileList.addCommand(this.viewCommand);
        this.fileList.addCommand(this.backCommand);
        this.fileList.setSelectCommand(this.viewCommand);
        this.alert = new Alert("Note", null, null, AlertType.INFO);
        this.alert.addCommand(this.okCommand);
        this.alert.setCommandListener(this);
        this.fileList.setCommandListener(this);
        this.reset();
    }

    /**
     * Setting currentPath to "/" makes the next listFiles list the roots instead of opening a
     * directory; the two lists are emptied in place rather than rebuilt.
     */
    private void reset() {
        this.entries = new Vector();
        this.visited = new Vector();
        this.currentItem = new Object();
        this.currentPath = "/";
        this.index = 0;
        if (this.imageList != null) {
            this.imageList.deleteAll();
        }

        if (this.fileList != null) {
            this.fileList.deleteAll();
        }
        // Shown before the listing starts, or it could hide the list the thread has shown.
        this.display.setCurrent(this.loadingScreen);
        try {
          new Thread(new BrowseTask(this)).start();
        } catch (Exception e) {
            System.out.println("Tinvokeapp: Exception Found = " + e);
        }
    }
    
    /**
     * Connector.open and FileSystemRegistry throw SecurityException when the suite lacks file
     * permission, so that case is caught apart from other failures.
     */
    public final void browse() {
        try {
        	listFiles();
            return;
        } catch (SecurityException e) {
            String title = "Error";
            String text = "You are not authorized to access the restricted API";
            AlertType type = AlertType.ERROR;
            Alert a = new Alert(title, text, null, type);
            a.setTimeout(Alert.FOREVER);
            title = "Cannot access FileConnection";
            Form form = new Form(title);
            form.append(new StringItem(null, "You cannot run this MIDlet with the current permissions. Sign the MIDlet suite, or run it in a different security domain"));
            form.setCommandListener(this);
        } catch (Exception e) {
            System.out.println("Exception ");
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh list with its own Open and Back commands on each call, one row per root name
     * from the enumeration, and hands those commands to a new DirectoryListener.
     */
    private void showDirectories(Enumeration e) {
   
        this.directoryList = new List("Current Directories", Choice.IMPLICIT);
        Command ok = new Command("Open", Command.OK,1);
        Command back = new Command("Back", Command.BACK,2);
        this.directoryList.addCommand(ok);
        this.directoryList.addCommand(back);
        this.directoryList.setSelectCommand(ok);

        while(e.hasMoreElements()) {
            String directoryName = (String)e.nextElement();
            this.directoryList.append(directoryName, null);
        }

        if (this.savedIndex != -1) {
            this.directoryList.setSelectedIndex(this.savedIndex, true);
        }

        this.directoryList.setCommandListener(new DirectoryListener(this, back, ok));
        this.display.setCurrent(this.directoryList);
    }
    private void listFiles() {
        FileConnection directory = null;
        try {
            Enumeration e;
            // At the top level nothing is opened; the user picks a root and DirectoryListener
            // queues it and resumes the scan, so this branch returns without calling showNext.
            if ("/".equals(this.currentPath)) {
                e = FileSystemRegistry.listRoots();
                if (this.imageList == null) {
                    this.imageList = new List("Image List", Choice.IMPLICIT);
                }

                this.showDirectories(e);
                return;
            }

            // Listing only reads. The true argument to list includes hidden entries.
            directory = (FileConnection)Connector.open("file://localhost/" + this.currentPath, Connector.READ);
            e = directory.list("*", true);
            if (this.imageList == null) {
                this.imageList = new List("Image List", Choice.IMPLICIT);
            }

            while(e.hasMoreElements()) {
                String fileName;
                fileName = (String)e.nextElement();
                // Directory names end with '/' and are queued for later scanning
                if (fileName.charAt(fileName.length() - 1) == '/') {
                	fileName = this.currentDir + fileName;
                    System.out.println("into show current directory"+fileName);
                    this.entries.addElement(fileName);
                } else {
                 	// Each suffix is tested on its own and none ends another, so a file is added
                 	// at most once: a.png.migitallock matches only the second test. Mixed case
                 	// such as .Png matches none.
                 	this.addMatching(fileName,".png");
                 	this.addMatching(fileName,".png.migitallock");
                 	this.addMatching(fileName,".PNG");
                 	this.addMatching(fileName,".PNG.migitallock");
                 	
                	this.addMatching(fileName,".jpg");
                	this.addMatching(fileName,".jpg.migitallock");
                	this.addMatching(fileName,".JPG");
                	this.addMatching(fileName,".JPG.migitallock");
                	
                	this.addMatching(fileName,".gif");
                	this.addMatching(fileName,".gif.migitallock");
                	this.addMatching(fileName,".GIF");
                	this.addMatching(fileName,".GIF.migitallock");
                	this.addMatching(fileName,".jpeg");
                	this.addMatching(fileName,".jpeg.migitallock");
                	this.addMatching(fileName,".JPEG");
                	this.addMatching(fileName,".JPEG.migitallock");
                	this.addMatching(fileName,".bmp");
                	this.addMatching(fileName,".bmp.migitallock");
                	this.addMatching(fileName,".BMP");
                	this.addMatching(fileName,".BMP.migitallock");
                }
            }

            // The next directory is listed before this one is closed, so each connection on the
            // current chain of nested calls stays open until the chain unwinds.
            this.showNext();
            if (directory != null) {
                directory.close();
                }
        } catch (Exception ex) {
        	System.out.println("IOException in show = "+ex) ;
            try {
                if (directory != null) {
                    directory.close();
                }
            } catch (IOException closeFailed) {
            }
            // A directory that cannot be opened or listed is skipped, and the rest of the queue is
            // still scanned.
            this.showNext();
        }
        // Reached as each nested call returns, so the file list appears once the last queued
        // directory has been listed.
        this.display.setCurrent(this.fileList);
     }

   
    final void showNext() {
        // Only the visited count decides whether paths remain; index equals that count, so
        // elementAt stays in range.
        if (this.entries.size() > 0 && this.visited.size() < this.entries.size()) {
            this.currentItem = this.entries.elementAt(this.index);
            String path = this.currentItem.toString();
            ++this.index;
            this.visited.addElement(path);
            System.out.println("into retrive files !");
            if (this.currentPath.equals("/")) {
                if (path.equals("..")) {
                    return;
                }

                this.currentPath = path;
            } else if (path.equals("..")) {
                int slash;
                // The search starts before the trailing slash, so "a/b/" becomes "a/".
                if ((slash = this.currentPath.lastIndexOf('/', this.currentPath.length() - 2)) != -1) {
                    this.currentPath = this.currentPath.substring(0, slash + 1);
                } else {
                    // When no earlier slash exists, as in E:/ where the search from position 1
                    // finds none, the path climbs back to the roots.
                    this.currentPath = "/";
                }
            } else {
                this.currentPath = path;
            }
            // Subdirectories found next are prefixed with this path, giving them full paths for
            // later scanning.
            this.currentDir = this.currentPath;
            this.listFiles();
        }
    }

    /**
     * On a suffix match, opens the file under currentPath for reading and appends the full path to
     * imageList and the bare name to fileList. A failure in open or isHidden comes before either
     * append, so both lists keep the same length.
     */
    private void addMatching(String fileName, String type) {
        try {
            if (fileName.endsWith(type)) {
                connection = (FileConnection) Connector.open(
                        "file:///" + currentPath + fileName, Connector.READ);
                if (connection.isHidden()) {
                    imageList.append(currentPath + fileName, null);
                    fileList.append(fileName, null);
                } else {
                    imageList.append(currentPath + fileName, null);
                    fileList.append(fileName, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("In to Exception block");
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Exception :");
            }
        }
    }
    public final void commandAction(Command c, Displayable d) {
        // Back in the file list and Ok on the note both return to the roots through goHome.
        if (c == this.backCommand) {
            this.goHome();
        } else if (c == this.viewCommand) {
            System.out.println(" Into View Command.. ");
            if (this.fileList.size() != 0) {
                this.selectedIndex = this.fileList.getSelectedIndex();
                this.selectedName = this.fileList.getString(this.selectedIndex);
                // The path comes from imageList at the file list's index, which matches only while
                // both lists were filled in step.
                this.selectedPath = this.imageList.getString(this.selectedIndex);
                System.out.println("view the Image: "+selectedName);
                this.loadingScreen.startAnimation();
                this.display.setCurrent(this.loadingScreen);
                new Thread(new ImageLoader(this)).start();
            }
        } else if (c == this.okCommand) {
            this.goHome();
        }

    }

    
    /**
     * Decodes the file at path and shows it in the image viewer; a hidden file, a failed read or
     * running out of memory each end in a note instead. Every branch stops the loading animation.
     */
    final void showImage(String path) { 
        try {
        	connection = (FileConnection) Connector.open("file:///" + path
                    , Connector.READ);
            if (!connection.isHidden()) {
                stream = connection.openInputStream();
                System.out.println("Input Stream in viewImage1 : " + stream);
                Image img = Image.createImage(stream);
                System.out.println("Image CReated!!");
                this.imageView.setImage(img);
                this.loadingScreen.stopAnimation();
                this.display.setCurrent(this.imageView);
                stream.close();
                connection.close();
            } else {
                connection.close();
                showMessage("Cannot dislay the Image as Image is currently hidden");
                this.loadingScreen.stopAnimation();
            }
        } catch (OutOfMemoryError e) {
           showMessage("Image cannot be loaded.");
           this.loadingScreen.stopAnimation();
        } catch (IOException e) {
            showMessage("Image cannot be loaded.");
            this.loadingScreen.stopAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("Image cannot be loaded.");
            this.loadingScreen.stopAnimation();
            System.out.println("View Image Exception block fileBrowser1 : " + e.getMessage());
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
                if (stream != null) {
                    stream.close();
                }
                // Dropping the stream and calling gc lets the decode memory be reclaimed before
                // another image is loaded.
                stream = null;
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();
                showMessage("Image cannot be loaded.");
            }
        }
    }

    /**
     * Shows string in the alert; its Ok leads to goHome, which restarts the scan from the roots.
     */
    private void showMessage(String string) {
        this.alert.setString(string);
        // The note stays until Ok is pressed.
        this.alert.setTimeout(Alert.FOREVER);
        display.setCurrent(this.alert);
    }

	/**
	 * currentDir is cleared before reset so the next root picked is queued without an old
	 * directory prefix.
	 */
	private void goHome() {
		 
		currentDir = "";
		this.reset();
		
	}

    // Accessors used by DirectoryListener
    static void setCurrentPath(ImageBrowser browser, String currentPath) {
        browser.currentPath = currentPath;
    }

    static void setSavedIndex(ImageBrowser browser, byte savedIndex) {
        browser.savedIndex = savedIndex;
    }

    static String getCurrentPath(ImageBrowser browser) {
        return browser.currentPath;
    }

    static LoadingCanvas getLoadingScreen(ImageBrowser browser) {
        return browser.loadingScreen;
    }
}

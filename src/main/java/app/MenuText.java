/*
 * Fixed strings for menu titles, theme names and sound toggle items; MainCanvas chooses theme
 * games by index in themeNames, so reordering changes which game starts.
 */
package app;

/**
 * Menu strings.
 */
public final class MenuText {
	/** Main menu strings */
    public static final String[] mainMenu = new String[] {
		"Taser", "Choose Taser", "Options"
    };
    public static final String[] themeNames = new String[] {
		"Cinema Hall", 
		"Kitchen",
		"Gallery"		
	};

   /** Options menu strings */
    public static final String[] soundOnItems = new String[] {
			 "Sound On", "Back"        
    };
    public static final String[] soundOffItems = new String[] {
			 "Sound Off", "Back"        
    };
}

/*
 * Runs the main menu screen and sends the player on to the theme games or the other screens.
 * createMainMenu builds the entry list from what AdHelper reports about an extra item and ad
 * removal, and records that choice in two flags. Key and pointer input go to onMenuSelected, which
 * reads those flags to map an index to an action, or starts a theme game while the static
 * atMainMenu and inSubMenu flags say the theme list is showing. A timer runs GameTickTask once a
 * second into tick, which refreshes ads every few ticks and repaints. menuItems is only filled by
 * createMainMenu, so that must run before showNotify or a back key read its length.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdHelper;

/**
 * Main menu canvas.
 */
public final class MainCanvas extends Canvas {

    /**
     * Stays true until a main menu is built during ad time, so the selection is moved past the
     * entries only on the first such build.
     */
    private static boolean firstRun = true;

    /**
     * Taken from the full-screen size in the constructor and not updated by sizeChanged; paint and
     * every menuList.init call use these values.
     */
    public static int width = 0;
    public static int height = 0;

    /**
     * One static menu shared by the main menu and the theme list; init replaces its title and
     * entries, and selectedIndex is the index onMenuSelected acts on.
     */
    public static OptionMenu menuList; 

    /**
     * The screen state is these static flags: main menu has atMainMenu true, the theme list has
     * atMainMenu false and inSubMenu true.
     */
    public static boolean inSubMenu = false; 
    public static boolean inGame = false;		
    public static boolean atMainMenu = true; 
public static boolean connecting;
public static boolean nameConfirmed;
public static boolean connectionFailed;
public static int connectTicks;
    public static Font plainFont = Font.getFont(
            Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   public static Font boldFont = Font.getFont(
            Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    private int lastSelected = 0;
    public int pendingIndex = 0;

    public ScoreSubmitter submitter;

    private String[] menuItems;
    /**
     * Must match the current menuItems, because onMenuSelected picks one of four index maps from
     * these two flags; if they disagree, indices run the wrong actions.
     */
    private boolean showExtraItem;
    private boolean showRemoveAds;

    public WelcomeCanvas welcomeCanvas;    
    public static Canvas currentCanvas;
   
    /** Theme Specific Canvas Objects */
    private ThrowGameCanvas cinemaCanvas;
	private GameScreen kitchenCanvas;
	private GameCanvas  galleryCanvas;
	public static Image image;

    private boolean needsLayout = false;
    public static int lastSelection;   
    private int tickCount;
    /**
     * Null whenever no ticking is scheduled; startTimer only creates a timer when this is null.
     */
    private Timer tickTimer;
	public ImageBrowser imageBrowser;
	private ScoreCanvas scoreCanvas;
       /**
        * Full-screen mode is set before getWidth and getHeight are read so the stored size covers
        * the whole display; the settings, help and score screens are made once here and reused on
        * every visit.
        */
       public MainCanvas(WelcomeCanvas welcomeCanvas) {
        this.welcomeCanvas = welcomeCanvas; 
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        
         submitter = new ScoreSubmitter(this);         
        menuList = new OptionMenu();        
        settingsCanvas = new MenuCanvas(this);       
        helpCanvas = new ImageCanvas(this);
		scoreCanvas=new ScoreCanvas(this);
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is cleared to let startTimer
     * create a fresh one on the next showNotify.
     */
    public final void hideNotify() {
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
    }

    /**
     * Only during ad time: restarts ticking and moves the selection past the entries of the
     * current list, then shows the ad and hides the banner.
     */
    public final void showNotify() {
        if (AdHelper.isAdTime()) {
        	startTimer();            
            if (MainCanvas.atMainMenu) {
                // The index lands past the last entry: with the six-entry main menu it is 7, with
                // the three themes it is 4.
                menuList.selectedIndex = menuItems.length+1;
            } else if (MainCanvas.inSubMenu) {                
                menuList.selectedIndex = MenuText.themeNames.length+1;
            }
            AdHelper.setAdVisible(true);
            AdHelper.setBannerVisible(false);
        }
    }    


    /**
     * Picks one of four entry lists from hasExtraItem and canRemoveAds; both outer branches build
     * the same lists, and isAdTime only changes whether the entries are printed.
     */
    public final void createMainMenu() {
    	if(AdHelper.isAdTime())
    	{
    		  if(AdHelper.hasExtraItem()==false && AdHelper.canRemoveAds() )
    		  {
    			  // No extra item and remove ads available then Add REmove Ads
    			 showExtraItem = false;
                 showRemoveAds = true;
                 // With ad removal but no extra item, "Remove Ads" takes index 3 and About, Help
                 // and Exit move to 4, 5 and 6.
                 menuItems = new String[] { "Play", "Settings", "Score", "Remove Ads", "About","Help","Exit" };
                 menuList.init(MenuText.mainMenu[0], menuItems, width);    			
    			 
    		  }
    		  else if(AdHelper.hasExtraItem() && AdHelper.canRemoveAds())
    		  {
    			  // Extra item and Remove Ads 
    			 showExtraItem = true;
                 showRemoveAds = true;                 
                 // With both options the extra item's label sits at 3 and "Remove Ads" at 4,
                 // giving eight entries with Exit at 7.
                 menuItems = new String[] { "Play", "Settings", "Score", AdHelper.getExtraItemLabel(), "Remove Ads", "About","Help","Exit" };
                 menuList.init(MenuText.mainMenu[0], menuItems, width);    
    			  
    		  }
    		  else if(AdHelper.hasExtraItem() && AdHelper.canRemoveAds()==false)
    		  {
    			  // Extra item and no remove ads. 
    			 showExtraItem  = true;       
    	         showRemoveAds  = false;    
    	         menuItems = new String[] {    	                "Play", "Settings", "Score", AdHelper.getExtraItemLabel(), "About","Help","Exit"    	                };
    	          menuList.init(MenuText.mainMenu[0], menuItems, width);      
    			  
    		  }
    		  else if(AdHelper.hasExtraItem()==false && AdHelper.canRemoveAds()==false)
    		  {
    			  // No Extra Item and No Remove Ads 
    			  showExtraItem  = false;       
    	          showRemoveAds  = false;    
    	         // With neither option there are six entries: About at 3, Help at 4 and Exit at 5.
    	         menuItems = new String[] {    	                "Play", "Settings", "Score", "About","Help","Exit"    	                };
    	         menuList.init(MenuText.mainMenu[0], menuItems, width);      
    			  
    		  }
    		  for(int i=0;i<(menuItems.length);i++)
    		  {
    			  System.out.println("MENU OPTION SELECTED--i-"+menuItems[i]);
    		  }
    	}
    	else if(AdHelper.isAdTime()==false)
    	{
    		if(AdHelper.hasExtraItem()==false && AdHelper.canRemoveAds() )
  		  {
  			  // No extra item and remove ads available then Add REmove Ads
  			 showExtraItem = false;
               showRemoveAds = true;
               menuItems = new String[] { "Play", "Settings", "Score", "Remove Ads", "About","Help","Exit" };
               menuList.init(MenuText.mainMenu[0], menuItems, width);    			
  			 
  		  }
  		  else if(AdHelper.hasExtraItem() && AdHelper.canRemoveAds())
  		  {
  			  // Extra item and Remove Ads 
  			 showExtraItem = true;
               showRemoveAds = true;                 
               menuItems = new String[] { "Play", "Settings", "Score", AdHelper.getExtraItemLabel(), "Remove Ads", "About","Help","Exit" };
               menuList.init(MenuText.mainMenu[0], menuItems, width);    
  			  
  		  }
  		  else if(AdHelper.hasExtraItem() && AdHelper.canRemoveAds()==false)
  		  {
  			  // Extra item and no remove ads. 
  			 showExtraItem  = true;       
  	         showRemoveAds  = false;    
  	         menuItems = new String[] {    	                "Play", "Settings", "Score",AdHelper.getExtraItemLabel(),"About","Help","Exit"    	                };
  	          menuList.init(MenuText.mainMenu[0], menuItems, width);      
  			  
  		  }
  		  else if(AdHelper.hasExtraItem()==false && AdHelper.canRemoveAds()==false)
  		  {
  			  // No Extra Item and No Remove Ads 
  			  showExtraItem  = false;       
  	          showRemoveAds  = false;    
  	         menuItems = new String[] {    	                "Play", "Settings", "Score","About","Help","Exit"    	                };
  	         menuList.init(MenuText.mainMenu[0], menuItems, width);      
  			  
  		  }
    	}
        
    	// If not ad time, firstRun stays true, so a later call during ad time still does this
    	// first-run step.
    	if (firstRun) {
            if (AdHelper.isAdTime()) {
                AdHelper.setAdVisible(true);
                menuList.selectedIndex = menuItems.length+1;
                firstRun = false;
                
            }
        }
    	for(int i=0;i<(menuItems.length);i++)
    	{
    		System.out.println("MENU OPTION SELECTED--i-"+menuItems[i]);
    	}
    	
    	System.out.println(">>>>>>>>>>>>>>>>>customList.selectedItem<<<<<CREATE MAIN MENU<<<<<<<"+menuList.selectedIndex);
    }

    /**
     * Only clears needsLayout; width and height keep the constructor's values, so painting and
     * menu layout do not follow a new size.
     */
    public final void sizeChanged(int w, int h) {
        needsLayout = false;
    }

    /**
     * Draws a black background, the menu, the soft-key bar outside the main menu, and during ad
     * time the banner and ad soft keys laid out below menuList.menuBottom.
     */
    public final void paint(Graphics g) {
        g.setFont(plainFont);
        g.setColor(0,0,0);        
        g.fillRect(0, 0, width, height);

        menuList.paintMenu(g);

        // Draw the softkeys
        if (MainCanvas.atMainMenu == false) {
            // Only a right "Back" label is drawn, since left is always empty; the length checks
            // let either label be dropped by setting it to an empty string.
            String left = "", right = "Back";
            g.setClip(0, 0, width, height);            
            if (left.length()>0 || right.length()> 0) {
                // Draw the background bar
                g.drawImage(ImageLoader2.softKeyBarRaw, 0, height, Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(ImageLoader2.softKeyBarRaw, width-2, height,  Graphics.RIGHT | Graphics.BOTTOM);
                
                g.setFont(FontHolder.boldFont);
                // Draw the text
                int yPos = height - (ImageLoader2.softKeyBarRaw.getHeight()/2 + FontHolder.boldFont.getHeight()/2);
                g.setColor(255,255,255);
                if (left.length() > 0) { // left
                    g.drawString(left, ImageLoader2.softKeyBarRaw.getWidth()/2 - FontHolder.boldFont.stringWidth(left)/2, yPos, Graphics.TOP | Graphics.LEFT);
                }
                if (right.length() > 0) { // right
                    // Centres the label within a bar-wide span starting at mid-screen: bar 120
                    // wide, text 28 wide, screen 240 gives 60 - 14 + 120 = 166.
                    int xPos = (ImageLoader2.softKeyBarRaw.getWidth()/2 - FontHolder.boldFont.stringWidth(right)/2) + width/2;
                    g.drawString(right, xPos, yPos, Graphics.TOP | Graphics.LEFT);
                }
                // The label uses FontHolder's bold font; this switches the Graphics to this
                // class's own bold font afterwards.
                g.setFont(boldFont);
                
            }
        }

        if (AdHelper.isAdTime()) {
            // The banner and ad soft keys are capped at 28 pixels high while keeping their width.
            AdHelper.layoutBanner(getWidth(), getHeight(), 4, menuList.menuBottom);
            if (AdHelper.getBannerHeight()>28) {
                AdHelper.setBannerSize(AdHelper.getBannerWidth(),28);
            }
            if (AdHelper.getSoftKeyHeight()>28) {
                AdHelper.setSoftKeySize(AdHelper.getSoftKeyWidth(),28);
            }
            AdHelper.paintBanner(g);
            AdHelper.paintSoftKeys(g);
        }
    
    }

  public final void pointerPressed(int x, int y) {
        repaint();
    }  

    public final void pointerReleased(int x, int y) {
    	// Anywhere except the right "Back" softkey selects the current item
    	if ((x >= 0 && x < ImageLoader2.softKeyBarRaw.getWidth()-2) && (y > height-ImageLoader2.softKeyBarRaw.getHeight() && y <= height) || !((x > ImageLoader2.softKeyBarRaw.getWidth()+2 && x < width) && (y > height-ImageLoader2.softKeyBarRaw.getHeight() && y <= height))) {
           onMenuSelected(menuList.selectedIndex);
        } 
        else if (!atMainMenu) {
            // A release on the back area from the theme list rebuilds the main menu and selects
            // its first entry; at the main menu it only repaints.
            if (!atMainMenu && inSubMenu) {                
                atMainMenu = true; 
                inSubMenu = false;                         
                createMainMenu();
                menuList.selectedIndex = 0;
            } 
            else if (!inSubMenu) {                

            }
        }
        
        repaint();
    }

    public final void pointerDragged(int x, int y) {
    	repaint();
    }

    /**
     * Stores the index in lastSelection, then uses the two flags to pick the action at the main
     * menu, or starts a theme game from the theme list.
     */
    private void onMenuSelected(int i) {
        if (atMainMenu == true) {
        	
        	lastSelection = i;
            // Eight-entry map: 0 Play, 1 Settings, 2 Score, 3 extra item, 4 Remove Ads, 5 About, 6
            // Help, 7 Exit.
            if (showExtraItem == true && showRemoveAds ==true) {
            	         
                if (i == 0) { // Play
                    atMainMenu = false;
                    inSubMenu = true; 
                    // Play does not start a game; it swaps the menu to the theme list and flips
                    // the flags so the next selection goes to the theme branch.
                    menuList.init(MenuText.mainMenu[1], MenuText.themeNames, width);
                    if (AdHelper.isAdTime()) {
                        AdHelper.setAdVisible(true);
                        AdHelper.setBannerVisible(false);
                        menuList.selectedIndex = MenuText.themeNames.length+1;
                    }
                } 
                else if (i == 1) { // Settings
                    // The settings screen is reset to its first entry; during ad time it is opened
                    // through AdHelper.showAdScreen instead of straight on the display.
                    settingsCanvas.selectedItem = 0;                  
                    if(AdHelper.isAdTime())
                    {
                    	AdHelper.showAdScreen(settingsCanvas);
                    }
                    else
                    {
                        welcomeCanvas.midlet.showScreen(settingsCanvas);
                    }
                    
                }
                else if (i == 2) {
				                welcomeCanvas.midlet.showScreen(scoreCanvas);
							}
                else if (i == 3) {                	
                	AdHelper.openExtraItem();                	
                }                
                else if (i == 4) {
                	StartMidlet.removeAds();
                } 
                else if (i == 5) {                                 	  
                welcomeCanvas.midlet.showAbout();	
                }
                else if (i == 6) {  
                	// The shared scroll state is zeroed so the help text starts at its top even
                	// after an earlier scroll.
                	ScrollingHelpText.scrollOffset = 0;
                	ScrollingHelpText.textScroll = 0;
        			String helpText=" " +
        			">   nCheckout your mania by our interesting game \"Bin Mania\".   " +
        			">      To launch the ball you need to press the D-Pad when you" +
        			" think arrow is pointing at the right direction.  And also " +
        			"know that the ball can be distracted by blowing fan.Try to score" +
        			" more by tossing more objects in Bin. " +
        			">      " +
        			">     How to play:  " +
        			">      " +
        			">      a) To select Theme:  " +
        			">    - Select the theme(like Kitchen, classroom etc). " +
        			">      b) To Select Objects:  " +
        			">          -You can select the objects of your choice by selecting the left top most button on selected theme screen. " +
        			">      " +
        			">     Score: " +
        			">           -You can see your score Locally and Globally theme wise. The top five scores will display on your score board.";
                	
        			helpCanvas.showHelp(helpText);
                	
                	welcomeCanvas.midlet.showScreen(helpCanvas);
                } 
                else if (i == 7) {
                	// Exit switches the display to AdHelper's ad screen in both cases; during ad
                	// time that screen is also passed to showAdScreen.
                	if (AdHelper.isAdTime()) {
                        welcomeCanvas.midlet.setScreen(AdHelper.getAdScreen());
                        AdHelper.showAdScreen(AdHelper.getAdScreen());
                    } else {
                        welcomeCanvas.midlet.setScreen(AdHelper.getAdScreen());
                    }
                }
            }
            else if (showExtraItem == true && showRemoveAds ==false) {
                if (i == 0) { // Play
                    atMainMenu = false;
                    inSubMenu = true; 
                    menuList.init(MenuText.mainMenu[1], MenuText.themeNames, width);
                    if (AdHelper.isAdTime()) {
                        AdHelper.setAdVisible(true);
                        AdHelper.setBannerVisible(false);
                        menuList.selectedIndex = MenuText.themeNames.length+1;
                    }
                } 
                else if (i == 1) { // Settings
                    settingsCanvas.selectedItem = 0;                    
                    if(AdHelper.isAdTime())
                    {
                    	AdHelper.showAdScreen(settingsCanvas);
                    }
                    else
                    {
                        welcomeCanvas.midlet.showScreen(settingsCanvas);
                    }
                    
                }
                else if (i == 2) {	
									welcomeCanvas.midlet.showScreen(scoreCanvas);
                }  
                else if (i == 3) {
                	AdHelper.openExtraItem();                	
                }
                
                else if (i == 4) {                                 	  
                	welcomeCanvas.midlet.showAbout();	
                } 
                else if (i == 5) { 
                	
                	ScrollingHelpText.scrollOffset = 0;
                	ScrollingHelpText.textScroll = 0;
        			String helpText=" " +
        			">   nCheckout your mania by our interesting game \"Bin Mania\".   " +
        			">      To launch the ball you need to press the D-Pad when you" +
        			" think arrow is pointing at the right direction.  And also " +
        			"know that the ball can be distracted by blowing fan.Try to score" +
        			" more by tossing more objects in Bin. " +
        			">      " +
        			">     How to play:  " +
        			">      " +
        			">      a) To select Theme:  " +
        			">    - Select the theme(like Kitchen, classroom etc). " +
        			">      b) To Select Objects:  " +
        			">          -You can select the objects of your choice by selecting the left top most button on selected theme screen. " +
        			">      " +
        			">     Score: " +
        			">           -You can see your score Locally and Globally theme wise. The top five scores will display on your score board.";
                	
        			helpCanvas.showHelp(helpText);
                	
                	welcomeCanvas.midlet.showScreen(helpCanvas);
                	
                }
                else if (i == 6) {
                	if (AdHelper.isAdTime()) {
                        welcomeCanvas.midlet.setScreen(AdHelper.getAdScreen());
                        AdHelper.showAdScreen(AdHelper.getAdScreen());
                    } else {
                        welcomeCanvas.midlet.setScreen(AdHelper.getAdScreen());
                    }
                }
            }
            else if (showExtraItem == false && showRemoveAds ==true) {
                if (i == 0) { // Play
                    atMainMenu = false;
                    inSubMenu = true; 
                    menuList.init(MenuText.mainMenu[1], MenuText.themeNames, width);
                    if (AdHelper.isAdTime()) {
                        AdHelper.setAdVisible(true);
                        AdHelper.setBannerVisible(false);
                        menuList.selectedIndex = MenuText.themeNames.length+1;
                    }
                } 
                else if (i == 1) { // Settings
                    settingsCanvas.selectedItem = 0;                    
                    if(AdHelper.isAdTime())
                    {
                    	AdHelper.showAdScreen(settingsCanvas);
                    }
                    else
                    {
                        welcomeCanvas.midlet.showScreen(settingsCanvas);
                    }
                    
                }
                
                else if (i == 2) {
					welcomeCanvas.midlet.showScreen(scoreCanvas);
                }
                else if (i == 3) {
                	StartMidlet.removeAds();
                }                
                
                else if (i == 4) {  
                	welcomeCanvas.midlet.showAbout();	
                } 
                else if (i == 5) { 
                	
                	ScrollingHelpText.scrollOffset = 0;
                	ScrollingHelpText.textScroll = 0;
        			String helpText=" " +
        			">   nCheckout your mania by our interesting game \"Bin Mania\".   " +
        			">      To launch the ball you need to press the D-Pad when you" +
        			" think arrow is pointing at the right direction.  And also " +
        			"know that the ball can be distracted by blowing fan.Try to score" +
        			" more by tossing more objects in Bin. " +
        			">      " +
        			">     How to play:  " +
        			">      " +
        			">      a) To select Theme:  " +
        			">    - Select the theme(like Kitchen, classroom etc). " +
        			">      b) To Select Objects:  " +
        			">          -You can select the objects of your choice by selecting the left top most button on selected theme screen. " +
        			">      " +
        			">     Score: " +
        			">           -You can see your score Locally and Globally theme wise. The top five scores will display on your score board.";
                	
        			helpCanvas.showHelp(helpText);
                	
                	welcomeCanvas.midlet.showScreen(helpCanvas);
                } 
                else if (i == 6) {
                	if (AdHelper.isAdTime()) {
                        welcomeCanvas.midlet.setScreen(AdHelper.getAdScreen());
                        AdHelper.showAdScreen(AdHelper.getAdScreen());
                    } else {
                        welcomeCanvas.midlet.setScreen(AdHelper.getAdScreen());
                    }
                }
            }
            else if (showExtraItem == false&& showRemoveAds ==false) {
                if (i == 0) { // Play
                    atMainMenu = false;
                    inSubMenu = true; 
                    menuList.init(MenuText.mainMenu[1], MenuText.themeNames, width);
                    if (AdHelper.isAdTime()) {
                        AdHelper.setAdVisible(true);
                        AdHelper.setBannerVisible(false);
                        menuList.selectedIndex = MenuText.themeNames.length+1;
                    }
                } 
                else if (i == 1) { // Settings
                    settingsCanvas.selectedItem = 0;                    
                    if(AdHelper.isAdTime())
                    {
                    	AdHelper.showAdScreen(settingsCanvas);
                    }
                    else
                    {
                        welcomeCanvas.midlet.showScreen(settingsCanvas);
                    }
                    
                }
                
                else if (i == 2) {
					welcomeCanvas.midlet.showScreen(scoreCanvas);
                } 
                
                else if (i == 3) {  
                	welcomeCanvas.midlet.showAbout();	
                } 
                else if (i == 4) { 
                	
                	ScrollingHelpText.scrollOffset = 0;
                	ScrollingHelpText.textScroll = 0;
        			String helpText=" " +
        			">   nCheckout your mania by our interesting game \"Bin Mania\".   " +
        			">      To launch the ball you need to press the D-Pad when you" +
        			" think arrow is pointing at the right direction.  And also " +
        			"know that the ball can be distracted by blowing fan.Try to score" +
        			" more by tossing more objects in Bin. " +
        			">      " +
        			">     How to play:  " +
        			">      " +
        			">      a) To select Theme:  " +
        			">    - Select the theme(like Kitchen, classroom etc). " +
        			">      b) To Select Objects:  " +
        			">          -You can select the objects of your choice by selecting the left top most button on selected theme screen. " +
        			">      " +
        			">     Score: " +
        			">           -You can see your score Locally and Globally theme wise. The top five scores will display on your score board.";
                	
        			helpCanvas.showHelp(helpText);
                	
                	welcomeCanvas.midlet.showScreen(helpCanvas);
                } 
                else if (i == 5) {
                	if (AdHelper.isAdTime()) {
                        welcomeCanvas.midlet.setScreen(AdHelper.getAdScreen());
                        AdHelper.showAdScreen(AdHelper.getAdScreen());
                    } else {
                        welcomeCanvas.midlet.setScreen(AdHelper.getAdScreen());
                    }
                }
            }
            // Runs only if the choice left the main menu showing, so Play skips it; a loaded
            // banner is preferred over a full-screen ad.
            if (AdHelper.isAdTime() && atMainMenu) {
                if (AdHelper.isBannerLoaded()) {
                    AdHelper.showBanner();
                    AdHelper.setAdVisible(false);
                }
                else if (AdHelper.isFullScreenAdLoaded()) {
                    AdHelper.showFullScreenAd();
                    AdHelper.setBannerVisible(false);
                }
            }
        }
        else if (inSubMenu == true && atMainMenu == false) {
	        // Indices outside the theme list, such as themeNames.length+1 set by showNotify, start
	        // no game and only reach the ad step below.
	        if (i >= 0 && i < MenuText.themeNames.length) {	        	
	            if (AdHelper.isAdTime()) {
	                // During ad time the menu timer is stopped before a game screen takes over;
	                // showNotify starts it again when this canvas is shown.
	                if (tickTimer != null) {
	                    tickTimer.cancel();
	                    tickTimer = null;
	                }
	            }   
	            inGame = false;	            
	            lastSelected = i; 	                                 
	            if (i == 0) { // Cinema Hall        
					ImageLoader2.loadCinemaBackground();
					
	                System.out.println("CINEMA CANVAS OBJET CREATING"+cinemaCanvas);
	                
	                // Each visit builds a new game canvas, sets its score to zero, resets its
	                // round and loads its stored scores so bestScore starts from the saved high
	                // score.
	                cinemaCanvas = new ThrowGameCanvas(this);
	                System.out.println("CINEMA CANVAS OBJET CREATING22222");
	                cinemaCanvas.score=0;
	                cinemaCanvas.resetRound();
	                cinemaCanvas.scoreStore.loadScores();
	                cinemaCanvas.bestScore = cinemaCanvas.scoreStore.highScore;
	                
					currentCanvas=cinemaCanvas;
					
	                welcomeCanvas.midlet.showScreen(cinemaCanvas);
	            } 
	            else if (i == 1) { // Kitchen
					ImageLoader2.loadKitchenBackground();
					kitchenCanvas = new  GameScreen(this);
					
					kitchenCanvas.score=0;	            	
	                kitchenCanvas.resetRound();
	                kitchenCanvas.scoreStore.loadScores();
	                kitchenCanvas.bestScore = kitchenCanvas.scoreStore.highScore;
					currentCanvas=kitchenCanvas;
	                welcomeCanvas.midlet.showScreen(kitchenCanvas);
	            }
	            else if (i == MenuText.themeNames.length - 1) { // Gallery
						galleryCanvas=new GameCanvas(this);
	                    galleryCanvas.score=0;	            	
	                    galleryCanvas.resetRound();
	                    galleryCanvas.scoreStore.loadScores();
	                    galleryCanvas.bestScore = galleryCanvas.scoreStore.highScore;	                    
	            		imageBrowser = new ImageBrowser(welcomeCanvas.midlet.display, this);
						currentCanvas=galleryCanvas;
	                }            
	        }
	        // Runs after any theme-list selection, preferring a loaded banner over a full-screen
	        // ad.
	        if (AdHelper.isAdTime()) {
                if (AdHelper.isBannerLoaded()) {                            
                    AdHelper.showBanner();
                }
                else if (AdHelper.isFullScreenAdLoaded()) {                            
                    AdHelper.showFullScreenAd();
                }
            }
        }
    }

    public final void keyPressed(int keyCode) {
        // The menu handles the key first, so -5 and -6 below act on the selection after this key
        // has moved it.
        menuList.handleKey(keyCode);

        switch (keyCode) {
            // -7 from the theme list returns to the main menu; at the main menu it does nothing.
            case -7:    
            	if (MainCanvas.atMainMenu == false) {
                    if (!atMainMenu && inSubMenu) { // Sub to Main
                        atMainMenu = true; 
                        inSubMenu = false;                         
                        createMainMenu();
                        // During ad time this is replaced by an index past the entries, as in
                        // showNotify, and the stopped timer is restarted.
                        menuList.selectedIndex = 0;
                        if (AdHelper.isAdTime()) {
                            startTimer();
                            menuList.selectedIndex = menuItems.length+1;
                            AdHelper.setAdVisible(true);
                            AdHelper.setBannerVisible(false);
                        }
                    } 
                    else if (!inSubMenu) {
                    }
                }
                break;

            case -6:
            // -6 and -5 both select the current entry.
            case -5: 
            onMenuSelected(menuList.selectedIndex); 
            break;   
            default:
           
        }
        // Every key press also counts as a tick, so pressing keys brings the next ad refresh
        // closer and forces a repaint.
        tick();           
    }
    
    private void startTimer() {
        if (tickTimer == null) {
            tickTimer = new Timer();
            // The first tick comes 100 ms after scheduling, then one every 1000 ms; the null check
            // keeps a second timer from doubling the rate.
            tickTimer.schedule(new GameTickTask(this), 100, 1000);
        }
    }
    
   
    /** Counts ticks, refreshes the ads periodically and repaints. */
    public final void tick() {        
        tickCount ++;        
        // With an interval of 30, the 30th tick refreshes ads and resets the count to 0; tick is
        // called from the timer thread and from keyPressed.
        if (tickCount >= AdHelper.getRefreshInterval()) {
            tickCount = 0;
        AdHelper.refreshAds();
        }	 
        repaint();
    }
    
    
    /**
     * Created in the constructor and reused; settingsCanvas.selectedItem is reset to 0 before each
     * display.
     */
    private MenuCanvas settingsCanvas;
    private ImageCanvas helpCanvas; 
}

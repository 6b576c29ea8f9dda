/*
 * Draws a full-screen help page: scrolling help text over an optional background, optional
 * AdHelper banners, and a soft key bar whose right key reads Back. showHelp has to run before the
 * first paint, since paint and the input handlers use the text it builds. Keys and drags scroll
 * that text, up and down swap focus between the ads, fire or the left soft key opens the focused
 * ad, and the right soft key returns to the main menu.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdHelper;

public final class ImageCanvas extends Canvas {
    private MainCanvas mainCanvas;

    private ScrollingHelpText helpText;

    private int canvasWidth = 0;

    private int canvasHeight = 0;

    private int screenHeight;

    private boolean needsLayout = false;

    /**
     * Y of the last press, used by pointerDragged to choose the scroll direction.
     */
    private int pointerY = 0;

   public ImageCanvas(MainCanvas mainCanvas) {
	   this.mainCanvas = mainCanvas;
       // Full-screen mode is set before the size is read, so the cached size covers the whole
       // screen.
       this.setFullScreenMode(true);
       this.canvasWidth = this.getWidth();
       this.canvasHeight = this.getHeight();
       this.screenHeight=canvasHeight;
   }

   public final void hideNotify() {
   }

   /**
    * Each time the canvas appears with ads showing, focus starts on the top ad.
    */
   public final void showNotify() {
       if (AdHelper.isShowing()) {
           AdHelper.setTopFocused(true);
           AdHelper.setBottomFocused(false);
       }

   }

   /**
    * Strings of one character or fewer get a placeholder. The text area is the screen height less
    * the soft key bar and 20 pixels, and 45 more when ads show: with 320 and a bar of 30, that is
    * 270 without ads and 225 with.
    */
   public final void showHelp(String helpString) {
       if (helpString.length() > 1) {
          
    	   if (AdHelper.isShowing()) {
    	      this.helpText = new ScrollingHelpText(helpString, this.getWidth(), this.screenHeight-ImageLoader2.softKeyBarRaw.getHeight()-45-20);
    	   } else {
    		   this.helpText = new ScrollingHelpText(helpString, this.getWidth(), this.screenHeight-ImageLoader2.softKeyBarRaw.getHeight()-20);
    	   }
       } else {
           this.helpText = new ScrollingHelpText("Help Is Not Ready", this.getWidth(), this.getHeight()-ImageLoader2.softKeyBarRaw.getHeight());
       }
  }

   public final void sizeChanged(int width, int height) {
       this.canvasWidth = width;
       this.canvasHeight = height;
       this.screenHeight = height;
       this.needsLayout = false;
   }

   public final void paint(Graphics g) {
       g.setFont(MainCanvas.plainFont);
       g.setClip(0, 0, this.canvasWidth, this.canvasHeight);
       g.setColor(255, 255, 255);
       g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
       if (ImageLoader2.background != null) {
           g.drawImage(ImageLoader2.background, 0, 0, Graphics.LEFT | Graphics.TOP);
       }

       g.setColor(0);
       helpText.paintText(g);
       
       String leftCommand ="";
       String rightCommand = "Back";

       g.setClip(0, 0, this.getWidth(), this.getHeight());
    
       
       if (AdHelper.isShowing()) {
           if (AdHelper.getTopHeight() >= 25) {
               AdHelper.setTopSize(AdHelper.getTopWidth(), 25);
           }

           if (AdHelper.getBottomHeight() >= 25) {
               AdHelper.setBottomSize(AdHelper.getBottomWidth(), 25);
           }

           AdHelper.layout(this.getWidth(), this.getHeight(), 3, this.getHeight()-3 - ImageLoader2.softKeyBarRaw.getHeight());
           AdHelper.paintTop(g);
           AdHelper.paintBottom(g);
       }
       
       // Buttons are drawn last so the soft key bar sits over the text and ads.
       this.paintAllButtons( g, leftCommand, rightCommand);
   }
   
   
   /**
    * Draws the bar image twice, anchored bottom left and bottom right two pixels in; the left
    * label is centered over the left image and the right label at half the width plus half the
    * image width. With width 240, image width 120 and Back 30 wide, Back starts at 120 + 60 − 15 =
    * 165.
    */
   private void paintAllButtons(Graphics g,  String leftCommand, String  rightCommand) {
	     g.setClip(0, 0, this.canvasWidth, this.canvasHeight);
	     if (leftCommand.length() > 0 || rightCommand.length() > 0) {
	    	 g.drawImage(ImageLoader2.softKeyBarRaw, 0, canvasHeight,  Graphics.LEFT | Graphics.BOTTOM);
	    	 g.drawImage(ImageLoader2.softKeyBarRaw, canvasWidth-2, canvasHeight,  Graphics.RIGHT | Graphics.BOTTOM);
	    	 g.setFont(FontHolder.boldFont);
	    	 int ypos = canvasHeight - (ImageLoader2.softKeyBarRaw.getHeight() / 2 + FontHolder.boldFont.getHeight() / 2);
	    	 g.setColor(255, 255, 255);
	    	 if (leftCommand.length() > 0) {
	    		 g.drawString(leftCommand, ImageLoader2.softKeyBarRaw.getWidth() / 2 - FontHolder.boldFont.stringWidth(leftCommand) / 2, ypos, Graphics.LEFT | Graphics.TOP);
	    	 }
	    	 if (rightCommand.length() > 0) {
	    		 g.drawString(rightCommand, canvasWidth / 2  + ImageLoader2.softKeyBarRaw.getWidth() / 2 - FontHolder.boldFont.stringWidth(rightCommand) / 2, ypos, Graphics.LEFT | Graphics.TOP);
	    	 }
	    	 g.setFont(MainCanvas.boldFont);
	     }
	     
	 
	 }
 
   
   
   
    protected final void pointerPressed(int x, int y) {
      pointerY = y;
      repaint();
    }

    /**
     * pointerY is not updated here, so direction is judged from the press point: moving below it
     * sends the up code, level or above sends down.
     */
    protected final void pointerDragged(int x, int y) {
        // Dragging is mapped to the up (-1) and down (-2) key codes
        if (pointerY < y) {
            helpText.keyPressed(-1);
        } else {
            helpText.keyPressed( -2);
        }
        
        
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
    	  // A release in the right part of the soft key bar, past the left image plus 2 pixels and
    	  // within the bar height from the bottom, acts as Back; other releases open whichever ad
    	  // is focused and clear its focus.
    	  if (x > ImageLoader2.softKeyBarRaw.getWidth()+2 && x < canvasWidth && y > canvasHeight-ImageLoader2.softKeyBarRaw.getHeight() && y <= canvasHeight) {
    		  mainCanvas.createMainMenu();
    		  mainCanvas.welcomeCanvas.midlet.showScreen(mainCanvas);
    	  } else if (AdHelper.isShowing()) {
              if (AdHelper.isTopFocused()) {
                  AdHelper.openTop();
                  AdHelper.setTopFocused(false);
              }

              if (AdHelper.isBottomFocused()) {
                  AdHelper.openBottom();
                  AdHelper.setBottomFocused(false);
              }
          }
    	  
    	  
        repaint();
    }

    public final void keyPressed(int keyCode) {
        // Every key reaches the help text first, so scrolling works whatever else the key does.
        this.helpText.keyPressed(keyCode);
         
          // -7: right soft key, -1/-2: up/down, -6/-5: left soft key/fire
          if (keyCode == -7) {
        	   this.mainCanvas.createMainMenu();
        	   MainCanvas.menuList.selectedIndex=0;
        	   this.mainCanvas.welcomeCanvas.midlet.showScreen(this.mainCanvas);
        	   AdHelper.setTopFocused(false);
        	   AdHelper.setBottomFocused(false);
           } else if (keyCode == -1) {
              if (AdHelper.isShowing()) {
                  if (AdHelper.isTopFocused()) {
                      AdHelper.setTopFocused(false);
                      AdHelper.setBottomFocused(true);
                  } else if (AdHelper.isBottomFocused()) {
                      AdHelper.setTopFocused(true);
                      AdHelper.setBottomFocused(false);
                  }
              }
          } else if (keyCode == -2) {
              if (AdHelper.isShowing()) {
                  if (AdHelper.isTopFocused()) {
                      AdHelper.setTopFocused(false);
                      AdHelper.setBottomFocused(true);
                  } else if (AdHelper.isBottomFocused()) {
                      AdHelper.setTopFocused(true);
                      AdHelper.setBottomFocused(false);
                  }
              }
          } else if ((keyCode == -6 || keyCode == -5) && AdHelper.isShowing()) {
              if (AdHelper.isTopFocused()) {
                  AdHelper.openTop();
              } else if (AdHelper.isBottomFocused()) {
                  AdHelper.openBottom();
              }
          }

        repaint();

    }

}

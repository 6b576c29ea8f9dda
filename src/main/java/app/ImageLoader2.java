/*
 * Loads the game's images and two sound players into public static fields that other code reads
 * directly. The constructor loads in a fixed order: sounds, common images, menu bars and button
 * backgrounds derived by scaling, then the popup, score, component and throwable groups, and last
 * the progress frames. Each group has its own try block. A missing resource leaves the rest of its
 * group null while the other groups still load. A failure outside the groups skips everything
 * after it and shows an alert through the StartMidlet. The cinema and kitchen backgrounds are not
 * loaded by the constructor and stay null until their static loaders are called.
 */
package app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

public final class ImageLoader2 
{
    public static Image menuBarTall;
    public static Image menuBar;
    public static Image menuBarSized;
    /**
     * Filled by loadProgressFrames from /ProgressAnimation/1.png through 10.png; a frame that
     * fails to load stays null.
     */
    public static Image[] progressFrames = new Image[10];
    public static Image background;
    public static Image softKeyBarRaw;
    public static Image softKeyBar;
	public static Image locationUnselected,locationSelected;
    
	public static Image icon;
	
	public static Image okButton,okButtonSelected;
	 /**
	  * Indexed 0 to 6 in the order ball, paper, cap, can, popcorn, pen, cross; slot 0 of the
	  * selected array holds the same Image as ballImage.
	  */
	 public static Image[] itemImagesUnselected = new Image[7];
	public static Image[] itemImagesSelected = new Image[7];
	public static Image popupBackground;
	public static Image buttonBackgroundSmall, buttonLarge, buttonMedium, buttonSmall;
	
	public static Image cinemaBackground;
	
	public static Image binImage, tossImage,fanLeft,fanRight,leftArrow,rightArrow,arrow,scoreBoard,scoreBoardSelected,scoreBoardSelection,table,transparent;

	/**
	 * Set true only if the constructor reaches its end without an exception escaping the outer
	 * try; failures caught inside a group do not prevent it.
	 */
	public static boolean loaded = false;
	public static Image footerLeftSelected, footerLeftUnselected;
	public static Image footerRightSelected, footerRightUnselected;
	public static Image popupHeader;
	public static Image scoreMainBackground, smallBackground1, smallBackground2;
    public static Image submitImage,enterName,enterNameSelected;
     public static Image subImage;
	private StartMidlet startMidlet;
	/**
	 * If the cinema sound fails, the kitchen sound is not attempted, an alert is shown, and image
	 * loading continues.
	 */
	public static SoundPlayer cinemaSound, kitchenSound;
    public static Image plusOne;
    public static Image[] throwableImages = new Image[6]; // 0 : Ball, 1 : Toss, 2 : Cap, 3 : Can, 4 : Popcorn, 5 : Pen
	public static Image backImage,backImageAlt;
    public static Image ballImage;
    public static Image gameBackground;
    
    public static Image kitchenBackground;
    public static Image globalSelected;
    public static Image globalImage;
    public static Image localSelected,localImage;
      public static Image bothSelected,bothImage;
      public static Image whiteImage;
    
     public ImageLoader2(final StartMidlet startMidlet) {
        this.startMidlet = startMidlet;
        try {
        	System.out.println("IMAGE  LOADEDING START");
            Image temp;
            try {
            	// Sound
            	cinemaSound = new SoundPlayer("/cinemaImage/Cinema.wav");
				kitchenSound = new SoundPlayer("/KitchenImage/Kitchen.wav");
			} catch (Exception exception) {
				showAlert("Exception","Sound Cant Loaded");
			}
            
            // The toss image is stored scaled to 42 by 39, not at its file size.
            temp = Image.createImage("/cinemaImage/toss.png");
            tossImage = scaleImage(temp, 42 , 39);
            arrow = Image.createImage("/Common/errow.png");
            table = Image.createImage("/Common/table.png"); 
            plusOne = Image.createImage("/Common/PLUS 1.png");
            scoreBoard = Image.createImage("/Common/score-board.png"); 
            scoreBoardSelected = Image.createImage("/Common/score-boardSelect.png"); 
            scoreBoardSelection = Image.createImage("/Common/ScoreBoardSelection.png"); 
            transparent = Image.createImage("/trans.png"); 
            leftArrow = Image.createImage("/Common/left-arrow.png"); 
            rightArrow = Image.createImage("/Common/right-arrow.png"); 
            fanLeft = Image.createImage("/Common/fanlefts.png"); 
            fanRight = Image.createImage("/Common/fanRights.png"); 
            binImage = Image.createImage("/Common/bin.png"); 
            // Keeps the bin's width and makes it 5 pixels shorter.
            binImage = scaleImage(binImage, binImage.getWidth(),binImage.getHeight() - 5);

			System.out.println("IMAGE  LOADEDING START2222222222");

            
            menuBarTall = Image.createImage("/menubar1.png");
            menuBar = Image.createImage("/menubar.png");
            
           
            
            // menuBarSized is scaled from the tall bar before that bar is resized below, giving a
            // fixed 191 by 25.
            menuBarSized = scaleImage(menuBarTall, 191, 25);
            temp = scaleImage(menuBar, 191, 25);
	        // Both bars end up 25 high, and menuBar is stretched to the tall bar's width so the
	        // two line up.
	        menuBarTall = scaleImage(menuBarTall, menuBarTall.getWidth(), 25);
	        menuBar = scaleImage(menuBar, menuBarTall.getWidth(), 25);
          
            temp = Image.createImage("/buttonBkgdSmall.png");
            // This relies on menuBarTall already being 25 high, so the small button background is
            // 211 by 200.
            buttonBackgroundSmall = scaleImage(temp, 211, menuBarTall.getHeight() * 8);
            temp = Image.createImage("/buttonBkgdSmall.png");

			// With menuBarSized at 191 by 25, buttonLarge comes out 201 by 255 and buttonMedium
			// 201 by 230.
			buttonLarge = scaleImage(buttonBackgroundSmall, menuBarSized.getWidth() + 10, menuBarSized.getHeight() * 10 + 5);
			buttonMedium = scaleImage(buttonBackgroundSmall, menuBarSized.getWidth() + 10, menuBarSized.getHeight() * 9 + 5);
            
            softKeyBarRaw = Image.createImage("/LSK_RSK.png");
            // Stretched to 240 pixels wide at the raw image's own height.
            softKeyBar = scaleImage(softKeyBarRaw, 240, softKeyBarRaw.getHeight());
            
            background = Image.createImage("/background.png");
            
            icon = Image.createImage("/icon.png");
           
            // Shrinks the icon by 20 pixels in each dimension.
            icon = scaleImage(icon, icon.getWidth() - 20, icon.getHeight() - 20);
            
      
            
             // Popup and footer images; an exception here stops the rest of this block, so
             // buttonSmall and the footer images may stay null.
             try {
				okButton = Image.createImage("/popup/OK.png");
				okButton = scaleImage(okButton,okButton.getWidth(), okButton.getHeight() +5);
				okButtonSelected = Image.createImage("/popup/okunselect.png");
				okButtonSelected = scaleImage(okButtonSelected,okButtonSelected.getWidth(), okButtonSelected.getHeight() +5);
				popupBackground = Image.createImage("/popup/bkgnd.png");
				// The popup background is made 60 pixels shorter than its file.
				popupBackground = scaleImage(popupBackground,popupBackground.getWidth(), popupBackground.getHeight() - 60);
				
				// 191 + 15 by 25 * 4 + 5 gives a 206 by 105 small button.
				temp = scaleImage(buttonBackgroundSmall, menuBarSized.getWidth() + 15, menuBarSized.getHeight() * 4 + 5);
				buttonSmall = temp;
   
				footerLeftSelected = Image.createImage("/popup/footerLftslct.png");
				footerLeftSelected = scaleImage(footerLeftSelected,footerLeftSelected.getWidth(), footerLeftSelected.getHeight() + 5);
				footerLeftUnselected = Image.createImage("/popup/footerLftUnslct.png");
				footerLeftUnselected = scaleImage(footerLeftUnselected,footerLeftUnselected.getWidth(), footerLeftUnselected.getHeight() + 5);
				footerRightSelected = Image.createImage("/popup/footerRghtslct.png");
				footerRightSelected = scaleImage(footerRightSelected,footerRightSelected.getWidth(), footerRightSelected.getHeight() + 5);
				footerRightUnselected = Image.createImage("/popup/footerRghtUnslct.png");
				footerRightUnselected = scaleImage(footerRightUnselected,footerRightUnselected.getWidth(), footerRightUnselected.getHeight() + 5);
				popupHeader = Image.createImage("/popup/header.png");
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
             
             // Score-screen images; a failure leaves this block's later fields null without
             // affecting the other groups.
             try {
            	 locationUnselected =  Image.createImage("/gloLocUnSlct.png");
            	 locationSelected =   Image.createImage("/gloLocSlct.png");
				scoreMainBackground = Image.createImage("/popUpdrawScore/mainbg.png");
				submitImage = Image.createImage("/popUpdrawScore/submit.png");
				subImage = Image.createImage("/popUpdrawScore/sub.png");
				smallBackground1 = Image.createImage("/popUpdrawScore/smallBg1.png");
				smallBackground1 = scaleImage(smallBackground1, smallBackground1.getWidth(),smallBackground1.getHeight() + 5);
			     smallBackground2 = Image.createImage("/popUpdrawScore/smallBg2.png");
			     smallBackground2 = scaleImage(smallBackground2, smallBackground2.getWidth(),smallBackground2.getHeight() + 20);
				enterName = Image.createImage("/popUpdrawScore/enter-name.png");
				enterName = scaleImage(enterName, enterName.getWidth(),enterName.getHeight() + 3);
				enterNameSelected = Image.createImage("/popUpdrawScore/enter-nameSlct.png");
				enterNameSelected = scaleImage(enterNameSelected, enterNameSelected.getWidth(),enterNameSelected.getHeight() + 3);
				 Image.createImage("/popUpdrawScore/exitSlct.png");
				 Image.createImage("/popUpdrawScore/exitUnselect.png");
				
				globalSelected = Image.createImage("/popUpdrawScore/golbal_1.png");
				globalImage = Image.createImage("/popUpdrawScore/global.png");
				localSelected = Image.createImage("/popUpdrawScore/local_1.png");
				localImage =   Image.createImage("/popUpdrawScore/local.png");
				bothSelected =  Image.createImage("/popUpdrawScore/both_1.png");
				bothImage =   Image.createImage("/popUpdrawScore/both.png");
				whiteImage =  Image.createImage("/popUpdrawScore/white.png");
				
             } catch (Exception e) {
            	e.printStackTrace();
			}		
     
             	 // Item images come in unselected and selected pairs, filled slot by slot, so a
             	 // failure leaves every later slot null.
             	 try {
					gameBackground = Image.createImage("/components/bg.png");
					backImage = Image.createImage("/components/back.png");
					backImageAlt = Image.createImage("/components/back1.png");
					
					itemImagesUnselected[0] = Image.createImage("/components/ball1.png");
					ballImage = Image.createImage("/components/ball.png");
					itemImagesSelected[0] = ballImage;
					itemImagesUnselected[1] = Image.createImage("/components/paper1.png");
					itemImagesSelected[1] = Image.createImage("/components/paper.png");
				
					itemImagesUnselected[2] = Image.createImage("/components/cap1.png");
					itemImagesSelected[2] = Image.createImage("/components/cap.png");
					
					itemImagesUnselected[3] = Image.createImage("/components/can1.png");
					itemImagesSelected[3] =  Image.createImage("/components/can.png");
					itemImagesUnselected[4] = Image.createImage("/components/popcorn1.png");
					itemImagesSelected[4] =  Image.createImage("/components/popcorn.png");
					itemImagesUnselected[5] = Image.createImage("/components/pen1.png");
					itemImagesSelected[5] =  Image.createImage("/components/pen.png");
					itemImagesUnselected[6] = Image.createImage("/components/cross1.png");
					itemImagesSelected[6] =  Image.createImage("/components/cross.png");
				 } catch (Exception e) {
					e.printStackTrace();
				}			

				// Slot order follows the index key on throwableImages.
				try {
					throwableImages[0] = Image.createImage("/throwable/ball.png");
					throwableImages[1] = Image.createImage("/throwable/toss.png");
					throwableImages[2] = Image.createImage("/throwable/cap.png");
					throwableImages[3] = Image.createImage("/throwable/can.png");
					throwableImages[4] = Image.createImage("/throwable/popcorn.png");
					throwableImages[5] = Image.createImage("/throwable/pen.png");
				} catch (Exception e) {
					System.out.println("EXCEPTION IN  ThrowleImageLoader" + e);
					e.printStackTrace();
				}
             
            
            // Progress frames load last and each frame is tried on its own, so one bad frame does
            // not stop the others.
            loadProgressFrames();
			loaded = true;
			// Requests garbage collection once the temporary and pre-scaling images are no longer
			// referenced.
			Runtime.getRuntime().gc();
        } catch (Exception e){
			// Reached when an image outside the group blocks fails to load, leaving loaded false
			// and every later field unset.
			System.out.println("In Image Loading=" +e);
			showAlert("Image","Image Cant Loaded");
        }
    }
    
    /**
     * Frame file i goes into slot i - 1, so 3.png lands at index 2.
     */
    private static void loadProgressFrames() {
        for (int i = 1; i <= progressFrames.length; i++) {
            try {
                progressFrames[i - 1] = Image.createImage("/ProgressAnimation/" + i + ".png");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Separate from the constructor; on failure the stack trace is printed and cinemaBackground
     * keeps its previous value.
     */
    public static void loadCinemaBackground() {
    	  try {
              cinemaBackground = Image.createImage("/cinemaImage/BackGround.png");
          } catch (Exception e) { e.printStackTrace(); }
    }
    
    /**
     * Loads the kitchen background on demand; on failure the stack trace is printed and the field
     * keeps its previous value.
     */
    public static void loadKitchenBackground() {
  	  try {              kitchenBackground = Image.createImage("/KitchenImage/KitchenBackGrnd.png");
	        } catch (Exception e) { e.printStackTrace(); }
  }
    
    /**
     * Resizes by nearest-neighbour sampling into a new alpha-preserving RGB image. A null input
     * yields a blank image of the requested size. A request for the current size returns the same
     * object.
     */
    private static Image scaleImage(Image image, int scaleX, int scaleY) {
    	if(image == null)
    		return Image.createImage(scaleX,scaleY);
        int currentHeight = image.getHeight();
        int currentWidth = image.getWidth();
        if(currentHeight == scaleY && currentWidth == scaleX)
            return image;

        int height = scaleY;
        int width = scaleX;
        int scanlength = image.getWidth();
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        // The whole source is copied into an ARGB array with the scanline length equal to the
        // width, so row r starts at r * sourceWidth.
        int pixels[] = new int[sourceWidth * sourceHeight];
        image.getRGB(pixels, 0, scanlength, 0, 0, sourceWidth, sourceHeight);
        int opixels[] = new int[width * height];
        for(int y = 0; y < height; y++)
        {
            int rowStart = y * width;
            // Each output row takes the source row y * sourceHeight / height, rounded down;
            // halving a 50-high image to 25 maps output row 10 to source row 20.
            int sourceRowStart = (y * sourceHeight / height) * scanlength;
            for(int x = 0; x < width; x++)
            {
                // Columns map the same way; stretching 100 wide to 240 maps output column 120 to
                // source column 50.
                int sourceIndex = sourceRowStart + (x * sourceWidth / width);
                opixels[rowStart + x] = pixels[sourceIndex];
            }
        }
        // Passing true keeps each pixel's alpha, so transparent areas stay transparent after
        // scaling.
        Image img = Image.createRGBImage(opixels, width, height, true);
        System.gc();
        return img;
    }
    
    /**
     * Shows a modal alert with no timeout through the StartMidlet; any exception while building or
     * showing it is only printed.
     */
    private void showAlert(String title,String mess){
		try {
			Alert alert = new Alert(title);
			alert.setString(mess);
			alert.setTimeout(Alert.FOREVER);
			startMidlet.setScreen(alert);
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

    
    
}

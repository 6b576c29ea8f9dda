/*
 * Runs a tossing game on a J2ME canvas where the player throws an item at a bin, wind pushes it
 * sideways on the way down, and landing in the bin opening adds a point. Nearly all game logic
 * advances inside paint: each call moves the throw, tests rim and opening hits, updates the score,
 * and calls resetRound when a round ends. showNotify schedules a CounterTask on a Timer with a 30
 * ms period, and hideNotify cancels it. Keys and pointer events only flip state flags such as
 * menuOpen, menuActive, submitPopup, selectDialogOpen, resultPopup and zeroScore, which paint
 * reads to pick overlays. handleOk saves scores through ScoreStore or starts a StatusTask thread,
 * and buildScoreUrl builds that submission's query string. State is also shared through static
 * fields of MainCanvas and ScoreStore.
 */
package app;

import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdHelper;

public final class ThrowGameCanvas extends Canvas {
   
    /**
     * Created in showNotify and cancelled and nulled in hideNotify, so at most one timer runs
     * while the canvas is visible.
     */
    private Timer timer;
    /**
     * Works as a one-shot request to start the intro music: startIntro plays only while this is
     * true and then clears it, so setting it true makes the next paint start the intro once.
     */
    private boolean running = true;
    /**
     * One-shot gate for the clap sound in paint. It is cleared after the clap plays or after
     * stopSounds, and set again by resetRound and loadNextLevel.
     */
    private boolean soundActive = true;
 
    /**
     * True while the yes/no "submit score" popup is up. submitChoice picks the highlighted button.
     */
    private boolean submitPopup;
    /**
     * True while the submission dialog (name entry, global, local, both) is up. menuIndex picks
     * its row, and handleOk acts on it.
     */
    boolean selectDialogOpen;
    /**
     * Set when the submission dialog was opened from the score board during play rather than from
     * the back action. Closing the dialog or its result then returns to play instead of leaving
     * the canvas.
     */
    private boolean backPending;
    private boolean resultPopup;
    private boolean submitted = true;
   
    /**
     * Set when submission is asked for with a score of zero. It shows the "Zero Score" popup and
     * blocks throws and most taps until it is dismissed.
     */
    private boolean zeroScore;
    /**
     * Set by the back action when the score equals scoreBeforeSubmit, so leaving skips the submit
     * prompt for a score that already went through name entry.
     */
    private boolean scoreUnchanged;
    /**
     * Score captured in handleOk when name entry starts. Both back paths compare it with score and
     * then reset it to 0.
     */
    private int scoreBeforeSubmit;
    MainCanvas mainCanvas;
    private Sprite leftFanSprite;
    private Sprite rightFanSprite;
    private Sprite armSprite;
    private Sprite arrowSprite;
    private Random random;
    private Image tossImage; //Throwable Image
    /**
     * Used only to shift the sprite's reference point: the rising path subtracts tossImageSize /
     * 3, which is 14 for 42.
     */
    private int tossImageSize;
    
    public int score, bestScore;
    
    private Font font;
    
    /**
     * Height at which the rising phase ends. The throw stops climbing once throwY falls into the
     * band from dropLimitY - 20 up to dropLimitY.
     */
    private int dropLimitY;
   
    private SoundPlayer soundPlayer;
    ScoreStore scoreStore;
    
    /**
     * Current position of the thrown item. It starts at the home point (120, 272), and resetRound
     * puts it back there.
     */
    private int throwX = 120;
    private int throwY = 272;
    /**
     * binX and binY anchor the bin at its bottom centre. hitPadX and hitPadY offset the hit point
     * from the sprite position in setHitPoint. hitWidth is the rim thickness, and hitHeight is the
     * height of the band in which the opening is tested.
     */
    private int dropX, binWidth, binHeight, binX, binY, hitPadX, hitPadY, hitWidth, hitHeight, hitX, hitY;
    private int homeX, homeY;
    /**
     * idleFrame and idleTicks drive the aiming arrow's back-and-forth animation. frameTicks and
     * armFrame drive the thrown sprite's frames. postScoreTicks counts paints after a score.
     */
    private int frameTicks, armFrame, postScoreTicks, idleFrame, idleTicks, submitButtonWidth, submitChoice;
    private short menuGap;
    private int rowGap;
    private int menuIndex;
    /**
     * levelIndex is the highlighted row in the item menu and can step onto ad slots. itemIndex is
     * the item shown on the menu button. lastItem holds the item to restore when the last row is
     * chosen. selectedRowY is the highlighted row's y for tap testing.
     */
    private int itemIndex, lastItem, selectedRowY, levelIndex;
    private int adOffsetY;
    /**
     * Intermediate values of the linear projection that sets throwX during the rising phase.
     * resetRound zeroes them.
     */
    private float swingNum, swingDen, swingTarget;
    private int swingCount;
    private int swingCenter;
   
    /**
     * Wind strength with two decimals, from 0 up to just under 5, set by randomizeWind. During
     * descent it maps to a sideways step of 0 to 5 pixels per paint.
     */
    private float windSpeed;
    private int windDirection;
    private boolean menuActive;
   
    private int menuListY;
  
    private int localRank;
    /**
     * movingRight and movingLeft give the wind direction. randomizeWind sets exactly one of them.
     * throwing and landed mark the rising and falling phases. swiping is true from launch until
     * resetRound.
     */
    private boolean sizeOk, menuOpen, throwing, landed, bouncedOut, movingRight, showIntro, swiping, scored, idleRising, idleFalling;
    private boolean ballInBin, blink, movingLeft;
    /**
     * leftHit or rightHit records a rim hit this round, which halts the normal descent. armReset
     * makes the first rim-hit frame seed armFloatX and armFloatY before they are animated.
     */
    private boolean pressNearArm, swipeStrong, leftHit, rightHit, armReset = true;
    private int swipeDistance;
    private float armFloatX, armFloatY;
    private int armTick;
    private int paintCount;
    /**
     * Shared pointer coordinates. Any value far off screen, such as -10 or -100, keeps every hover
     * test false. releaseX and releaseY also set the aim point, whether from a swipe or from the
     * fire key's arrow frame table.
     */
    private static int pointerX = -10;
    private static int pointerY = -10;
    private static int pressX = -10;
    private static int pressY = -10;
    private static int releaseX = -10;
    private static int releaseY = -10;	
    private static int dragX;
    private static int dragY;
    private int progressIndex;
    private int progressTicks;
    private int dialogOffsetY;
    
    private int dropDrawX, dropDrawY;
    private int adTicks, animCounter;
    private int lastAction;
    
    /**
     * Sets the fixed geometry of the bin and hit box and the home point, then loads fonts, sprites
     * and wind. Any exception during the loading part is printed and leaves the remaining fields
     * null.
     */
    public ThrowGameCanvas(MainCanvas mainCanvas) {
    	dropX = 0;
    	binWidth = ImageLoader2.binImage.getWidth();
    	binHeight = ImageLoader2.binImage.getHeight();
    	binX = 140;
    	binY = 225;
    	hitPadX = 12;
    	hitPadY = 10;
    	hitWidth = 3;
    	hitHeight = 10;
    	homeX = throwX;
    	homeY = throwY;
    	sizeOk = false;
    	throwing = true;
    	landed = false;
    	movingLeft = false;
    	showIntro = true;
    	swiping = false;
    	idleFrame = 0;
    	idleRising = true;
    	idleFalling = false;
    	dialogOffsetY = 2;
    	submitButtonWidth = 0;
    	submitChoice = 0;
    	menuGap = 4;
    	rowGap = 5;
    	menuIndex = 0;
    	armFloatX = 202.0F;
    	armFloatY = 340.0F;
    	armReset = true;
    	swipeDistance = 0;
    	// The floating "+1" starts at the bin's horizontal centre, a little above its middle.
    	dropDrawX = binX;
    	dropDrawY = (binY - ImageLoader2.binImage.getHeight()/2 - 5);
    	menuListY = 10;
    	swingCount = 0;
    	// Overwritten near the end of the try block with throwX + 20. The projection in paint
    	// measures from homeX + 20, so that later value is the one that matches it.
    	swingCenter = throwX + 30;
    	progressIndex = 0;
    	try {
    		setFullScreenMode(true);
    		this.mainCanvas = mainCanvas;
    		ImageLoader2.tossImage.getWidth();
    		ImageLoader2.tossImage.getHeight();
    		System.out.println("CINE MA CONS TRUTOR########");
    		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    		// Each fan sheet is split into two frames side by side, which drawArrows alternates
    		// between to animate a blink.
    		leftFanSprite = new Sprite(ImageLoader2.fanLeft, ImageLoader2.fanLeft.getWidth()/2, ImageLoader2.fanLeft.getHeight());
    		rightFanSprite = new Sprite(ImageLoader2.fanRight, ImageLoader2.fanRight.getWidth()/2, ImageLoader2.fanRight.getHeight());
    		// The throwable sheet has eight frames: frames 0 to 7 animate the flight, and frame 7
    		// is also used for rim bounces.
    		armSprite = new Sprite(ImageLoader2.throwableImages[0], ImageLoader2.throwableImages[0].getWidth()/8, ImageLoader2.throwableImages[0].getHeight());
    		// Nine frames, which matches the fire key's aim table for frames 0 to 8 and the idle
    		// animation that swings between 0 and 8.
    		arrowSprite = new Sprite(ImageLoader2.arrow, ImageLoader2.arrow.getWidth()/9, ImageLoader2.arrow.getHeight());
    		random = new Random();
    		tossImage = ImageLoader2.tossImage;
    		tossImageSize = 42;
    		dropLimitY = 125;
    		tossImage.getHeight();
    		// Must run after random is created, since randomizeWind draws from it.
    		randomizeWind();
    		soundPlayer = ImageLoader2.cinemaSound;
    		scoreStore = new ScoreStore(this.mainCanvas, "CinemaDB");
    		binX = 140;
    		binY = 225;
    		swingCenter = throwX + 20;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Stops play output when the canvas leaves the screen. Clearing running keeps paint's
     * startIntro call from restarting the intro.
     */
    public final void hideNotify() {
        
        running = false;
        stopSounds();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
    /**
     * Marks the app as being at the main menu, requests the intro, and starts the tick timer after
     * a 100 ms delay. The null check keeps a second showNotify from starting a second timer.
     */
    public final void showNotify() {
        
        MainCanvas.atMainMenu = true;
        MainCanvas.inSubMenu = false;
        running = true;
        startIntro();
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new CounterTask(this), 100, 30);
        }
    }

    /**
     * Only a width of 240 or a height of 320 sets running, which lets the intro replay. Both
     * branches leave sizeOk false.
     */
    public final void sizeChanged(int width, int height) {
       
        if (width == 240 || height == 320) {
            
            sizeOk = false;
            running = true;
        } else {
            sizeOk = false;
            running = false;
        }
    }
    /**
     * Handles key codes -6, -7, -1, -2, -3, -4 and -5. Each branch checks the overlay flags in a
     * fixed order so that a key affects only the topmost overlay. Nothing happens while
     * MainCanvas.connecting is set. After every handled or unhandled code, refreshAds is called,
     * which repaints.
     */
    public final void keyPressed(int keyCode) {

        if (!MainCanvas.connecting) {
            switch (keyCode) {

                // If no overlay is up, opens the item menu and silences music. In the submission
                // dialog it runs the highlighted row. In either case it then toggles ad
                // visibility.
                case -6:
                    System.out.println(">>>>Constants.LEFT_SOFT_KEY:>>>>>");
                    if (!menuActive && !resultPopup && !submitPopup && !selectDialogOpen) {
                        menuOpen = true;
                        stopSounds();
                    } else if (selectDialogOpen && !submitPopup) {
                        System.out.println(">22222222222>>>Constants.LEFT_SOFT_KEY:>>>>>");
                        handleOk();
                    }
                    if (AdHelper.isEnabled()) {
                        if (AdHelper.isShowing()) {
                            AdHelper.hide();
                        } else if (AdHelper.isPending()) {
                            AdHelper.show();
                        }
                    }
                    
                    break;
                    
                // Back action. During play it resets name state, rebuilds the main menu list, and
                // either leaves straight away or raises the submit prompt. In the submission
                // dialog it acts as Cancel.
                case -7:
                    // Records which branch was taken, only for the log line.
                    int i = 0;
                    if (!menuActive && !resultPopup && !menuOpen && !submitPopup && !selectDialogOpen) {
                        MainCanvas.inSubMenu = true;
                        MainCanvas.atMainMenu = false;
                        MainCanvas.inGame = false;
                        stopSounds();
                        ScoreStore.userName = null;
                        MainCanvas.nameConfirmed = false;
                        int width = getWidth();
                        MainCanvas.menuList.init(MenuText.mainMenu[1], MenuText.themeNames, width);
                        if (AdHelper.isEnabled() == false) {
                            MainCanvas.menuList.selectedIndex = 0;
                        }
                        System.out.println(">>>>>>>>>>score<<<<<<<<<<" + score);
                        System.out.println(">>>>>>>>>>score_BeforeSubmition<<<<<<<<<<" + scoreBeforeSubmit);
                        // For example, if the player entered a name at score 5 (scoreBeforeSubmit
                        // 5) and still has 5, the canvas is left without asking again. Both
                        // branches zero scoreBeforeSubmit, so the skip applies once.
                        if (score != 0 && score == scoreBeforeSubmit) {
                            i = 0;
                            scoreUnchanged = true;
                            scoreBeforeSubmit = 0;
                        }
                        else {
                            i = 1;
                            scoreUnchanged = false;
                            scoreBeforeSubmit = 0;
                        }
                        if (scoreUnchanged) {
                            i = 2;
                            mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                        } 
                        else if (score > 0 && selectDialogOpen == false) {
                            i = 3;
                            submitPopup = true;
                        } 
                        else if (selectDialogOpen == false) {
                            i = 4;
                            mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                        } 
                    } 
                    else if (selectDialogOpen && submitPopup == false) {
                        lastAction = -1;
                        // Cancel after opening from the score board goes back to play. Otherwise
                        // the canvas is left with the name reset to "NoName".
                        if (backPending) {
                            lastAction = -2;
                            selectDialogOpen = false;
                            submitPopup = false;
                            backPending = false;
                            running = true;
                            ScoreStore.hasName = false;
                        }
                        else {
                            lastAction = -3;
                            selectDialogOpen = false;
                            submitPopup = false;
                            ScoreStore.userName = "NoName";
                            ScoreStore.hasName = false;
                            mainCanvas.welcomeCanvas.midlet.showScreen(mainCanvas);
                        }
                        MainCanvas.connectionFailed = false;
                        AdHelper.setTopEnabled(false);
                    }
                    System.out.println(">>>>>>>>>>CHECK<<<<<<<<<<" + i);
                    // Overwrites the values set above, so after this key lastAction is always 9.
                    lastAction = 9;
                    break;
                    
                // Up key. With ads enabled, the item list and the submission dialog each gain
                // extra selectable slots beyond their real rows that turn on the top or bottom ad.
                case -1:
                    if (AdHelper.isEnabled()) {
                        if (menuOpen && !selectDialogOpen) {
                            // Cycles upward through the items plus two ad slots. For example, with
                            // 4 items, pressing up from 0 goes to 5 (length + 1, top ad), then 4
                            // (length, bottom ad), then 3 (both ads off).
                            levelIndex--;
                            if (levelIndex < 0) {
                                levelIndex = ImageLoader2.itemImagesSelected.length + 1;
                                AdHelper.setTopEnabled(true);
                                AdHelper.setBottomEnabled(false);
                            } 
                            else if (levelIndex == ImageLoader2.itemImagesSelected.length) {
                                AdHelper.setTopEnabled(false);
                                AdHelper.setBottomEnabled(true);
                            } 
                            else if (levelIndex <= ImageLoader2.itemImagesSelected.length - 1) {
                                AdHelper.setTopEnabled(false);
                                AdHelper.setBottomEnabled(false);
                            }
                        }
                        else if (!menuActive && !selectDialogOpen) {
                            stopSounds();
                            menuIndex = 0;
                            menuActive = true;
                            System.out.println(">>>>>>>>>>>>>>>>Constants.UP_KEY:>>>>>>>>>>>>");
                            
                        }
                        else if (menuActive && !AdHelper.isShowing()) {
                            AdHelper.setTopEnabled(true);
                        }
                        
                        else if (menuActive && AdHelper.isShowing()) {
                            AdHelper.setTopEnabled(false);
                            menuActive = false;
                        }
                        
                        if (selectDialogOpen) {
                            // Dialog rows 0 to 3 plus slot 4 for the top ad. For example, up from
                            // row 0 wraps to 4 and enables the top ad, and up from 4 returns to
                            // row 3 with ads off.
                            menuIndex--;
                            if (menuIndex < 0) {
                                AdHelper.setTopEnabled(true);
                                menuIndex = 4;
                            } 
                            else if (menuIndex == 3) {
                                AdHelper.setTopEnabled(false);
                                AdHelper.setBottomEnabled(false);
                                menuIndex = 3;
                            }
                            menuActive = false;
                            System.out.println(">>>>>>>>>>>>>>>>>>isPopSubmitScoredraw<<<<<<<<" + menuIndex);
                            
                        }
                        
                    }
                    
                    else {
                        // Without ads, the item cursor and dialog rows simply wrap: items within 0
                        // to length - 1, and dialog rows within 0 to 3.
                        if (menuOpen && !selectDialogOpen) {
                            levelIndex--;
                            if (levelIndex < 0) {
                                levelIndex = ImageLoader2.itemImagesSelected.length - 1;
                            }
                        } 
                        else if (!menuActive && !selectDialogOpen) {
                            stopSounds();
                            menuIndex = 0;
                            menuActive = true;
                        }
                        
                        if (selectDialogOpen) {
                            menuIndex--;
                            if (menuIndex < 0) {
                                menuIndex = 3;
                            }
                            menuActive = false;
                            System.out.println(">>>>>>>>>>>>>>>>>>isPopSubmitScoredraw<<<<<<<<" + menuIndex);
                            
                        }
                    }
                    break;
                    
                // Down key. It mirrors up: it walks forward through the same slots, or during play
                // it clears the score-board highlight and requests the intro.
                case -2:
                    if (AdHelper.isEnabled()) {
                        if (menuOpen) {
                            // Entering length turns on the bottom ad, length + 1 the top ad, and
                            // length + 2 wraps to item 0 with ads off.
                            levelIndex++;
                            if (levelIndex == ImageLoader2.itemImagesSelected.length) {
                                AdHelper.setTopEnabled(false);
                                AdHelper.setBottomEnabled(true);
                            } 
                            
                            else if (levelIndex == ImageLoader2.itemImagesSelected.length + 1) {
                                AdHelper.setTopEnabled(true);
                                AdHelper.setBottomEnabled(false);
                            } 
                            
                            else if (levelIndex == ImageLoader2.itemImagesSelected.length + 2) {
                                levelIndex = 0;
                                AdHelper.setTopEnabled(false);
                                AdHelper.setBottomEnabled(false);
                            }
                            
                        }
                        else if (!selectDialogOpen) {
                            menuActive = false;
                            running = true;
                            // Clearing soundActive here means no clap plays until the next
                            // resetRound or item load sets it again.
                            soundActive = false;
                            startIntro();
                            if (AdHelper.isEnabled()) {
                                AdHelper.setTopEnabled(false);
                            }
                        }
                        if (selectDialogOpen) {
                            // Slot 4 is the top-ad slot and 5 wraps back to row 0. Any row other
                            // than 4 turns the top ad off again.
                            menuIndex++;
                            if (menuIndex == 4) {
                                AdHelper.setTopEnabled(true);
                                AdHelper.setBottomEnabled(false);
                            }
                            else if (menuIndex == 5) {
                                menuIndex = 0;
                                AdHelper.setTopEnabled(false);
                                AdHelper.setBottomEnabled(false);
                            }
                            
                            menuActive = false;
                            if (AdHelper.isEnabled() && menuIndex != 4) {
                                AdHelper.setTopEnabled(false);
                            }
                           
                        }
                    }
                    
                    else {
                        if (menuOpen) {
                            levelIndex++;
                            if (levelIndex > ImageLoader2.itemImagesSelected.length - 1) {
                                levelIndex = 0;
                            }
                        }
                        
                        else if (!selectDialogOpen) {
                            menuActive = false;
                            running = true;
                            soundActive = false;
                            startIntro();
                        }
                        if (selectDialogOpen) {
                            menuIndex++;
                            if (menuIndex > 3) {
                                menuIndex = 0;
                            }
                            menuActive = false;
                           
                        }
                    }
                    break;
                    
                // Left and right both flip submitChoice between 0 and 1, which moves the highlight
                // between the two prompt buttons.
                case -4:

                    if (submitPopup) {
                        if (submitChoice == 0) {
                            submitChoice = 1;
                        } else {
                            submitChoice = 0;
                        }
                    }
                    break;
                    
                case -3:

                    if (submitPopup) {
                        if (submitChoice == 0) {
                            submitChoice = 1;
                        } else {
                            submitChoice = 0;
                        }
                    }
                    break;
                    
                // Fire key. Depending on the topmost state it picks an item, launches a throw,
                // opens the submission dialog, dismisses a result, runs a dialog row, or answers
                // the prompt. The ads-enabled branch adds ad gating and then toggles the ad.
                case -5:
                    
                    if (AdHelper.isEnabled()) {
                        // An item is only picked when no ad is showing or pending, so fire on an
                        // ad slot acts on the ad instead.
                        if (menuOpen) {
                            if (!AdHelper.isShowing() && !AdHelper.isPending()) {
                                loadNextLevel();
                            }
                        }
                        
                        else if (!menuActive && !resultPopup && !selectDialogOpen && !submitPopup) {
                            if (!menuOpen && !submitPopup && !selectDialogOpen && !zeroScore) {
                                // Launching by key aims at a release point chosen by the arrow's
                                // current frame. The nine points form an arc mirrored about x =
                                // 140: frame 4 aims at (140, 225), while frames 0 and 8 aim low
                                // and wide at x = 76 and x = 204.
                                swiping = true;
                                System.out.println("Frame Number--->>>>>>>" + arrowSprite.getFrame());
                                switch (arrowSprite.getFrame()) {
                                    case 0:
                                        releaseX = 76;
                                        releaseY = 280;
                                        System.out.println("Frame Number--->>>>>>><<<<<<<<<<<<<<<<<<<<<" + arrowSprite.getFrame());
                                        break;
                                    case 1:
                                        releaseX = 90;
                                        releaseY = 250;
                                        break;
                                    case 2:
                                        releaseX = 100;
                                        releaseY = 235;
                                        break;
                                    case 3:
                                        releaseX = 120;
                                        releaseY = 225;
                                        break;
                                    case 4:
                                        releaseX = 140;
                                        releaseY = 225;
                                        break;
                                    case 5:
                                        releaseX = 160;
                                        releaseY = 225;
                                        break;
                                    case 6:
                                        releaseX = 180;
                                        releaseY = 235;
                                        break;
                                    case 7:
                                        releaseX = 190;
                                        releaseY = 250;
                                        break;
                                    case 8:
                                        releaseX = 204;
                                        releaseY = 280;
                                        break;
                                }
                                lastAction = 6;
                            } 
                            else {
                                swiping = false;
                            }
                        }
                        
                        else if (menuActive && !submitPopup) {
                            if (!AdHelper.isShowing()) {
                                if (score > 0) {
                                    backPending = true;
                                    selectDialogOpen = true;
                                    MainCanvas.nameConfirmed = false;
                                    submitPopup = false;
                                    ScoreStore.userName = null;
                                    menuActive = false;
                                    stopSounds();
                                }
                                else {
                                    stopSounds();
                                    zeroScore = true;
                                    resultPopup = true;
                                    menuActive = false;
                                }
                            }
                        }
                        else if (resultPopup && !submitPopup) {
                            System.out.println(">>>>>>>111111111111111111<<<<<");
                            menuActive = false;
                            if (zeroScore) {
                                System.out.println(">>>>>>>222222222<<<<<");
                                lastAction = 5;
                                resultPopup = false;
                                backPending = false;
                                zeroScore = false;
                                running = true;
                                startIntro();
                            }
                            //handle Ok key from here:
                            else {
                                if (backPending) {
                                    System.out.println(">>>>>>>33333333<<<<<");
                                    selectDialogOpen = false;
                                    submitPopup = false;
                                    backPending = false;
                                    running = true;
                                    ScoreStore.hasName = false;
                                    startIntro();
                                }
                                else {
                                    System.out.println(">>>>>>>OK KEY IS PRESSED AFTER BACK<<<<<");
                                    selectDialogOpen = false;
                                    submitPopup = false;
                                    ScoreStore.userName = "NoName";
                                    ScoreStore.hasName = false;
                                    stopSounds();
                                    MainCanvas.atMainMenu = false;
                                    MainCanvas.inSubMenu = true;
                                    mainCanvas.welcomeCanvas.midlet.showScreen(mainCanvas);
                                }
                                resultPopup = false;
                                zeroScore = false;
                            }
                        }
                        
                        else if (selectDialogOpen && !submitPopup) {
                            handleOk();
                        }
                        
                        else if (submitPopup) {
                            if (submitChoice == 0) {
                                selectDialogOpen = true;
                                submitPopup = false;
                                menuIndex = 0;
                                lastAction = 10;
                                
                            }
                            else if (submitChoice == 1) {
                                submitPopup = false;
                                score = 0;
                                MainCanvas.inSubMenu = true;
                                MainCanvas.atMainMenu = false;
                                mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                                lastAction = 11;
                            }
                        }
                        
                        if (AdHelper.isEnabled()) {
                            if (AdHelper.isShowing()) {
                                AdHelper.hide();
                                AdHelper.setTopEnabled(false);
                            } 
                            else if (AdHelper.isPending()) {
                                AdHelper.show();
                                AdHelper.setBottomEnabled(false);
                            }
                        }
                    }
                   
                    
                    else {
                        // Same flow as the ads-enabled branch without ad gating. Here fire on the
                        // highlighted score board opens submission even while an ad would be
                        // showing.
                        if (menuOpen) {
                            loadNextLevel();
                        }
                        else if (!menuActive && !resultPopup && !selectDialogOpen && !submitPopup) {
                            
                            if (!menuOpen && !submitPopup && !selectDialogOpen && !zeroScore) {
                                swiping = true;
                                System.out.println("Frame Number--->>>>>>>" + arrowSprite.getFrame());
                                switch (arrowSprite.getFrame()) {
                                    case 0:
                                        releaseX = 76;
                                        releaseY = 280;
                                        System.out.println("Frame Number--->>>>>>><<<<<<<<<<<<<<<<<<<<<" + arrowSprite.getFrame());
                                        break;
                                    case 1:
                                        releaseX = 90;
                                        releaseY = 250;
                                        break;
                                    case 2:
                                        releaseX = 100;
                                        releaseY = 235;
                                        break;
                                    case 3:
                                        releaseX = 120;
                                        releaseY = 225;
                                        break;
                                    case 4:
                                        releaseX = 140;
                                        releaseY = 225;
                                        break;
                                    case 5:
                                        releaseX = 160;
                                        releaseY = 225;
                                        break;
                                    case 6:
                                        releaseX = 180;
                                        releaseY = 235;
                                        break;
                                    case 7:
                                        releaseX = 190;
                                        releaseY = 250;
                                        break;
                                    case 8:
                                        releaseX = 204;
                                        releaseY = 280;
                                        break;
                                }
                                lastAction = 6;
                            } 
                            else {
                                swiping = false;
                            }
                        }
                        
                        else if (menuActive && !submitPopup) {
                            
                            if (score > 0) {
                                backPending = true;
                                selectDialogOpen = true;
                                MainCanvas.nameConfirmed = false;
                                submitPopup = false;
                                ScoreStore.userName = null;
                                menuActive = false;
                                stopSounds();
                            }
                            else {
                                stopSounds();
                                zeroScore = true;
                                resultPopup = true;
                                menuActive = false;
                            }
                        }
                        
                        else if (resultPopup && !submitPopup) {
                            System.out.println(">>>>>>>111111111111111111<<<<<");
                            menuActive = false;
                            if (zeroScore) {
                                System.out.println(">>>>>>>222222222<<<<<");
                                lastAction = 5;
                                resultPopup = false;
                                backPending = false;
                                zeroScore = false;
                                running = true;
                                startIntro();
                            } 
                            else {
                                if (backPending) {
                                    System.out.println(">>>>>>>33333333<<<<<");
                                    selectDialogOpen = false;
                                    submitPopup = false;
                                    backPending = false;
                                    running = true;
                                    ScoreStore.hasName = false;
                                    startIntro();
                                }
                                else {
                                    System.out.println(">>>>>>>OK KEY IS PRESSED AFTER BACK<<<<<");
                                    selectDialogOpen = false;
                                    submitPopup = false;
                                    ScoreStore.userName = "NoName";
                                    ScoreStore.hasName = false;
                                    stopSounds();
                                    MainCanvas.atMainMenu = false;
                                    MainCanvas.inSubMenu = true;
                                    mainCanvas.welcomeCanvas.midlet.showScreen(mainCanvas);
                                }
                                resultPopup = false;
                                zeroScore = false;
                            }
                        }
                        else if (selectDialogOpen && !submitPopup) {
                            handleOk();
                        }
                        
                        else if (submitPopup) {
                            if (submitChoice == 0) {
                                selectDialogOpen = true;
                                submitPopup = false;
                                menuIndex = 0;
                                lastAction = 10;
                            } 
                            else if (submitChoice == 1) {
                                submitPopup = false;
                                score = 0;
                                MainCanvas.inSubMenu = true;
                                MainCanvas.atMainMenu = false;
                                mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                                lastAction = 11;
                            }
                        }
                        if (AdHelper.isEnabled()) {
                            if (AdHelper.isShowing()) {
                                AdHelper.hide();
                                AdHelper.setTopEnabled(false);
                            } 
                            else if (AdHelper.isPending()) {
                                AdHelper.show();
                                AdHelper.setBottomEnabled(false);
                            }
                        }
                    }
                    
                    
                    break;
                    
            }// close of switch
            refreshAds();
        }
    }// close of method
    
    /**
     * Runs the highlighted submission-dialog row. Row 0 starts name entry. Rows 1 to 3 act only
     * once MainCanvas.nameConfirmed is set and no connection is running, so they do nothing before
     * a name has been confirmed. Row 4, the ad slot, does nothing.
     */
    private void handleOk() {
        System.out.println("111>>>>>>>>>>>>>>>>>>>RMS.isNameEntered<<<<<<<<<<" + ScoreStore.hasName);
        if (menuIndex == 0) {
            lastAction = 0;
            selectDialogOpen = true;
            submitPopup = false;
            running = false;
            // Remembering the score here lets the back action skip the submit prompt if the player
            // leaves without the score changing.
            scoreBeforeSubmit = score;
            scoreStore.showNameEntry();
        }
        else if (MainCanvas.nameConfirmed == true && MainCanvas.connecting == false && menuIndex == 1) {
            System.out.println("Global Data Ener");
            lastAction = 1;
            // Setting connecting before the fetch thread starts makes paint show the progress
            // animation, and it blocks all key input until the fetch clears it or the timeout in
            // paint does.
            MainCanvas.connecting = true;
            running = false;
            startDataFetch();
            // The name is reset right after the thread starts, so the fetch must not depend on
            // reading the name after this point.
            ScoreStore.userName = "NoName";
            ScoreStore.hasName = false;
            
        }
        else if (MainCanvas.nameConfirmed == true && MainCanvas.connecting == false && menuIndex == 2) {
            lastAction = 2;
            System.out.println("LOCAL Data Enetrr");
            
            scoreStore.saveScore(ScoreStore.userName, score, bestScore);
           
            // The local rank is computed right after saving, and the result popup displays it.
            localRank = scoreStore.getRanking(score);
           
            resultPopup = true;
            selectDialogOpen = false;
            submitPopup = false;
            running = false;
            ScoreStore.userName = "NoName";
            ScoreStore.hasName = false;
        }
        else if (MainCanvas.nameConfirmed == true && MainCanvas.connecting == false && menuIndex == 3) {
            System.out.println("LOCAL GLOABAL BOTH Data Enetr");
            lastAction = 3;
            scoreStore.saveScore(ScoreStore.userName, score, bestScore);
          
            localRank = scoreStore.getRanking(score);
            resultPopup = true;
            running = false;
            MainCanvas.connecting = true;
            startDataFetch();
            ScoreStore.userName = "NoName";
            ScoreStore.hasName = false;
           
        }
        System.out.println("2222>>>>>>>>>>>>>>>>>>>handleOKsubmtScre<<<<<<<<<<" + lastAction);
    }
    
    /**
     * Draws one frame and also advances the game by one step, so the speed of the throw depends on
     * how often paint runs. Order matters: the scene and controls come first, then throw movement
     * and hit tests, then overlays, then scoring, the connection timeout and round reset, and ads
     * last.
     */
    public final void paint(Graphics g) {
       
        // Called every frame, but the intro starts only when running has been set, because
        // startIntro clears running after starting it.
        startIntro();
        paintCount++;
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(ImageLoader2.cinemaBackground, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        
        if (!swiping) {
            if (!menuOpen && !resultPopup && !submitPopup && !menuActive) {
                
                arrowSprite.setRefPixelPosition(homeX - 7, homeY - ImageLoader2.arrow.getHeight() + 14);
                
                // The aiming arrow swings between frames 0 and 8, changing one frame every 6
                // paints. From 0 it reaches 8 after 48 paints and then heads back. The frame
                // showing at the moment fire is pressed sets the key-launched aim.
                idleTicks++;
                if (idleFrame >= 0 && idleRising && idleFrame < 9) {
                    if (idleTicks >= 6) {
                        idleFrame++;
                        idleTicks = 0;
                       
                    }
                    if (idleFrame >= 8) {
                        idleFalling = true;
                        idleRising = false;
                    }
                }
                else if (idleFrame >= 0 && idleFalling && idleFrame < 9) {
                    if (idleTicks >= 6) {
                        idleFrame--;
                        idleTicks = 0;
                       
                    }
                    if (idleFrame <= 0) {
                        idleFalling = false;
                        idleRising = true;
                    }
                }
                arrowSprite.setFrame(idleFrame);
                arrowSprite.paint(g);
            }
            
            // Until a throw starts, the item rests at the home point on frame 0.
            armSprite.setRefPixelPosition(homeX, homeY);
            armSprite.setFrame(0);
            armSprite.paint(g);
        }
       
        g.drawImage(ImageLoader2.binImage, binX, binY, Graphics.HCENTER | Graphics.BOTTOM);
        
        if (AdHelper.isEnabled()) {
            // The highlighted score-board art appears only while menuActive is set, and with ads
            // enabled only while no ad is showing.
            if (menuActive && !AdHelper.isShowing()) {
                g.drawImage(ImageLoader2.scoreBoardSelected, getWidth() / 2, adOffsetY, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(ImageLoader2.scoreBoardSelection, ((getWidth()) / 2), ImageLoader2.scoreBoardSelected.getHeight() - (ImageLoader2.scoreBoardSelection.getHeight() / 2) + adOffsetY, (Graphics.BOTTOM | Graphics.HCENTER));
            }
            else {
                g.drawImage(ImageLoader2.scoreBoard, getWidth() / 2, adOffsetY, Graphics.HCENTER | Graphics.TOP);
            }
        }
        
        else {
            if (menuActive) {
                g.drawImage(ImageLoader2.scoreBoardSelected, (getWidth()) / 2, adOffsetY, (Graphics.TOP | Graphics.HCENTER));
                g.drawImage(ImageLoader2.scoreBoardSelection, ((getWidth()) / 2), ImageLoader2.scoreBoardSelected.getHeight() - (ImageLoader2.scoreBoardSelection.getHeight() / 2) + adOffsetY, (Graphics.BOTTOM | Graphics.HCENTER));
            }
            else {
                g.drawImage(ImageLoader2.scoreBoard, (getWidth()) / 2, adOffsetY, (Graphics.TOP | Graphics.HCENTER));
            }
        }
        
        g.setFont(font);
       
        g.setColor(0);
        // Fixed text positions inside the score-board art, shifted down by the top ad height.
        g.drawString(score + "", 133, adOffsetY + 5, Graphics.TOP | Graphics.LEFT);
        g.drawString(bestScore + "", 130, adOffsetY + 28, Graphics.TOP | Graphics.LEFT);
        // After a score, the "+1" drifts up and to the left by 3 and 7 pixels per paint. A far-rim
        // bounce hides it. When nothing is in the bin, it resets to the bin mouth.
        if (ballInBin && dropDrawX > 0) {
            
            if (!bouncedOut) {
                g.setColor(255, 255, 0);
                g.drawImage(ImageLoader2.plusOne, dropDrawX, dropDrawY, Graphics.HCENTER | Graphics.BOTTOM);
            }
            dropDrawX -= 3;
            dropDrawY -= 7;
        } 
        else {
            dropDrawX = binX;
            dropDrawY = binY - ImageLoader2.binImage.getHeight() / 2;
        }
       
        drawControls(g);
       
        if (showIntro && throwing) {
            showIntro = false;
        }
        
        if (swiping) {
           
            // A clean landing means the hit point lies inside the opening, inset by the rim width
            // on both sides, within the band from binY - 35 down by hitHeight, and only while
            // descending (landed).
            if (hitX >= binX - binWidth / 2 + hitWidth && hitX <= binX + binWidth / 2 - hitWidth && hitY >= binY - 35 && hitY <= binY - 35 + hitHeight && landed) {
                ballInBin = true;
                bouncedOut = false;
            }
            else {
                ballInBin = false;
            }
            // Rim tests depend on the wind direction. With a rightward drift the left rim is
            // tested first and then the right rim. With a leftward drift the order is mirrored.
            if (movingRight && landed) {
               
                setHitPoint(throwX, throwY);
                if (hitX >= (binX - binWidth / 2) && hitX <= (binX - binWidth / 2) + hitWidth + 5 && (hitY) >= binY - 35 && (hitY) <= binY - 35 + hitHeight) {
                    leftHit = true;
                    // Seeds the bounce position on the first rim-hit frame. For example, the
                    // left-rim seed x is binX - binWidth/2 - 12 - 5 - 1, since hitWidth/2 is 1 in
                    // integer division.
                    if (armReset) {
                        armFloatX = binX - binWidth / 2 - hitPadX - 5 - hitWidth / 2;
                        armFloatY = binY - binHeight - hitPadX;
                        armReset = false;
                    }
                    
                    // The bounce rises diagonally for 9 paints and then falls 2 pixels per paint.
                    // The sprite is hidden from the 20th paint on.
                    armTick++;
                    if (armTick < 10) {
                        armFloatY = armFloatY - 2;
                        armFloatX = armFloatX + 2;
                    }
                    else {
                        armFloatY = armFloatY + 2;
                    }
                    armSprite.setRefPixelPosition((int) armFloatX, (int) armFloatY);
                    armSprite.setFrame(7);
                    
                    if (armTick < 20) {
                        armSprite.paint(g);
                    }
                    // A hit on this rim counts as in the bin without bouncedOut, so the scoring
                    // block below adds a point.
                    ballInBin = true;
                }
                else if (hitX >= (binX + binWidth / 2) - hitWidth && hitX <= (binX + binWidth / 2) && (hitY) >= binY - 35 && (hitY) <= binY - 35 + hitHeight) {
                    leftHit = true;
                    if (armReset) {
                        armFloatX = (binX + binWidth / 2) - hitPadX - hitWidth;
                        armFloatY = binY - binHeight - hitPadX;
                        armReset = false;
                    }
                    
                    armTick++;
                    if (armTick < 10) {
                        armFloatY = armFloatY - 2;
                        armFloatX = armFloatX + 1;
                    }
                    else {
                        armFloatY = armFloatY + 2;
                    }
                    armSprite.setRefPixelPosition((int) armFloatX, (int) armFloatY);
                    armSprite.setFrame(7);
                    if (armTick < 20) {
                        armSprite.paint(g);
                    }
                    // A hit on the other rim counts as a bounce out: no "+1" and no point, and the
                    // score drops to 0.
                    ballInBin = true;
                    bouncedOut = true;
                    score = 0;
                }
            }
            
            else if (movingLeft && landed) {
                setHitPoint(throwX, throwY);
                
                if (hitX >= (binX + binWidth / 2) - hitWidth && hitX <= (binX + binWidth / 2) && (hitY) >= binY - 35 && (hitY) <= binY - 35 + hitHeight) {
                    rightHit = true;
                    if (armReset) {
                        armFloatX = (binX + binWidth / 2) - hitPadX - hitWidth;
                        armFloatY = binY - binHeight - hitPadX;
                        armReset = false;
                    }
                    
                    armTick++;
                    if (armTick < 10) {
                        armFloatY = armFloatY - 2;
                        armFloatX = armFloatX - 2;
                    }
                    else {
                        armFloatY = armFloatY + 2;
                    }
                    armSprite.setRefPixelPosition((int) armFloatX, (int) armFloatY);
                    armSprite.setFrame(7);
                    if (armTick < 20) {
                        armSprite.paint(g);
                    }
                    ballInBin = true;
                }
                else if (hitX >= binX - binWidth / 2 && hitX <= (binX - binWidth / 2) + hitWidth + 5 && (hitY) >= binY - 35 && (hitY) <= binY - 35 + hitHeight) {
                    rightHit = true;
                    if (armReset) {
                        armFloatX = binX - binWidth / 2 - hitPadX - hitWidth;
                        armFloatY = binY - binHeight - hitPadX;
                        armReset = false;
                    }
                    armTick++;
                    
                    if (armTick < 10) {
                        armFloatY = armFloatY - 2;
                        armFloatX = armFloatX - 2;
                    }
                    else {
                        armFloatY = armFloatY + 2;
                    }
                    armSprite.setRefPixelPosition((int) armFloatX, (int) armFloatY);
                    armSprite.setFrame(7);
                    if (armTick < 20) {
                        armSprite.paint(g);
                    }
                    ballInBin = true;
                    bouncedOut = true;
                    score = 0;
                }
            }
            // Rising phase: the item climbs 8 pixels per paint. For example, from 272 it reaches
            // 120 after 19 paints, which lies within dropLimitY - 20 to dropLimitY, and then the
            // descent takes over.
            if (throwY >= dropLimitY && throwing) {
              
                setHitPoint(throwX, throwY);
                armSprite.setRefPixelPosition(throwX, throwY);
                armSprite.setFrame(armFrame);
                armSprite.paint(g);
                
                // Zero when the release x equals swingCenter (140 by default), meaning a
                // straight-up throw. The else branch then pins throwX at 110.
                int releaseOffsetX = releaseX - swingCenter;
                if (releaseOffsetX != 0) {
                    
                    // This is a linear projection of the throw path. The vertical distance the
                    // toss has risen, times the horizontal offset of the release point from the
                    // home point, is divided by the release point's height above the same base. The
                    // result is the x offset where the toss should be at the current height.
                    swingNum = (getHeight() - throwY - (getHeight() - (homeY + 30)))
                            * ((releaseX - (homeX + 20)));
                    // The getHeight() terms cancel, so the denominator is (homeY + 30) -
                    // releaseY. For example, with homeY 272 and releaseY 225 it is 77. A
                    // release point level with homeY + 30 would make it zero.
                    swingDen = getHeight() - releaseY - (getHeight() - (homeY + 30));
                    // The numerator is measured from homeX + 20, but the offset is added to
                    // swingCenter. The constructor finally sets swingCenter to throwX + 20, so
                    // both bases match at the start.
                    swingTarget = swingNum / (swingDen) + (swingCenter);
                    // Worked example for a release at (160, 225) with throwY 264: the numerator is
                    // 38 × 20 = 760 and the denominator is 77, so the target is about 149.87.
                    // Truncating gives 149, and subtracting 14 centres the sprite, so throwX is
                    // 135.
                    throwX = (int) swingTarget - tossImageSize / 3;
                    swingCount++;
                }
                
                else {
                    throwX = swingCenter - 30;
                }
                
                frameTicks++;
                throwY = throwY - 8;
                // The flight frame advances every third paint and stops at frame 7.
                if (frameTicks > 2) {
                    if (armFrame < 7) {
                        armFrame++;
                    }
                    frameTicks = 0;
                }
                if (throwY >= dropLimitY - 20 && throwY < dropLimitY) {
                    throwing = false;
                    landed = true;
                    frameTicks = 0;
                }
            }
            else if (throwY <= getHeight() / 2 + 100 && !ballInBin && landed && !leftHit && !rightHit) {
                int windIncrement = 0;
                // Wind speed maps to a sideways step: below 1 gives 0 pixels, [1, 2) gives 1, [2,
                // 3) gives 2, [3, 4) gives 3, and [4, 5] gives 5. For example, 2.37 moves the item
                // 2 pixels per paint.
                if (windSpeed >= 0 && windSpeed < 0.5) {
                    windIncrement = 0;
                }
                else if (windSpeed >= 0.5 && windSpeed < 1) {
                    windIncrement = 0;
                }
                else if (windSpeed >= 1 && windSpeed < 1.5) {
                    windIncrement = 1;
                }
                else if (windSpeed >= 1.5 && windSpeed < 2) {
                    windIncrement = 1;
                }
                else if (windSpeed >= 2 && windSpeed < 3) {
                    windIncrement = 2;
                }
                
                else if (windSpeed >= 3 && windSpeed < 4) {
                    windIncrement = 3;
                }
                else if (windSpeed >= 4 && windSpeed <= 5) {
                    windIncrement = 5;
                }
                if (movingLeft) {
                    throwX -= windIncrement;
                    dropX = throwX;
                }
                else if (movingRight) {
                    throwX += windIncrement;
                    dropX = throwX;
                }
                frameTicks++;
                armSprite.setRefPixelPosition(dropX, throwY);
                if (frameTicks > 2) {
                    
                    // During descent the frames only move from 5 or 6 up to 7, so the rising
                    // animation is not restarted.
                    if (armFrame >= 5 && armFrame < 7) {
                        armFrame++;
                    }
                    frameTicks = 0;
                }
                setHitPoint(dropX, throwY);
                armSprite.setFrame(armFrame);
                armSprite.paint(g);
                throwY += 3;
            }
        }
       
        // Yes/no prompt. The buttons sit 3 × dialogOffsetY inside the popup's bottom corners.
        // pointerReleased tests taps against the same rectangles, so both places must change
        // together.
        if (submitPopup) {
            submitButtonWidth = ImageLoader2.footerLeftUnselected.getWidth();
            System.out.println(">>>>>>footerButonHght<<<<<<<33");
            g.drawImage(ImageLoader2.popupBackground, screenWidth / 2, screenHeight / 2, (Graphics.VCENTER | Graphics.HCENTER));
            g.drawImage(ImageLoader2.popupHeader, screenWidth / 2, screenHeight / 2
                    - ImageLoader2.popupBackground.getHeight() / 2 + dialogOffsetY + 5,
                    Graphics.TOP | Graphics.HCENTER);
            
            g.setFont(font);
            
            g.setColor(255, 255, 255);
            
            g.drawString("Do you want to submit score ?",
                    screenWidth / 2, screenHeight / 2, Graphics.BOTTOM
                    | Graphics.HCENTER);
            
            if (submitChoice == 0) {
                g.drawImage(ImageLoader2.footerLeftSelected, (screenWidth
                        - ImageLoader2.popupBackground.getWidth()) / 2 + 3
                        * dialogOffsetY, screenHeight / 2
                        + ImageLoader2.popupBackground.getHeight() / 2 - 3
                        * dialogOffsetY, Graphics.BOTTOM
                        | Graphics.LEFT);
            }
            else {
                g.drawImage(ImageLoader2.footerLeftUnselected, (screenWidth
                        - ImageLoader2.popupBackground.getWidth()) / 2 + 3
                        * dialogOffsetY, screenHeight / 2
                        + ImageLoader2.popupBackground.getHeight() / 2 - 3
                        * dialogOffsetY, Graphics.BOTTOM
                        | Graphics.LEFT);
            }
            
            if (submitChoice == 1) {
                g.drawImage(ImageLoader2.footerRightSelected, (screenWidth
                        + ImageLoader2.popupBackground.getWidth()) / 2 - 3
                        * dialogOffsetY, screenHeight / 2
                        + ImageLoader2.popupBackground.getHeight() / 2 - 3
                        * dialogOffsetY, Graphics.BOTTOM
                        | Graphics.RIGHT);
            }
            else {
                g.drawImage(ImageLoader2.footerRightUnselected, (screenWidth
                        + ImageLoader2.popupBackground.getWidth()) / 2 - 3
                        * dialogOffsetY, screenHeight / 2
                        + ImageLoader2.popupBackground.getHeight() / 2 - 3
                        * dialogOffsetY, Graphics.BOTTOM
                        | Graphics.RIGHT);
            }
        }
        else if (selectDialogOpen) {
            // Submission dialog: a name field and then the global, local and both rows stacked
            // below the screen centre. The soft-key bar at the bottom matches the tap zones in
            // pointerReleased.
            g.drawImage(ImageLoader2.transparent, screenWidth / 2, screenHeight / 2, (Graphics.VCENTER | Graphics.HCENTER));
            g.drawImage(ImageLoader2.scoreMainBackground, (screenWidth / 2), screenHeight / 2, (Graphics.VCENTER | Graphics.HCENTER));
            g.drawImage(ImageLoader2.submitImage, (screenWidth / 2) - 10, (screenHeight - ImageLoader2.scoreMainBackground.getHeight()) / 2 + font.getHeight() / 2, (Graphics.TOP | Graphics.HCENTER));
            g.drawImage(ImageLoader2.smallBackground1, (screenWidth / 2), (screenHeight - ImageLoader2.scoreMainBackground.getHeight()) / 2 + font.getHeight() + ImageLoader2.submitImage.getHeight(), (Graphics.TOP | Graphics.HCENTER));
            g.drawImage(ImageLoader2.enterName, (screenWidth / 2) - ImageLoader2.enterName.getHeight() - 3, (screenHeight - ImageLoader2.scoreMainBackground.getHeight()) / 2 + font.getHeight() + ImageLoader2.submitImage.getHeight(), (Graphics.TOP | Graphics.HCENTER));
            g.drawImage(ImageLoader2.whiteImage, (screenWidth / 2), (screenHeight - ImageLoader2.scoreMainBackground.getHeight()) / 2 + font.getHeight() + ImageLoader2.submitImage.getHeight() + ImageLoader2.enterName.getHeight() - 3, (Graphics.TOP | Graphics.HCENTER));
           
            g.setColor(0);
            // The text cursor is drawn only on row 0 while no name has been entered. Otherwise a
            // stored name is shown, unless it is null or the "NoName" placeholder.
            if (!MainCanvas.connecting && !ScoreStore.hasName && menuIndex == 0) {
                g.fillRect((screenWidth / 2) - ImageLoader2.whiteImage.getWidth() / 2 + 10, (screenHeight - ImageLoader2.scoreMainBackground.getHeight()) / 2 + (3 * font.getHeight() / 2) + ImageLoader2.submitImage.getHeight() + ImageLoader2.enterName.getHeight() - 3, 2, 20);
            }
            else if (!(ScoreStore.userName + "").equals("NoName") && !(ScoreStore.userName + "").equalsIgnoreCase("null") && ScoreStore.userName != null) {
                g.drawImage(ImageLoader2.enterName, (screenWidth / 2) - ImageLoader2.enterName.getHeight() - 3, (screenHeight - ImageLoader2.scoreMainBackground.getHeight()) / 2 + font.getHeight() + ImageLoader2.submitImage.getHeight(), (Graphics.TOP | Graphics.HCENTER));
                g.drawString(ScoreStore.userName, (screenWidth / 2) - ImageLoader2.whiteImage.getWidth() / 2 + 10, (screenHeight - ImageLoader2.scoreMainBackground.getHeight()) / 2 + 2 * font.getHeight() + ImageLoader2.submitImage.getHeight() + ImageLoader2.enterName.getHeight() / 2,
                        0);
              
            }
            
            if (menuIndex == 0) {
                System.out.println(">>>>>>>RMS.isNameEntered>>>>>>>>" + ScoreStore.hasName);
                g.drawImage(ImageLoader2.enterNameSelected, (screenWidth / 2) - ImageLoader2.enterName.getHeight() - 3, (screenHeight - ImageLoader2.scoreMainBackground.getHeight()) / 2 + font.getHeight() + ImageLoader2.submitImage.getHeight(), (Graphics.TOP | Graphics.HCENTER));
            }
            
            g.drawImage(ImageLoader2.smallBackground2, (screenWidth / 2), (screenHeight / 2) - ImageLoader2.enterName.getHeight() + 5, (Graphics.TOP | Graphics.HCENTER));
            g.drawImage(ImageLoader2.subImage, (screenWidth / 2) - ImageLoader2.subImage.getHeight(), (screenHeight / 2) - ImageLoader2.enterName.getHeight() + 5, (Graphics.TOP | Graphics.HCENTER));
            
            // The row matching menuIndex draws its first image and the others draw their alternate
            // image. While connecting, every row uses the alternate image.
            if (!MainCanvas.connecting && menuIndex == 1) {
              
                g.drawImage(ImageLoader2.globalImage, (screenWidth / 2), (screenHeight / 2) + ImageLoader2.enterName.getHeight() / 2 - 8 - menuGap, (Graphics.TOP | Graphics.HCENTER));
            }
            else {
             
                g.drawImage(ImageLoader2.globalSelected, (screenWidth / 2), (screenHeight / 2) + ImageLoader2.enterName.getHeight() / 2 - 8 - menuGap, (Graphics.TOP | Graphics.HCENTER));
            }
            
            if (!MainCanvas.connecting && menuIndex == 2) {
               
                g.drawImage(ImageLoader2.localImage, (screenWidth / 2), (screenHeight / 2) + ImageLoader2.enterName.getHeight() / 2 - 8 - menuGap + ImageLoader2.localImage.getHeight() + rowGap, (Graphics.TOP | Graphics.HCENTER));
            }
            else {
              
                g.drawImage(ImageLoader2.localSelected, (screenWidth / 2), (screenHeight / 2) + ImageLoader2.enterName.getHeight() / 2 - 8 - menuGap + ImageLoader2.localImage.getHeight() + rowGap, (Graphics.TOP | Graphics.HCENTER));
            }
           
            if (!MainCanvas.connecting && menuIndex == 3) {
              
                g.drawImage(ImageLoader2.bothImage, (screenWidth / 2), (screenHeight / 2) + ImageLoader2.enterName.getHeight() / 2 - 8 - menuGap + 2 * ImageLoader2.localImage.getHeight() + rowGap + 5, (Graphics.TOP | Graphics.HCENTER));
            }
            
            else {
               
                g.drawImage(ImageLoader2.bothSelected, (screenWidth / 2), (screenHeight / 2) + ImageLoader2.enterName.getHeight() / 2 - 8 - menuGap + 2 * ImageLoader2.localImage.getHeight() + rowGap + 5, (Graphics.TOP | Graphics.HCENTER));
            }
            g.setColor(0);
            g.fillRect(0, getHeight() - font.getHeight(), getWidth(), font.getHeight());
            g.setColor(255, 255, 255);
            
            g.drawString("Select", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Cancel", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
        }
        
        else if (resultPopup) {
            g.drawImage(ImageLoader2.popupBackground, screenWidth / 2, screenHeight / 2, (Graphics.VCENTER | Graphics.HCENTER));
            g.drawImage(ImageLoader2.popupBackground, screenWidth / 2, screenHeight / 2, (Graphics.VCENTER | Graphics.HCENTER));
            g.drawImage(ImageLoader2.popupBackground, screenWidth / 2, screenHeight / 2, (Graphics.VCENTER | Graphics.HCENTER));
            g.drawImage(ImageLoader2.popupBackground, screenWidth / 2, screenHeight / 2, (Graphics.VCENTER | Graphics.HCENTER));
            g.drawImage(ImageLoader2.popupHeader, screenWidth / 2, screenHeight / 2 - ImageLoader2.popupBackground.getHeight() / 2 + dialogOffsetY, Graphics.TOP | Graphics.HCENTER);
            
            g.setFont(font);
            
            g.setColor(255, 255, 255);
           
            // Which message appears depends on zeroScore. For a real submission the local rank
            // from handleOk is shown under the success line.
            if (submitted && !zeroScore) {
                g.drawString("Score Submitted Successfully", screenWidth / 2, screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
                g.drawString("Your Local Ranking is: " + localRank, screenWidth / 2, screenHeight / 2 + MainCanvas.plainFont.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
            }
            if (zeroScore) {
                g.drawString("Zero Score Can't be Submitted", screenWidth / 2, screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
            }
            g.setFont(font);
            // The OK button swaps images while the pointer is inside its box, a strip 33 pixels
            // tall ending 3 × dialogOffsetY above the popup's bottom. pointerReleased uses the
            // same box.
            if (pointerX >= (screenWidth / 2) - ImageLoader2.okButton.getWidth() / 2 && pointerX <= (screenWidth / 2) + ImageLoader2.okButton.getWidth() / 2
                    && pointerY >= screenHeight / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * dialogOffsetY - 33 && pointerY <= screenHeight / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * dialogOffsetY) {
                g.drawImage(ImageLoader2.okButton, screenWidth / 2, screenHeight / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * dialogOffsetY, Graphics.BOTTOM | Graphics.HCENTER);
                
            }
            else {
                g.drawImage(ImageLoader2.okButtonSelected, screenWidth / 2, screenHeight / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * dialogOffsetY, Graphics.BOTTOM | Graphics.HCENTER);
            }
        }
        
        // Scores once per round, guarded by scored. A bin entry without bounceOut adds one point,
        // and the clap plays only if soundActive is set and no popup is up. The best score follows
        // the score either way.
        if (ballInBin && !scored) {
            if (!bouncedOut) {
                if (soundActive && MenuCanvas.soundOn && !submitPopup && !selectDialogOpen && !resultPopup) {
                    SoundPlayer.playLoop(soundPlayer.clapPlayer, 1);
                    soundActive = false;
                }
                score++;
                System.out.println("SCORE IS INCREASES");
                
            }
            if (score > bestScore) {
                bestScore = score;
            }
            scored = true;
            System.out.println("lineY2>>>" + throwY);
        }
        else if (!ballInBin && throwY >= (binY - 35) + hitHeight && throwY <= (binY - 35) + hitHeight + 5 && landed) {
            System.out.println("SCORE IS GETTING ZERO");
            System.out.println("lineY2>>>" + throwY);
            score = 0;
        }
        
        if (scored) {
            postScoreTicks++;
        }
        
        // While connecting, the spinner moves to the next frame every 3 paints and loops. After
        // 2000 paints without the fetch clearing connecting, the attempt is marked failed and an
        // alert is shown.
        if (MainCanvas.connecting) {
            if (progressTicks >= 3) {
                if (progressIndex < ImageLoader2.progressFrames.length - 1) {
                    progressIndex++;
                } else {
                    progressIndex = 0;
                }
                progressTicks = 0;
            }
            g.drawImage(ImageLoader2.progressFrames[progressIndex], (screenWidth / 2), (screenHeight / 2), (Graphics.VCENTER | Graphics.HCENTER));
            progressTicks++;
            MainCanvas.connectTicks++;
            if (MainCanvas.connectTicks >= 2000) {
                MainCanvas.connecting = false;
                MainCanvas.connectionFailed = true;
                mainCanvas.submitter.showAlert("Note:", "Unable to establish connection.");
                MainCanvas.connectTicks = 0;
            }
        }
        // Because && binds tighter than ||, a round ends either when the item has landed and
        // dropped below 220, or 40 paints after a score.
        if (landed && throwY > 220 || ballInBin && postScoreTicks > 40) {
            resetRound();
        }
        
        // Ads are placed below the current overlay: the item menu, the score board, or a popup.
        // Each banner's height is capped at 30 pixels.
        if (AdHelper.isEnabled()) {
            if (menuOpen) {
                AdHelper.layout(getWidth(), getHeight(), 0, menuListY + ImageLoader2.backImage.getHeight());
            } 
            else if (!zeroScore && !submitPopup && !selectDialogOpen && !resultPopup) {
                AdHelper.layout(getWidth(), getHeight(), 0, ImageLoader2.scoreBoard.getHeight() + 2 * AdHelper.getTopHeight());
            } 
            else {
                AdHelper.layout(getWidth(), getHeight(), 0, ImageLoader2.popupBackground.getHeight() + 5 * AdHelper.getTopHeight());
                
            }
            if (AdHelper.getTopHeight() > 30) {
                AdHelper.setTopSize(AdHelper.getTopOffset(), 30);
            }
            if (AdHelper.getBottomHeight() > 30) {
                AdHelper.setBottomSize(AdHelper.getBottomOffset(), 30);
            }
            AdHelper.paintTop(g);
            if (!selectDialogOpen) {
                if (menuOpen) {
                    AdHelper.paintBottom(g);
                }
            }
           
        }
    }// close for paint
    
    /**
     * Offsets the sprite position to the point used for bin tests: x + 22 and y + 32 with the pads
     * of 12 and 10. For example, a sprite at (110, 160) tests at (132, 192).
     */
    private void setHitPoint(int x, int y) {
        hitX = x + hitPadX + hitPadY;
        hitY = y + hitPadX + hitPadY + hitPadY;
    }
    
    /**
     * Starts the intro only when running is set, sound is on, and neither submission overlay is
     * up. It then clears running, so the next paint does not start it again.
     */
    private void startIntro() {
        if (running && MenuCanvas.soundOn && !submitPopup && !selectDialogOpen) {
            SoundPlayer.playLoop(soundPlayer.introPlayer, -1);
            running = false;
        }
        
    }
    
    /**
     * Stops both sounds and clears both one-shot gates, so neither sound restarts until running or
     * soundActive is set again.
     */
    private void stopSounds() {
        SoundPlayer.stopPlayer(soundPlayer.introPlayer);
        SoundPlayer.stopPlayer(soundPlayer.clapPlayer);
        running = false;
        soundActive = false;
    }
    
    /**
     * Draws the back button, and either the item button with wind arrows during play or the item
     * list while menuOpen. It also sets adOffsetY, which every other layout in paint and the tap
     * tests read.
     */
    private void drawControls(Graphics g) {
        if (AdHelper.isEnabled()) {
            adOffsetY = AdHelper.getTopHeight();
        }
        else {
            adOffsetY = 0;
        }
        // The back button uses its highlighted image while the pointer is over it. The same
        // rectangle triggers the back action in pointerReleased.
        if (!zeroScore && !submitPopup && !selectDialogOpen && !menuOpen && pointerX >= getWidth() - 5 - ImageLoader2.backImage.getWidth() && pointerX <= getWidth() - 5 && pointerY >= 10 + adOffsetY && pointerY <= 10 + ImageLoader2.backImage.getHeight() + adOffsetY) {
            g.drawImage(ImageLoader2.backImage, getWidth() - 5, 10 + adOffsetY,
                    Graphics.TOP | Graphics.RIGHT);
        } 
        else {
            g.drawImage(ImageLoader2.backImageAlt, getWidth() - 5, 10 + adOffsetY,
                    Graphics.TOP | Graphics.RIGHT);
        }
        if (!menuOpen) {
            if (AdHelper.isEnabled()) {
                if (!menuActive && !AdHelper.isShowing()) {
                    drawArrows(g);
                }
            }
            else {
                if (!menuActive) {
                    drawArrows(g);
                }
            }
            // The item button swaps to its other image while the pointer is over it, unless a
            // submission or zero-score overlay is up.
            if (!zeroScore && !submitPopup && !selectDialogOpen && pointerX >= 5 && pointerX <= 5 + ImageLoader2.itemImagesUnselected[0].getWidth()
                    && pointerY >= 10 + adOffsetY && pointerY <= 10 + ImageLoader2.itemImagesUnselected[0].getHeight() + adOffsetY) {
                
                g.drawImage(ImageLoader2.itemImagesUnselected[itemIndex], 5, 10 + adOffsetY, Graphics.TOP | Graphics.LEFT);
            } 
            else {
                
                g.drawImage(ImageLoader2.itemImagesSelected[itemIndex], 5, 10 + adOffsetY, Graphics.TOP | Graphics.LEFT);
            }
        } 
        
        else {
            g.drawImage(ImageLoader2.transparent, getWidth() / 2, getHeight() / 2, (Graphics.VCENTER | Graphics.HCENTER));
            g.drawImage(ImageLoader2.menuBar, 5, 2 + adOffsetY, Graphics.TOP | Graphics.LEFT);
            // Rows start just below the top ad and are spaced by the item image height plus 6.
            // selectedRowY records the highlighted row's y so that a tap can be matched to it.
            menuListY = (short) (7 + adOffsetY);
            
            for (short j = 0; j < ImageLoader2.itemImagesUnselected.length; j++) {
                
                if (levelIndex == j) {
                    // itemIndex follows the highlighted row except onto the last entry.
                    if (j < ImageLoader2.itemImagesUnselected.length - 1) {
                        itemIndex = levelIndex;
                    }
                    selectedRowY = menuListY;
                    g.drawImage(ImageLoader2.itemImagesSelected[j], 5 + ImageLoader2.menuBar.getWidth() / 2,
                            menuListY, (Graphics.TOP | Graphics.HCENTER));
                }
                else {
                    g.drawImage(ImageLoader2.itemImagesUnselected[j], 5 + ImageLoader2.menuBar.getWidth() / 2,
                            menuListY, (Graphics.TOP | Graphics.HCENTER));
                }
                menuListY = menuListY + ImageLoader2.itemImagesUnselected[0].getHeight() + 6;
            }
        }
    }// close for draw controls()
    
    /**
     * Shows the wind: a fan on the side the wind comes from, an arrow, and the speed as text. It
     * also toggles the fan frame on each call while no overlay or connection is active.
     */
    private void drawArrows(Graphics g) {
        animCounter++;
        if (movingRight) {
            if (blink) {
                leftFanSprite.setFrame(0);
            }
            else {
                leftFanSprite.setFrame(1);
            }
            leftFanSprite.setRefPixelPosition(0, getHeight() - leftFanSprite.getWidth());
            leftFanSprite.paint(g);
            g.drawImage(ImageLoader2.rightArrow, (getWidth() / 2) + ImageLoader2.rightArrow.getWidth() / 3, getHeight() - leftFanSprite.getWidth() + (ImageLoader2.rightArrow.getHeight() / 2) - 10, (Graphics.BOTTOM | Graphics.HCENTER));
            g.setColor(255, 255, 255);
            g.drawString((windSpeed + ""), (getWidth() / 2) + ImageLoader2.rightArrow.getWidth() / 3 - 5, getHeight() - leftFanSprite.getWidth() + ImageLoader2.rightArrow.getHeight() - 10, (Graphics.BOTTOM | Graphics.HCENTER));
        }
        
        else if (movingLeft) {
            if (blink) {
                rightFanSprite.setFrame(0);
            }
            
            else {
                rightFanSprite.setFrame(1);
            }
            rightFanSprite.setRefPixelPosition(getWidth() - rightFanSprite.getWidth(), getHeight() - rightFanSprite.getWidth());
            rightFanSprite.paint(g);
            g.drawImage(ImageLoader2.leftArrow, (getWidth() / 2) + ImageLoader2.leftArrow.getWidth() / 3 - 10, getHeight() - leftFanSprite.getWidth() + (ImageLoader2.rightArrow.getHeight() / 2) - 10, (Graphics.BOTTOM | Graphics.HCENTER));
            g.setColor(255, 255, 255);
            g.drawString((windSpeed + ""), (getWidth() / 2) + ImageLoader2.leftArrow.getWidth() / 3 + 5, getHeight() - leftFanSprite.getWidth() + ImageLoader2.leftArrow.getHeight() - 10, (Graphics.BOTTOM | Graphics.HCENTER));
        }
        
        if (!MainCanvas.connecting && !selectDialogOpen && !submitPopup && !resultPopup) {
            blink = !blink;
        }
    }
    
    /**
     * Picks the wind for a round. nextInt() % 2 gives -1, 0 or 1, and taking the absolute value
     * leaves 0 (right) or 1 (left). The speed is truncated to two decimals in [0, 5).
     */
    private void randomizeWind() {
        int windDirection;
        if (((windDirection = random.nextInt() % 2)) < 0) {
            windDirection = -(windDirection);
        }
        // For example, nextFloat 0.7312 gives 7.312 % 5 = 2.312, then 231.2, which is truncated to
        // 231 and divided to give 2.31.
        windSpeed = random.nextFloat() * 10 % 5 * 100;
        windSpeed = (int) windSpeed / 100.0F;
        this.windDirection = windDirection;
        if (this.windDirection == 0) {
            movingRight = true;
            movingLeft = false;
        }
        else if (this.windDirection == 1) {
            movingRight = false;
            movingLeft = true;
        }
        else {
            movingRight = true;
            movingLeft = false;
        }
    }
    
    /**
     * Puts the throw back at the home point and clears all per-round flags, then draws new wind.
     * It also closes the submit prompt and the submission dialog, so a round ending while either
     * is up closes it.
     */
    public final void resetRound() {
        throwX = 120;
        throwY = 272;
        dropX = 0;
        throwing = true;
        landed = false;
        pressNearArm = false;
        swipeStrong = false;
        swiping = false;
        tossImage = ImageLoader2.tossImage;
        tossImageSize = 42;
        tossImage.getHeight();
        swingTarget = 0;
        swingDen = 0;
        swingNum = 0;
        showIntro = true;
        movingRight = false;
        movingLeft = false;
        scored = false;
        postScoreTicks = 0;
        armFrame = 0;
        frameTicks = 0;
        swingCount = 0;
        leftHit = false;
        rightHit = false;
        armFloatX = 213;
        armFloatY = 344;
        armTick = 0;
        ballInBin = false;
        armReset = true;
        bouncedOut = false;
        soundActive = true;
        selectDialogOpen = false;
        submitPopup = false;
        randomizeWind();
    }
    
   
    /**
     * Applies the highlighted menu row. A real item row rebuilds the thrown sprite from that
     * item's sheet. The last row, or an ad slot at or beyond it, keeps the previous item. Either
     * way the menu closes and the intro and clap gates are set again.
     */
    private void loadNextLevel() {
     
        if (levelIndex < ImageLoader2.itemImagesUnselected.length - 1) {
            armSprite = new Sprite(ImageLoader2.throwableImages[levelIndex], ImageLoader2.throwableImages[levelIndex].getWidth() / 8, ImageLoader2.throwableImages[levelIndex].getHeight());
            itemIndex = levelIndex;
            lastItem = itemIndex;
        } 
        else {
            itemIndex = lastItem;
        }
        menuOpen = false;
        running = true;
        soundActive = true;
        lastAction = 8;
        // Asks the VM to collect garbage after the old sprite sheet is replaced.
        Runtime.getRuntime().gc();
    }
   
    /**
     * Records the press point for swipe detection and hover highlights. During a throw the point
     * is moved off screen so that no control reacts.
     */
    public final void pointerPressed(int x, int y) {
        if (!swiping) {
            pressX = x;
            pointerX = x;
            pressY = y;
            pointerY = y;
            
            if (pressX >= 197 && pressX <= 249 && pressY >= 244 && pressY <= 286) {
                
            }
        }
        else {
            pressX = -100;
            pointerX = -100;
            pressY = -100;
            pointerY = -100;
        }
        
    }
    
    /**
     * Interprets a tap or a swipe. Dialog soft keys and the OK box are handled first. Then,
     * independently of that, a swipe that starts near the home point can launch a throw, and a
     * single else-if chain handles the menu button, the menu row, back, the score board and the
     * prompt buttons.
     */
    public final void pointerReleased(int x, int y) {
        if (!swiping) {
            releaseX = x;
            pointerX = x;
            releaseY = y;
            pointerY = y;
            
            // The release coordinates also become the aim point, because the rising phase projects
            // toward releaseX and releaseY.
            if (selectDialogOpen && !MainCanvas.connecting && !resultPopup) {
                // Only the soft-key labels take a tap: Select runs the highlighted row, Cancel closes.
                if (pointerY >= getHeight() - font.getHeight()) {
                    keyPressed(pointerX < getWidth() / 2 ? -6 : -7);
                }
            }
            
            else if (resultPopup && pointerX >= (getWidth() / 2) - ImageLoader2.okButton.getWidth() / 2 && pointerX <= (getWidth() / 2) + ImageLoader2.okButton.getWidth() / 2
                    && pointerY >= getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * dialogOffsetY - 33 && pointerY <= getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * dialogOffsetY) {
                
                System.out.println(">>>>>>>################################<<<<<");
               
                // The OK box gives the same outcomes as fire on the result popup, including
                // leaving the canvas when the submission did not start from the score board.
                if (zeroScore) {
                    lastAction = 5;
                    resultPopup = false;
                    backPending = false;
                    zeroScore = false;
                    running = true;
                    startIntro();
                    System.out.println(">>>>>>>iszeroScoreTryToSubmited<<<<<" + zeroScore);
                    
                }
                
                //OK KEY after submitted sucessfully
                else {
                    System.out.println(">>>>>>>OK KEY IS isPopSubmitScoredraw<<<<<" + selectDialogOpen);
                    if (backPending) {
                        selectDialogOpen = false;
                        submitPopup = false;
                        backPending = false;
                        running = true;
                        startIntro();
                    }
                    else {
                        System.out.println(">>>>>>>OK KEY IS PRESSED AFTER BACK<<<<<");
                        selectDialogOpen = false;
                        submitPopup = false;
                        ScoreStore.userName = "NoName";
                        ScoreStore.hasName = false;
                        stopSounds();
                        MainCanvas.atMainMenu = false;
                        MainCanvas.inSubMenu = true;
                        mainCanvas.welcomeCanvas.midlet.showScreen(mainCanvas);
                    }
                    resultPopup = false;
                    zeroScore = false;
                }
            }
            // The swipe has to start near the home point, inside a box scaled from the toss image
            // size.
            if (pressX >= this.homeX - (3 * ImageLoader2.tossImage.getWidth() / 2)
                    && pressX <= (this.homeX + ImageLoader2.tossImage.getWidth() + 20)
                    && pressY >= homeY - (3 * ImageLoader2.tossImage.getHeight() / 2)
                    && pressY <= (homeY + ImageLoader2.tossImage.getHeight())) {
                pressNearArm = true;
            }
            else {
                pressNearArm = false;
            }
            if (pressNearArm) {
                
                if ((pressX - releaseX) > 0) {
                }
                else {
                }
                // Upward distance of the swipe. For example, a press at y 280 released at y 230
                // gives 50, which is over 15 and launches a throw aimed at the release point.
                swipeDistance = (pressY - releaseY);
                if (swipeDistance > 15) {
                    swipeStrong = true;
                }
                else {
                    swipeStrong = false;
                }
                if (swipeStrong && !menuOpen && !submitPopup && !selectDialogOpen && !zeroScore) {
                    swiping = true;
                    lastAction = 6;
                } 
                else {
                    swiping = false;
                }
            } else {
                swiping = false;
            }
           
            // The menu button uses menuBarSized for its tap box. The open list instead accepts a
            // tap only on the highlighted row, located through selectedRowY.
            if (!menuOpen && pointerX >= 5 && pointerX <= 5 + ImageLoader2.menuBarSized.getWidth() && pointerY >= 10 + adOffsetY && pointerY <= 10 + ImageLoader2.menuBarSized.getHeight() + adOffsetY && !submitPopup && !selectDialogOpen && !zeroScore) {
                menuOpen = true;
                stopSounds();
                lastAction = 7;
            }
            else if (menuOpen && !MainCanvas.connecting && pointerX >= 5 && pointerX <= 5 + ImageLoader2.menuBar.getWidth() && pointerY >= selectedRowY && pointerY <= selectedRowY + ImageLoader2.itemImagesUnselected[0].getHeight() && !zeroScore) {
               
              // Tapping the highlighted row works like loadNextLevel, except the last row or an ad
              // slot restores lastItem.
              if (levelIndex < ImageLoader2.itemImagesUnselected.length - 1) {
                    System.out.println("SELECTED INDEX OF TOSS>>>>" + levelIndex);

                    armSprite = new Sprite(ImageLoader2.throwableImages[levelIndex], ImageLoader2.throwableImages[levelIndex].getWidth() / 8, ImageLoader2.throwableImages[levelIndex].getHeight());

                    lastItem = itemIndex;

                } else {
                    itemIndex = lastItem;
                }
                menuOpen = false;
                running = true;
                soundActive = true;
                lastAction = 8;
            }
            else if (!MainCanvas.connecting && !zeroScore && !menuOpen && pointerX >= getWidth() - ImageLoader2.backImage.getWidth() - 5 && pointerX <= getWidth() - 5 && pointerY >= 10 + adOffsetY && pointerY <= 10 + ImageLoader2.backImage.getHeight() + adOffsetY) {
                MainCanvas.inSubMenu = true;
                MainCanvas.atMainMenu = false;
                MainCanvas.inGame = false;
                stopSounds();
                ScoreStore.userName = null;
                MainCanvas.nameConfirmed = false;
                OptionMenu menu = MainCanvas.menuList;
                String str = MenuText.mainMenu[1];
                int width = getWidth();
                menu.init(str, MenuText.themeNames, width);
                
                if (score != 0 && score == scoreBeforeSubmit) {
                    scoreUnchanged = true;
                    scoreBeforeSubmit = 0;
                } else {
                    scoreUnchanged = false;
                    scoreBeforeSubmit = 0;
                }
                if (scoreUnchanged) {
                    mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                } else if (score > 0 && selectDialogOpen == false) {
                    submitPopup = true;
                } else if (selectDialogOpen == false) {
                    mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                }
                lastAction = 9;
            }
            else if (!backPending && pointerX >= 85 && pointerX <= 
                    85 + ImageLoader2.scoreBoard.getWidth() && pointerY >= 45 && pointerY <= 65) {
                if (score > 0) {
                    backPending = true;
                    selectDialogOpen = true;
                    MainCanvas.nameConfirmed = false;
                    submitPopup = false;
                    ScoreStore.userName = null;
                    stopSounds();
                } else {
                    stopSounds();
                    zeroScore = true;
                    resultPopup = true;
                }
                lastAction = 12;
            }
            else if (submitPopup && pointerX >= (((getWidth() - ImageLoader2.popupBackground.getWidth()) / 2 + (3 * dialogOffsetY)))
                    && pointerX <= ((getWidth() - ImageLoader2.popupBackground.getWidth()) / 2 + (3 * dialogOffsetY)) + submitButtonWidth
                    && pointerY >= ((getHeight() / 2) + (ImageLoader2.popupBackground.getHeight() / 2) - (3 * dialogOffsetY) - 33)
                    && pointerY <= ((getHeight() / 2) + (ImageLoader2.popupBackground.getHeight() / 2) - (3 * dialogOffsetY))) {
                selectDialogOpen = true;
                submitPopup = false;
                lastAction = 10;
            }
            else if (submitPopup && pointerX >= ((getWidth() + ImageLoader2.popupBackground.getWidth()) / 2) - (3 * dialogOffsetY) - submitButtonWidth
                    && pointerX <= ((getWidth() + ImageLoader2.popupBackground.getWidth()) / 2) - (3 * dialogOffsetY)
                    && pointerY >= ((getHeight() / 2) + (ImageLoader2.popupBackground.getHeight() / 2) - (3 * dialogOffsetY) - 33)
                    && pointerY <= ((getHeight() / 2) + (ImageLoader2.popupBackground.getHeight() / 2) - (3 * dialogOffsetY))) {
                submitPopup = false;
                score = 0;
                MainCanvas.inSubMenu = true;
                MainCanvas.atMainMenu = false;
                mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                lastAction = 11;
            }
            refreshAds();
            // Moves the pointer off screen after the release, so hover highlights show only while
            // a finger is down or dragging.
            pointerX = -10;
            pointerY = -10;
        }
        else {
            pressX = -100;
            pointerX = -100;
            pressY = -100;
            pointerY = -100;
        }
    }
    
    /**
     * Updates the pointer only for hover highlights. Drag points are not used to launch throws.
     */
    public final void pointerDragged(int x, int y) {
        if (!swiping) {
            dragX = x;
            pointerX = x;
            dragY = y;
            pointerY = y;
            
            if (dragX >= 197 && dragX <= 249 && dragY >= 244) {
                
            }
        }
    }
   
    /**
     * Builds the score submission query from a fixed game id, the encoded player name and the
     * current score. ScoreStore.userName must be non-null here, because its length is read, and an
     * empty name is sent as "No Name".
     */
    public final String buildScoreUrl() {
        String url = "http://score-server.example/java/score.aspx?";
        String gameId = "104111";
        url = url.concat("id=" + gameId);
        String name = "";
        
        if (ScoreStore.userName.length() == 0) {
            name = "No Name";
        }
        
        else {
            name = ScoreStore.userName;
        }
        url = url.concat("&name" + "=" + encodeParam(name));
        url = url.concat("&score=" + score);
        
        System.out.println("LAST SCORE SUBMIT URL>>>>>>>>>>>>>>>>>>>>>>" + url);
        return url;
    }
    
    /**
     * Percent-encodes the UTF-8 bytes of a value, leaving letters, digits and - _ . ~ as they are.
     * For example, "No Name" becomes "No%20Name". If UTF-8 is unavailable, the platform's default
     * encoding is used.
     */
    static String encodeParam(String value) {
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = value.getBytes();
        }
        String hex = "0123456789ABCDEF";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns negative byte values into 0–255, so the two hex digits index
            // the table correctly.
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '~') {
                sb.append((char) b);
            } else {
                sb.append('%').append(hex.charAt(b >> 4)).append(hex.charAt(b & 0x0F));
            }
        }
        return sb.toString();
    }
    
    
    /**
     * Runs StatusTask on a new thread so that the network work does not block painting. A failure
     * to start the thread is only logged, and connecting stays set until the timeout in paint
     * clears it.
     */
    private void startDataFetch() {
        try {
            new Thread(new StatusTask(ThrowGameCanvas.this)).start();
        } catch (Exception e) {
            System.out.println("TgetDataFromUrl: Exception Found = " + e);
        }
    }
   
    
    /**
     * Refreshes the ads once every getRefreshFactor() × 50 calls and always requests a repaint.
     * The key and pointer handlers call it after every event.
     */
    public final void refreshAds() {
        adTicks++;
        if (adTicks >= AdHelper.getRefreshFactor() * 50) {
            adTicks = 0;
            AdHelper.refresh();
            System.out.println(">>>>>>>>>>>>>ADS GETTING REFERSH<<<<<<");
        }
        repaint();
    }
}// close of class

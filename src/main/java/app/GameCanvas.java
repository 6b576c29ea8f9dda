/*
 * Runs a toss game on a full-screen MIDP Canvas: the player throws an item from a home spot toward
 * a bin, aiming with a swinging arrow and the fire key or with an upward swipe, while a random
 * sideways wind drifts the falling item. paint both draws and advances the game, so each call
 * moves the item, tests its hit point against the bin's centre and rim bands, updates score and
 * bestScore, and calls resetRound once a throw lands or misses. keyPressed and the pointer
 * handlers only set flags and targets that the next paint reads, then ask for a repaint through
 * refreshAds. Leaving the game or tapping the scoreboard leads through a yes/no dialog, a popup
 * with name, global, local and both rows, and a result dialog; submitScore saves through
 * ScoreStore or starts a ProgressTask thread with MainCanvas.connecting set. showNotify starts the
 * Timer that drives the ticks and hideNotify cancels it.
 */
package app;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdHelper;

/**
 * At most one overlay is drawn per frame, chosen in the order submitDialogOpen, popupOpen,
 * resultOpen; inSelectScreen and menuActive are separate modes that change what drawControls and
 * the key handlers do, and most input paths check several of these flags before acting.
 */
public final class GameCanvas extends Canvas {

    /**
     * Non-null only between showNotify and hideNotify; the null check in showNotify keeps a second
     * TickTask from being scheduled, and a cancelled java.util.Timer accepts no new tasks, so a
     * new Timer is created each time.
     */
    private Timer timer;
    /**
     * Allows the clap sound once per round: paint clears it after playing, stopAllSounds clears
     * it, and resetRound and level selection set it again.
     */
    private boolean musicEnabled = true;

    /**
     * Shows the yes/no dialog asking whether to submit the score; paint draws it ahead of any
     * other overlay, and while it is open the left and right keys only toggle selectedButton.
     */
    private boolean submitDialogOpen;
    /**
     * Shows the submit popup with the name row and the global, local and both rows; it is
     * package-visible, so other classes of the package can read or set it.
     */
    boolean popupOpen;
    /**
     * True when the popup was opened from inside the game (fire on the highlighted scoreboard or a
     * tap on it) rather than on the way out; closing then returns to the game instead of switching
     * the display to mainCanvas.
     */
    private boolean submitFromPopup;

    /**
     * Shows the result dialog with its OK button, used both after a local save and for the
     * zero-score refusal.
     */
    private boolean resultOpen;

    /**
     * The result dialog prints the success lines only while this is true and zeroScoreBlocked is
     * false.
     */
    private boolean scoreSubmitted = true;
    /**
     * Set when a submission is asked for with a score of 0; it shows the refusal text and blocks
     * throwing, the back button and level taps until OK closes the dialog.
     */
    private boolean zeroScoreBlocked;
    /**
     * Set on leaving when score is non-zero and still equal to scoreBeforeSubmit, meaning a name
     * was entered for this same score; the game then returns to mainCanvas without asking again.
     */
    private boolean newHighScore;
    /**
     * Score captured when name entry starts on popup row 0; both exit paths compare it with score
     * and then set it back to 0.
     */
    private int scoreBeforeSubmit;

    /**
     * Used to switch the display back, to reach its submitter for the connection alert, and to
     * reach the midlet through welcomeCanvas.
     */
    MainCanvas mainCanvas;
    /**
     * Fan sprites cut into two frames each (half the image width), alternated by blinkState; only
     * the one on the side the wind blows from is drawn.
     */
    private Sprite leftFanSprite;
    private Sprite rightFanSprite;
    /**
     * Thrown item, cut into eight frames: frame 0 at rest, frames climbing toward 7 in flight, and
     * frame 7 for the rim bounce; it is rebuilt from another strip when a different level is
     * chosen.
     */
    private Sprite itemSprite;
    /**
     * Aiming arrow with nine frames; the frame showing when fire is pressed picks the throw target
     * in keyPressed.
     */
    private Sprite arrowSprite;

    private Random random;
    private Image tossImage;
    /**
     * Item size in pixels used to centre the item and offset the throw path; set to 42 here and
     * again in resetRound.
     */
    private int itemSize;
    /**
     * Current streak of scored throws; a miss or a bounce out sets it to 0, and this value is what
     * gets submitted.
     */
    public int score;
    /**
     * Highest value score has reached while this canvas exists; paint only ever raises it.
     */
    public int bestScore;
    private Font font;

    /**
     * Top of the throw: the rising phase ends in the 20 pixels just below this y.
     */
    private int dropLimitY;
    private SoundPlayer soundPlayer;

    /**
     * Bin drawn and measured during play; binWidth and binHeight come from it, while the +1 badge
     * offset uses ImageLoader2.binImage instead.
     */
    private Image binImage;

    /**
     * Local score table opened under the name "UserDfndDB"; the popup's local and both rows save
     * into it and read the ranking back.
     */
    ScoreStore scoreStore;

    /**
     * Vertical distance above binY where the bin's opening hit band starts; the band is
     * hitHeight pixels tall.
     */
    private int hitTopOffset = 50;
    /**
     * Current position of the item during a throw, as the sprite's reference pixel; the
     * constructor replaces these starting values with screen-based ones.
     */
    private int itemX = 120;
    private int itemY = 340;

    /**
     * x used while the item falls, after wind drift; resetRound sets it back to 0.
     */
    private int lastItemX = 0;
    private int binWidth;
    private int binHeight;
    /**
     * Bottom-centre anchor of the bin. The constructor sets binX = 80 + 3 * binWidth / 4 and binY
     * = 180, so for an image 52 pixels wide binX is 80 + 39 = 119.
     */
    private int binX = 140;
    private int binY = 120;

    /**
     * armInset offsets the hit point and places the bounce sprite above the rim; hitInsetX adds to
     * the hit point; hitMargin narrows the centre band on each side and sets the rim bands' width;
     * hitHeight is the band's height.
     */
    private int armInset = 12;
    private int hitInsetX = 10;
    private int hitMargin = 5;
    private int hitHeight = 15;

    private int screenWidth;
    private int screenHeight;

    /**
     * Rest position of the item, also the anchor of the aiming arrow and of the swipe start box;
     * set by the constructor and copied back into itemX and itemY by resetRound.
     */
    private int homeX = itemX;
    private int homeY = itemY;

    private boolean layoutReady = false;
    /**
     * Throw phases: waitingForDrop is true from round start until the item reaches the top, then
     * ballThrown stays true while it falls; paint's hit tests and miss check require ballThrown.
     */
    private boolean waitingForDrop = true;
    private boolean ballThrown = false;

    /**
     * Set when the item touches the far rim and bounces out, so the +1 badge and the point are
     * skipped while the round still counts as finished.
     */
    private boolean bouncedOut;
    /**
     * Wind direction for the round; resetRound always sets exactly one of movingLeft and
     * movingRight, which picks both the drift sign and which rim counts as the bounce-in side.
     */
    private boolean movingLeft = false;

    private boolean movingRight;
    private boolean showIntro = true;

    /**
     * True for the whole throw, from the fire key or a long enough swipe until resetRound; while
     * set, the resting item and arrow are hidden and pointer input is parked off-screen.
     */
    private boolean dragging = false;
    /**
     * Makes the score update in paint happen once per round; overTicks then counts paints until
     * the round resets.
     */
    private boolean roundScored;

    /**
     * frameTick paces the item animation at one frame per third paint and animFrame is the frame
     * shown; overTicks counts paints after scoring; inSelectScreen shows the level list in place
     * of the play controls.
     */
    private int frameTick;
    private int animFrame;
    private int overTicks;
    private boolean inSelectScreen;

    /**
     * Arrow swing state: arrowFrame runs 0 to 8 and back, stepping once per six paints, with
     * arrowRising and arrowFalling giving the direction.
     */
    private int arrowFrame = 0;
    private int arrowTick;
    private boolean arrowRising = true;
    private boolean arrowFalling = false;

    /**
     * Dialog layout: gapUnit spaces popup parts, buttonWidth is the yes/no button width read in
     * paint and used by the tap tests, and selectedButton 0 opens the popup while 1 declines.
     */
    private int gapUnit = 2;
    private int buttonWidth = 0;
    private int selectedButton = 0;
    private short dialogOffsetY = 4;
    private int dialogGap = 5;
    /**
     * Highlighted popup row: 0 name, 1 global, 2 local, 3 both; with ads ready the keys can also
     * move it to 4, the banner position.
     */
    private int menuIndex = 0;

    /**
     * Position of the bounce sprite after a rim contact; armReset true means the next rim frame
     * first moves it to the rim, and armTick counts bounce frames.
     */
    private float armX = 202f;
    private float armY = 340f;
    private int armTick;
    private boolean armReset = true;

    /**
     * Swipe detection in pointerReleased: bottomTouch when the press started near the item,
     * swipeDistance the upward distance, swipeCandidate when that exceeds 15.
     */
    private boolean bottomTouch;
    private boolean swipeCandidate;
    private int swipeDistance = 0;
    /**
     * Set on a rim contact; they stop the normal falling branch so only the bounce sprite is
     * drawn.
     */
    private boolean leftHit;
    private boolean rightHit;
    /**
     * Hit point of the item, written by setHitPoint and read by the bin tests in the next paint.
     */
    private int hitX;
    private int hitY;

    /**
     * Position of the +1 badge, which drifts up and left from the bin after a score.
     */
    private int binDrawX = binX;
    private int binDrawY = binY - ImageLoader2.binImage.getHeight() / 2 - 5;
    private int paintCount;

    /**
     * Level list layout: listY walks down the rows while drawing, listRowY keeps the highlighted
     * row's y for the tap test, selectedLevel is the icon shown, lastLevel the last level actually
     * loaded.
     */
    private int listY = 10;
    private int selectedLevel;
    private int lastLevel;
    private int listRowY;

    /**
     * Highlighted row in the level list; with ads ready the keys may also move it past the list
     * onto two ad positions.
     */
    private int cursorIndex;
    /**
     * Height of the ad banner when ads are ready, else 0; the top buttons and their tap areas are
     * pushed down by it.
     */
    private int topOffset;
    /**
     * Parts of the throw-line interpolation in paint; resetRound clears them.
     */
    private float swingNumerator;
    private float swingDenominator;
    private float swingTarget;

    private int swingSteps = 0;
    /**
     * Horizontal centre of the throw path; the constructor sets it to itemX + 20.
     */
    private int swingCenterX = itemX + 30;
    /**
     * True once the item scores or touches a rim; it triggers the score update and, with
     * overTicks, the round reset.
     */
    private boolean ballInBin;
    /**
     * Flips every paint during play to alternate the fan frames.
     */
    private boolean blinkState;

    private int animTicks;
    /**
     * Wind speed from 0.00 to 4.99, set by resetRound and shown beside the fan; paint maps it to a
     * drift step.
     */
    private float windSpeed;
    /**
     * 0 makes the wind blow right, 1 left.
     */
    private int windDirection;
    /**
     * Set by the up key to highlight the scoreboard; fire then opens the submit popup.
     */
    private boolean menuActive;

    /**
     * Last pointer positions, static so all instances share them; -10 or -100 lies off-screen, so
     * no hover or tap test matches.
     */
    private static int pointerX = -10;
    private static int pointerY = -10;
    private static int pressX = -10;
    private static int pressY = -10;
    /**
     * Throw target: the release point of a swipe or a fixed point per arrow frame; paint moves the
     * rising item along the line from just above home toward it.
     */
    private static int targetX = -10;
    private static int targetY = -10;
    private static int dragX;
    private static int dragY;

    /**
     * Rank read from the local table after a save, shown in the result dialog.
     */
    private int localRank;
    /**
     * Code of the last handled action; this class only writes it.
     */
    private int lastAction;

    /**
     * Spinner frame and its pacing counter while connecting; adTick counts refreshAds calls.
     */
    private int footerFrame = 0;
    private int footerTick;
    private int adTick;

    /**
     * setFullScreenMode comes first so that getWidth and getHeight report the full-screen size
     * used for every position below. The whole body sits in one try, so an exception stops it
     * partway and leaves the later fields at their declared values.
     */
    public GameCanvas(MainCanvas mainCanvas) {
        try {
            this.setFullScreenMode(true);
            screenWidth = this.getWidth();
            screenHeight = this.getHeight();
            this.mainCanvas = mainCanvas;
            ImageLoader2.tossImage.getWidth();
            ImageLoader2.tossImage.getHeight();
            System.out.println("CINE MA CONS TRUTOR########");

            // Small plain monospace font used for the score and dialog text.
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

            // Each strip is split into equal frames by width: 2 for the fans, 8 for the item, 9
            // for the arrow.
            leftFanSprite = new Sprite(ImageLoader2.fanLeft, ImageLoader2.fanLeft.getWidth() / 2, ImageLoader2.fanLeft.getHeight());
            rightFanSprite = new Sprite(ImageLoader2.fanRight, ImageLoader2.fanRight.getWidth() / 2, ImageLoader2.fanRight.getHeight());
            itemSprite = new Sprite(ImageLoader2.throwableImages[0], ImageLoader2.throwableImages[0].getWidth() / 8, ImageLoader2.throwableImages[0].getHeight());
            arrowSprite = new Sprite(ImageLoader2.arrow, ImageLoader2.arrow.getWidth() / 9, ImageLoader2.arrow.getHeight());

            random = new Random();
            tossImage = ImageLoader2.tossImage;
            itemSize = 42;
            // A throw rises until itemY falls below a quarter of the screen height, less half the
            // item size.
            dropLimitY = this.getHeight() / 4 - itemSize / 2;

            try {
                // If this load fails, binImage stays null, the next line throws, and the outer
                // catch ends construction there.
                binImage = Image.createImage("/KitchenImage/KitchenBin53x69.png");
            } catch (Exception error) {
                error.printStackTrace();
            }
            binWidth = binImage.getWidth();
            binHeight = binImage.getHeight();

            soundPlayer = ImageLoader2.kitchenSound;
            scoreStore = new ScoreStore(this.mainCanvas, "UserDfndDB");

            // Home is centred horizontally and 20 pixels above the bottom less the strip height:
            // on a 240x320 screen with a 40-pixel-high strip, itemX = 120 - 21 = 99 and itemY =
            // 320 - 40 - 20 = 260, and dropLimitY above is 80 - 21 = 59.
            itemX = screenWidth / 2 - itemSize / 2;
            itemY = screenHeight - ImageLoader2.throwableImages[0].getHeight() - 20;
            homeX = itemX;
            homeY = itemY;
            binX = 80 + 3 * binWidth / 4;
            binY = 180;
            // Puts the throw line's start 20 pixels right of home, the same homeX + 20 that
            // paint's interpolation uses, so the path starts at the item.
            swingCenterX = itemX + 20;
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Runs when the canvas leaves the screen: sounds stop and the Timer is cancelled, so no ticks
     * arrive while hidden.
     */
    public final void hideNotify() {
        stopAllSounds();
        if (timer != null) {
            this.timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs when the canvas is shown: marks MainCanvas as at the main menu and, if no Timer runs,
     * schedules a TickTask after 100 ms and then every 30 ms.
     */
    public final void showNotify() {
        MainCanvas.atMainMenu = true;
        MainCanvas.inSubMenu = false;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TickTask(this), 100L, 30L);
        }
    }

    /**
     * Only clears layoutReady; positions computed in the constructor are kept.
     */
    public final void sizeChanged(int width, int height) {
        layoutReady = false;
    }

    /**
     * Draws and advances one frame, in order: background and table, resting item and arrow, bin,
     * scoreboard and score text, +1 badge, top controls, the throw, then at most one overlay, the
     * score update, the connection spinner and finally the round-reset check. Because movement
     * happens here, item speed follows how often paint runs.
     */
    public final void paint(Graphics graphics) {
        paintCount++;

        graphics.setColor(0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.drawImage(MainCanvas.image, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

        graphics.drawImage(ImageLoader2.table, this.getWidth() / 2 + 12, this.getHeight() + 20, Graphics.HCENTER | Graphics.BOTTOM);

        // The resting item and swinging arrow show only between throws; the arrow also hides
        // behind any dialog, the level list or the highlighted scoreboard.
        if (!dragging) {
            if (!inSelectScreen && !resultOpen && !submitDialogOpen && !menuActive) {
                arrowSprite.setRefPixelPosition(homeX - 7, homeY - ImageLoader2.arrow.getHeight() + 14);

                // swing the aiming arrow back and forth between its first and last frame
                arrowTick++;
                // Example: starting at frame 0 and rising, the frame climbs one step per 6 paints
                // to 8, where the direction flips, then falls back to 0 and flips again, so a full
                // swing takes 96 paints.
                if (arrowFrame >= 0 && arrowRising && arrowFrame < 9) {
                    if (arrowTick >= 6) {
                        arrowFrame++;
                        arrowTick = 0;
                    }
                    if (arrowFrame >= 8) {
                        arrowFalling = true;
                        arrowRising = false;
                    }
                } else if (arrowFrame >= 0 && arrowFalling && arrowFrame < 9) {
                    if (arrowTick >= 6) {
                        arrowFrame--;
                        arrowTick = 0;
                    }
                    if (arrowFrame <= 0) {
                        arrowFalling = false;
                        arrowRising = true;
                    }
                }
                arrowSprite.setFrame(arrowFrame);
                arrowSprite.paint(graphics);
            }

            itemSprite.setRefPixelPosition(homeX, homeY);
            itemSprite.setFrame(0);
            itemSprite.paint(graphics);
        }

        // The bin is anchored at its bottom centre at (binX, binY); all hit tests below
        // measure from that point.
        graphics.drawImage(binImage, binX, binY, Graphics.HCENTER | Graphics.BOTTOM);

        // With ads ready the highlighted scoreboard shows only while the banner is not expanded;
        // without ads the highlight follows menuActive alone.
        if (AdHelper.isReady()) {
            if (menuActive && !AdHelper.isExpanded()) {
                graphics.drawImage(ImageLoader2.scoreBoardSelected, this.getWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);
                graphics.drawImage(ImageLoader2.scoreBoardSelection, this.getWidth() / 2, ImageLoader2.scoreBoardSelected.getHeight() - ImageLoader2.scoreBoardSelection.getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
            } else {
                graphics.drawImage(ImageLoader2.scoreBoard, this.getWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);
            }
        } else if (menuActive) {
            graphics.drawImage(ImageLoader2.scoreBoardSelected, this.getWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(ImageLoader2.scoreBoardSelection, this.getWidth() / 2, ImageLoader2.scoreBoardSelected.getHeight() - ImageLoader2.scoreBoardSelection.getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
        } else {
            graphics.drawImage(ImageLoader2.scoreBoard, this.getWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);
        }

        graphics.setFont(font);
        graphics.setColor(0);
        // Score and best are drawn at fixed pixel positions inside the scoreboard image.
        graphics.drawString("" + score, 133, 5, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("" + bestScore, 130, 28, Graphics.TOP | Graphics.LEFT);

        // While the item is in the bin the badge moves 3 left and 7 up per paint until its x
        // reaches 0; a bounce out moves it without drawing it. Otherwise it is parked at the bin.
        if (ballInBin && binDrawX > 0) {
            if (!bouncedOut) {
                graphics.setColor(255, 255, 0);
                graphics.drawImage(ImageLoader2.plusOne, binDrawX, binDrawY, Graphics.HCENTER | Graphics.BOTTOM);
            }
            binDrawX -= 3;
            binDrawY -= 7;
        } else {
            binDrawX = binX;
            binDrawY = binY - ImageLoader2.binImage.getHeight() / 2;
        }

        drawControls(graphics);
        if (showIntro && waitingForDrop) {
            showIntro = false;
        }

        // Throw handling: a centre-band test, a rim test on the wind's side, then one of two
        // motion phases, rising or falling.
        if (dragging) {
            // Centre band, tested against the hit point stored by an earlier setHitPoint: x within
            // the bin width less hitMargin on each side and y in the hitHeight band starting
            // hitTopOffset above binY. Example with binX 119, binWidth 52, binY 180: x from 98 to
            // 140 and y from 130 to 145. ballInBin is recomputed here each frame, but a rim test
            // below can set it again.
            if (hitX >= binX - binWidth / 2 + hitMargin
                    && hitX <= binX + binWidth / 2 - hitMargin
                    && hitY >= binY - hitTopOffset
                    && hitY <= binY - hitTopOffset + hitHeight
                    && ballThrown) {
                ballInBin = true;
                bouncedOut = false;
            } else {
                ballInBin = false;
            }

            // With wind to the right, the left rim band (the bin's left edge plus hitMargin + 5,
            // so 10 pixels) bounces the item in, and the right rim band (the last hitMargin
            // pixels) bounces it out. A hit point in the 5 pixels where the left band overlaps the
            // centre band takes the rim animation as well.
            if (movingRight && ballThrown) {
                setHitPoint(itemX, itemY);
                if (hitX >= binX - binWidth / 2
                        && hitX <= binX - binWidth / 2 + hitMargin + 5
                        && hitY >= binY - hitTopOffset
                        && hitY <= binY - hitTopOffset + hitHeight) {
                    leftHit = true;
                    // First rim frame: the bounce sprite jumps to just left of and above the rim,
                    // using binHeight to reach the top of the bin.
                    if (armReset) {
                        armX = binX - binWidth / 2 - armInset - 5 - hitMargin / 2;
                        armY = binY - binHeight - armInset;
                        armReset = false;
                    }
                    // The sprite climbs 2 pixels up and 2 right per frame while armTick runs 1 to
                    // 9, then drops 2 per frame, and is drawn while armTick is below 20, so it
                    // shows for 19 frames.
                    armTick++;
                    if (armTick < 10) {
                        armY -= 2f;
                        armX += 2f;
                    } else {
                        armY += 2f;
                    }
                    itemSprite.setRefPixelPosition((int) armX, (int) armY);
                    itemSprite.setFrame(7);
                    if (armTick < 20) {
                        itemSprite.paint(graphics);
                    }
                    // A bounce in counts as in the bin, so the score update below awards the
                    // point.
                    ballInBin = true;
                } else if (hitX >= binX + binWidth / 2 - hitMargin
                        && hitX <= binX + binWidth / 2
                        && hitY >= binY - hitTopOffset
                        && hitY <= binY - hitTopOffset + hitHeight) {
                    // Far rim: the bounce sprite starts over the right edge and drifts up and
                    // right at 1 pixel per frame before dropping.
                    leftHit = true;
                    if (armReset) {
                        armX = binX + binWidth / 2 - armInset - hitMargin;
                        armY = binY - binHeight - armInset;
                        armReset = false;
                    }
                    armTick++;
                    if (armTick < 10) {
                        armY -= 2f;
                        armX += 1f;
                    } else {
                        armY += 2f;
                    }
                    itemSprite.setRefPixelPosition((int) armX, (int) armY);
                    itemSprite.setFrame(7);
                    if (armTick < 20) {
                        itemSprite.paint(graphics);
                    }
                    ballInBin = true;
                    // bouncedOut marks the bounce out, so the point award in paint is skipped
                    // for it.
                    bouncedOut = true;
                    // The streak is lost at once; the score update below then sees bouncedOut and
                    // adds nothing.
                    score = 0;
                }
            } else if (movingLeft && ballThrown) {
                setHitPoint(itemX, itemY);
                if (hitX >= binX + binWidth / 2 - hitMargin
                        && hitX <= binX + binWidth / 2
                        && hitY >= binY - hitTopOffset
                        && hitY <= binY - hitTopOffset + hitHeight) {
                    rightHit = true;
                    if (armReset) {
                        armX = binX + binWidth / 2 - armInset - hitMargin;
                        armY = binY - binHeight - armInset;
                        armReset = false;
                    }
                    armTick++;
                    if (armTick < 10) {
                        armY -= 2f;
                        armX -= 2f;
                    } else {
                        armY += 2f;
                    }
                    itemSprite.setRefPixelPosition((int) armX, (int) armY);
                    itemSprite.setFrame(7);
                    if (armTick < 20) {
                        itemSprite.paint(graphics);
                    }
                    ballInBin = true;
                } else if (hitX >= binX - binWidth / 2
                        && hitX <= binX - binWidth / 2 + hitMargin + 5
                        && hitY >= binY - hitTopOffset
                        && hitY <= binY - hitTopOffset + hitHeight) {
                    rightHit = true;
                    if (armReset) {
                        armX = binX - binWidth / 2 - armInset - hitMargin;
                        armY = binY - binHeight - armInset;
                        armReset = false;
                    }
                    armTick++;
                    if (armTick < 10) {
                        armY -= 2f;
                        armX -= 2f;
                    } else {
                        armY += 2f;
                    }
                    itemSprite.setRefPixelPosition((int) armX, (int) armY);
                    itemSprite.setFrame(7);
                    if (armTick < 20) {
                        itemSprite.paint(graphics);
                    }
                    ballInBin = true;
                    bouncedOut = true;
                    score = 0;
                }
            }

            // Rising phase: each frame stores the hit point, draws the item, picks x from the
            // throw line and moves the item 9 pixels up.
            if (itemY >= dropLimitY && waitingForDrop) {
                setHitPoint(itemX, itemY);
                itemSprite.setRefPixelPosition(itemX, itemY);
                itemSprite.setFrame(animFrame);
                itemSprite.paint(graphics);

                // interpolate the horizontal position along the line towards the aimed target
                if (targetX - swingCenterX != 0) {
                    // Together these give x = swingCenterX + (homeY + 30 - itemY) * (targetX -
                    // (homeX + 20)) / (homeY + 30 - targetY), the point on the line from (homeX +
                    // 20, homeY + 30) through the target. Example with home (99, 260), target
                    // (150, 210) and itemY 251: 39 * 31 / 80 = 15.11, so swingTarget is 134.11 and
                    // itemX becomes 134 - 14 = 120.
                    swingNumerator = (this.getHeight() - itemY - (this.getHeight() - (homeY + 30))) * (targetX - (homeX + 20));
                    swingDenominator = this.getHeight() - targetY - (this.getHeight() - (homeY + 30));
                    swingTarget = swingNumerator / swingDenominator + swingCenterX;
                    itemX = (int) swingTarget - itemSize / 3;
                    swingSteps++;
                } else {
                    // A target straight above the line's start gives a vertical throw, 30 pixels
                    // left of swingCenterX, which is 10 pixels left of home.
                    itemX = swingCenterX - 30;
                }

                frameTick++;
                itemY -= 9;
                // The flight frame advances on every third paint and stops at 7.
                if (frameTick > 2) {
                    if (animFrame < 7) {
                        animFrame++;
                    }
                    frameTick = 0;
                }

                // Each step is 9 pixels, so the first itemY below dropLimitY always lands in this
                // 20-pixel window and the rise always ends here; the falling phase starts on the
                // next frame.
                if (itemY >= dropLimitY - 20 && itemY < dropLimitY) {
                    waitingForDrop = false;
                    ballThrown = true;
                    frameTick = 0;
                }
            } else if (itemY <= this.getHeight() / 2 + 100 && !ballInBin && ballThrown && !leftHit && !rightHit) {
                // Falling phase, entered only while no rim has been hit: the item drifts with the
                // wind and drops 6 pixels per frame.
                int step = 0;
                // Drift step by wind speed: below 1 gives 0, below 2 gives 1, below 3 gives 2,
                // below 4 gives 3, up to 5 gives 5 pixels per frame; a wind of 2.37 moves the item
                // 2 pixels sideways each frame.
                if (windSpeed >= 0.0f && windSpeed < 0.5) {
                    step = 0;
                } else if (windSpeed >= 0.5 && windSpeed < 1.0f) {
                    step = 0;
                } else if (windSpeed >= 1.0f && windSpeed < 1.5) {
                    step = 1;
                } else if (windSpeed >= 1.5 && windSpeed < 2.0f) {
                    step = 1;
                } else if (windSpeed >= 2.0f && windSpeed < 3.0f) {
                    step = 2;
                } else if (windSpeed >= 3.0f && windSpeed < 4.0f) {
                    step = 3;
                } else if (windSpeed >= 4.0f && windSpeed <= 5.0f) {
                    step = 5;
                }

                if (movingLeft) {
                    itemX -= step;
                    // lastItemX keeps the drifted x; with a step of 0 itemX is still unchanged.
                    lastItemX = itemX;
                } else if (movingRight) {
                    itemX += step;
                    lastItemX = itemX;
                }

                frameTick++;
                itemSprite.setRefPixelPosition(lastItemX, itemY);
                // During the fall only frames 5 and 6 keep advancing, so the animation ends on
                // frame 7.
                if (frameTick > 2) {
                    if (animFrame >= 5 && animFrame < 7) {
                        animFrame++;
                    }
                    frameTick = 0;
                }
                setHitPoint(lastItemX, itemY);

                itemSprite.setFrame(animFrame);
                itemSprite.paint(graphics);
                itemY += 6;
            }
        }

        // Overlays: the yes/no dialog wins over the popup, which wins over the result dialog.
        if (submitDialogOpen) {
            // Stored here because pointerReleased's yes/no tap areas use it; it stays 0 until this
            // dialog has been drawn once.
            buttonWidth = ImageLoader2.footerLeftUnselected.getWidth();
            System.out.println(">>>>>>footerButonHght<<<<<<<33");
            graphics.drawImage(ImageLoader2.popupBackground, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(ImageLoader2.popupHeader, this.getWidth() / 2, this.getHeight() / 2 - ImageLoader2.popupBackground.getHeight() / 2 + gapUnit + 5, Graphics.HCENTER | Graphics.TOP);
            graphics.setFont(font);
            graphics.setColor(255, 255, 255);
            graphics.drawString("Do you want to submit score ?", this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);

            if (selectedButton == 0) {
                // The two buttons sit in the bottom corners of the popup, 3 * gapUnit in from the
                // edges.
                graphics.drawImage(ImageLoader2.footerLeftSelected, (this.getWidth() - ImageLoader2.popupBackground.getWidth()) / 2 + 3 * gapUnit, this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                graphics.drawImage(ImageLoader2.footerLeftUnselected, (this.getWidth() - ImageLoader2.popupBackground.getWidth()) / 2 + 3 * gapUnit, this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit, Graphics.BOTTOM | Graphics.LEFT);
            }

            if (selectedButton == 1) {
                graphics.drawImage(ImageLoader2.footerRightSelected, (this.getWidth() + ImageLoader2.popupBackground.getWidth()) / 2 - 3 * gapUnit, this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit, Graphics.BOTTOM | Graphics.RIGHT);
            } else {
                graphics.drawImage(ImageLoader2.footerRightUnselected, (this.getWidth() + ImageLoader2.popupBackground.getWidth()) / 2 - 3 * gapUnit, this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (popupOpen) {
            // Popup: dimmed backdrop, panel, title, then the name field and the three submit rows
            // stacked below the centre.
            graphics.drawImage(ImageLoader2.transparent, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(ImageLoader2.scoreMainBackground, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(ImageLoader2.submitImage, this.getWidth() / 2 - 10, (this.getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2 + font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(ImageLoader2.smallBackground1, this.getWidth() / 2, (this.getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2 + font.getHeight() + ImageLoader2.submitImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(ImageLoader2.enterName, this.getWidth() / 2 - ImageLoader2.enterName.getHeight() - 3, (this.getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2 + font.getHeight() + ImageLoader2.submitImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(ImageLoader2.whiteImage, this.getWidth() / 2, (this.getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2 + font.getHeight() + ImageLoader2.submitImage.getHeight() + ImageLoader2.enterName.getHeight() - 3, Graphics.HCENTER | Graphics.TOP);
            graphics.setColor(0);

            // The name row shows text once a name exists, while connecting, or when the highlight
            // is on another row; otherwise it shows a 2-by-20 cursor bar in the empty field.
            if (MainCanvas.connecting || ScoreStore.hasName || menuIndex != 0) {
                // Concatenating with "" turns a null name into the text "null", so these two tests
                // run without a null check, and the third test rules out null itself.
                if (!("" + ScoreStore.userName).equals("NoName")
                        && !("" + ScoreStore.userName).equalsIgnoreCase("null")
                        && ScoreStore.userName != null) {
                    graphics.drawImage(ImageLoader2.enterName, this.getWidth() / 2 - ImageLoader2.enterName.getHeight() - 3, (this.getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2 + font.getHeight() + ImageLoader2.submitImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
                    graphics.drawString("" + ScoreStore.userName, this.getWidth() / 2 - ImageLoader2.whiteImage.getWidth() / 2 + 10, (this.getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2 + 2 * font.getHeight() + ImageLoader2.submitImage.getHeight() + ImageLoader2.enterName.getHeight() / 2, 0);
                }
            } else {
                // text cursor in the empty name field
                graphics.fillRect(this.getWidth() / 2 - ImageLoader2.whiteImage.getWidth() / 2 + 10, (this.getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2 + 3 * font.getHeight() / 2 + ImageLoader2.submitImage.getHeight() + ImageLoader2.enterName.getHeight() - 3, 2, 20);
            }

            // Highlight overlay on the name row while it is the current row.
            if (menuIndex == 0) {
                graphics.drawImage(ImageLoader2.enterNameSelected, this.getWidth() / 2 - ImageLoader2.enterName.getHeight() - 3, (this.getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2 + font.getHeight() + ImageLoader2.submitImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
            }

            graphics.drawImage(ImageLoader2.subImage, this.getWidth() / 2, this.getHeight() / 2 - ImageLoader2.enterName.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(ImageLoader2.subImage, this.getWidth() / 2 - ImageLoader2.subImage.getHeight(), this.getHeight() / 2 - ImageLoader2.enterName.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);

            // For the three submit rows the plain image marks the highlighted row; the image named
            // Selected is drawn for every other row, and for all three while connecting.
            if (MainCanvas.connecting || menuIndex != 1) {
                graphics.drawImage(ImageLoader2.globalSelected, this.getWidth() / 2, this.getHeight() / 2 + ImageLoader2.enterName.getHeight() / 2 - 8 - dialogOffsetY, Graphics.HCENTER | Graphics.TOP);
            } else {
                graphics.drawImage(ImageLoader2.globalImage, this.getWidth() / 2, this.getHeight() / 2 + ImageLoader2.enterName.getHeight() / 2 - 8 - dialogOffsetY, Graphics.HCENTER | Graphics.TOP);
            }

            if (MainCanvas.connecting || menuIndex != 2) {
                graphics.drawImage(ImageLoader2.localSelected, this.getWidth() / 2, this.getHeight() / 2 + ImageLoader2.enterName.getHeight() / 2 - 8 - dialogOffsetY + ImageLoader2.localImage.getHeight() + dialogGap, Graphics.HCENTER | Graphics.TOP);
            } else {
                graphics.drawImage(ImageLoader2.localImage, this.getWidth() / 2, this.getHeight() / 2 + ImageLoader2.enterName.getHeight() / 2 - 8 - dialogOffsetY + ImageLoader2.localImage.getHeight() + dialogGap, Graphics.HCENTER | Graphics.TOP);
            }

            if (MainCanvas.connecting || menuIndex != 3) {
                graphics.drawImage(ImageLoader2.bothSelected, this.getWidth() / 2, this.getHeight() / 2 + ImageLoader2.enterName.getHeight() / 2 - 8 - dialogOffsetY + 2 * ImageLoader2.localImage.getHeight() + dialogGap + 5, Graphics.HCENTER | Graphics.TOP);
            } else {
                graphics.drawImage(ImageLoader2.bothImage, this.getWidth() / 2, this.getHeight() / 2 + ImageLoader2.enterName.getHeight() / 2 - 8 - dialogOffsetY + 2 * ImageLoader2.localImage.getHeight() + dialogGap + 5, Graphics.HCENTER | Graphics.TOP);
            }

            // Soft-key bar along the bottom, one font height tall; pointerReleased maps taps on
            // its left half to Select and on its right half to Cancel.
            graphics.setColor(0);
            graphics.fillRect(0, this.getHeight() - font.getHeight(), this.getWidth(), font.getHeight());
            graphics.setColor(255, 255, 255);
            graphics.drawString("Select", 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            graphics.drawString("Cancel", this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
        } else if (resultOpen) {
            graphics.drawImage(ImageLoader2.popupBackground, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(ImageLoader2.popupBackground, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(ImageLoader2.popupBackground, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(ImageLoader2.popupBackground, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(ImageLoader2.popupHeader, this.getWidth() / 2, this.getHeight() / 2 - ImageLoader2.popupBackground.getHeight() / 2 + gapUnit, Graphics.HCENTER | Graphics.TOP);
            graphics.setFont(font);
            graphics.setColor(255, 255, 255);

            // Success text needs scoreSubmitted and no zero-score refusal; localRank is the rank
            // computed in submitScore.
            if (scoreSubmitted && !zeroScoreBlocked) {
                graphics.drawString("Score Submitted Successfully", this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
                graphics.drawString("Your Local Ranking is: " + localRank, this.getWidth() / 2, this.getHeight() / 2 + MainCanvas.plainFont.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
            }

            if (zeroScoreBlocked) {
                graphics.drawString("Zero Score Can't be Submitted", this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
            }

            graphics.setFont(font);

            // The OK button swaps image while the pointer is over it; the same rectangle, 33
            // pixels tall above the popup's bottom inset, is the tap area in pointerReleased.
            if (pointerX >= this.getWidth() / 2 - ImageLoader2.okButton.getWidth() / 2
                    && pointerX <= this.getWidth() / 2 + ImageLoader2.okButton.getWidth() / 2
                    && pointerY >= this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit - 33
                    && pointerY <= this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit) {
                graphics.drawImage(ImageLoader2.okButton, this.getWidth() / 2, this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit, Graphics.HCENTER | Graphics.BOTTOM);
            } else {
                graphics.drawImage(ImageLoader2.okButtonSelected, this.getWidth() / 2, this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit, Graphics.HCENTER | Graphics.BOTTOM);
            }
        }

        // Score update, once per round: a clean or rim-assisted entry adds 1, with the clap sound
        // if enabled and no dialog is up, and bestScore follows score upward.
        if (ballInBin && !roundScored) {
            if (!bouncedOut) {
                if (musicEnabled && MenuCanvas.soundOn && !submitDialogOpen && !popupOpen && !resultOpen) {
                    SoundPlayer.playLoop(soundPlayer.clapPlayer, 1);
                    musicEnabled = false;
                }
                score++;
                System.out.println("SCORE IS INCREASES");
            }
            if (score > bestScore) {
                bestScore = score;
            }
            roundScored = true;
            System.out.println("lineY2>>>" + itemY);
        } else if (!ballInBin && itemY >= binY - 35 + hitHeight && itemY <= binY - 35 + hitHeight + 5 && ballThrown) {
            // Miss check: the window runs from binY - 20 to binY - 15 with the default hitHeight,
            // 160 to 165 for binY 180; since the fall step is 6, a fall that reaches it puts
            // exactly one frame inside, and the streak is cleared. ballThrown keeps the same
            // heights from counting on the way up.
            System.out.println("SCORE IS GETTING ZERO");
            System.out.println("lineY2>>>" + itemY);
            score = 0;
        }

        if (roundScored) {
            overTicks++;
        }

        // While a global submission runs, a spinner cycles through progressFrames at one frame per
        // 3 paints and connectTicks counts paints; after 2000 paints the attempt is given up, the
        // failure flag set and an alert shown.
        if (MainCanvas.connecting) {
            if (footerTick >= 3) {
                if (footerFrame < ImageLoader2.progressFrames.length - 1) {
                    footerFrame++;
                } else {
                    footerFrame = 0;
                }
                footerTick = 0;
            }
            graphics.drawImage(ImageLoader2.progressFrames[footerFrame], this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            footerTick++;

            MainCanvas.connectTicks++;
            if (MainCanvas.connectTicks >= 2000) {
                MainCanvas.connecting = false;
                MainCanvas.connectionFailed = true;
                mainCanvas.submitter.showAlert("Note:", "Unable to establish connection.");
                MainCanvas.connectTicks = 0;
            }
        }

        // A round ends when a thrown item falls past y 190, or 41 paints after the score update;
        // resetRound then clears the throw and picks new wind.
        if ((ballThrown && itemY > 190) || (ballInBin && overTicks > 40)) {
            resetRound();
        }

        AdHelper.isReady();
    }

    /**
     * Turns the sprite's reference pixel into the point tested against the bin: 22 pixels right
     * and 32 down with the default insets, so an item at (120, 100) tests (142, 132).
     */
    private void setHitPoint(int x, int y) {
        hitX = x + armInset + hitInsetX;
        hitY = y + armInset + 2 * hitInsetX;
    }

    /**
     * Stops the intro and clap players and blocks the clap until musicEnabled is set again.
     */
    private void stopAllSounds() {
        SoundPlayer.stopPlayer(soundPlayer.introPlayer);
        SoundPlayer.stopPlayer(soundPlayer.clapPlayer);
        musicEnabled = false;
    }

    /**
     * Draws the top row and the wind: the back button at the top right, then during play the fan
     * and wind readout plus the level icon at the top left, or in the level list a menu bar with
     * one row per level image. topOffset is refreshed here first, so the tap tests see the current
     * banner height.
     */
    private void drawControls(Graphics graphics) {
        if (AdHelper.isReady()) {
            topOffset = AdHelper.getBannerHeight();
        } else {
            topOffset = 0;
        }
        // The back button draws its other image while the pointer is over its rectangle, the same
        // one pointerReleased treats as a tap on it.
        if (!zeroScoreBlocked && !submitDialogOpen && !popupOpen && !inSelectScreen
                && pointerX >= this.getWidth() - 5 - ImageLoader2.backImage.getWidth()
                && pointerX <= this.getWidth() - 5
                && pointerY >= 10 + topOffset
                && pointerY <= 10 + ImageLoader2.backImage.getHeight() + topOffset) {
            graphics.drawImage(ImageLoader2.backImage, this.getWidth() - 5, 10 + topOffset, Graphics.TOP | Graphics.RIGHT);
        } else {
            graphics.drawImage(ImageLoader2.backImageAlt, this.getWidth() - 5, 10 + topOffset, Graphics.TOP | Graphics.RIGHT);
        }

        if (!inSelectScreen) {
            if (!menuActive) {
                animTicks++;
                // The fan on the side the wind comes from is drawn in the bottom corner, with an
                // arrow and the speed next to it.
                if (movingRight) {
                    if (blinkState) {
                        leftFanSprite.setFrame(0);
                    } else {
                        leftFanSprite.setFrame(1);
                    }
                    leftFanSprite.setRefPixelPosition(0, this.getHeight() - leftFanSprite.getWidth());
                    leftFanSprite.paint(graphics);
                    graphics.drawImage(ImageLoader2.rightArrow, this.getWidth() / 2 + ImageLoader2.rightArrow.getWidth() / 3, this.getHeight() - leftFanSprite.getWidth() + ImageLoader2.rightArrow.getHeight() / 2 - 10, Graphics.HCENTER | Graphics.BOTTOM);
                    graphics.setColor(255, 255, 255);
                    graphics.drawString("" + windSpeed, this.getWidth() / 2 + ImageLoader2.rightArrow.getWidth() / 3 - 5, this.getHeight() - leftFanSprite.getWidth() + ImageLoader2.rightArrow.getHeight() - 10, Graphics.HCENTER | Graphics.BOTTOM);
                } else if (movingLeft) {
                    if (blinkState) {
                        rightFanSprite.setFrame(0);
                    } else {
                        rightFanSprite.setFrame(1);
                    }
                    rightFanSprite.setRefPixelPosition(this.getWidth() - rightFanSprite.getWidth(), this.getHeight() - rightFanSprite.getWidth());
                    rightFanSprite.paint(graphics);
                    graphics.drawImage(ImageLoader2.leftArrow, this.getWidth() / 2 + ImageLoader2.leftArrow.getWidth() / 3 - 10, this.getHeight() - leftFanSprite.getWidth() + ImageLoader2.rightArrow.getHeight() / 2 - 10, Graphics.HCENTER | Graphics.BOTTOM);
                    graphics.setColor(255, 255, 255);
                    graphics.drawString("" + windSpeed, this.getWidth() / 2 + ImageLoader2.leftArrow.getWidth() / 3 + 5, this.getHeight() - leftFanSprite.getWidth() + ImageLoader2.leftArrow.getHeight() - 10, Graphics.HCENTER | Graphics.BOTTOM);
                }
                // The fan animation pauses while connecting or while any dialog is open.
                if (!MainCanvas.connecting && !popupOpen && !submitDialogOpen && !resultOpen) {
                    blinkState = !blinkState;
                }
            }
            if (!zeroScoreBlocked && !submitDialogOpen && !popupOpen
                    && pointerX >= 5 && pointerX <= 5 + ImageLoader2.itemImagesUnselected[0].getWidth()
                    && pointerY >= 10 + topOffset && pointerY <= 10 + ImageLoader2.itemImagesUnselected[0].getHeight() + topOffset) {
                graphics.drawImage(ImageLoader2.itemImagesUnselected[selectedLevel], 5, 10 + topOffset, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawImage(ImageLoader2.itemImagesSelected[selectedLevel], 5, 10 + topOffset, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            graphics.drawImage(ImageLoader2.transparent, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawImage(ImageLoader2.menuBar, 5, 2 + topOffset, Graphics.TOP | Graphics.LEFT);
            listY = (short) (7 + topOffset);
            // The highlighted row draws its selected image and records listRowY for the tap test;
            // selectedLevel follows the cursor except on the last row, which has no throwable
            // strip.
            for (short i = 0; i < ImageLoader2.itemImagesUnselected.length; i++) {
                if (cursorIndex == i) {
                    if (i < ImageLoader2.itemImagesUnselected.length - 1) {
                        selectedLevel = i;
                    }
                    listRowY = listY;
                    graphics.drawImage(ImageLoader2.itemImagesSelected[i], 5 + ImageLoader2.menuBar.getWidth() / 2, listY, Graphics.HCENTER | Graphics.TOP);
                } else {
                    graphics.drawImage(ImageLoader2.itemImagesUnselected[i], 5 + ImageLoader2.menuBar.getWidth() / 2, listY, Graphics.HCENTER | Graphics.TOP);
                }
                // Rows are spaced by the first row image's height plus 6 pixels.
                listY += ImageLoader2.itemImagesUnselected[0].getHeight() + 6;
            }
        }
    }

    /**
     * Starts a new round: the item returns home, the throw, hit and animation flags clear, open
     * dialogs close, and a new wind is drawn. paint calls this at the end of each throw.
     */
    public final void resetRound() {
        itemX = homeX;
        itemY = homeY;
        lastItemX = 0;

        waitingForDrop = true;
        ballThrown = false;
        bottomTouch = false;
        swipeCandidate = false;
        dragging = false;

        tossImage = ImageLoader2.tossImage;
        itemSize = 42;
        tossImage.getHeight();

        swingTarget = 0.0f;
        swingDenominator = 0f;
        swingNumerator = 0f;

        showIntro = true;
        movingRight = false;
        movingLeft = false;
        roundScored = false;
        overTicks = 0;
        animFrame = 0;
        frameTick = 0;
        swingSteps = 0;
        leftHit = false;
        rightHit = false;

        armX = 213f;
        armY = 344f;
        armTick = 0;
        ballInBin = false;
        armReset = true;
        bouncedOut = false;
        musicEnabled = true;
        popupOpen = false;
        submitDialogOpen = false;

        int direction;
        // nextInt() % 2 is -1, 0 or 1, and negating a negative result leaves 0 or 1.
        if ((direction = random.nextInt() % 2) < 0) {
            direction = -direction;
        }

        // random wind between 0 and 5, kept to two decimals
        windSpeed = random.nextFloat() * 10f;
        // Example: a nextFloat of 0.7371 gives 7.371, then 2.371 after % 5, 237.1, truncated to
        // 237, and 2.37 after dividing.
        windSpeed %= 5f;
        windSpeed *= 100f;
        windSpeed = (int) windSpeed / 100f;
        windDirection = direction;

        // The test amounts to windDirection != 1: 0 blows right and 1 blows left.
        if (windDirection == 0 || windDirection != 1) {
            movingRight = true;
            movingLeft = false;
        } else {
            movingRight = false;
            movingLeft = true;
        }
    }

    /**
     * Applies the highlighted list row: a level row rebuilds the item sprite from that level's
     * strip and remembers it, while the last row, which has no strip, keeps the previous level.
     * Either way the list closes and the clap is allowed again.
     */
    private void loadNextLevel() {
        if (cursorIndex < ImageLoader2.itemImagesUnselected.length - 1) {
            itemSprite = new Sprite(ImageLoader2.throwableImages[cursorIndex],
                    ImageLoader2.throwableImages[cursorIndex].getWidth() / 8,
                    ImageLoader2.throwableImages[cursorIndex].getHeight());
            selectedLevel = cursorIndex;
            lastLevel = selectedLevel;
        } else {
            selectedLevel = lastLevel;
        }
        inSelectScreen = false;
        musicEnabled = true;
        lastAction = 8;
        Runtime.getRuntime().gc();
    }

    /**
     * Key handling, ignored entirely while a submission is connecting. -7 backs out, -6 opens the
     * level list or runs the popup row, -5 is fire, -3 and -4 toggle the yes/no choice, and -2 and
     * -1 move down and up through the level list, popup rows and ad positions. Every handled key
     * ends in refreshAds, which also repaints.
     */
    public final void keyPressed(int keyCode) {
        if (!MainCanvas.connecting) {
            switch (keyCode) {
                case -7: {
                    int result = 0;
                    // Leaving from plain play: the name is cleared and the menu list rebuilt
                    // before deciding whether to ask about submitting.
                    if (!menuActive && !resultOpen && !inSelectScreen && !submitDialogOpen && !popupOpen) {
                        MainCanvas.inSubMenu = true;
                        MainCanvas.atMainMenu = false;
                        MainCanvas.inGame = false;
                        stopAllSounds();
                        ScoreStore.userName = null;
                        MainCanvas.nameConfirmed = false;
                        int width = this.getWidth();
                        MainCanvas.menuList.init(MenuText.mainMenu[1], MenuText.themeNames, width);
                        if (!AdHelper.isReady()) {
                            MainCanvas.menuList.selectedIndex = 2;
                        }
                        System.out.println(">>>>>>>>>>score<<<<<<<<<<" + score);
                        System.out.println(">>>>>>>>>>score_BeforeSubmition<<<<<<<<<<" + scoreBeforeSubmit);
                        // A non-zero score equal to scoreBeforeSubmit already had a name entered,
                        // so the game exits without asking; a positive new score opens the yes/no
                        // dialog; a zero score exits at once. result only feeds the log line
                        // below.
                        if (score != 0 && score == scoreBeforeSubmit) {
                            result = 0;
                            newHighScore = true;
                            scoreBeforeSubmit = 0;
                        } else {
                            result = 1;
                            newHighScore = false;
                            scoreBeforeSubmit = 0;
                        }
                        if (newHighScore) {
                            result = 2;
                            mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                        } else if (score > 0 && !popupOpen) {
                            result = 3;
                            submitDialogOpen = true;
                        } else if (!popupOpen) {
                            result = 4;
                            mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                        }
                    } else if (popupOpen && !submitDialogOpen) {
                        // Cancel in the popup: when it was opened from the game it just closes;
                        // otherwise the name becomes "NoName" and the display returns to
                        // mainCanvas.
                        lastAction = -1;
                        if (submitFromPopup) {
                            lastAction = -2;
                            popupOpen = false;
                            submitDialogOpen = false;
                            submitFromPopup = false;
                            ScoreStore.hasName = false;
                        } else {
                            lastAction = -3;
                            popupOpen = false;
                            submitDialogOpen = false;
                            ScoreStore.userName = "NoName";
                            ScoreStore.hasName = false;
                            mainCanvas.welcomeCanvas.midlet.showScreen(mainCanvas);
                        }
                        MainCanvas.connectionFailed = false;
                        AdHelper.setBannerVisible(false);
                    }
                    System.out.println(">>>>>>>>>>CHECK<<<<<<<<<<" + result);
                    lastAction = 9;
                    break;
                }
                case -6:
                    System.out.println(">>>>Constants.LEFT_SOFT_KEY:>>>>>");
                    // Left soft key during play opens the level list; in the popup it runs the
                    // highlighted row through submitScore.
                    if (!menuActive && !resultOpen && !submitDialogOpen && !popupOpen) {
                        inSelectScreen = true;
                        stopAllSounds();
                    } else if (popupOpen && !submitDialogOpen) {
                        System.out.println(">22222222222>>>Constants.LEFT_SOFT_KEY:>>>>>");
                        submitScore();
                    }
                    // When ads are ready the same key also closes an expanded banner or shows a
                    // pending one.
                    if (AdHelper.isReady()) {
                        if (AdHelper.isExpanded()) {
                            AdHelper.closeBanner();
                        } else if (AdHelper.isPending()) {
                            AdHelper.showBanner();
                        }
                    }
                    break;
                case -5:
                    // In the level list fire applies the row, unless an ad is expanded or pending.
                    if (inSelectScreen) {
                        if (AdHelper.isReady()) {
                            if (!AdHelper.isExpanded() && !AdHelper.isPending()) {
                                loadNextLevel();
                            }
                        } else {
                            loadNextLevel();
                        }
                    } else if (!menuActive && !resultOpen && !popupOpen && !submitDialogOpen) {
                        if (!inSelectScreen && !submitDialogOpen && !popupOpen && !zeroScoreBlocked) {
                            dragging = true;
                            System.out.println("Frame Number--->>>>>>>" + arrowSprite.getFrame());
                            // each arrow frame aims at a fixed target point
                            switch (arrowSprite.getFrame()) {
                                // Targets run left to right as the frame rises; the middle frames
                                // 3 to 5 aim highest, at y 200, and frame 0 aims lowest, at y 250.
                                case 0:
                                    targetX = 76;
                                    targetY = 250;
                                    System.out.println("Frame Number--->>>>>>><<<<<<<<<<<<<<<<<<<<<" + arrowSprite.getFrame());
                                    break;
                                case 1:
                                    targetX = 90;
                                    targetY = 230;
                                    break;
                                case 2:
                                    targetX = 80;
                                    targetY = 210;
                                    break;
                                case 3:
                                    targetX = 100;
                                    targetY = 200;
                                    break;
                                case 4:
                                    targetX = 120;
                                    targetY = 200;
                                    break;
                                case 5:
                                    targetX = 135;
                                    targetY = 200;
                                    break;
                                case 6:
                                    targetX = 150;
                                    targetY = 210;
                                    break;
                                case 7:
                                    targetX = 165;
                                    targetY = 230;
                                    break;
                                case 8:
                                    targetX = 175;
                                    targetY = 240;
                                    break;
                                default:
                                    break;
                            }
                            lastAction = 6;
                        } else {
                            dragging = false;
                        }
                    } else if (menuActive && !submitDialogOpen) {
                        // On the highlighted scoreboard, fire opens the submit popup for a
                        // positive score, marked as opened from the game, or the zero-score
                        // refusal; with ads ready nothing happens while the banner is expanded.
                        if (AdHelper.isReady()) {
                            if (!AdHelper.isExpanded()) {
                                if (score > 0) {
                                    submitFromPopup = true;
                                    popupOpen = true;
                                    MainCanvas.nameConfirmed = false;
                                    submitDialogOpen = false;
                                    ScoreStore.userName = null;
                                    menuActive = false;
                                    stopAllSounds();
                                } else {
                                    stopAllSounds();
                                    zeroScoreBlocked = true;
                                    resultOpen = true;
                                    menuActive = false;
                                }
                            }
                        } else if (score > 0) {
                            submitFromPopup = true;
                            popupOpen = true;
                            MainCanvas.nameConfirmed = false;
                            submitDialogOpen = false;
                            ScoreStore.userName = null;
                            menuActive = false;
                            stopAllSounds();
                        } else {
                            stopAllSounds();
                            zeroScoreBlocked = true;
                            resultOpen = true;
                            menuActive = false;
                        }
                    } else if (resultOpen && !submitDialogOpen) {
                        // OK on the result dialog: after a refusal it just closes; after a save it
                        // closes the popup and either returns to the game or, when the popup came
                        // from leaving, switches the display to mainCanvas.
                        System.out.println(">>>>>>>111111111111111111<<<<<");
                        menuActive = false;
                        if (zeroScoreBlocked) {
                            System.out.println(">>>>>>>222222222<<<<<");
                            lastAction = 5;
                            resultOpen = false;
                            submitFromPopup = false;
                            zeroScoreBlocked = false;
                        } else {
                            if (submitFromPopup) {
                                System.out.println(">>>>>>>33333333<<<<<");
                                popupOpen = false;
                                submitDialogOpen = false;
                                submitFromPopup = false;
                                ScoreStore.hasName = false;
                            } else {
                                System.out.println(">>>>>>>OK KEY IS PRESSED AFTER BACK<<<<<");
                                popupOpen = false;
                                submitDialogOpen = false;
                                ScoreStore.userName = "NoName";
                                ScoreStore.hasName = false;
                                stopAllSounds();
                                MainCanvas.atMainMenu = false;
                                MainCanvas.inSubMenu = true;
                                mainCanvas.welcomeCanvas.midlet.showScreen(mainCanvas);
                            }
                            resultOpen = false;
                            zeroScoreBlocked = false;
                        }
                    } else if (popupOpen && !submitDialogOpen) {
                        submitScore();
                    } else if (submitDialogOpen) {
                        // Yes/no choice: 0 opens the popup on its name row, 1 drops the score and
                        // returns to mainCanvas.
                        if (selectedButton == 0) {
                            popupOpen = true;
                            submitDialogOpen = false;
                            menuIndex = 0;
                            lastAction = 10;
                        } else if (selectedButton == 1) {
                            submitDialogOpen = false;
                            score = 0;
                            MainCanvas.inSubMenu = true;
                            MainCanvas.atMainMenu = false;
                            mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                            lastAction = 11;
                        }
                    }
                    // With ads ready, fire also closes an expanded banner or shows a pending one
                    // and hides the full ad.
                    if (AdHelper.isReady()) {
                        if (AdHelper.isExpanded()) {
                            AdHelper.closeBanner();
                            AdHelper.setBannerVisible(false);
                        } else if (AdHelper.isPending()) {
                            AdHelper.showBanner();
                            AdHelper.setFullVisible(false);
                        }
                    }
                    break;
                // Left and right both flip between the two buttons, so either key does the same
                // thing.
                case -4:
                    if (submitDialogOpen) {
                        if (selectedButton == 0) {
                            selectedButton = 1;
                        } else {
                            selectedButton = 0;
                        }
                    }
                    break;
                case -3:
                    if (submitDialogOpen) {
                        if (selectedButton == 0) {
                            selectedButton = 1;
                        } else {
                            selectedButton = 0;
                        }
                    }
                    break;
                // Down with ads ready: in the level list the cursor walks past the last row onto
                // two ad positions (full ad, then banner) before wrapping to 0; in play it clears
                // the scoreboard highlight and hides the banner.
                case -2:
                    if (AdHelper.isReady()) {
                        if (inSelectScreen) {
                            cursorIndex++;
                            if (cursorIndex == ImageLoader2.itemImagesSelected.length) {
                                AdHelper.setBannerVisible(false);
                                AdHelper.setFullVisible(true);
                            } else if (cursorIndex == ImageLoader2.itemImagesSelected.length + 1) {
                                AdHelper.setBannerVisible(true);
                                AdHelper.setFullVisible(false);
                            } else if (cursorIndex == ImageLoader2.itemImagesSelected.length + 2) {
                                cursorIndex = 0;
                                AdHelper.setBannerVisible(false);
                                AdHelper.setFullVisible(false);
                            }
                        } else {
                            if (!popupOpen) {
                                menuActive = false;
                                musicEnabled = false;
                                if (AdHelper.isReady()) {
                                    AdHelper.setBannerVisible(false);
                                }
                            }
                        }
                        // In the popup menuIndex steps 0 to 4, 4 being the banner, and wraps to 0;
                        // any row other than 4 hides the banner.
                        if (popupOpen) {
                            menuIndex++;
                            if (menuIndex == 4) {
                                AdHelper.setBannerVisible(true);
                                AdHelper.setFullVisible(false);
                            } else if (menuIndex == 5) {
                                menuIndex = 0;
                                AdHelper.setBannerVisible(false);
                                AdHelper.setFullVisible(false);
                            }
                            menuActive = false;

                            if (AdHelper.isReady() && menuIndex != 4) {
                                AdHelper.setBannerVisible(false);
                            }
                        }
                    } else {
                        // Without ads the list and the popup rows simply wrap: list rows from 0 to
                        // the last, popup rows from 0 to 3.
                        if (inSelectScreen) {
                            cursorIndex++;
                            if (cursorIndex > ImageLoader2.itemImagesSelected.length - 1) {
                                cursorIndex = 0;
                            }
                        } else {
                            if (!popupOpen) {
                                menuActive = false;
                                musicEnabled = false;
                            }
                        }
                        if (popupOpen) {
                            menuIndex++;
                            if (menuIndex > 3) {
                                menuIndex = 0;
                            }
                            menuActive = false;
                        }
                    }
                    break;
                // Up mirrors down: with ads, stepping above row 0 goes to the banner position at
                // length + 1, and length itself selects the full ad.
                case -1:
                    if (AdHelper.isReady()) {
                        if (inSelectScreen && !popupOpen) {
                            cursorIndex--;
                            if (cursorIndex < 0) {
                                cursorIndex = ImageLoader2.itemImagesSelected.length + 1;
                                AdHelper.setBannerVisible(true);
                                AdHelper.setFullVisible(false);
                            } else if (cursorIndex == ImageLoader2.itemImagesSelected.length) {
                                AdHelper.setBannerVisible(false);
                                AdHelper.setFullVisible(true);
                            } else if (cursorIndex <= ImageLoader2.itemImagesSelected.length - 1) {
                                AdHelper.setBannerVisible(false);
                                AdHelper.setFullVisible(false);
                            }
                        } else if (menuActive || popupOpen) {
                            // On the highlighted scoreboard, up shows the banner, or hides it and
                            // drops the highlight if it is expanded.
                            if (menuActive && !AdHelper.isExpanded()) {
                                AdHelper.setBannerVisible(true);
                            } else if (menuActive && AdHelper.isExpanded()) {
                                AdHelper.setBannerVisible(false);
                                menuActive = false;
                            }
                        } else {
                            // In plain play, up stops the sounds and highlights the scoreboard;
                            // fire then opens the submit popup.
                            stopAllSounds();
                            menuIndex = 0;
                            menuActive = true;
                            System.out.println(">>>>>>>>>>>>>>>>Constants.UP_KEY:>>>>>>>>>>>>");
                        }
                        // In the popup menuIndex steps back, wrapping from 0 to 4, the banner
                        // position; reaching 3 hides the banner and the full ad.
                        if (popupOpen) {
                            menuIndex--;
                            if (menuIndex < 0) {
                                AdHelper.setBannerVisible(true);
                                menuIndex = 4;
                            } else if (menuIndex == 3) {
                                AdHelper.setBannerVisible(false);
                                AdHelper.setFullVisible(false);
                                menuIndex = 3;
                            }
                            menuActive = false;
                            System.out.println(">>>>>>>>>>>>>>>>>>isPopSubmitScoredraw<<<<<<<<" + menuIndex);
                        }
                    } else {
                        if (inSelectScreen && !popupOpen) {
                            cursorIndex--;
                            if (cursorIndex < 0) {
                                cursorIndex = ImageLoader2.itemImagesSelected.length - 1;
                            }
                        } else if (!menuActive && !popupOpen) {
                            stopAllSounds();
                            menuIndex = 0;
                            menuActive = true;
                        }
                        if (popupOpen) {
                            menuIndex--;
                            if (menuIndex < 0) {
                                menuIndex = 3;
                            }
                            menuActive = false;
                            System.out.println(">>>>>>>>>>>>>>>>>>isPopSubmitScoredraw<<<<<<<<" + menuIndex);
                        }
                    }
                    break;
                default:
                    break;
            }
            refreshAds();
        }
    }

    /**
     * Runs the popup row under menuIndex: 0 asks for a name, 1 submits globally, 2 saves locally,
     * 3 does both. Rows 1 to 3 act only after a name is entered (MainCanvas.nameConfirmed) and while no
     * submission runs.
     */
    private void submitScore() {
        System.out.println("111>>>>>>>>>>>>>>>>>>>RMS.isNameEntered<<<<<<<<<<" + ScoreStore.hasName);
        if (menuIndex == 0) {
            lastAction = 0;
            popupOpen = true;
            submitDialogOpen = false;
            // Recorded so that leaving later with this same score skips the yes/no question.
            scoreBeforeSubmit = score;
            scoreStore.showNameEntry();
        } else if (MainCanvas.nameConfirmed && !MainCanvas.connecting && menuIndex == 1) {
            System.out.println("Global Data Ener");
            lastAction = 1;
            // connecting is set before the thread starts, so paint shows the spinner and
            // keyPressed ignores keys at once; the name is then reset so the next submission needs
            // a new one.
            MainCanvas.connecting = true;
            startDataFetch();
            ScoreStore.userName = "NoName";
            ScoreStore.hasName = false;
        } else if (MainCanvas.nameConfirmed && !MainCanvas.connecting && menuIndex == 2) {
            lastAction = 2;
            System.out.println("LOCAL Data Enetrr");
            scoreStore.saveScore(ScoreStore.userName, score, bestScore);
            // The ranking is read right after saving, so it includes this score.
            localRank = scoreStore.getRanking(score);
            resultOpen = true;
            popupOpen = false;
            submitDialogOpen = false;
            ScoreStore.userName = "NoName";
            ScoreStore.hasName = false;
        } else if (MainCanvas.nameConfirmed && !MainCanvas.connecting && menuIndex == 3) {
            System.out.println("LOCAL GLOABAL BOTH Data Enetr");
            lastAction = 3;
            scoreStore.saveScore(ScoreStore.userName, score, bestScore);
            localRank = scoreStore.getRanking(score);
            resultOpen = true;
            MainCanvas.connecting = true;
            startDataFetch();
            ScoreStore.userName = "NoName";
            ScoreStore.hasName = false;
        }
        System.out.println("2222>>>>>>>>>>>>>>>>>>>handleOKsubmtScre<<<<<<<<<<" + lastAction);
    }

    /**
     * Records the press point that starts a swipe; during a throw, the press and pointer
     * coordinates are parked off-screen instead, and the throw's target is kept.
     */
    public final void pointerPressed(int x, int y) {
        if (!dragging) {
            pointerX = pressX = x;
            pointerY = pressY = y;
            if (pressX >= 197 && pressX <= 249 && pressY >= 244 && pressY <= 286) {
                return;
            }
        } else {
            pressX = -100;
            pressY = -100;
            pointerX = -100;
            pointerY = -100;
        }
    }

    /**
     * Handles a tap or swipe end. The release point becomes the throw target first, then dialog
     * taps, the swipe test and the top controls are checked in turn, and the pointer is parked at
     * -10 so hover images clear. During a throw the whole release is ignored and the pointer
     * parked at -100.
     */
    public final void pointerReleased(int x, int y) {
        if (!dragging) {
            pointerX = targetX = x;
            pointerY = targetY = y;
            if (popupOpen && !MainCanvas.connecting && !resultOpen) {
                // Only the soft-key labels take a tap: Select runs the highlighted row, Cancel closes.
                if (pointerY >= this.getHeight() - font.getHeight()) {
                    // A tap on the left half is sent as key -6 and on the right half as -7, so it
                    // follows the same paths as those keys.
                    keyPressed(pointerX < this.getWidth() / 2 ? -6 : -7);
                }
            } else if (resultOpen
                    && pointerX >= this.getWidth() / 2 - ImageLoader2.okButton.getWidth() / 2
                    && pointerX <= this.getWidth() / 2 + ImageLoader2.okButton.getWidth() / 2
                    && pointerY >= this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit - 33
                    && pointerY <= this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit) {
                System.out.println(">>>>>>>################################<<<<<");
                // The tap area matches paint's OK hover rectangle; a refusal just closes, while a
                // save closes the popup and returns to the game or, when it came from leaving, to
                // mainCanvas.
                if (zeroScoreBlocked) {
                    lastAction = 5;
                    resultOpen = false;
                    submitFromPopup = false;
                    zeroScoreBlocked = false;
                    System.out.println(">>>>>>>iszeroScoreTryToSubmited<<<<<" + zeroScoreBlocked);
                } else {
                    System.out.println(">>>>>>>OK KEY IS isPopSubmitScoredraw<<<<<" + popupOpen);
                    if (submitFromPopup) {
                        popupOpen = false;
                        submitDialogOpen = false;
                        submitFromPopup = false;
                    } else {
                        System.out.println(">>>>>>>OK KEY IS PRESSED AFTER BACK<<<<<");
                        popupOpen = false;
                        submitDialogOpen = false;
                        ScoreStore.userName = "NoName";
                        ScoreStore.hasName = false;
                        stopAllSounds();
                        MainCanvas.atMainMenu = false;
                        MainCanvas.inSubMenu = true;
                        mainCanvas.welcomeCanvas.midlet.showScreen(mainCanvas);
                    }
                    resultOpen = false;
                    zeroScoreBlocked = false;
                }
            }

            // A press counts as on the item when it lies in a box around home: from 1.5 toss-image
            // widths left of homeX to one width plus 20 right, and from 1.5 heights above homeY to
            // one height below.
            if (pressX >= homeX - 3 * ImageLoader2.tossImage.getWidth() / 2
                    && pressX <= homeX + ImageLoader2.tossImage.getWidth() + 20
                    && pressY >= homeY - 3 * ImageLoader2.tossImage.getHeight() / 2
                    && pressY <= homeY + ImageLoader2.tossImage.getHeight()) {
                bottomTouch = true;
            } else {
                bottomTouch = false;
            }

            if (bottomTouch) {
                // an upward swipe starting on the item throws it
                swipeDistance = pressY - targetY;
                // Example: pressed at y 270 and released at y 240 gives 30, enough to throw toward
                // the release point; a release only 15 pixels higher does not.
                if (swipeDistance > 15) {
                    swipeCandidate = true;
                } else {
                    swipeCandidate = false;
                }
                if (swipeCandidate && !inSelectScreen && !submitDialogOpen && !popupOpen && !zeroScoreBlocked) {
                    dragging = true;
                    lastAction = 6;
                } else {
                    dragging = false;
                }
            } else {
                dragging = false;
            }

            // Top-left level icon opens the list; its tap size comes from
            // ImageLoader2.menuBarSized.
            if (!inSelectScreen
                    && pointerX >= 5
                    && pointerX <= 5 + ImageLoader2.menuBarSized.getWidth()
                    && pointerY >= 10 + topOffset
                    && pointerY <= 10 + ImageLoader2.menuBarSized.getHeight() + topOffset
                    && !submitDialogOpen && !popupOpen && !zeroScoreBlocked) {
                inSelectScreen = true;
                stopAllSounds();
                lastAction = 7;
            } else if (inSelectScreen && !MainCanvas.connecting
                    && pointerX >= 5
                    && pointerX <= 5 + ImageLoader2.menuBar.getWidth()
                    && pointerY >= listRowY
                    && pointerY <= listRowY + ImageLoader2.itemImagesUnselected[0].getHeight()
                    && !zeroScoreBlocked) {
                // In the list only the highlighted row, at listRowY, takes a tap; it applies that
                // row the way loadNextLevel does, then closes the list.
                if (cursorIndex < ImageLoader2.itemImagesUnselected.length - 1) {
                    System.out.println("SELECTED INDEX OF TOSS>>>>" + cursorIndex);
                    itemSprite = new Sprite(ImageLoader2.throwableImages[cursorIndex],
                            ImageLoader2.throwableImages[cursorIndex].getWidth() / 8,
                            ImageLoader2.throwableImages[cursorIndex].getHeight());
                    lastLevel = selectedLevel;
                } else {
                    selectedLevel = lastLevel;
                }
                inSelectScreen = false;
                musicEnabled = true;
                lastAction = 8;
            } else if (!MainCanvas.connecting && !zeroScoreBlocked && !inSelectScreen
                    && pointerX >= this.getWidth() - ImageLoader2.backImage.getWidth() - 5
                    && pointerX <= this.getWidth() - 5
                    && pointerY >= 10 + topOffset
                    && pointerY <= 10 + ImageLoader2.backImage.getHeight() + topOffset) {
                // Back button: the same exit logic as the -7 key in plain play.
                MainCanvas.inSubMenu = true;
                MainCanvas.atMainMenu = false;
                MainCanvas.inGame = false;
                stopAllSounds();
                ScoreStore.userName = null;
                MainCanvas.nameConfirmed = false;
                int width = this.getWidth();
                MainCanvas.menuList.init(MenuText.mainMenu[1], MenuText.themeNames, width);
                if (score != 0 && score == scoreBeforeSubmit) {
                    newHighScore = true;
                    scoreBeforeSubmit = 0;
                } else {
                    newHighScore = false;
                    scoreBeforeSubmit = 0;
                }
                if (newHighScore) {
                    mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                } else if (score > 0 && !popupOpen) {
                    submitDialogOpen = true;
                } else if (!popupOpen) {
                    mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                }
                lastAction = 9;
            } else if (!submitFromPopup
                    && pointerX >= 85
                    && pointerX <= 85 + ImageLoader2.scoreBoard.getWidth()
                    && pointerY >= 45
                    && pointerY <= 65) {
                // Tap on the scoreboard strip, x from 85 across the scoreboard width and y from 45
                // to 65: opens the submit popup for a positive score or the zero-score refusal;
                // ignored while submitFromPopup is set.
                if (score > 0) {
                    submitFromPopup = true;
                    popupOpen = true;
                    MainCanvas.nameConfirmed = false;
                    submitDialogOpen = false;
                    ScoreStore.userName = null;
                    stopAllSounds();
                } else {
                    stopAllSounds();
                    zeroScoreBlocked = true;
                    resultOpen = true;
                }
                lastAction = 12;
            } else if (submitDialogOpen
                    && pointerX >= (this.getWidth() - ImageLoader2.popupBackground.getWidth()) / 2 + 3 * gapUnit
                    && pointerX <= (this.getWidth() - ImageLoader2.popupBackground.getWidth()) / 2 + 3 * gapUnit + buttonWidth
                    && pointerY >= this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit - 33
                    && pointerY <= this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit) {
                // Yes button tap: buttonWidth wide and 33 pixels tall at the popup's bottom-left
                // inset, where paint draws it.
                popupOpen = true;
                submitDialogOpen = false;
                lastAction = 10;
            } else if (submitDialogOpen
                    && pointerX >= (this.getWidth() + ImageLoader2.popupBackground.getWidth()) / 2 - 3 * gapUnit - buttonWidth
                    && pointerX <= (this.getWidth() + ImageLoader2.popupBackground.getWidth()) / 2 - 3 * gapUnit
                    && pointerY >= this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit - 33
                    && pointerY <= this.getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * gapUnit) {
                // No button tap, mirrored at the bottom-right inset: drops the score and returns
                // to mainCanvas.
                submitDialogOpen = false;
                score = 0;
                MainCanvas.inSubMenu = true;
                MainCanvas.atMainMenu = false;
                mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                lastAction = 11;
            }

            refreshAds();
            // Parked off-screen so hover highlights end with the release.
            pointerX = -10;
            pointerY = -10;
        } else {
            pressX = -100;
            pressY = -100;
            pointerX = -100;
            pointerY = -100;
        }
    }

    /**
     * Tracks the pointer between press and release for the hover images; ignored during a throw.
     */
    public final void pointerDragged(int x, int y) {
        if (!dragging) {
            pointerX = dragX = x;
            pointerY = dragY = y;
        }
    }

    /**
     * Builds the GET query for a global score submission; an empty name is sent as "No Name". The
     * name is percent-encoded as the other two games send it.
     */
    public final String buildScoreUrl() {
        String base = "http://scores.example/java/score.aspx?";
        String id = "104116";
        String name;
        if (ScoreStore.userName.length() == 0) {
            name = "No Name";
        } else {
            name = ScoreStore.userName;
        }
        // The query carries id, the encoded name and score, read from the score field at the
        // moment of this call.
        String url = base.concat("id=" + id + "&name=" + ThrowGameCanvas.encodeParam(name) + "&score=" + score);
        System.out.println("LAST SCORE SUBMIT URL>>>>>>>>>>>>>>>>>>>>>>" + url);
        return url;
    }

    /**
     * Starts a ProgressTask on its own thread and returns at once; within this class, only paint's
     * 2000-paint timeout sets MainCanvas.connecting back to false.
     */
    private void startDataFetch() {
        try {
            new Thread(new ProgressTask(this)).start();
        } catch (Exception e) {
            System.out.println("TgetDataFromUrl: Exception Found = " + e);
        }
    }

    /**
     * Counts calls and refreshes the ad banner every getRefreshMinutes() * 50 calls, for example
     * every 100 calls for a value of 2, then always repaints; keyPressed and pointerReleased both
     * end here.
     */
    public final void refreshAds() {
        adTick++;
        if (adTick >= AdHelper.getRefreshMinutes() * 50) {
            adTick = 0;
            AdHelper.refreshBanner();
            System.out.println(">>>>>>>>>>>>>ADS GETTING REFERSH<<<<<<");
        }
        repaint();
    }
}

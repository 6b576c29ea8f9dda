/*
 * Runs one screen of a toss game. An oscillating arrow picks an aim, and a fire key or an upward
 * swipe from the item throws it. The item rises along a line toward the aim point, then sinks
 * while a random wind pushes it sideways, and a hit-point test against the bin gives a point, a
 * rim bounce that zeroes the score, or a miss. All motion and scoring advance inside paint, so the
 * game moves only as fast as repaints arrive; showNotify schedules a TickTask2 on a Timer every 30
 * ms and hideNotify cancels it. The key and pointer handlers mostly set flags and selections that
 * paint reads to choose which popup or list to draw, and resetRound ends each throw. Scores are
 * saved through ScoreStore or handed to a DelayedRunnable on a new thread while
 * MainCanvas.connecting is set.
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

/**
 * One canvas holds the game and every popup. The boolean fields below decide both what paint draws
 * on top of the game and which branch of keyPressed or pointerReleased handles the next input.
 */
public final class GameScreen extends Canvas {
    /**
     * Created in showNotify and cancelled and nulled in hideNotify, so at most one scheduler runs
     * while the screen is visible.
     */
    private Timer timer;
    /**
     * Acts as a request to start the intro loop. playStartSound starts the loop and clears this
     * flag, so the loop is started once rather than on every paint; stopSounds and hideNotify also
     * clear it.
     */
    private boolean active = true;
    /**
     * Lets the clap play once per catch. The scoring block clears it after playing, and stopSounds
     * clears it too; resetRound and selectStage set it back.
     */
    private boolean sfxEnabled = true;

    // popup / ui
    private boolean showSubmitPopup;
    /**
     * When true, paint draws the name-and-destination dialog, and the up and down keys move
     * menuSelection instead of the game cursor.
     */
    boolean gameOver;
    /**
     * Set when the dialog is opened from the in-game menu or a scoreboard tap. After the result
     * popup's OK, true returns to play and false leaves for mainCanvas.
     */
    private boolean pendingExit;
    /**
     * Shows the result popup with an OK button. It is raised either by a local save in submitScore
     * or by trying to submit a zero score.
     */
    private boolean resultShown;
    private boolean scoreSaved = true;
    /**
     * Set when submitting is tried with a score of 0. It shows the refusal text, and both throw
     * paths check it, so no throw starts until OK clears it.
     */
    private boolean zeroScore;
    /**
     * Computed on leaving the game. It is true when a non-zero score equals the snapshot taken
     * when name entry opened, and then the submit prompt is skipped.
     */
    private boolean scoreUnchanged;
    /**
     * Snapshot of score taken by submitScore when name entry opens; every leave check zeroes it
     * again.
     */
    private int scoreBeforeSubmit;

    // core game components
    MainCanvas mainCanvas;
    // assets
    private Sprite leftSprite, rightSprite, throwSprite, arrowSprite;
    // state
    private Random random;
    // game objects
    private Image tossImage;
    /**
     * Fixed item size in pixels. It sets dropLimitY and the horizontal offset applied to the
     * steered x position.
     */
    private int itemSize;
    /**
     * score falls back to 0 on a rim bounce or a miss; bestScore is raised only when score passes
     * it.
     */
    public int score, bestScore;
    // UI
    private Font font;
    // configuration
    private int dropLimitY;
    // audio
    private SoundPlayer soundController;
    // image
    private Image binImage;
    // score store
    ScoreStore scoreStore;

    // vertical offset of the catch zone above the bin bottom
    private int catchOffsetY = 50;
    /**
     * Current position of the thrown item. itemY shrinks while the item rises and grows while it
     * drifts down, and lastItemX keeps the x used for drawing during the drift phase.
     */
    private int itemX = 120, itemY = 340, lastItemX = 0;
    /**
     * Taken from the loaded bin image. They bound the catch and rim zones horizontally and place
     * the rim arc.
     */
    private int binWidth, binHeight;
    // geometry
    private int binX = 140, binY = 120;
    /**
     * Offsets added to the item position to get the hit point. catchPadX also lifts the start of
     * the rim arc above the bin.
     */
    private int catchPadX = 12, catchPadY = 10;
    /**
     * Inset from each bin edge. A hit point between the inset edges is a clean catch, while one
     * within the outer strip near an edge is a rim hit.
     */
    private int catchSlack = 5;
    /**
     * Height of the catch band, which starts catchOffsetY above binY. With binY 180 the band
     * covers y 130 to 145.
     */
    private int catchHeight = 15;

    /**
     * Read once in the constructor, after full-screen mode is set.
     */
    private int screenWidth, screenHeight;
    /**
     * Rest position of the item. resetRound returns the item here, and the pointer handler tests
     * presses around it.
     */
    private int startX = itemX, startY = itemY;

    private boolean sizeOk = false;

    /**
     * True during the first phase of a throw, when itemY drops by 9 each paint. It clears when the
     * item crosses below dropLimitY.
     */
    private boolean falling = true;
    /**
     * True from the end of the rise until resetRound. It enables the catch and rim tests, the
     * drift phase, the miss rule and the round-end test.
     */
    private boolean landed = false;
    /**
     * Marks a rim hit that still set caught; when it is set, the +1 image and the point are
     * skipped.
     */
    private boolean bouncedOut;
    /**
     * Wind direction set by resetRound. Both start false, so until resetRound has run once, no rim
     * test or sideways drift applies.
     */
    private boolean movingLeft = false, movingRight;
    private boolean firstFrame = true;
    /**
     * Set when a throw starts and cleared by resetRound. While it is true, the pointer handlers
     * park the touch coordinates at -100 and do nothing else.
     */
    private boolean throwing = false;
    /**
     * Latches after the scoring block runs, so one catch scores once even though caught stays true
     * for many paints.
     */
    private boolean scored;
    // timing and frames
    private int frameTick;
    /**
     * Frame of the eight-frame throw strip. It is 0 at rest, climbs to 7 during the rise, and is
     * cycled only from 5 to 7 during the drift.
     */
    private int frameIndex;

    /**
     * Counts paints after scoring. Once it passes 40 while caught, the round ends.
     */
    private int postScoreTicks;
    // menu / ui
    private boolean helpOpen;
    /**
     * Frame of the nine-frame arrow, moving back and forth between 0 and 8. keyPressed reads the
     * arrow's frame to choose the aim point.
     */
    private int spriteFrame = 0;
    /**
     * Counts paints between arrow frame steps; the frame moves every 6 paints.
     */
    private int frameDelay;
    /**
     * Direction of the arrow ping-pong. Exactly one of the two is true after the first switch.
     */
    private boolean animUp = true, animDown = false;
    /**
     * Margin unit for popups. The buttons sit 3 × popupSpacing inside the popup's edges, and
     * pointerReleased uses the same offsets for its hit tests.
     */
    private int popupSpacing = 2;
    /**
     * Set by paint whenever the submit prompt is drawn. pointerReleased uses it as the tap width
     * of both prompt buttons, so it is 0 until the prompt has been drawn once.
     */
    private int buttonWidth = 0;
    /**
     * Choice in the submit prompt. 0 opens the name-and-destination dialog, and 1 drops the score
     * and leaves.
     */
    private int popupSelection = 0;

    /**
     * Pulls the three destination rows of the dialog up by this many pixels.
     */
    private short dialogOffsetY = 4;
    /**
     * Gap added below the first destination row.
     */
    private int dialogGap = 5;
    /**
     * Row highlighted in the dialog: 0 name entry, 1 global, 2 local, 3 both. When ads are on, 4
     * stands for the focused top ad.
     */
    private int menuSelection = 0;

    // positional and temporaries
    private float flyX = 202.0F, flyY = 340.0F;
    /**
     * Counts paints of the rim arc. The sprite rises while the count is below 10, then falls, and
     * is hidden once the count reaches 20.
     */
    private int flyTick;
    /**
     * Lets each rim branch set the arc's start point only on its first paint.
     */
    private boolean firstFly = true;
    /**
     * Results of the last pointer release: whether the press began near the item, and whether the
     * swipe was long enough upward.
     */
    private boolean atPlate, pullDown;
    /**
     * Press y minus release y, so an upward swipe gives a positive value.
     */
    private int pullDistance = 0;
    /**
     * Set by a rim hit. Either one blocks the drift branch, so after a rim hit only the arc moves.
     */
    private boolean rightHit, leftHit;
    /**
     * Point tested against the catch and rim zones, refreshed by computeCatchPoint.
     */
    private int hitX, hitY;
    /**
     * Position of the floating +1 image. It starts half a bin height above the bin bottom and
     * moves up and to the left while caught.
     */
    private int binDrawX = binX, binDrawY = binY - ImageLoader2.binImage.getHeight() / 2 - 5;

    // UI drawing helpers
    private int frameCounter;
    /**
     * Running y used to lay out the help list. It is rebuilt on every paint while the help list is
     * open.
     */
    private int menuStartY = 10;
    /**
     * selectedIndex is the item shown on the top-left button; lastSelected is the one to fall back
     * to when the list's last row is chosen.
     */
    private int selectedIndex, lastSelected;
    /**
     * menuCursor is the highlighted row of the help list. menuItemY is that row's y as drawn, and
     * pointerReleased uses it to accept a tap.
     */
    private int menuItemY, menuCursor;
    /**
     * Height of the top ad, or 0 without ads. It shifts the scoreboard, the top buttons and their
     * tap zones down.
     */
    private int scrollOffset;
    // gameplay / physics
    private float swingNumerator, swingDenominator, swingTarget;
    private int aimCount = 0;
    /**
     * x where the steering line is anchored; the constructor resets it to itemX + 20.
     */
    private int aimBase = itemX + 30;
    /**
     * Recomputed every paint while throwing, then forced true by any rim hit. Scoring, the +1
     * effect and the end of the round all read it.
     */
    private boolean caught;
    /**
     * Flips each paint that has no popup up, switching the fan sprite between its two frames.
     */
    private boolean toggleFrame;
    private int tickCount;
    /**
     * Wind strength in [0, 5) with two decimals. It is shown beside the arrow and turned into a
     * drift step during the fall.
     */
    private float windSpeed;
    private int direction;
    /**
     * In-game menu reached with the up key. The scoreboard is drawn with its selected images while
     * this is true, and fire on it leads to score submission.
     */
    private boolean menuOpen;

    /**
     * Last touch position, read by paint to show pressed buttons. It is -10 when no finger is down
     * and -100 while throwing, and it is shared by all instances because it is static.
     */
    private static int touchX = -10, touchY = -10;
    /**
     * Where the current press began; the plate test and the swipe length use it.
     */
    private static int pressX = -10, pressY = -10;
    /**
     * Aim point. It comes either from the fire key's table or from the release point of a swipe,
     * and the steering formula aims at it.
     */
    private static int targetX = -10, targetY = -10;
    private static int dragX, dragY;

    /**
     * Rank returned by ScoreStore after a local save, shown in the result popup.
     */
    private int localRank;
    private int stateCode;
    /**
     * Current frame of the progress animation shown while connecting.
     */
    private int imageIndex = 0;
    /**
     * Paints since the progress frame last moved.
     */
    private int animTick;

    /**
     * Counts refreshAds calls toward the next ad refresh.
     */
    private int adTick;

    // constructor and setup
    public GameScreen(MainCanvas mainCanvas) {
        // The whole setup sits in one try, so a failure partway through is printed and the object
        // is still built, with the later fields left at their defaults.
        try {
            // Full-screen mode is switched on before reading the size, so the width and height
            // cover the whole display.
            setFullScreenMode(true);
            screenWidth = getWidth();
            screenHeight = getHeight();
            this.mainCanvas = mainCanvas;
            ImageLoader2.tossImage.getWidth();
            ImageLoader2.tossImage.getHeight();
            System.out.println("CINE MA CONS TRUTOR########");

            // fonts
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            // fan sprites
            leftSprite = new Sprite(ImageLoader2.fanLeft, (ImageLoader2.fanLeft.getWidth()) / 2,
                    ImageLoader2.fanLeft.getHeight());
            // Both fan images hold two frames side by side, each half the image's width.
            // drawOverlay alternates frames 0 and 1 through toggleFrame.
            rightSprite = new Sprite(ImageLoader2.fanRight,
                    (ImageLoader2.fanRight.getWidth()) / 2, ImageLoader2.fanRight.getHeight());

            // The throwable strip is split into eight frames: frame 0 at rest, 1 to 7 in flight,
            // and 7 for the rim arc.
            throwSprite = new Sprite(ImageLoader2.throwableImages[0],
                    ImageLoader2.throwableImages[0].getWidth() / 8,
                    ImageLoader2.throwableImages[0].getHeight());
            // Nine arrow frames, matching both the 0 to 8 ping-pong in paint and the nine aim
            // cases in keyPressed.
            arrowSprite = new Sprite(ImageLoader2.arrow, ImageLoader2.arrow.getWidth() / 9,
                    ImageLoader2.arrow.getHeight());

            // misc init
            random = new Random();
            tossImage = ImageLoader2.tossImage;
            itemSize = 42;
            // The rise ends just below a quarter of the screen height. With a height of 320 this
            // is 80 − 21 = 59.
            dropLimitY = (getHeight() / 4) - itemSize / 2;
            // If the bin image fails to load, binImage stays null. Reading its width next then
            // throws, and the outer catch takes it, so the size fields and the positions below
            // stay at their defaults.
            try {
                binImage = Image.createImage("/KitchenImage/KitchenBin53x69.png");
            } catch (Exception error) {
                error.printStackTrace();
            }
            binWidth = binImage.getWidth();
            binHeight = binImage.getHeight();
            // Shares the sound player kept by ImageLoader2 rather than making its own.
            soundController = ImageLoader2.kitchenSound;
            // Score storage under the given name. submitScore uses it for name entry, saving and
            // ranking.
            scoreStore = new ScoreStore(mainCanvas, "KitchenDB");

            // Centres the item. On a 240-wide screen this gives 120 − 21 = 99.
            itemX = screenWidth / 2 - itemSize / 2;
            itemY = screenHeight - ImageLoader2.throwableImages[0].getHeight() - 20;
            // startX and startY are copied again because their field initialisers ran with the
            // default itemX and itemY.
            startX = itemX;
            startY = itemY;

            // Places the bin's centre. For example, a 40-pixel-wide bin gives 80 + 30 = 110.
            binX = 80 + (3 * binWidth) / 4;
            // binY is the bin's bottom edge, since paint anchors the bin image at BOTTOM.
            binY = 180;

            aimBase = itemX + 20;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called when the canvas leaves the display. It silences both players and drops the timer,
     * because a cancelled java.util.Timer cannot take new tasks; showNotify then builds a new one.
     */
    public final void hideNotify() {
        active = false;
        stopSounds();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Called when the canvas is shown. It marks the navigation state in MainCanvas, starts the
     * intro unless a popup blocks it, and starts the TickTask2 schedule (100 ms delay, then every
     * 30 ms) only if none is running.
     */
    public final void showNotify() {
        MainCanvas.atMainMenu = true;
        MainCanvas.inSubMenu = false;
        active = true;
        playStartSound();

        if (timer == null) {
            timer = new Timer();

            timer.schedule(new TickTask2(this), 100, 30);
        }
    }

    /**
     * Both branches clear sizeOk. active, which lets the next paint start the intro loop, is set
     * only when the new width is 240 or the new height is 320.
     */
    public final void sizeChanged(int w, int h) {
        if (w == 240 || h == 320) {

            sizeOk = false;
            active = true;
        } else {
            sizeOk = false;
            active = false;

        }
    }

    /**
     * Draws and simulates in one pass, in this order: the scene, the resting item and arrow, the
     * bin, the scoreboard, the +1 effect, the top overlay, the throw physics, the popups, scoring,
     * the connection progress, the end of round and the ads. Reordering these steps changes which
     * flags a given frame sees.
     */
    public final void paint(Graphics g) {
        // Does nothing unless active is set, so calling it on every paint only starts the loop
        // after something has asked for it.
        playStartSound();
        frameCounter++;
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(ImageLoader2.gameBackground, getWidth() / 2, getHeight() / 2,
                Graphics.HCENTER | Graphics.VCENTER);
        // draw table
        g.drawImage(ImageLoader2.table, getWidth() / 2 + 12, getHeight() + 20,
                Graphics.HCENTER | Graphics.BOTTOM);

        // At rest the item is drawn at its start point. The aiming arrow is shown and animated
        // only when no list, menu or popup is open, which freezes the aim under popups.
        if (!throwing) {
            if (!helpOpen && !resultShown && !showSubmitPopup && !menuOpen) {
                arrowSprite.setRefPixelPosition(startX - 7,
                        startY - ImageLoader2.arrow.getHeight() + 14);
                frameDelay++;
                // The arrow goes 0, 1, … 8 with one step every 6 paints, then back down to 0, so a
                // full sweep takes about 96 paints.
                if (spriteFrame >= 0 && animUp && spriteFrame < 9) {
                    if (frameDelay >= 6) {
                        spriteFrame++;
                        frameDelay = 0;
                    }
                    // Reaching frame 8 switches direction, so the spriteFrame < 9 checks always
                    // hold and the frame stays within the nine frames.
                    if (spriteFrame >= 8) {
                        animDown = true;
                        animUp = false;
                    }
                } else if (spriteFrame >= 0 && animDown && spriteFrame < 9) {
                    if (frameDelay >= 6) {
                        spriteFrame--;
                        frameDelay = 0;
                    }
                    if (spriteFrame <= 0) {
                        animDown = false;
                        animUp = true;
                    }
                }
                arrowSprite.setFrame(spriteFrame);
                arrowSprite.paint(g);
            }
            throwSprite.setRefPixelPosition(startX, startY);
            throwSprite.setFrame(0);
            throwSprite.paint(g);

        }

        // The bin is drawn after the resting item, so the bin covers the item where they overlap.
        g.drawImage(binImage, binX, binY, Graphics.HCENTER | Graphics.BOTTOM);

        if (AdHelper.isEnabled()) {
            // With ads, the menu's selected images show only while the top ad does not have focus;
            // focusing the ad falls back to the plain scoreboard.
            if (menuOpen && !AdHelper.isTopAdSelected()) {
                // scrollOffset here still holds the value from the previous paint, because
                // drawOverlay updates it further down.
                g.drawImage(ImageLoader2.scoreBoardSelected, getWidth() / 2, scrollOffset,
                        Graphics.HCENTER | Graphics.TOP);
                g.drawImage(ImageLoader2.scoreBoardSelection, getWidth() / 2,
                        ImageLoader2.scoreBoardSelected.getHeight()
                                - ImageLoader2.scoreBoardSelection.getHeight() / 2 + scrollOffset,
                        Graphics.HCENTER | Graphics.BOTTOM);
            } else {
                g.drawImage(ImageLoader2.scoreBoard, getWidth() / 2, scrollOffset,
                        Graphics.HCENTER | Graphics.TOP);
            }
        } else {
            if (menuOpen) {
                g.drawImage(ImageLoader2.scoreBoardSelected, getWidth() / 2, scrollOffset,
                        Graphics.HCENTER | Graphics.TOP);
                g.drawImage(ImageLoader2.scoreBoardSelection, getWidth() / 2,
                        ImageLoader2.scoreBoardSelected.getHeight()
                                - ImageLoader2.scoreBoardSelection.getHeight() / 2 + scrollOffset,
                        Graphics.HCENTER | Graphics.BOTTOM);
            } else {

                g.drawImage(ImageLoader2.scoreBoard, getWidth() / 2, scrollOffset,
                        Graphics.HCENTER | Graphics.TOP);
            }
        }

        g.setFont(font);
        g.setColor(0, 0, 0);
        // Scores are drawn at fixed offsets inside the scoreboard image, moved down with it by the
        // ad height.
        g.drawString("" + score, 133, 5 + scrollOffset, Graphics.TOP | Graphics.LEFT);
        g.drawString("" + bestScore, 130, 28 + scrollOffset, Graphics.TOP | Graphics.LEFT);

        // bonus effect when caught
        if (caught && binDrawX > 0) {
            // A rim bounce still moves the anchor but skips the +1 image.
            if (!bouncedOut) {
                g.setColor(255, 255, 0);
                g.drawImage(ImageLoader2.plusOne, binDrawX, binDrawY,
                        Graphics.HCENTER | Graphics.BOTTOM);
            }
            // The image moves 3 left and 7 up per paint. Once binDrawX reaches 0, the else branch
            // below puts it back at the bin.
            binDrawX -= 3;
            binDrawY -= 7;
        } else {
            // The anchor is reset every paint without a catch, so each catch starts the effect
            // from the bin again.
            binDrawX = binX;
            binDrawY = binY - ImageLoader2.binImage.getHeight() / 2;
        }

        // drawOverlay also sets scrollOffset, which every later drawing and tap zone in this paint
        // uses.
        drawOverlay(g);

        if (firstFrame && falling) {
            firstFrame = false;
        }
        // Catch and rim tests run every paint of a throw, but they only pass after landed is set.
        // caught is rebuilt from scratch each paint.
        if (throwing) {
            // compute bounds for catch detection
            if (hitX >= (binX - binWidth / 2) + catchSlack
                    && hitX <= (binX + binWidth / 2) - catchSlack
                    && hitY >= (binY - catchOffsetY)
                    && hitY <= (binY - catchOffsetY) + catchHeight && landed) {

                // Clean catch: the hit point lies between the bin edges inset by catchSlack and
                // inside the catch band. With binX 110, width 40 and binY 180, that is x 95 to 125
                // and y 130 to 145.
                caught = true;
                bouncedOut = false;

            } else {
                // Cleared whenever the hit point is outside the inner span, so caught reflects
                // only this paint unless a rim branch below sets it again.
                caught = false;
            }

            if (movingRight && landed) {
                // The hit point is refreshed from itemX and itemY before the rim tests, since the
                // drift branch last set it from lastItemX.
                computeCatchPoint(itemX, itemY);

                // With wind to the right, the first test is the strip from the left edge to 10
                // pixels inside it (catchSlack + 5). This hit sets caught but not bouncedOut, so
                // it still scores.
                if (hitX >= binX - binWidth / 2 && hitX <= (binX - binWidth / 2
                        + catchSlack + 5)
                        && hitY >= (binY - catchOffsetY)
                        && hitY <= (binY - catchOffsetY) + catchHeight) {
                    rightHit = true;

                    // firstFly makes the arc start from a fixed point beside the rim only once per
                    // throw; resetRound sets it back.
                    if (firstFly) {
                        // The arc starts just outside the left edge and above the bin top. With
                        // binX 110, width 40, binHeight 60 and binY 180, it starts at (76, 108).
                        flyX = (binX - binWidth / 2 - catchPadX - 5) - catchSlack / 2;
                        flyY = binY - binHeight - catchPadX;
                        firstFly = false;
                    }
                    // During the first nine paints the arc moves 2 up and 2 right each paint;
                    // after that it falls 2 per paint. For the example start, it peaks at (94,
                    // 90).
                    if ((++flyTick) < 10) {
                        flyY -= 2;
                        flyX += 2;
                    } else {
                        flyY += 2;
                    }

                    throwSprite.setRefPixelPosition((int) flyX, (int) flyY);
                    throwSprite.setFrame(7);
                    if (flyTick < 20) {

                        throwSprite.paint(g);
                    }
                    caught = true;

                } else if (hitX >= binX + binWidth / 2 - catchSlack
                        && hitX <= binX + binWidth / 2 && hitY >= (binY - catchOffsetY)
                        && hitY <= (binY - catchOffsetY) + catchHeight) {
                    rightHit = true;

                    if (firstFly) {
                        flyX = (binX + binWidth / 2 - catchPadX - catchSlack);
                        flyY = binY - binHeight - catchPadX;
                        firstFly = false;
                    }
                    // This arc drifts only 1 pixel right per rising paint, half the horizontal
                    // speed of the left-rim arc.
                    if ((++flyTick) < 10) {
                        flyY -= 2;
                        flyX += 1;
                    } else {
                        flyY += 2;
                    }
                    throwSprite.setRefPixelPosition((int) flyX, (int) flyY);
                    throwSprite.setFrame(7);
                    if (flyTick < 20) {

                        throwSprite.paint(g);
                    }
                    caught = true;
                    // bouncedOut marks a rim hit that still sets caught, so the score bonus below
                    // is skipped and the score is zeroed instead.
                    bouncedOut = true;
                    // The score is zeroed right away. The scoring block then skips the point, and
                    // bestScore stays as it was.
                    score = 0;

                }

            } else if (movingLeft && landed) {
                // Mirror of the rightward case. For wind to the left, the right-edge strip scores
                // and the left-edge strip bounces.
                computeCatchPoint(itemX, itemY);
                if (hitX >= binX + binWidth / 2 - catchSlack
                        && hitX <= binX + binWidth / 2 && hitY >= (binY - catchOffsetY)
                        && hitY <= (binY - catchOffsetY) + catchHeight) {
                    leftHit = true;

                    if (firstFly) {
                        flyX = (binX + binWidth / 2 - catchPadX - catchSlack);
                        flyY = binY - binHeight - catchPadX;
                        firstFly = false;
                    }
                    if ((++flyTick) < 10) {
                        flyY -= 2;
                        // Both leftward arcs move 2 left and 2 up per paint while rising.
                        flyX -= 2;
                    } else {
                        flyY += 2;
                    }

                    throwSprite.setRefPixelPosition((int) flyX, (int) flyY);
                    throwSprite.setFrame(7);
                    if (flyTick < 20) {

                        throwSprite.paint(g);
                    }
                    caught = true;
                } else if (hitX >= binX - binWidth / 2 && hitX <= (binX - binWidth / 2
                        + catchSlack + 5)
                        && hitY >= (binY - catchOffsetY)
                        && hitY <= (binY - catchOffsetY) + catchHeight) {
                    leftHit = true;

                    if (firstFly) {
                        flyX = (binX - binWidth / 2 - catchPadX - catchSlack);
                        flyY = binY - binHeight - catchPadX;
                        firstFly = false;
                    }
                    if ((++flyTick) < 10) {
                        flyY -= 2;
                        flyX -= 2;
                    } else {
                        flyY += 2;

                    }

                    throwSprite.setRefPixelPosition((int) flyX, (int) flyY);
                    throwSprite.setFrame(7);
                    if (flyTick < 20) {

                        throwSprite.paint(g);
                    }

                    caught = true;
                    // A left-edge hit with wind to the left is the bounce case: caught for the
                    // round's end, but the score is zeroed.
                    bouncedOut = true;
                    score = 0;
                }
            }

            // handle plate rising or horizontal movement
            if (itemY >= dropLimitY && falling) {
                // Rise phase: the hit point, the drawing and the steering all use the position
                // from before this paint's 9-pixel climb.
                computeCatchPoint(itemX, itemY);
                throwSprite.setRefPixelPosition(itemX, itemY);
                throwSprite.setFrame(frameIndex);
                throwSprite.paint(g);
                // steer the item along the line from the start point towards the release point
                if ((targetX - aimBase) != 0) {
                    // x follows the line through (startX + 20, startY + 30) and the aim point,
                    // evaluated at the current height. For example, with start (99, 300), aim
                    // (150, 210) and itemY 250: (330 − 250) × (150 − 119) = 2480, divided by 330 −
                    // 210 = 120 gives 20.67, plus aimBase 119 gives 139.67, so itemX becomes 139 −
                    // 14 = 125.
                    swingNumerator = ((getHeight() - itemY) - (getHeight() - (startY + 30))) * ((targetX)
                            - (startX + 20));
                    swingDenominator = (getHeight() - targetY) - (getHeight() - (startY + 30));
                    swingTarget = ((swingNumerator / swingDenominator) + aimBase);
                    itemX = (int) (swingTarget) - itemSize / 3;
                    aimCount += 1;
                } else {
                    // When the aim x equals aimBase, the line is vertical and the item rises
                    // straight, 30 pixels left of the anchor.
                    itemX = aimBase - 30;
                }

                // The sprite advances one frame every third paint and stops at frame 7.
                ++frameTick;
                itemY -= 9;
                // sprite frame cycling
                if (frameTick > 2) {
                    if (frameIndex < 7) {
                        frameIndex++;
                    }
                    frameTick = 0;
                }

                // landing check
                if (itemY >= (dropLimitY - 20) && itemY < dropLimitY) {
                    // Each climb is 9 pixels and the band is 20 deep, so the first itemY below
                    // dropLimitY always falls inside it. With dropLimitY 59, a step from 62 lands
                    // at 53, which ends the rise.
                    falling = false;
                    landed = true;
                    frameTick = 0;
                }

            } else if (itemY <= getHeight() / 2 + 100 && !caught && landed && !rightHit && !leftHit) {

                // Drift phase: it runs until the item sinks past half the height plus 100, and
                // stops early on a catch or a rim hit. Each paint moves the item 6 down and
                // sideways by the wind step.
                int speed;

                // Maps windSpeed to a horizontal drift in pixels per frame: below 1.0 gives 0,
                // below 2.0 gives 1, below 3.0 gives 2, below 4.0 gives 3 and up to 5.0 gives 5.
                // The literals with a leading zero are octal, which matches decimal for single
                // digits.
                if (windSpeed >= 0.0f && windSpeed < 0.5f) {
                    speed = 00;
                } else if (windSpeed >= 0.5f && windSpeed < 1.0f) {
                    speed = 00;
                } else if (windSpeed >= 1.0f && windSpeed < 1.5f) {
                    speed = 01;
                } else if (windSpeed >= 1.5f && windSpeed < 2.0f) {
                    speed = 01;
                } else if (windSpeed >= 2.0f && windSpeed < 3.0f) {
                    speed = 02;
                } else if (windSpeed >= 3.0f && windSpeed < 4.0f) {
                    speed = 03;
                } else if (windSpeed >= 4.0f && windSpeed <= 5.0f) {
                    speed = 05;
                } else {
                    speed = 0;
                }

                if (movingLeft) {
                    // lastItemX follows itemX, so the sprite and the hit point use the drifted x.
                    itemX -= speed;
                    lastItemX = itemX;
                } else if (movingRight) {
                    itemX += speed;
                    lastItemX = itemX;

                }

                ++frameTick;

                throwSprite.setRefPixelPosition(lastItemX, itemY);

                if (frameTick > 2) { // Set this value to change the sprite frame speed
                    // Only frames 5 and 6 advance here, so a throw that left the rise below frame
                    // 5 keeps that frame while it falls.
                    if (frameIndex >= 5 && frameIndex < 7) {
                        frameIndex++;
                    }
                    frameTick = 0;
                }

                // The hit point uses the drawn position. The next paint's catch test reads it
                // before any other update.
                computeCatchPoint(lastItemX, itemY);
                throwSprite.setFrame(frameIndex);
                throwSprite.paint(g);

                // The 6-pixel fall is applied after drawing and the hit-point update, so those use
                // the position before the fall.
                itemY += 6;

            }

        }

        if (showSubmitPopup) {
            // The prompt's button width is cached here for pointerReleased, which tests both
            // prompt buttons with it.
            buttonWidth = (int) ImageLoader2.footerLeftUnselected.getWidth();
            System.out.println(">>>>>>footerButonHght<<<<<<<33");
            g.drawImage(ImageLoader2.popupBackground, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);

            // The header sits popupSpacing + 5 below the top of the prompt background.
            g.drawImage(ImageLoader2.popupHeader, getWidth() / 2,
                    (getHeight() / 2 - ImageLoader2.popupBackground.getHeight() / 2)
                            + popupSpacing + 5,
                    Graphics.HCENTER | Graphics.TOP);

            g.setFont(font);
            g.setColor(255, 255, 255);
            g.drawString("Do you want to submit score ?", getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.BOTTOM);

            // left button
            if (popupSelection == 0) {

                // Both buttons share a baseline 3 × popupSpacing above the background's bottom.
                // The left one is inset 3 × popupSpacing from the left edge, and the right one,
                // below, from the right edge.
                g.drawImage(ImageLoader2.footerLeftSelected,
                        ((getWidth() - ImageLoader2.popupBackground.getWidth()) / 2 + 3
                                * popupSpacing),
                        getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2
                                - 3 * popupSpacing,
                        Graphics.BOTTOM | Graphics.LEFT);
            } else {
                g.drawImage(ImageLoader2.footerLeftUnselected,
                        (getWidth() - ImageLoader2.popupBackground.getWidth()) / 2 + 3
                                * popupSpacing,
                        getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2
                                - 3 * popupSpacing,
                        Graphics.BOTTOM | Graphics.LEFT);
            }

            // right button
            if (popupSelection == 1) {
                g.drawImage(ImageLoader2.footerRightSelected,
                        ((getWidth() + ImageLoader2.popupBackground.getWidth()) / 2 - 3
                                * popupSpacing),
                        getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2
                                - 3 * popupSpacing,
                        Graphics.BOTTOM | Graphics.RIGHT);
            } else {
                g.drawImage(ImageLoader2.footerRightUnselected,
                        ((getWidth() + ImageLoader2.popupBackground.getWidth()) / 2 - 3
                                * popupSpacing),
                        getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2
                                - 3 * popupSpacing,
                        Graphics.BOTTOM | Graphics.RIGHT);
            }

        } else if (gameOver) {

            // overlay background
            g.drawImage(ImageLoader2.transparent, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
            // score submission popup
            g.drawImage(ImageLoader2.scoreMainBackground, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
            // The dialog stacks downward from the top of scoreMainBackground: the title image, a
            // name panel, the name label and a white input field. Each offset adds the heights of
            // the images above it.
            g.drawImage(ImageLoader2.submitImage, getWidth() / 2 - 10,
                    ((getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2
                            + font.getHeight() / 2),
                    Graphics.HCENTER | Graphics.TOP);

            g.drawImage(ImageLoader2.smallBackground1, getWidth() / 2,
                    ((getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2)
                            + font.getHeight() + ImageLoader2.submitImage.getHeight(),
                    Graphics.HCENTER | Graphics.TOP);

            g.drawImage(ImageLoader2.enterName, (getWidth() / 2 - ImageLoader2.enterName.getHeight()
                    - 3),
                    ((getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2)
                            + font.getHeight() + ImageLoader2.submitImage.getHeight(),
                    Graphics.HCENTER | Graphics.TOP);

            g.drawImage(ImageLoader2.whiteImage, getWidth() / 2,
                    ((getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2)
                            + font.getHeight()
                            + ImageLoader2.submitImage.getHeight()
                            + ImageLoader2.enterName.getHeight()
                            - 3,
                    Graphics.HCENTER | Graphics.TOP);

            g.setColor(0, 0, 0);
            // A 2 × 20 caret shows in the empty field while no name has been entered and row 0 is
            // highlighted. Otherwise the name is drawn, but only if it is a real one: appending ""
            // turns a null name into the text "null", which is filtered out along with "NoName".
            if (!MainCanvas.connecting && !ScoreStore.hasName && menuSelection == 0) {
                g.fillRect(getWidth() / 2 - ImageLoader2.whiteImage.getWidth() / 2 + 10,
                        ((getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2)
                                + 3 * font.getHeight() / 2
                                + ImageLoader2.submitImage.getHeight()
                                + ImageLoader2.enterName.getHeight() - 3,
                        2, 20);
            } else if (!(ScoreStore.userName + "").equals("NoName")
                    && !(ScoreStore.userName + "").equalsIgnoreCase("null")
                    && ScoreStore.userName != null) {

                g.drawImage(ImageLoader2.enterName, getWidth() / 2 - ImageLoader2.enterName
                                .getHeight()
                                - 3,
                        ((getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2)
                                + font.getHeight() + ImageLoader2.submitImage.getHeight(),
                        Graphics.HCENTER | Graphics.TOP);
                g.drawString(ScoreStore.userName + "",
                        getWidth() / 2 - ImageLoader2.whiteImage.getWidth() / 2 + 10,
                        ((getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2)
                                + (2 * font.getHeight()) + ImageLoader2.submitImage.getHeight()
                                + ImageLoader2.enterName.getHeight() / 2,
                        0);

            }

            // Row 0 is highlighted by drawing enterNameSelected over the label.
            if (menuSelection == 0) {

                g.drawImage(ImageLoader2.enterNameSelected,
                        getWidth() / 2 - ImageLoader2.enterName.getHeight() - 3,
                        ((getHeight() - ImageLoader2.scoreMainBackground.getHeight()) / 2)
                                + font.getHeight() + ImageLoader2.submitImage.getHeight(),
                        Graphics.HCENTER | Graphics.TOP);

            }
            g.drawImage(ImageLoader2.smallBackground2, getWidth() / 2, getHeight() / 2
                    - ImageLoader2.enterName.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(ImageLoader2.subImage,
                    (getWidth() / 2 - ImageLoader2.subImage.getHeight()),
                    getHeight() / 2 - ImageLoader2.enterName.getHeight() + 5,
                    Graphics.HCENTER | Graphics.TOP);

            // For rows 1 to 3, the image named without "Selected" is drawn when the row matches
            // menuSelection and no connection is running; otherwise the "Selected" variant is
            // drawn.
            if (!MainCanvas.connecting && menuSelection == 1) {
                g.drawImage(ImageLoader2.globalImage, getWidth() / 2,
                        getHeight() / 2 + ImageLoader2.enterName.getHeight() / 2 - 8
                                - dialogOffsetY,
                        Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawImage(ImageLoader2.globalSelected, getWidth() / 2,
                        getHeight() / 2 + ImageLoader2.enterName.getHeight() / 2 - 8
                                - dialogOffsetY,
                        Graphics.HCENTER | Graphics.TOP);
            }

            if (!MainCanvas.connecting && menuSelection == 2) {
                g.drawImage(ImageLoader2.localImage, (getWidth() / 2),
                        (getHeight() / 2 + ImageLoader2.enterName.getHeight() / 2 - 8
                                - dialogOffsetY
                                + ImageLoader2.localImage.getHeight() + dialogGap),
                        Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawImage(ImageLoader2.localSelected, (getWidth() / 2),
                        (getHeight() / 2 + ImageLoader2.enterName.getHeight() / 2 - 8
                                - dialogOffsetY
                                + ImageLoader2.localImage.getHeight() + dialogGap),
                        Graphics.HCENTER | Graphics.TOP);
            }

            if (!MainCanvas.connecting && menuSelection == 3) {
                // The third row is placed two row heights plus dialogGap + 5 below the first row.
                g.drawImage(ImageLoader2.bothImage, (getWidth() / 2),
                        (getHeight() / 2 + ImageLoader2.enterName.getHeight() / 2 - 8
                                - dialogOffsetY
                                + 2 * ImageLoader2.localImage.getHeight() + dialogGap + 5),
                        Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawImage(ImageLoader2.bothSelected, (getWidth() / 2),
                        (getHeight() / 2 + ImageLoader2.enterName.getHeight() / 2 - 8
                                - dialogOffsetY
                                + 2 * ImageLoader2.localImage.getHeight() + dialogGap + 5),
                        Graphics.HCENTER | Graphics.TOP);
            }

            // A black strip one font line tall holds the soft-key labels. pointerReleased maps a
            // tap on its left half to -6 and on its right half to -7.
            g.setColor(0);
            g.fillRect(0, getHeight() - font.getHeight(), getWidth(), font.getHeight());
            g.setColor(255, 255, 255);
            g.drawString("Select", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Cancel", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);

        } else if (resultShown) {

            g.drawImage(ImageLoader2.popupBackground, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(ImageLoader2.popupBackground, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);

            g.drawImage(ImageLoader2.popupBackground, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);

            g.drawImage(ImageLoader2.popupBackground, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);

            // The result popup's header is placed popupSpacing below the popup's top, 5 pixels
            // higher than in the submit prompt.
            g.drawImage(ImageLoader2.popupHeader, getWidth() / 2,
                    (getHeight() / 2 - ImageLoader2.popupBackground.getHeight() / 2 + popupSpacing),
                    Graphics.HCENTER | Graphics.TOP);

            g.setFont(font);
            g.setColor(255, 255, 255);
            // The success lines use localRank, which submitScore set from ScoreStore.
            if (scoreSaved && !zeroScore) {
                g.drawString("Score Submitted Successfully", getWidth() / 2, getHeight() / 2,
                        Graphics.HCENTER | Graphics.BOTTOM);
                g.drawString("Your Local Ranking is: " + localRank, getWidth() / 2,
                        getHeight() / 2 + MainCanvas.plainFont.getHeight(),
                        Graphics.HCENTER | Graphics.BOTTOM);
            }

            if (zeroScore) {
                g.drawString("Zero Score Can't be Submitted", getWidth() / 2, getHeight() / 2,
                        Graphics.HCENTER | Graphics.BOTTOM);

            }
            g.setFont(font);

            // The OK button is drawn with the okButton image only while a finger is down inside
            // its 33-pixel-tall zone. touchX and touchY are reset to -10 on release, so at other
            // times okButtonSelected shows.
            if (touchX >= (getWidth() / 2 - ImageLoader2.okButton.getWidth() / 2)
                    && touchX <= (getWidth() / 2 + ImageLoader2.okButton.getWidth() / 2)
                    && touchY >= getHeight() / 2
                    + ImageLoader2.popupBackground.getHeight() / 2 - 3 * popupSpacing
                    - 33 && touchY <= (getHeight() / 2
                    + ImageLoader2.popupBackground.getHeight() / 2 - 3 * popupSpacing)) {

                g.drawImage(ImageLoader2.okButton, getWidth() / 2,
                        getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2
                                - 3 * popupSpacing,
                        Graphics.HCENTER | Graphics.BOTTOM);
            } else {
                g.drawImage(ImageLoader2.okButtonSelected, getWidth() / 2,
                        getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2
                                - 3 * popupSpacing,
                        Graphics.HCENTER | Graphics.BOTTOM);
            }

        }
        // Scores once per throw: scored latches until resetRound. Only a clean catch (bouncedOut
        // false) adds a point and plays the clap once, via sfxEnabled.
        if (caught && !scored) {
            // bouncedOut is read here after the rim tests, so a bounce found in this same paint
            // already blocks the point.
            if (!bouncedOut) {
                if (sfxEnabled && MenuCanvas.soundOn && !showSubmitPopup && !gameOver
                        && !resultShown) {
                    soundController.playLoop(soundController.clapPlayer, 1);
                    sfxEnabled = false;
                }

                score += 1;
                System.out.println("SCORE IS INCREASES");

            }
            // bestScore follows the score as soon as it passes the old best.
            if (score > bestScore) {
                bestScore = score;
            }

            scored = true;

            System.out.println("lineY2>>>" + itemY);
        } else {
            if (!caught) {

                // Miss rule: not caught and landed, with itemY between binY − 20 and binY − 15
                // (160 to 165 for binY 180). These are six values and the fall moves 6 pixels per
                // paint, so a fall that passes this height lands on exactly one of them.
                if (itemY >= (binY - 35 + catchHeight)
                        && itemY <= (binY - 35 + catchHeight + 5) && landed) {
                    System.out.println("SCORE IS GETTING ZERO");
                    System.out.println("lineY2>>>" + itemY);
                    score = 0;
                }
            }
        }

        if (scored) {
            // The count starts with the paint that scored and keeps going until resetRound clears
            // it.
            postScoreTicks++;
        }

        if (MainCanvas.connecting) {

            // progress animation while the score is being sent
            if (animTick >= 3) {
                if (imageIndex < ImageLoader2.progressFrames.length - 1) {
                    imageIndex++;
                } else {
                    imageIndex = 0;
                }
                animTick = 0;
            }
            g.drawImage(ImageLoader2.progressFrames[imageIndex], getWidth() / 2, getHeight() / 2,
                    Graphics.VCENTER | Graphics.HCENTER);
            animTick++;

            // MainCanvas.connectTicks counts painted frames; after 2000 frames the attempt is abandoned and
            // an alert is shown.
            if (++MainCanvas.connectTicks >= 2000) {
                MainCanvas.connecting = false;
                MainCanvas.connectionFailed = true;
                mainCanvas.submitter.showAlert("Note:", "Unable to establish connection.");

                MainCanvas.connectTicks = 0;
            }
        }

        // A round ends when the item has landed and is below y 190, or 40 paints after a catch was
        // scored. Either way resetRound runs inside this paint.
        boolean roundOver = ((landed && itemY > (190)) || (caught && postScoreTicks > 40));
        if (roundOver) {
            resetRound();
        }

        if (AdHelper.isEnabled()) {
            if (helpOpen) {
                // The top ad is placed under the back button while the help list is open, under
                // the popup while any popup is up, and otherwise under the scoreboard.
                AdHelper.place(getWidth(), getHeight(), 0,
                        menuStartY + ImageLoader2.backImage.getHeight());
            } else {
                if (zeroScore || showSubmitPopup || gameOver || resultShown) {
                    AdHelper.place(getWidth(), getHeight(), 0,
                            ImageLoader2.popupBackground.getHeight()
                                    + 5 * AdHelper.getTopAdHeight());
                } else {
                    AdHelper.place(getWidth(), getHeight(), 0,
                            ImageLoader2.scoreBoard.getHeight() + 2 * AdHelper.getTopAdHeight());
                }
            }

            // Both ad banners are capped at 30 pixels high, keeping their widths.
            if (AdHelper.getTopAdHeight() > 30) {
                AdHelper.setTopAdSize(AdHelper.getTopAdWidth(), 30);
            }
            if (AdHelper.getBottomAdHeight() > 30) {
                AdHelper.setBottomAdSize(AdHelper.getBottomAdWidth(), 30);
            }
            AdHelper.drawTopAd(g);

            // The bottom ad is drawn only over the help list, where the down key can move focus to
            // it.
            if (!gameOver && helpOpen) {
                AdHelper.drawBottomAd(g);
            }

        }

    }

    // throwing / physics helpers
    private void computeCatchPoint(int itemX, int itemY) {
        // The parameters hide the fields of the same names. With the default pads, the hit point
        // is 22 right of and 32 below the sprite's reference point.
        hitX = itemX + catchPadX + catchPadY;
        hitY = (itemY + catchPadX + (2 * catchPadY));
    }

    // audio helpers
    private void playStartSound() {
        // Starts the intro loop through playLoop with -1 and clears active. Any popup that blocks
        // the start leaves active set, so the loop starts on the first paint after the popup
        // closes.
        if (active && MenuCanvas.soundOn) {
            if (!showSubmitPopup && !gameOver) {

                soundController.playLoop(soundController.introPlayer, -1);
                active = false;
            }
        }
    }

    private void stopSounds() {
        // Stops both players and clears both flags, so neither the intro nor the clap returns
        // until a later step sets active or sfxEnabled again.
        soundController.stopPlayer(soundController.introPlayer);
        soundController.stopPlayer(soundController.clapPlayer);
        active = false;
        sfxEnabled = false;
    }

    // header, direction indicator and item menu
    private void drawOverlay(Graphics g) {
        if (AdHelper.isEnabled()) {
            // The top ad's height pushes the scoreboard and the top buttons down. Without ads the
            // offset is 0.
            scrollOffset = AdHelper.getTopAdHeight();

        } else {
            scrollOffset = 0;
        }

        // The back button shows its pressed image while a finger rests on it. Popups and the help
        // list suppress this.
        if (!zeroScore && !showSubmitPopup && !gameOver && !helpOpen && (touchX >= (
                getWidth() - 5 - ImageLoader2.backImage.getWidth()))
                && touchX <= getWidth() - 5 && touchY >= (10 + scrollOffset)
                && touchY <= (10 + ImageLoader2.backImage.getHeight() + scrollOffset)) {

            g.drawImage(ImageLoader2.backImage, getWidth() - 5, 10 + scrollOffset,
                    Graphics.RIGHT | Graphics.TOP);
        } else {
            g.drawImage(ImageLoader2.backImageAlt, getWidth() - 5, 10 + scrollOffset,
                    Graphics.RIGHT | Graphics.TOP);
        }

        if (!helpOpen) {
            if (!menuOpen) {

                tickCount++;

                // Wind to the right shows the left fan at the bottom-left, a right arrow and the
                // wind value. The sprite's width is used as the vertical offset from the bottom.
                if (movingRight) {
                    if (toggleFrame) {
                        leftSprite.setFrame(0);

                    } else {
                        leftSprite.setFrame(1);
                    }
                    leftSprite.setRefPixelPosition(0,
                            getHeight() - leftSprite.getWidth());
                    leftSprite.paint(g);
                    g.drawImage(ImageLoader2.rightArrow,
                            getWidth() / 2 + (ImageLoader2.rightArrow.getWidth() / 3),
                            getHeight() - leftSprite.getWidth()
                                    + ImageLoader2.rightArrow.getHeight() / 2 - 10, Graphics.BOTTOM
                                    | Graphics.HCENTER);
                    g.setColor(255, 255, 255);
                    g.drawString("" + windSpeed,
                            getWidth() / 2 + (ImageLoader2.rightArrow.getWidth() / 3) - 5,
                            getHeight() - leftSprite.getWidth() + ImageLoader2.rightArrow
                                    .getHeight() - 10,
                            Graphics.BOTTOM | Graphics.HCENTER);

                } else if (movingLeft) {
                    // Wind to the left shows the right fan at the right edge and a left arrow. The
                    // arrow's height comes from rightArrow, while the text's height comes from
                    // leftArrow.
                    if (toggleFrame) {
                        rightSprite.setFrame(0);
                    } else {
                        rightSprite.setFrame(1);
                    }
                    rightSprite.setRefPixelPosition(getWidth() - rightSprite.getWidth(),
                            getHeight() - rightSprite.getWidth());
                    rightSprite.paint(g);
                    g.drawImage(ImageLoader2.leftArrow,
                            getWidth() / 2 + (ImageLoader2.leftArrow.getWidth() / 3) - 10,
                            getHeight() - leftSprite.getWidth()
                                    + ImageLoader2.rightArrow.getHeight() / 2 - 10, Graphics.BOTTOM
                                    | Graphics.HCENTER);
                    g.setColor(255, 255, 255);
                    g.drawString(windSpeed + "",
                            getWidth() / 2 + (ImageLoader2.leftArrow.getWidth() / 3) + 5,
                            getHeight() - leftSprite.getWidth() + ImageLoader2.leftArrow
                                    .getHeight() - 10,
                            Graphics.BOTTOM | Graphics.HCENTER);

                }

                // Fans keep animating only while no connection or popup is active.
                if (!MainCanvas.connecting && !gameOver && !showSubmitPopup && !resultShown) {
                    toggleFrame = !toggleFrame;
                }

            }
            // The top-left button shows the current item and switches to its other image while
            // pressed. The help list's own branch below replaces it when the list is open.
            if (!zeroScore && !showSubmitPopup && !gameOver
                    && (touchX >= (5) && touchX <= (5
                    + ImageLoader2.itemImagesUnselected[0].getWidth()))
                    && touchY >= (10 + scrollOffset)
                    && touchY <= (10 + ImageLoader2.itemImagesUnselected[0].getHeight()
                    + scrollOffset)) {
                g.drawImage(ImageLoader2.itemImagesUnselected[selectedIndex], 5, 10 + scrollOffset,
                        Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(ImageLoader2.itemImagesSelected[selectedIndex], 5, 10 + scrollOffset,
                        Graphics.TOP | Graphics.LEFT);
            }

        } else {
            g.drawImage(ImageLoader2.transparent, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(ImageLoader2.kitchenBackground, 5, 2 + scrollOffset,
                    Graphics.TOP | Graphics.LEFT);
            // Rows start 7 pixels below the ad offset and step by the first item image's height
            // plus 6. With 30-pixel images and no ad, rows sit at 7, 43, 79 and so on.
            menuStartY = (short) (7 + scrollOffset);

            for (short i = 0; i < ImageLoader2.itemImagesUnselected.length; i++) {
                if (menuCursor == i) {

                    // The list's last row never becomes selectedIndex; choosing it keeps the
                    // previous item.
                    if (i < ImageLoader2.itemImagesUnselected.length - 1) {
                        selectedIndex = i;
                    }
                    // The highlighted row's y is saved for pointerReleased, so a tap is accepted
                    // only on that row.
                    menuItemY = menuStartY;
                    g.drawImage(ImageLoader2.itemImagesSelected[i],
                            5 + ImageLoader2.kitchenBackground.getWidth() / 2, menuStartY,
                            Graphics.HCENTER | Graphics.TOP);

                } else {
                    g.drawImage(ImageLoader2.itemImagesUnselected[i],
                            5 + ImageLoader2.kitchenBackground.getWidth() / 2, menuStartY,
                            Graphics.HCENTER | Graphics.TOP);

                }
                menuStartY += (ImageLoader2.itemImagesUnselected[0].getHeight() + 6);


            }
        }
    }

    // reset
    public final void resetRound() {
        // Puts the item back at rest, clears every per-throw flag and counter, re-arms the clap,
        // and picks a new wind. It also clears gameOver and showSubmitPopup, so a round that ends
        // while the dialog or the prompt is up closes them.
        itemX = startX;
        itemY = startY;
        lastItemX = 0;
        falling = true;
        landed = false;
        atPlate = false;
        pullDown = false;
        throwing = false;
        tossImage = ImageLoader2.tossImage;
        itemSize = 42;
        tossImage.getHeight();
        swingTarget = 0;
        swingDenominator = 0;
        swingNumerator = 0;
        firstFrame = true;
        movingRight = false;
        movingLeft = false;
        scored = false;
        postScoreTicks = 0;
        frameIndex = 0;
        frameTick = 0;
        aimCount = 0;
        rightHit = false;
        leftHit = false;
        flyX = 213;
        flyY = 344;
        flyTick = 0;
        caught = false;
        firstFly = true;

        bouncedOut = false;
        sfxEnabled = true;
        gameOver = false;
        showSubmitPopup = false;
        // nextInt() % 2 is -1, 0 or 1; flipping the sign leaves 0 or 1. So 0 means wind to the
        // right and 1 means wind to the left.
        int direction = this.random.nextInt() % 2;
        if (direction < 0) {
            direction = -direction;
        }

        // nextFloat is in [0, 1), so × 10 then % 5 gives [0, 5). Scaling by 100, truncating and
        // dividing back keeps two decimals. For example, 0.7372 → 7.372 → 2.372 → 237 → 2.37.
        this.windSpeed = (((this.random.nextFloat() * 10f) % 5f) * 100);
        this.windSpeed = (int) (windSpeed) / 100f;

        this.direction = direction;

        if (this.direction == 0) {
            movingRight = true;
            movingLeft = false;
        } else if (this.direction == 1) {
            movingRight = false;
            movingLeft = true;
        } else {
            movingRight = true;
            movingLeft = false;
        }

    }

    /**
     * Applies the highlighted help row. A real item rebuilds the throw sprite from its strip and
     * becomes both the selected and the fallback item; the last row restores the fallback. It then
     * closes the list, re-arms the intro and the clap, and asks for a garbage collection now that
     * the old sprite is dropped.
     */
    private void selectStage() {

        if (menuCursor < ImageLoader2.itemImagesUnselected.length - 1) {
            throwSprite = new Sprite(ImageLoader2.throwableImages[menuCursor],
                    ImageLoader2.throwableImages[menuCursor].getWidth() / 8,
                    ImageLoader2.throwableImages[menuCursor].getHeight());

            selectedIndex = menuCursor;
            lastSelected = selectedIndex;
        } else {

            selectedIndex = lastSelected;
        }

        helpOpen = false;
        active = true;

        sfxEnabled = true;
        stateCode = 8;

        Runtime.getRuntime().gc();
    }

    /**
     * Ignored entirely while a connection runs. -1 and -2 move the vertical selection, -3 and -4
     * toggle the prompt buttons, and -5 confirms; pointerReleased sends the soft-key taps as -6
     * (Select) and -7 (Cancel). Every handled key ends with refreshAds, which also repaints.
     */
    public final void keyPressed(int keyCode) {
        if (!MainCanvas.connecting) {
            switch (keyCode) {

                case -2: {

                    if (AdHelper.isEnabled()) {
                        if (helpOpen) {

                            // With ads, the cursor runs past the list: the list length focuses the
                            // bottom ad, one more focuses the top ad, and the next step wraps to
                            // 0. With five items, that is 5, 6, then 0.
                            menuCursor++;
                            if (menuCursor == ImageLoader2.itemImagesSelected.length) {
                                AdHelper.setTopAdSelected(false);
                                AdHelper.setBottomAdSelected(true);
                            } else if (menuCursor == ImageLoader2.itemImagesSelected.length + 1) {
                                AdHelper.setTopAdSelected(true);
                                AdHelper.setBottomAdSelected(false);
                            } else if (menuCursor == ImageLoader2.itemImagesSelected.length + 2) {
                                menuCursor = 0;
                                AdHelper.setTopAdSelected(false);
                                AdHelper.setBottomAdSelected(false);
                            }
                        } else if (!gameOver) {
                            // Outside the help list and the dialog, down closes the in-game menu
                            // and re-arms the intro but not the clap.
                            menuOpen = false;
                            active = true;
                            sfxEnabled = false;

                            playStartSound();
                            if (AdHelper.isEnabled()) {
                                AdHelper.setTopAdSelected(false);
                            }
                        }

                        if (gameOver) {
                            // In the dialog, rows 0 to 3 are followed by 4 for the top ad; 5 wraps
                            // to row 0 and clears ad focus.
                            menuSelection++;
                            if (menuSelection == 4) {
                                AdHelper.setTopAdSelected(true);
                                AdHelper.setBottomAdSelected(false);
                            } else if (menuSelection == 5) {
                                menuSelection = 0;
                                AdHelper.setTopAdSelected(false);
                                AdHelper.setBottomAdSelected(false);
                            }
                            menuOpen = false;
                            if (AdHelper.isEnabled() && menuSelection != 4) {
                                AdHelper.setTopAdSelected(false);
                            }
                        }
                    } else {
                        if (helpOpen) {
                            // Without ads, the cursor simply wraps within the list.
                            menuCursor++;
                            if (menuCursor > ImageLoader2.itemImagesSelected.length - 1) {
                                menuCursor = 0;
                            }
                        } else if (!gameOver) {
                            menuOpen = false;
                            active = true;
                            sfxEnabled = false;
                            if (AdHelper.isEnabled()) {
                                AdHelper.setTopAdSelected(false);
                            }
                            playStartSound();
                        }
                        if (gameOver) {
                            menuSelection++;
                            if (menuSelection > 3) {
                                menuSelection = 0;
                            }
                            menuOpen = false;
                            if (AdHelper.isEnabled()) {
                                AdHelper.setTopAdSelected(false);
                            }
                        }
                    }
                    break;
                }
                case -1: {
                    if (AdHelper.isEnabled()) {
                        if (helpOpen && !gameOver) {
                            // Up from row 0 focuses the top ad at length + 1, and the next step
                            // down to length focuses the bottom ad.
                            menuCursor--;
                            if (menuCursor < 0) {
                                menuCursor = ImageLoader2.itemImagesSelected.length + 1;
                                AdHelper.setTopAdSelected(true);
                                AdHelper.setBottomAdSelected(false);
                            } else if (menuCursor == ImageLoader2.itemImagesSelected.length) {
                                AdHelper.setTopAdSelected(false);
                                AdHelper.setBottomAdSelected(true);
                            } else if (menuCursor <= ImageLoader2.itemImagesSelected.length - 1) {
                                AdHelper.setTopAdSelected(false);
                                AdHelper.setBottomAdSelected(false);
                            }
                        } else if (!menuOpen && !gameOver) {
                            // Outside the help list, the first up opens the in-game menu and
                            // silences sound. A second up moves focus to the top ad, and a third
                            // closes the menu.
                            stopSounds();
                            menuSelection = 0;
                            menuOpen = true;
                            System.out.println(">>>>>>>>>>>>>>>>Constants.UP_KEY:>>>>>>>>>>>>");
                        } else if (menuOpen && !AdHelper.isTopAdSelected()) {
                            AdHelper.setTopAdSelected(true);
                        } else if (menuOpen && AdHelper.isTopAdSelected()) {
                            AdHelper.setTopAdSelected(false);

                            menuOpen = false;
                        }

                        if (gameOver) {
                            // Up from row 0 goes to 4, the top ad; from there, up goes to row 3
                            // and clears ad focus.
                            menuSelection--;
                            if (menuSelection < 0) {
                                AdHelper.setTopAdSelected(true);
                                menuSelection = 4;
                            } else if (menuSelection == 3) {
                                AdHelper.setTopAdSelected(false);
                                AdHelper.setBottomAdSelected(false);
                                menuSelection = 3;
                            }
                            menuOpen = false;
                            System.out.println(
                                    ">>>>>>>>>>>>>>>>>>isPopSubmitScoredraw<<<<<<<<" + menuSelection);
                        }

                    } else {
                        if (helpOpen && !gameOver) {
                            menuCursor--;
                            if (menuCursor < 0) {
                                menuCursor = ImageLoader2.itemImagesSelected.length - 1;
                            }
                        } else if (!menuOpen && !gameOver) {
                            stopSounds();
                            menuSelection = 0;
                            menuOpen = true;
                        }
                        if (gameOver) {
                            menuSelection--;
                            // Without ads, dialog rows wrap from 0 to 3.
                            if (menuSelection < 0) {
                                menuSelection = 3;
                            }
                            menuOpen = false;
                            System.out.println(
                                    ">>>>>>>>>>>>>>>>>>isPopSubmitScoredraw<<<<<<<<" + menuSelection);
                        }

                    }
                    break;
                }
                case -5: {

                    if (helpOpen) {
                        if (AdHelper.isEnabled()) {
                            if (!AdHelper.isTopAdSelected() && !AdHelper.isBottomAdSelected()) {
                                // Fire on the help list selects the row only while no ad has
                                // focus; otherwise the ad block at the end of this case opens the
                                // ad.
                                selectStage();
                            }
                        } else {
                            selectStage();
                        }
                    } else if (!menuOpen && !resultShown && !gameOver && !showSubmitPopup) {
                        if (!helpOpen && !showSubmitPopup && !gameOver && !zeroScore) {
                            throwing = true;

                            System.out.println("Frame Number--->>>>>>>"
                                    + arrowSprite.getFrame());
                            // aim point for each frame of the direction indicator
                            switch (arrowSprite.getFrame()) {
                                case 0:
                                    targetX = 76;
                                    targetY = 250;

                                    System.out.println(
                                            "Frame Number--->>>>>>><<<<<<<<<<<<<<<<<<<<<"
                                                    + arrowSprite.getFrame());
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
                            stateCode = 6;

                        } else {
                            throwing = false;
                        }
                    } else if (menuOpen && !showSubmitPopup) {
                        if (AdHelper.isEnabled()) {
                            if (!AdHelper.isTopAdSelected()) {
                                // Confirming the menu with points opens the dialog with
                                // pendingExit set, so after the result OK play resumes. With 0
                                // points the zero-score notice shows instead.
                                if (score > 0) {
                                    pendingExit = true;
                                    gameOver = true;
                                    MainCanvas.nameConfirmed = false;
                                    showSubmitPopup = false;
                                    ScoreStore.userName = null;
                                    menuOpen = false;
                                    stopSounds();

                                } else {
                                    stopSounds();
                                    zeroScore = true;
                                    resultShown = true;
                                    menuOpen = false;
                                }
                            }
                        } else {
                            if (score > 0) {
                                pendingExit = true;
                                gameOver = true;
                                MainCanvas.nameConfirmed = false;
                                showSubmitPopup = false;
                                ScoreStore.userName = null;
                                menuOpen = false;
                                stopSounds();

                            } else {
                                stopSounds();
                                zeroScore = true;
                                resultShown = true;
                                menuOpen = false;
                            }
                        }
                    } else {

                        if (resultShown && !showSubmitPopup) {
                            System.out.println(">>>>>>>111111111111111111<<<<<");
                            menuOpen = false;
                            // OK on the result popup: a zero-score notice just resumes play.
                            // Otherwise pendingExit decides between resuming and returning to
                            // mainCanvas, and both of those paths clear the popup.
                            if (zeroScore) {
                                System.out.println(">>>>>>>222222222<<<<<");
                                stateCode = 5;
                                resultShown = false;
                                pendingExit = false;
                                zeroScore = false;
                                active = true;
                                playStartSound();

                            } else {
                                if (pendingExit) {
                                    System.out.println(">>>>>>>33333333<<<<<");

                                    gameOver = false;
                                    showSubmitPopup = false;
                                    pendingExit = false;
                                    active = true;
                                    ScoreStore.hasName = false;
                                    playStartSound();

                                } else {
                                    System.out
                                            .println(">>>>>>>OK KEY IS PRESSED AFTER BACK<<<<<");
                                    gameOver = false;
                                    showSubmitPopup = false;
                                    ScoreStore.userName = "NoName";
                                    ScoreStore.hasName = false;
                                    stopSounds();
                                    MainCanvas.atMainMenu = false;
                                    MainCanvas.inSubMenu = true;
                                    mainCanvas.welcomeCanvas.midlet.showScreen(mainCanvas);
                                }

                                resultShown = false;
                                zeroScore = false;

                            }

                        } else if (gameOver && !showSubmitPopup) {
                            // Fire in the dialog runs the highlighted row through submitScore.
                            submitScore();
                        } else if (showSubmitPopup) {
                            // Prompt choice 0 opens the dialog without pendingExit, so after the
                            // result the player leaves for mainCanvas. Choice 1 drops the score
                            // and shows mainCanvas at once.
                            if (popupSelection == 0) {

                                gameOver = true;
                                showSubmitPopup = false;
                                menuSelection = 0;
                                stateCode = 10;
                            } else if (popupSelection == 1) {
                                showSubmitPopup = false;
                                score = 0;
                                MainCanvas.inSubMenu = true;
                                MainCanvas.atMainMenu = false;
                                mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                                stateCode = 11;
                            }
                        }
                    }

                    // Runs after the branches above, so a fire that moved the game on also opens
                    // whichever ad has focus, then clears that focus.
                    if (AdHelper.isEnabled()) {
                        if (AdHelper.isTopAdSelected()) {


                            AdHelper.openTopAd();

                            AdHelper.setTopAdSelected(false);
                        } else if (AdHelper.isBottomAdSelected()) {
                            AdHelper.openBottomAd();
                            AdHelper.setBottomAdSelected(false);

                        }
                    }


                    break;
                }
                case -4: {

                    // Both horizontal keys simply swap between the two prompt buttons.
                    if (showSubmitPopup) {
                        if (popupSelection == 0) {
                            popupSelection = 1;

                        } else {
                            popupSelection = 0;
                        }
                    }
                    break;
                }

                case -3: {

                    if (showSubmitPopup) {
                        if (popupSelection == 0) {
                            popupSelection = 1;
                        } else {
                            popupSelection = 0;
                        }
                    }
                    break;
                }

                case -7: {
                    int checkCode = 0;
                    // While a list, menu or popup is up, only the dialog reacts. pendingExit
                    // returns to play; otherwise the name is cleared and the screen goes to
                    // mainCanvas.
                    if (menuOpen || resultShown || helpOpen || showSubmitPopup || gameOver) {
                        if (gameOver && !showSubmitPopup) {
                            stateCode = -1;
                            if (pendingExit) {
                                stateCode = -2;
                                gameOver = false;
                                showSubmitPopup = false;
                                pendingExit = false;
                                active = true;
                                ScoreStore.hasName = false;
                            } else {
                                stateCode = -3;
                                gameOver = false;
                                showSubmitPopup = false;
                                ScoreStore.userName = "NoName";
                                ScoreStore.hasName = false;
                                mainCanvas.welcomeCanvas.midlet.showScreen(mainCanvas);
                            }
                            MainCanvas.connectionFailed = false;
                            AdHelper.setTopAdSelected(false);

                        }
                    } else {
                        // Outside any popup this leaves the game: it marks the menu state,
                        // silences sound, clears the name, and rebuilds the menu list before
                        // deciding whether to prompt.
                        MainCanvas.inSubMenu = true;
                        MainCanvas.atMainMenu = false;
                        MainCanvas.inGame = false;
                        stopSounds();
                        ScoreStore.userName = null;
                        MainCanvas.nameConfirmed = false;
                        int width = getWidth();
                        MainCanvas.menuList.init(MenuText.mainMenu[1], MenuText.themeNames, width);
                        if (!AdHelper.isEnabled()) {
                            MainCanvas.menuList.selectedIndex = 1;
                        }

                        // Back to Menu

                        System.out.println(">>>>>>>>>>score<<<<<<<<<<" + score);
                        System.out.println(">>>>>>>>>>score_BeforeSubmition<<<<<<<<<<"
                                + scoreBeforeSubmit);
                        // Example: name entry opened at score 7 and the score is still 7, so
                        // leaving skips the prompt. A score of 0 never counts as unchanged, and
                        // the snapshot is cleared either way.
                        if (score != 0 && score == scoreBeforeSubmit) {
                            checkCode = 0;
                            scoreUnchanged = true;
                            scoreBeforeSubmit = 0;
                        } else {
                            checkCode = 1;
                            scoreUnchanged = false;
                            scoreBeforeSubmit = 0;
                        }

                        if (scoreUnchanged) {
                            checkCode = 2;
                            mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                        } else if (score > 0 && !gameOver) {
                            checkCode = 3;
                            showSubmitPopup = true;

                        } else {
                            if (!gameOver) {
                                checkCode = 4;
                                mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                            }
                        }

                    }
                    System.out.println(">>>>>>>>>>CHECK<<<<<<<<<<" + checkCode);
                    stateCode = 9;
                    break;
                }
                case -6: {
                    System.out.println(">>>>Constants.LEFT_SOFT_KEY:>>>>>");
                    // Select in the dialog submits the highlighted row. Outside every popup it
                    // opens the help list of items and silences sound.
                    if (menuOpen || resultShown || showSubmitPopup || gameOver) {

                        if (gameOver && !showSubmitPopup) {
                            System.out.println(">22222222222>>>Constants.LEFT_SOFT_KEY:>>>>>");
                            submitScore();
                        }
                    } else {
                        helpOpen = true;
                        stopSounds();
                    }

                    if (AdHelper.isEnabled()) {
                        if (AdHelper.isTopAdSelected()) {

                            AdHelper.openTopAd();
                        } else if (AdHelper.isBottomAdSelected()) {
                            AdHelper.openBottomAd();

                        }
                    }

                    break;
                }
                default:
                    break;
            }
            refreshAds();

        }

    }

    /**
     * Acts on menuSelection. Row 0 snapshots the score and opens name entry. Rows 1 to 3 need a
     * confirmed name and no running connection: 1 starts the remote thread, 2 saves locally and
     * shows the rank, and 3 does both. After sending or saving, the name is reset to "NoName" and
     * hasName is cleared.
     */
    private void submitScore() {
        System.out.println("111>>>>>>>>>>>>>>>>>>>RMS.isNameEntered<<<<<<<<<<" + ScoreStore.hasName);

        if (menuSelection == 0) {

            stateCode = 0;
            gameOver = true;
            showSubmitPopup = false;
            // active is cleared so the intro does not restart while name entry is up.
            active = false;

            scoreBeforeSubmit = score;

            scoreStore.showNameEntry();

        } else if (MainCanvas.nameConfirmed && !MainCanvas.connecting && menuSelection == 1) {
            System.out.println("Global Data Ener");
            stateCode = 1;
            // connecting is raised before the thread starts, so paint shows progress and
            // keyPressed ignores keys until it is cleared.
            MainCanvas.connecting = true;
            active = false;
            fetchRemoteData();

            ScoreStore.userName = "NoName";
            ScoreStore.hasName = false;
        } else if (MainCanvas.nameConfirmed && !MainCanvas.connecting && menuSelection == 2) {
            stateCode = 2;
            System.out.println("LOCAL Data Enetrr");
            // The local save passes the name, the score and the best score, then asks for the rank
            // of this score.
            scoreStore.saveScore(ScoreStore.userName, score, bestScore);
            localRank = scoreStore.getRanking(score);
            resultShown = true;
            gameOver = false;
            showSubmitPopup = false;
            active = false;
            ScoreStore.userName = "NoName";
            ScoreStore.hasName = false;

        } else if (MainCanvas.nameConfirmed && !MainCanvas.connecting && menuSelection == 3) {
            System.out.println("LOCAL GLOABAL BOTH Data Enetr");
            stateCode = 3;
            scoreStore.saveScore(ScoreStore.userName, score, bestScore);

            localRank = scoreStore.getRanking(score);
            resultShown = true;
            active = false;
            MainCanvas.connecting = true;
            fetchRemoteData();
            ScoreStore.userName = "NoName";
            ScoreStore.hasName = false;
        }

        System.out.println("2222>>>>>>>>>>>>>>>>>>>handleOKsubmtScre<<<<<<<<<<" + stateCode);
    }

    /**
     * Records where a press begins, in both the press and touch copies. During a throw both are
     * parked at -100, so no tap zone matches and no button shows as pressed.
     */
    public final void pointerPressed(int x, int y) {

        if (!throwing) {
            pressX = x;
            touchX = x;
            pressY = y;
            touchY = y;
            if (pressX >= 197 && pressX <= 249 && pressY >= 244 && pressY <= 286) {
                return;
            }
        } else {
            pressX = pressY = -100;
            touchX = touchY = -100;

        }
    }

    /**
     * The release point becomes the swipe's aim and the touch position. Hit tests then run in a
     * fixed order and the first match wins: the dialog's soft keys or the result OK, then the
     * throw swipe, the item button, a help row, the back button, the scoreboard, and the prompt
     * buttons. The touch is reset at the end.
     */
    public final void pointerReleased(int x, int y) {
        if (!throwing) {

            targetX = x;
            touchX = x;
            targetY = y;
            touchY = y;
            if (gameOver && !MainCanvas.connecting && !resultShown) {
                // Only the soft-key labels take a tap: Select runs the highlighted row, Cancel closes.
                if (touchY >= getHeight() - font.getHeight()) {
                    keyPressed(touchX < getWidth() / 2 ? -6 : -7);
                }
            } else {
                if (resultShown && ((touchX
                        >= (getWidth() / 2 - ImageLoader2.okButton.getWidth() / 2))
                        && touchX <= (getWidth() / 2 + ImageLoader2.okButton.getWidth() / 2)
                        && touchY >= getHeight() / 2
                        + ImageLoader2.popupBackground
                        .getHeight() /
                        2
                        - 3 *
                        popupSpacing
                        - 33
                        && touchY <= (getHeight() / 2 +
                        ImageLoader2.popupBackground.getHeight() / 2 -
                        (3 * popupSpacing)))) {
                    System.out.println(">>>>>>>################################<<<<<");
                    if (zeroScore) {
                        stateCode = 5;
                        resultShown = false;
                        pendingExit = false;
                        zeroScore = false;
                        active = true;
                        playStartSound();
                        System.out.println(
                                ">>>>>>>iszeroScoreTryToSubmited<<<<<" + zeroScore);
                    } else {
                        System.out.println(
                                ">>>>>>>OK KEY IS isPopSubmitScoredraw<<<<<" + gameOver);

                        if (pendingExit) {

                            gameOver = false;
                            showSubmitPopup = false;
                            pendingExit = false;
                            active = true;
                            playStartSound();

                        } else {
                            System.out.println(">>>>>>>OK KEY IS PRESSED AFTER BACK<<<<<");
                            gameOver = false;
                            showSubmitPopup = false;
                            ScoreStore.userName = "NoName";
                            ScoreStore.hasName = false;
                            stopSounds();
                            MainCanvas.atMainMenu = false;
                            MainCanvas.inSubMenu = true;
                            mainCanvas.welcomeCanvas.midlet.showScreen(mainCanvas);
                        }

                        resultShown = false;
                        zeroScore = false;

                    }
                }
            }

            // The throw test runs after the popup branch above. The press must have started in a
            // box around the item: 1.5 item sizes to the left and above, the item's width plus 20
            // to the right, and one item height below.
            if (pressX >= (startX - ((3 * (ImageLoader2.tossImage.getWidth())) / 2))
                    && pressX <= (startX + (ImageLoader2.tossImage.getWidth() + 20))
                    && pressY >= (startY - ((3 * (ImageLoader2.tossImage.getHeight())) / 2))
                    && pressY <= (startY + ImageLoader2.tossImage.getHeight())) {
                atPlate = true;
            } else {
                atPlate = false;
            }
            if (atPlate) {
                // an upward swipe from the plate throws it
                pullDistance = (pressY - targetY);
                // A swipe must travel more than 15 pixels upward. For example, pressing at y 300
                // and releasing at 250 gives 50, which throws.
                if (pullDistance > 15) {
                    pullDown = true;
                } else {
                    pullDown = false;
                }
                if (pullDown && !helpOpen && !showSubmitPopup && !gameOver && !zeroScore) {
                    throwing = true;

                    stateCode = 6;

                } else {
                    throwing = false;
                }
            } else {
                throwing = false;
            }
            // A tap on the top-left item button opens the help list, unless a popup or the
            // zero-score notice is up.
            if (!helpOpen && (touchX >= (5) && touchX <= (5
                    + ImageLoader2.ballImage.getWidth())
                    && touchY >= 10 + scrollOffset && touchY <= (10 + ImageLoader2.ballImage.getHeight() + scrollOffset))
                    && !showSubmitPopup && !gameOver && !zeroScore) {

                helpOpen = true;
                stopSounds();

                stateCode = 7;
            } else {
                if (helpOpen && !MainCanvas.connecting && (touchX >= (5)
                        && touchX <= (5 + ImageLoader2.kitchenBackground.getWidth())
                        && touchY >= menuItemY && touchY <= (menuItemY + ImageLoader2.itemImagesUnselected[0]
                        .getHeight())
                ) && !zeroScore) {

                    // A tap is accepted only on the highlighted row, using the y saved by
                    // drawOverlay. A real item rebuilds the sprite; the last row restores
                    // lastSelected.
                    if (menuCursor < ImageLoader2.itemImagesUnselected.length - 1) {
                        System.out
                                .println("SELECTED INDEX OF TOSS>>>>" + menuCursor);
                        throwSprite = new Sprite(ImageLoader2.throwableImages[menuCursor],
                                ImageLoader2.throwableImages[menuCursor].getWidth() / 8,
                                ImageLoader2.throwableImages[menuCursor].getHeight());
                        lastSelected = selectedIndex;
                    } else {

                        selectedIndex = lastSelected;
                    }

                    helpOpen = false;
                    active = true;
                    sfxEnabled = true;

                    stateCode = 8;
                } else {

                    if (!MainCanvas.connecting && !zeroScore && !helpOpen
                            && (touchX >= (getWidth() - ImageLoader2.backImage.getWidth() - 5)
                            && touchX <= getWidth()
                            - 5 && touchY >= 10 + scrollOffset
                            && touchY <= (10 + ImageLoader2.backImage.getHeight() + scrollOffset))) {

                        // A tap on the back button follows the same leave, prompt or
                        // unchanged-score logic as the -7 key outside popups.
                        MainCanvas.inSubMenu = true;
                        MainCanvas.atMainMenu = false;
                        MainCanvas.inGame = false;
                        stopSounds();
                        ScoreStore.userName = null;
                        MainCanvas.nameConfirmed = false;
                        int width = getWidth();
                        MainCanvas.menuList.init(MenuText.mainMenu[1], MenuText.themeNames, width);

                        if (score != 0 && score == scoreBeforeSubmit) {
                            scoreUnchanged = true;
                            scoreBeforeSubmit = 0;
                        } else {
                            scoreUnchanged = false;
                            scoreBeforeSubmit = 0;
                        }

                        if (scoreUnchanged) {
                            mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                        } else if (score > 0 && !gameOver) {
                            showSubmitPopup = true;

                        } else {
                            if (!gameOver) {
                                mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                            }
                        }

                        stateCode = 9;
                    } else {
                        // A tap on the scoreboard strip between y 45 and 65 acts like confirming
                        // the in-game menu, unless the dialog was already opened that way.
                        if (!pendingExit && (touchX >= (85) && touchX <= (85
                                + ImageLoader2.scoreBoard.getWidth())
                                && touchY >= 45 && touchY <= (65))) {
                            if (score > 0) {

                                pendingExit = true;

                                gameOver = true;
                                MainCanvas.nameConfirmed = false;
                                showSubmitPopup = false;
                                ScoreStore.userName = null;
                                stopSounds();

                            } else {
                                stopSounds();
                                zeroScore = true;
                                resultShown = true;
                            }

                            stateCode = 12;
                        } else {
                            if (showSubmitPopup
                                    && (touchX >= (getWidth() - ImageLoader2.popupBackground
                                    .getWidth()) / 2
                                    + 3 * popupSpacing && touchX <= ((
                                    getWidth() - ImageLoader2.popupBackground.getWidth()) / 2
                                    + 3 * popupSpacing + buttonWidth) &&
                                    touchY >= (
                                            getHeight() / 2 + ImageLoader2.popupBackground
                                                    .getHeight() / 2 - 3 * popupSpacing -
                                                    33) &&
                                    touchY <= (getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2 - 3 * popupSpacing))) {

                                // Left prompt button, using the width cached by paint: opens the
                                // dialog.
                                gameOver = true;
                                showSubmitPopup = false;
                                stateCode = 10;

                            } else if (showSubmitPopup && (touchX >= (
                                    (getWidth() + ImageLoader2.popupBackground.getWidth()) / 2 - 3
                                            * popupSpacing - buttonWidth) && touchX <= (
                                    (getWidth() + ImageLoader2.popupBackground.getWidth()) / 2 - 3
                                            * popupSpacing) && touchY >= (
                                    (getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2) - 3
                                            * popupSpacing - 33) && touchY <= (
                                    (getHeight() / 2 + ImageLoader2.popupBackground.getHeight() / 2) - 3
                                            * popupSpacing))) {
                                // Right prompt button: drops the score and shows mainCanvas.
                                showSubmitPopup = false;
                                score = 0;
                                MainCanvas.inSubMenu = true;
                                MainCanvas.atMainMenu = false;
                                mainCanvas.welcomeCanvas.midlet.display.setCurrent(mainCanvas);
                                stateCode = 11;

                            }

                        }
                    }
                }
            }
            // Clearing touch after the refresh drops the pressed images on the next paint.
            refreshAds();
            touchX = touchY = -10;

        } else {
            pressX = pressY = -100;
            touchX = touchY = -100;
        }
    }

    public final void pointerDragged(int x, int y) {
        // Tracks the finger while it moves, so pressed-button images follow it; during a throw
        // drags are ignored.
        if (!throwing) {
            dragX = x;
            touchX = x;
            dragY = y;
            touchY = y;
            if (dragX >= 197 && dragX <= 249 && dragY >= 244) {

            }
        }
    }

    public final String buildSubmitUrl() {
        String url = "http://scores.example/java/score.aspx?";
        String id = "104112";
        // Calls length() on ScoreStore.userName, so the name must not be null here. An empty name
        // is sent as "No Name".
        String name = (ScoreStore.userName.length() == 0) ? "No Name" : ScoreStore.userName;
        // The name is percent-encoded, while the fixed id and the integer score need no encoding.
        url = url.concat("id=" + id + "&name=" + encodeParam(name) + "&score=" + score);
        System.out.println("LAST SCORE SUBMIT URL>>>>>>>>>>>>>>>>>>>>>>" + url);
        return url;
    }

    // percent-encodes a query parameter value
    private static String encodeParam(String value) {
        // Percent-encodes the UTF-8 bytes of the value, falling back to the platform charset.
        // Letters, digits and - _ . * pass through unchanged. For example, "No Name" becomes
        // No%20Name and é becomes %C3%A9.
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = value.getBytes();
        }
        String hex = "0123456789ABCDEF";
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte into 0 to 255, so b >> 4 and b & 0x0F both
            // index the 16-character hex table.
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '*') {
                out.append((char) b);
            } else {
                out.append('%').append(hex.charAt(b >> 4)).append(hex.charAt(b & 0x0F));
            }
        }
        return out.toString();
    }

    private void fetchRemoteData() {
        try {
            // Starts a DelayedRunnable for this screen on a new thread. A failure to start it is
            // only logged, and connecting stays set until paint's 2000-frame limit clears it.
            new Thread(new DelayedRunnable(this)).start();
        } catch (Exception e) {
            System.out.println("TgetDataFromUrl: Exception Found = " + e);
        }
    }

    // advertisement helpers
    public final void refreshAds() {
        // Every call repaints. Every getRefreshInterval() × 50 calls, also counting one per
        // handled key and pointer release, it also refreshes the ads. For example, an interval of
        // 3 refreshes on every 150th call.
        adTick++;

        if (adTick >= AdHelper.getRefreshInterval() * 50) {
            adTick = 0;
            AdHelper.refresh();

            System.out.println(">>>>>>>>>>>>>ADS GETTING REFERSH<<<<<<");
        }
        repaint();

    }
}

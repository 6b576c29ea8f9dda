/*
 * Shows a score screen with two states: state 0 paints an OptionMenu of theme names, and the other
 * state paints the scores of the chosen page with Local and Global toggles, a title bar and a Back
 * soft key. Key and pointer handlers switch between the states and pick the mode, then call
 * openPage. openPage builds the chosen game canvas and either loads its stored scores or starts a
 * background fetch through StateRunner. While the static fetching flag is set, key input is
 * ignored. A Timer running TickTask3 is started for global mode and cancelled when the canvas is
 * hidden.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdHelper;

public final class ScoreCanvas extends Canvas
{


    private int width;
    private int height;
    private int scrollOffset;
    /**
     * The value of screen that means the score view. The constructor fixes it at 1, and screen is
     * only ever set to 0 (the theme list) or to this value.
     */
    private int optionsScreen;
    private int screen;
    private OptionMenu scoreList;
    public ScoreFetcher fetcher;
    public String requestCode;
    /**
     * Static, so it is shared by every instance and by code outside this class. It is set true
     * before each fetchData call, and while it is true keyPressed ignores every key and does not
     * call tick.
     */
    public static boolean fetching;
    private ThrowGameCanvas cinemaCanvas;
    private GameScreen kitchenCanvas;
    private GameCanvas galleryCanvas;
    private boolean needsLayout;
    /**
     * 0 and 1 mark the Local and Global toggles. 2 and 3 are reached only while AdHelper is ready:
     * 2 goes with bottom visible and 3 with top visible.
     */
    private int focusIndex;
    private int pointerX;
    private int pointerY;
    /**
     * Every handler here sets localMode and globalMode as an opposite pair, so at most one is
     * true. The canvas starts in Local.
     */
    private boolean localMode;
    private boolean globalMode;
    /**
     * Counts tick calls since AdHelper.tickAds last ran.
     */
    private int ticks;
    private MainCanvas owner;
    private Timer timer;

    public ScoreCanvas(MainCanvas mainCanvas)
    {
        needsLayout = false;
        pointerX = -10;
        pointerY = -10;
        localMode = true;
        width = 0;
        height = 0;
        scrollOffset = 0;
        optionsScreen = 1;
        screen = 0;
        this.owner = mainCanvas;
        setFullScreenMode(true);
        scoreList = new OptionMenu();
        fetcher = new ScoreFetcher(mainCanvas);
        // The size is read after setFullScreenMode so it covers the full screen. sizeChanged does
        // not refresh it, so painting keeps these values.
        width = getWidth();
        height = getHeight();
        System.out.println("SHOW SCORE LIST IS CREATED");
        // The list's selectedIndex is later passed to openPage, which acts only on indices 0, 1
        // and 2.
        scoreList.init(MenuText.mainMenu[1], MenuText.themeNames, width);
    }

    public final void hideNotify()
    {
        // The Timer is cancelled and dropped so that startTimer builds a new one on the next show,
        // since a cancelled java.util.Timer cannot schedule again.
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    public final void showNotify()
    {
        if(globalMode)
            startTimer();
        if(AdHelper.isReady())
        {
            AdHelper.setTopVisible(true);
            AdHelper.setBottomVisible(false);
            // Moves the list selection to themeNames.length + 1, beyond the last theme index.
            scoreList.selectedIndex = MenuText.themeNames.length + 1;
        }
    }

    public final void sizeChanged(int w, int h)
    {
        // Only clears needsLayout; width and height keep their constructor values.
        needsLayout = false;
    }

    public final void paint(Graphics g)
    {
        try
        {
            if(screen == 0)
            {
                // On the list state only the menu is painted here; the soft key bar and AdHelper
                // drawing below still run.
                scoreList.paintMenu(g);
            } else
            {
                g.setFont(MainCanvas.boldFont);
                g.setColor(0);
                g.fillRect(0, 0, width, height);
                // Row pitch is twice the bold font height minus 16, because each row adds k * rowStep
                // twice. Rows start near one third of the screen height and are lifted by 5
                // pixels.
                int rowStep = MainCanvas.boldFont.getHeight() - 8;
                if(ImageLoader2.background != null)
                {
                    g.drawImage(ImageLoader2.background, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
                if(ImageLoader2.transparent != null)
                {
                    g.drawImage(ImageLoader2.transparent, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(ImageLoader2.transparent, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
                String title = "Score";
                g.setColor(0x3333ff);
                // The title bar is two pixels taller than the icon.
                g.fillRect(0, 0, this.width, ImageLoader2.icon.getHeight() + 2);
                g.setColor(255, 255, 255);
                g.setFont(FontHolder.plainFont);
                // Centers the icon and title together. For example, width 240, icon 20 wide and
                // text 40 wide give 120 - (10 + 20) = 90, so the icon spans 90 to 110 and the text
                // starts at 112.
                int titleX = this.width / 2 - (ImageLoader2.icon.getWidth() / 2 + FontHolder.plainFont.stringWidth(title) / 2);
                int titleY = ImageLoader2.icon.getHeight() / 2 - FontHolder.plainFont.getHeight() / 2;
                g.drawImage(ImageLoader2.icon, titleX, 0, Graphics.TOP | Graphics.LEFT);
                g.drawString(title, titleX + ImageLoader2.icon.getWidth() + 2, titleY, Graphics.TOP | Graphics.LEFT);
                g.setFont(MainCanvas.plainFont);
                g.setColor(255, 255, 255);
                if(localMode)
                {
                    // The row count follows ScoreStore.scores, so names must be at least as long.
                    // For example, a bold font 16 high gives rowStep 8; with height 320, row 0 is
                    // at y 101 and row 1 at y 117.
                    for(int k = 0; k < ScoreStore.scores.length; k++)
                    {
                        g.drawString(ScoreStore.names[k], 0, (k * rowStep + height / 3 + k * rowStep) - 5, Graphics.TOP | Graphics.LEFT);
                        g.drawString(String.valueOf(ScoreStore.scores[k]), width, (k * rowStep + height / 3 + k * rowStep) - 5, Graphics.TOP | Graphics.RIGHT);
                    }

                } else
                if(globalMode)
                {
                    // Global scores are drawn entirely by the fetcher, which receives the live
                    // canvas size rather than the cached one.
                    fetcher.drawScores(g, getWidth(), getHeight());
                }
                g.setFont(MainCanvas.plainFont);
                // (2 * iconHeight) / 2 equals the icon height, so both toggles sit 5 pixels below
                // the title bar. For example, width 240 puts their centers at x 70 and 170.
                if(focusIndex == 0 && screen == optionsScreen)
                {
                    g.drawImage(ImageLoader2.locationSelected, getWidth() / 4 + 10, (2 * ImageLoader2.icon.getHeight()) / 2 + 5, Graphics.TOP | Graphics.HCENTER);
                } else
                {
                    g.drawImage(ImageLoader2.locationUnselected, getWidth() / 4 + 10, (2 * ImageLoader2.icon.getHeight()) / 2 + 5, Graphics.TOP | Graphics.HCENTER);
                }
                if(focusIndex == 1 && screen == optionsScreen)
                {
                    g.drawImage(ImageLoader2.locationSelected, (3 * getWidth()) / 4 - 10, (2 * ImageLoader2.icon.getHeight()) / 2 + 5, Graphics.TOP | Graphics.HCENTER);
                } else
                {
                    g.drawImage(ImageLoader2.locationUnselected, (3 * getWidth()) / 4 - 10, (2 * ImageLoader2.icon.getHeight()) / 2 + 5, Graphics.TOP | Graphics.HCENTER);
                }
                g.setColor(255, 255, 255);
                g.setFont(MainCanvas.boldFont);
                // Labels are drawn a third of the unselected image's height below the icon height,
                // over the toggle images.
                g.drawString("Local", getWidth() / 4 + 10, (2 * ImageLoader2.icon.getHeight()) / 2 + ImageLoader2.locationUnselected.getHeight() / 3, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Global", (3 * getWidth()) / 4 - 10, (2 * ImageLoader2.icon.getHeight()) / 2 + ImageLoader2.locationUnselected.getHeight() / 3, Graphics.TOP | Graphics.HCENTER);
                g.setColor(255, 255, 255);
                // The pill's left edge lines up with the left toggle image and it is two toggle
                // images wide. It sits 5 pixels below the toggles and is one plain-font line tall.
                g.fillRoundRect((getWidth() / 4 - ImageLoader2.locationUnselected.getWidth() / 2) + 10, ((2 * ImageLoader2.icon.getHeight()) / 2 + ImageLoader2.locationUnselected.getHeight()) + 5, 2 * ImageLoader2.locationUnselected.getWidth(), MainCanvas.plainFont.getHeight(), 10, 10);
                g.setColor(255, 0, 0);
                // The current mode's name is drawn in red, centered on the screen width, one pixel
                // inside the pill.
                if(localMode)
                {
                    g.drawString("Local", getWidth() / 2, (((2 * ImageLoader2.icon.getHeight()) / 2 + ImageLoader2.locationUnselected.getHeight()) + 5 + 1), Graphics.TOP | Graphics.HCENTER);
                } else
                if(globalMode)
                {
                    g.drawString("Global", getWidth() / 2, (((2 * ImageLoader2.icon.getHeight()) / 2 + ImageLoader2.locationUnselected.getHeight()) + 5 + 1), Graphics.TOP | Graphics.HCENTER);
                }
            }
            // right is always Back and left always empty, so the bar below is always drawn and
            // only the Back label appears.
            String right = "Back";
            String left = "";
            // Resets the clip to the whole canvas before the shared bottom bar and AdHelper
            // drawing.
            g.setClip(0, 0, width, height);
            if(left.length() > 0 || right.length() > 0)
            {
                g.drawImage(ImageLoader2.softKeyBarRaw, 0, height, Graphics.BOTTOM | Graphics.LEFT);
                // The second bar image sits flush with the bottom-right corner.
                g.drawImage(ImageLoader2.softKeyBarRaw, width - 2, height, Graphics.BOTTOM | Graphics.RIGHT);
                g.setFont(FontHolder.boldFont);
                // Centers the bold font vertically within the bar image's height.
                int yPos = height - (ImageLoader2.softKeyBarRaw.getHeight() / 2 + FontHolder.boldFont.getHeight() / 2);
                g.setColor(255, 255, 255);
                if(left.length() > 0)
                {
                    g.drawString(left, ImageLoader2.softKeyBarRaw.getWidth() / 2 - FontHolder.boldFont.stringWidth(left) / 2, yPos, Graphics.TOP | Graphics.LEFT);
                }
                if(right.length() > 0)
                {
                    // Centers the label within a bar-wide span shifted right by half the screen.
                    // For example, width 240, bar 120 wide and text 30 wide give 60 - 15 + 120 =
                    // 165.
                    int xPos = ImageLoader2.softKeyBarRaw.getWidth() / 2 - FontHolder.boldFont.stringWidth(right) / 2;
                    g.drawString(right, xPos + width / 2, yPos, Graphics.TOP | Graphics.LEFT);
                }
                g.setFont(MainCanvas.boldFont);
            }
            if(AdHelper.isReady())
            {
                // Passes the canvas size, 3, and the height above the soft key bar less 3.
                AdHelper.layout(getWidth(), getHeight(), 3, (getHeight() - 3) - ImageLoader2.softKeyBarRaw.getHeight());

                // Caps each area's second size value at 30 while keeping its limit value.
                if(AdHelper.getTopSize() > 30)
                {
                    AdHelper.setTopSize(AdHelper.getTopLimit(), 30);
                }
                if(AdHelper.getBottomSize() > 30)
                {
                    AdHelper.setBottomSize(AdHelper.getBottomLimit(), 30);
                }
                AdHelper.drawTop(g);
                AdHelper.drawBottom(g);
            }
        }
        catch(Exception e)
        {
            // Any exception ends painting for this frame after being printed, so later steps such
            // as the soft key bar are skipped.
            e.printStackTrace();
        }
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>selectedItem<<<<<<<<<<<<<<<" + scoreList.selectedIndex);
    }

    /**
     * Builds a fresh canvas on every call. Selecting again on the score screen therefore reloads
     * local scores or starts another fetch. requestCode is set before fetchData runs.
     */
    private void openPage(int index)
    {
        if(index == 0)
        {
            cinemaCanvas = new ThrowGameCanvas(owner);
            screen = optionsScreen;
            requestCode = "104111";
            if(localMode)
            {
                cinemaCanvas.scoreStore.loadScores();
            }
            if(globalMode)
            {
                startTimer();
                fetching = true;
                fetchData();
            }
        } else
        if(index == 1)
        {
            kitchenCanvas = new GameScreen(owner);
            screen = optionsScreen;
            requestCode = "104112";
            if(localMode)
            {
                kitchenCanvas.scoreStore.loadScores();
            }
            if(globalMode)
            {
                startTimer();
                fetching = true;
                fetchData();
            }
        } else
        if(index == 2)
        {
            galleryCanvas = new GameCanvas(owner);
            screen = optionsScreen;
            requestCode = "104116";
            if(localMode)
            {
                galleryCanvas.scoreStore.loadScores();
            }
            if(globalMode)
            {
                startTimer();
                fetching = true;
                fetchData();
            }
        }
        // Runs for any index, including one that matches no page and leaves screen unchanged.
        if(AdHelper.isReady())
        {
            if(AdHelper.hasTop() && AdHelper.canShowTop())
            {
                AdHelper.showTop();
            }
            if(AdHelper.hasBottom() && AdHelper.canShowBottom())
            {
                AdHelper.showBottom();
            }
        }
    }

    public final void pointerPressed(int x, int y)
    {
        pointerX = x;
        pointerY = y;
        repaint();
    }

    protected final void pointerReleased(int x, int y)
    {
        pointerX = x;
        pointerY = y;
        // A release inside the right-hand soft key area counts as Back; the left half holds no
        // label because left is empty.
        if(x > ImageLoader2.softKeyBarRaw.getWidth() + 2 && x < width && y > height - ImageLoader2.softKeyBarRaw.getHeight() && y <= height)
        {
            // From the list, returns to the main menu with the first entry selected and makes the
            // owner canvas current.
            if(screen == 0)
            {
                MainCanvas.lastSelection = 0;
                owner.createMainMenu();
                owner.welcomeCanvas.midlet.display.setCurrent(owner);
            } else
            if(screen == optionsScreen)
            {
                // Unlike key -7, this leaves focusIndex and AdHelper visibility as they are.
                screen = 0;
                localMode = true;
                globalMode = false;
            }
        } else
        if(pointerX >= getWidth() / 4 + 10 - ImageLoader2.locationSelected.getWidth() / 2 && pointerX <= getWidth() / 4 + 10 + ImageLoader2.locationSelected.getWidth() / 2 && pointerY >= (3 * ImageLoader2.icon.getHeight()) / 2 && pointerY <= (3 * ImageLoader2.icon.getHeight()) / 2 + ImageLoader2.locationSelected.getHeight() && screen == optionsScreen)
        {
            // Only flips the flags; paint reads the static ScoreStore arrays, and nothing is
            // loaded here.
            localMode = true;
            globalMode = false;
            // Moves the stored pointer off screen.
            pointerX = -10;
            System.out.println(">>>>>>>>>>>>>>>>>>>1111111111111111<<<<<.");
        } else
        if(pointerX >= (3 * getWidth()) / 4 - 10 - ImageLoader2.locationSelected.getWidth() / 2 && pointerX <= (3 * getWidth()) / 4 - 10 + ImageLoader2.locationSelected.getWidth() / 2 && pointerY >= (3 * ImageLoader2.icon.getHeight()) / 2 && pointerY <= (3 * ImageLoader2.icon.getHeight()) / 2 + ImageLoader2.locationSelected.getHeight() && screen == optionsScreen)
        {
            System.out.println(">>>>>>>>>>>>>>>>>>>2222222222222222<<<<<.");
            // Switches to Global and starts a fetch, but unlike openPage this path does not call
            // startTimer.
            localMode = false;
            globalMode = true;
            fetching = true;
            fetchData();
            pointerX = -10;
        } else
        {
            // Any other release opens the list's selected page. On the list this opens the chosen
            // theme; on the score screen it reopens the current page in the current mode.
            if(AdHelper.isReady())
            {
                if(AdHelper.hasTop() && AdHelper.canShowTop())
                {
                    AdHelper.showTop();
                }
                if(AdHelper.hasBottom() && AdHelper.canShowBottom())
                {
                    AdHelper.showBottom();
                }
            }
            System.out.println(">>>>>>>>>>>>>>>>>>>handleOk is called<<<<<.");
            openPage(scoreList.selectedIndex);
            // Moves the stored pointer off screen.
            pointerX = -100;
        }
        repaint();
    }

    public final void pointerDragged(int x, int y)
    {
        pointerX = x;
        pointerY = y;
        repaint();
    }

    private void fetchData()
    {
        try
        {
            // Each call starts a new thread that receives this canvas. A failure to create or
            // start it is only printed.
            Thread thread = new Thread(new StateRunner(this));
            thread.start();
        }
        catch(Exception exception)
        {
            System.out.println("TgetDataFromUrl: Exception Found = " + exception);
        }
    }

    public final void keyPressed(int keyCode)
    {
        // Pointer handlers are not gated by fetching; only keys are.
        if(!fetching)
        {
            if(screen == 0)
            {
                // The list handles the key first, and the switch below still runs. A select key on
                // the list therefore opens whatever entry is selected after handleKey.
                scoreList.handleKey(keyCode);
            }
            switch(keyCode)
            {
            // -7 acts as Back: on the list it returns to the main menu; on the score screen it
            // returns to the list, resets to Local with focus 0 and hides both AdHelper areas.
            case -7: 
                if(screen == 0)
                {
                    MainCanvas.lastSelection = 0;
                    owner.createMainMenu();
                    owner.welcomeCanvas.midlet.display.setCurrent(owner);
                } else
                if(screen == optionsScreen)
                {
                    screen = 0;
                    localMode = true;
                    globalMode = false;
                    focusIndex = 0;
                    if(AdHelper.isReady())
                    {
                        AdHelper.setTopVisible(false);
                        AdHelper.setBottomVisible(false);
                    }
                }
                // This runs on both states whenever AdHelper is not ready.
                if(!AdHelper.isReady())
                {
                    MainCanvas.menuList.selectedIndex = 2;
                }
                break;

            case -6:
            // -6 and -5 behave alike. With focus 0 or 1 they pick the mode. With focus 2 or 3 and
            // AdHelper ready they show the top area, or the bottom one if the top cannot show.
            // openPage then runs on every state.
            case -5:
                if(screen == optionsScreen)
                {
                    if(focusIndex == 0)
                    {
                        localMode = true;
                        globalMode = false;
                    } else
                    if(focusIndex == 1)
                    {
                        localMode = false;
                        globalMode = true;
                    } else
                    if(AdHelper.isReady())
                    {
                        if(AdHelper.canShowTop())
                        {
                            AdHelper.showTop();
                        } else
                        if(AdHelper.canShowBottom())
                        {
                            AdHelper.showBottom();
                        }
                    }
                }
                openPage(scoreList.selectedIndex);
                break;

            case -4:
                // With AdHelper ready, -4 steps focus forward 0, 1, 2, 3 and back to 0, setting
                // AdHelper visibility at each step. Otherwise it toggles between 0 and 1.
                if(screen == optionsScreen && AdHelper.isReady())
                {
                    if(focusIndex == 0)
                    {
                        focusIndex = 1;
                    } else
                    if(focusIndex == 1)
                    {
                        AdHelper.setBottomVisible(true);
                        AdHelper.setTopVisible(false);
                        focusIndex = 2;
                    } else
                    if(focusIndex == 2)
                    {
                        AdHelper.setBottomVisible(false);
                        AdHelper.setTopVisible(true);
                        focusIndex = 3;
                    } else
                    if(focusIndex == 3)
                    {
                        AdHelper.setBottomVisible(false);
                        AdHelper.setTopVisible(false);
                        focusIndex = 0;
                    }
                } else
                if(screen == optionsScreen)
                {
                    if(focusIndex == 0)
                    {
                        focusIndex = 1;
                    } else
                    {
                        focusIndex = 0;
                    }
                }
                break;

            case -3:
                // With AdHelper ready, -3 steps focus backward 0, 3, 2, 1, 0. Otherwise it toggles
                // between 0 and 1, like -4.
                if(screen == optionsScreen && AdHelper.isReady())
                {
                    if(focusIndex == 0)
                    {
                        AdHelper.setBottomVisible(false);
                        AdHelper.setTopVisible(true);
                        focusIndex = 3;
                    } else
                    if(focusIndex == 3)
                    {
                        AdHelper.setBottomVisible(true);
                        AdHelper.setTopVisible(false);
                        focusIndex = 2;
                    } else
                    if(focusIndex == 2)
                    {
                        AdHelper.setBottomVisible(false);
                        AdHelper.setTopVisible(false);
                        focusIndex = 1;
                    } else
                    if(focusIndex == 1)
                    {
                        AdHelper.setBottomVisible(false);
                        AdHelper.setTopVisible(false);
                        focusIndex = 0;
                    }
                } else
                if(screen == optionsScreen)
                {
                    if(focusIndex == 0)
                    {
                        focusIndex = 1;
                    } else
                    {
                        focusIndex = 0;
                    }
                }
                break;

            case -2:
                // Same forward cycle as -4, but only while AdHelper is ready; otherwise -2 does
                // nothing.
                if(screen == optionsScreen && AdHelper.isReady())
                {
                    if(focusIndex == 0)
                    {
                        focusIndex = 1;
                    } else
                    if(focusIndex == 1)
                    {
                        AdHelper.setBottomVisible(true);
                        AdHelper.setTopVisible(false);
                        focusIndex = 2;
                    } else
                    if(focusIndex == 2)
                    {
                        AdHelper.setBottomVisible(false);
                        AdHelper.setTopVisible(true);
                        focusIndex = 3;
                    } else
                    if(focusIndex == 3)
                    {
                        AdHelper.setBottomVisible(false);
                        AdHelper.setTopVisible(false);
                        focusIndex = 0;
                    }
                }
                break;

            case -1:
                // Same backward cycle as -3, but only while AdHelper is ready; otherwise -1 does
                // nothing.
                if(screen == optionsScreen && AdHelper.isReady())
                {
                    if(focusIndex == 0)
                    {
                        AdHelper.setBottomVisible(false);
                        AdHelper.setTopVisible(true);
                        focusIndex = 3;
                    } else
                    if(focusIndex == 3)
                    {
                        AdHelper.setBottomVisible(true);
                        AdHelper.setTopVisible(false);
                        focusIndex = 2;
                    } else
                    if(focusIndex == 2)
                    {
                        AdHelper.setBottomVisible(false);
                        AdHelper.setTopVisible(false);
                        focusIndex = 1;
                    } else
                    if(focusIndex == 1)
                    {
                        AdHelper.setBottomVisible(false);
                        AdHelper.setTopVisible(false);
                        focusIndex = 0;
                    }
                }
                break;
            }
            // Every key handled while not fetching advances the tick counter and repaints.
            tick();
        }
    }

    private void startTimer()
    {
        if(timer == null)
        {
            timer = new Timer();
            // The null check keeps repeated global fetches from stacking extra tick tasks; it
            // first fires after 100 ms and then every 10 ms.
            timer.schedule(new TickTask3(this), 100L, 10L);
        }
    }

    public final void tick()
    {
        ticks++;
        // For example, if AdHelper.getTicks() returns 2, tickAds runs on every 600th call. If it
        // returns 0 or less, it runs on every call.
        if(ticks >= AdHelper.getTicks() * 300)
        {
            ticks = 0;
            AdHelper.tickAds();
        }
        repaint();
    }

}

/*
 * Each test returns to the main menu with menu(), drives it through the emulator's event queue,
 * and checks screens by the text one paint draws. Keys -1 and -2 move the cursor, -5 picks, and -7
 * steps back. Tests that change a shared static, such as the sound setting, leave it as they found
 * it.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

/** The main menu and the screens it opens, driven with the program's key codes and taps. */
public class MenuJobsTest {

	@Test
	public void splashGivesWayToTheMainMenuWhichMovesAndSelectsWithKeysAndTaps() {
		MainCanvas menu = menu();
		assertEquals(Arrays.asList("Play", "Settings", "Score", "Remove Ads", "About", "Help", "Exit"), texts(menu));
		// From Play, two downs select Score at 2; three ups then go to 1, 0 and wrap to 6.
		keys(-2, -2);
		assertEquals(2, MainCanvas.menuList.selectedIndex);
		keys(-1, -1, -1);
		assertEquals("up from the top wraps to Exit", 6, MainCanvas.menuList.selectedIndex);
		// One down from Exit wraps to Play.
		keys(-2, -5);
		assertTrue("fire on Play opens the theme list", MainCanvas.inSubMenu);
		assertEquals(Arrays.asList("Cinema Hall", "Kitchen", "Gallery", "Back"), texts(menu));
		keys(-7);
		assertTrue(MainCanvas.atMainMenu);
		keys(-2);
		// With Settings selected, a tap on the menu opens it.
		tap(120, 100);
		waitFor(() -> current() instanceof MenuCanvas);
	}

	@Test
	public void settingsTogglesSoundAndBackReturnsToTheMenu() {
		MainCanvas menu = menu();
		keys(-2, -5);
		waitFor(() -> current() instanceof MenuCanvas);
		MenuCanvas settings = (MenuCanvas) current();
		assertEquals(Arrays.asList("Sound On", "Back"), texts(settings));
		// Fire on Sound toggles it; the second toggle restores soundOn for the tests that follow.
		keys(-5);
		assertFalse(MenuCanvas.soundOn);
		assertEquals(Arrays.asList("Sound Off", "Back"), texts(settings));
		keys(-5);
		assertTrue(MenuCanvas.soundOn);
		keys(-2, -5);
		waitFor(() -> current() == menu);
	}

	@Test
	public void helpShowsWrappedTextThatScrollsAndBackReturns() {
		MainCanvas menu = menu();
		// Two ups from Play wrap past Exit to Help.
		keys(-1, -1, -5);
		waitFor(() -> current() instanceof ImageCanvas);
		ImageCanvas help = (ImageCanvas) current();
		assertTrue(texts(help).contains("Help"));
		assertTrue(texts(help).size() > 15);
		// Each down key scrolls 25, so two make 50. A drag scrolls one step whatever its length:
		// 50 pixels up adds 25, and 100 pixels down takes 25 away.
		keys(-2, -2);
		assertEquals(50, ScrollingHelpText.textScroll);
		drag(100, 200, 100, 150);
		assertEquals("dragging up scrolls on", 75, ScrollingHelpText.textScroll);
		drag(100, 150, 100, 250);
		assertEquals(50, ScrollingHelpText.textScroll);
		keys(-7);
		waitFor(() -> current() == menu);
		keys(-1, -1, -5);
		waitFor(() -> current() == help);
		// The help screen is the same instance each time, so its size is restored in finally. At
		// 240x280, a tap near the bottom right leaves it.
		help.sizeChanged(240, 280);
		try {
			tap(180, 270);
			waitFor(() -> current() == menu);
		} finally {
			help.sizeChanged(240, 320);
		}
	}

	@Test
	public void scoreListsThemesAndATheme_sLocalTopFiveThenBackTwice() {
		MainCanvas menu = menu();
		// The saved record must show as Kitchen's first entry once its board opens.
		new ScoreStore(menu, "KitchenDB").saveScore("Kim", 9, 9);
		keys(-2, -2, -5);
		waitFor(() -> current() instanceof ScoreCanvas);
		ScoreCanvas score = (ScoreCanvas) current();
		assertTrue(texts(score).containsAll(Arrays.asList("Cinema Hall", "Kitchen", "Gallery")));
		keys(-2, -5);
		assertEquals("Kim", ScoreStore.names[0]);
		assertEquals(9, ScoreStore.scores[0]);
		assertTrue(texts(score).containsAll(Arrays.asList("Kim", "9", "Local", "Global")));
		keys(-7);
		assertTrue(texts(score).contains("Kitchen"));
		keys(-7);
		waitFor(() -> current() == menu);
	}

	@Test
	public void aboutAndRemoveAdsShowTheStandInAnswersThenTheMenu() {
		MainCanvas menu = menu();
		// Four downs reach About, and one up from it reaches Remove Ads.
		keys(-2, -2, -2, -2, -5);
		waitFor(() -> current() instanceof Alert);
		assertEquals("About", ((Alert) current()).getTitle());
		command("OK");
		waitFor(() -> current() == menu);
		keys(-1, -5);
		waitFor(() -> current() instanceof Alert);
		assertEquals("The purchase was not made.", ((Alert) current()).getString());
		command("OK");
		waitFor(() -> current() == menu);
		assertEquals("Remove Ads stays in the menu", "Remove Ads", texts(menu).get(3));
	}

	@Test
	public void aScreenThatIsNeither240WideNor320HighIsNotSupported() {
		WelcomeCanvas splash = start().startCanvas;
		// A 320x240 screen is refused, while 240x300, still 240 wide, is shown.
		splash.sizeChanged(320, 240);
		assertTrue(texts(splash).contains("Not supported in this mode"));
		splash.sizeChanged(240, 300);
		assertFalse(texts(splash).contains("Not supported in this mode"));
	}
}

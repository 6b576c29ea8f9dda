/*
 * Plays Cinema Hall and Kitchen from the theme list by key and tap events, and tests each game's
 * submit popup. Names holds the field names each game uses for the same part, so throwIntoTheBin,
 * itemListAndScoreMenu, backAsks and submitLocally serve all three games; GalleryTest and
 * GlobalScoresTest call them too. The helpers run in order on one game, and each expects the
 * screen and state the previous step left. For example, backAsks needs the point scored by
 * throwIntoTheBin before Back asks about submitting.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/** Cinema Hall and Kitchen played from the theme list, and the submit popup of each game. */
public class GamesTest {

	/** The names one game gives the same parts. */
	static final class Names {
		/**
		 * Each field holds the name of a field in the game class, which Phone's reflection helpers
		 * read and write.
		 */
		String flight, frame, tick, wind, itemList, cursor, item, listRow, scoreMenu, question, choice, popup, row, result;
	}

	static Names cinemaNames() {
		Names n = new Names();
		n.flight = "swiping"; n.frame = "idleFrame"; n.tick = "idleTicks"; n.wind = "windSpeed";
		n.itemList = "menuOpen"; n.cursor = "levelIndex"; n.item = "itemIndex"; n.listRow = "selectedRowY"; n.scoreMenu = "menuActive";
		n.question = "submitPopup"; n.choice = "submitChoice"; n.popup = "selectDialogOpen"; n.row = "menuIndex";
		n.result = "resultPopup";
		return n;
	}

	static Names kitchenNames() {
		Names n = new Names();
		n.flight = "throwing"; n.frame = "spriteFrame"; n.tick = "frameDelay"; n.wind = "windSpeed";
		n.itemList = "helpOpen"; n.cursor = "menuCursor"; n.item = "selectedIndex"; n.listRow = "menuItemY"; n.scoreMenu = "menuOpen";
		n.question = "showSubmitPopup"; n.choice = "popupSelection"; n.popup = "gameOver"; n.row = "menuSelection";
		n.result = "resultShown";
		return n;
	}

	static Names galleryNames() {
		Names n = new Names();
		n.flight = "dragging"; n.frame = "arrowFrame"; n.tick = "arrowTick"; n.wind = "windSpeed";
		n.itemList = "inSelectScreen"; n.cursor = "cursorIndex"; n.item = "selectedLevel"; n.listRow = "listRowY"; n.scoreMenu = "menuActive";
		n.question = "submitDialogOpen"; n.choice = "selectedButton"; n.popup = "popupOpen"; n.row = "menuIndex";
		n.result = "resultOpen";
		return n;
	}

	/**
	 * Fire opens the theme list, theme downs pick the entry (0 Cinema Hall, 1 Kitchen, 2 Gallery),
	 * and fire starts it. The game shown is the one MainCanvas.currentCanvas points to.
	 */
	static Canvas startTheme(int theme) {
		MainCanvas menu = menu();
		keys(-5);
		for (int i = 0; i < theme; i++) {
			keys(-2);
		}
		keys(-5);
		waitFor(() -> current() == MainCanvas.currentCanvas);
		return (Canvas) current();
	}

	/**
	 * Unboxes the field, so the named field must hold a Boolean.
	 */
	static boolean is(Canvas game, String field) {
		return (Boolean) get(game, field);
	}

	/** Aims straight up with no wind, throws with fire, and waits for the next round. */
	static void throwIntoTheBin(Canvas game, Names n) {
		// Setting frame 4 on both the aim counters and the arrow sprite, with wind 0, gives the
		// straight-up aim that lands in the bin.
		int before = num(game, "score");
		set(game, n.tick, 0);
		set(game, n.frame, 4);
		((Sprite) get(game, "arrowSprite")).setFrame(4);
		set(game, n.wind, 0f);
		// keys waits for the key to be handled, so the flight flag is already set here.
		keys(-5);
		assertTrue(is(game, n.flight));
		tap(120, 100); // a touch while the item flies leaves its course alone
		// The flight runs on the game's own timing, so the test polls until it ends.
		waitFor(() -> !is(game, n.flight));
		assertEquals(before + 1, num(game, "score"));
		assertTrue(num(game, "bestScore") >= before + 1);
	}

	/** The item list and the score menu, as every game has them. */
	static void itemListAndScoreMenu(Canvas game, Names n) {
		// The left soft key opens the item list, and two downs then fire pick row 2.
		keys(-6);
		assertTrue(is(game, n.itemList));
		keys(-2, -2, -5);
		assertFalse(is(game, n.itemList));
		assertEquals("the cap is thrown next", 2, num(game, n.item));
		// Four downs from there reach the cross, which closes the list without changing the item.
		keys(-6, -2, -2, -2, -2, -5);
		assertFalse("the cross closes the list", is(game, n.itemList));
		assertEquals("and keeps the item", 2, num(game, n.item));
		keys(-6, -1);
		// Paints once before the cursor and its row position are read, so the tap below lands on
		// the row drawn for that cursor.
		texts(game);
		int picked = num(game, n.cursor);
		tap(20, num(game, n.listRow) + 2);
		assertFalse(is(game, n.itemList));
		assertEquals("after the cross a tapped row is thrown next", picked, num(game, n.item));
		tap(20, 32);
		assertTrue("the lower part of the item button opens the list", is(game, n.itemList));
		// Fire closes the list the tap opened; up then opens the score menu and down closes it.
		keys(-5);
		keys(-1);
		assertTrue(is(game, n.scoreMenu));
		keys(-2);
		assertFalse(is(game, n.scoreMenu));
	}

	/** Back with a score asks to submit it; the right button leaves. */
	static void backAsks(Canvas game, Names n) {
		// The right soft key asks whether to submit while a score is on the board; key -4 then
		// fire choose the button that leaves.
		keys(-7);
		assertTrue(is(game, n.question));
		assertTrue(texts(game).contains("Do you want to submit score ?"));
		keys(-4, -5);
		waitFor(() -> current() instanceof MainCanvas);
		assertTrue("leaves to the theme list", MainCanvas.inSubMenu);
	}

	@Test
	public void cinemaHall() {
		Canvas game = startTheme(0);
		assertTrue(game instanceof ThrowGameCanvas);
		throwIntoTheBin(game, cinemaNames());
		itemListAndScoreMenu(game, cinemaNames());
		backAsks(game, cinemaNames());
	}

	@Test
	public void kitchen() {
		Canvas game = startTheme(1);
		assertTrue(game instanceof GameScreen);
		throwIntoTheBin(game, kitchenNames());
		itemListAndScoreMenu(game, kitchenNames());
		backAsks(game, kitchenNames());
	}

	@Test
	public void backWithNoScoreLeavesAtOnceAndANewGameReloadsTheBestScore() {
		// A best of 40, saved in Kitchen's store before the game starts, must show as the new
		// game's bestScore. With no score yet, Back leaves without asking.
		MainCanvas menu = start().startCanvas.mainCanvas;
		new ScoreStore(menu, "KitchenDB").saveScore("Best", 40, 40);
		Canvas game = startTheme(1);
		assertEquals(40, num(game, "bestScore"));
		keys(-7);
		waitFor(() -> current() instanceof MainCanvas);
	}

	/** Score menu, popup, name entry, Local save with ranking; zero and nameless saves refused. */
	static void submitLocally(Canvas game, Names n, String store) {
		set(game, "score", 0);
		// Up opens the score menu and fire takes its selected row; on a zero score this shows a
		// refusal instead of the popup.
		keys(-1, -5);
		assertTrue(is(game, n.result));
		assertTrue(texts(game).contains("Zero Score Can't be Submitted"));
		keys(-5);
		assertFalse(is(game, n.result));
		set(game, "score", 3);
		keys(-1, -5);
		assertTrue(is(game, n.popup));
		// Row 2 is Local; without a name it keeps the row and shows nothing.
		keys(-2, -2, -5);
		assertEquals("Local with no name does nothing", 2, num(game, n.row));
		assertFalse(is(game, n.result));
		// Two ups reach row 0, which opens the name form; cancel leaves no name recorded.
		keys(-1, -1, -5);
		waitFor(() -> current() instanceof Form);
		command("cancel");
		waitFor(() -> current() == game);
		assertFalse(ScoreStore.hasName);
		keys(-5);
		waitFor(() -> current() instanceof Form);
		((TextField) ((Form) current()).get(0)).setString("Ann");
		command("ok");
		waitFor(() -> current() == game);
		assertEquals("Ann", ScoreStore.userName);
		// With Ann as the name, two downs reach Local, which saves and shows the result.
		keys(-2, -2, -5);
		assertTrue(is(game, n.result));
		assertTrue(texts(game).contains("Score Submitted Successfully"));
		MainCanvas menu = start().startCanvas.mainCanvas;
		ScoreStore saved = new ScoreStore(menu, store);
		saved.loadScores();
		// The ranking shown must equal the one a fresh ScoreStore computes for 3 from the saved
		// records.
		int rank = saved.getRanking(3);
		assertTrue(texts(game).contains("Your Local Ranking is: " + rank));
		keys(-5);
		assertFalse(is(game, n.result));
		assertFalse(is(game, n.popup));
		assertSame("OK returns to the game", game, current());
		saved.loadScores();
		assertTrue(java.util.Arrays.asList(ScoreStore.names).contains("Ann"));
		// Back right after submitting leaves without asking, and the theme list returns with this
		// game's theme selected.
		keys(-7);
		waitFor(() -> current() instanceof MainCanvas);
		assertTrue("Back with the score just entered leaves without asking", MainCanvas.inSubMenu);
		int theme = game instanceof ThrowGameCanvas ? 0 : game instanceof GameScreen ? 1 : 2;
		assertEquals("the theme list is back on this theme", theme, MainCanvas.menuList.selectedIndex);
	}

	@Test
	public void cinemaHallSubmitsLocally() {
		submitLocally(startTheme(0), cinemaNames(), "CinemaDB");
	}

	@Test
	public void kitchenSubmitsLocally() {
		submitLocally(startTheme(1), kitchenNames(), "KitchenDB");
	}
}

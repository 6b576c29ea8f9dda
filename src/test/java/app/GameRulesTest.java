/*
 * Checks each game's hit rule without playing it. A Throw maps the field and method names the
 * three games use for the same roles. frame forces one falling throw at a chosen point, calls the
 * game's hit method, paints once through texts and reads the score back. The games are built here
 * against the running menu and never shown, so only these forced frames change their state. Each
 * test runs the same checks over all three games and names the game in each failure.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The throw rules of each game, on a game that is not shown, one painted frame at a time. */
public class GameRulesTest {

	/** Where one game keeps its throw, and the positions that hit its bin. */
	static final class Throw {
		Canvas game;
		String flight, landed, rising, hit, x, y, wind, reset, submit, result;
		/**
		 * clean, near and far are x positions at the rim height rimY, missY lies below it, and
		 * home is the x that a new round puts the item back at.
		 */
		int clean, far, near, rimY, missY, home;
	}

	static Throw cinema(MainCanvas menu) {
		Throw t = new Throw();
		t.game = new ThrowGameCanvas(menu);
		t.flight = "swiping"; t.landed = "landed"; t.rising = "throwing"; t.hit = "setHitPoint";
		t.x = "throwX"; t.y = "throwY"; t.wind = "windSpeed"; t.reset = "resetRound";
		t.submit = "handleOk"; t.result = "resultPopup";
		// Cinema Hall's bin sits at other positions than Kitchen's and Gallery's, which share the
		// same numbers.
		t.clean = 110; t.far = 146; t.near = 90; t.rimY = 160; t.missY = 200; t.home = 120;
		return t;
	}

	static Throw kitchen(MainCanvas menu) {
		Throw t = new Throw();
		t.game = new GameScreen(menu);
		t.flight = "throwing"; t.landed = "landed"; t.rising = "falling"; t.hit = "computeCatchPoint";
		t.x = "itemX"; t.y = "itemY"; t.wind = "windSpeed"; t.reset = "resetRound";
		t.submit = "submitScore"; t.result = "resultShown";
		t.clean = 100; t.far = 121; t.near = 73; t.rimY = 105; t.missY = 156; t.home = 99;
		return t;
	}

	static Throw gallery(MainCanvas menu) {
		Throw t = new Throw();
		t.game = new GameCanvas(menu);
		t.flight = "dragging"; t.landed = "ballThrown"; t.rising = "waitingForDrop"; t.hit = "setHitPoint";
		t.x = "itemX"; t.y = "itemY"; t.wind = "windSpeed"; t.reset = "resetRound";
		t.submit = "submitScore"; t.result = "resultOpen";
		t.clean = 100; t.far = 121; t.near = 73; t.rimY = 105; t.missY = 156; t.home = 99;
		return t;
	}

	/**
	 * Shares one menu and loads the two theme backgrounds up front so each game can paint.
	 */
	static Throw[] games() {
		MainCanvas menu = start().startCanvas.mainCanvas;
		ImageLoader2.loadCinemaBackground();
		ImageLoader2.loadKitchenBackground();
		// A game that draws MainCanvas.image would hit Recorder's null check, so a blank 240x320
		// image is supplied when no picture has been viewed earlier in the run.
		if (MainCanvas.image == null) {
			MainCanvas.image = Image.createImage(240, 320);
		}
		return new Throw[] {cinema(menu), kitchen(menu), gallery(menu)};
	}

	/** One frame of a falling throw at (x, y), the wind blowing right; answers the score after it. */
	static int frame(Throw t, int score, int x, int y) {
		// Resetting first keeps state from the previous frame, such as a landed flag or a moved x,
		// out of this one.
		call(t.game, t.reset);
		set(t.game, "score", score);
		set(t.game, t.flight, true);
		set(t.game, t.landed, true);
		set(t.game, t.rising, false);
		set(t.game, "movingRight", true);
		set(t.game, "movingLeft", false);
		set(t.game, t.wind, 0f);
		set(t.game, t.x, x);
		set(t.game, t.y, y);
		// The hit method gets the forced point, and the single paint that follows is the frame the
		// test scores.
		call(t.game, t.hit, x, y);
		texts(t.game);
		return num(t.game, "score");
	}

	@Test
	public void aCatchOrANearRimHitScoresAFarRimHitOrAMissStartsAgainFromZero() {
		for (Throw t : games()) {
			String name = t.game.getClass().getSimpleName();
			// Starting from 2: a clean catch makes 3 and lifts bestScore to 3, and a near-rim hit
			// also makes 3. A far-rim hit or a miss at missY drops the score to 0, while x 0 at
			// missY - 40 leaves it at 2.
			assertEquals(name + " clean catch", 3, frame(t, 2, t.clean, t.rimY));
			assertEquals(name + " best score follows", 3, num(t.game, "bestScore"));
			assertEquals(name + " near rim", 3, frame(t, 2, t.near, t.rimY));
			assertEquals(name + " far rim", 0, frame(t, 2, t.far, t.rimY));
			assertEquals(name + " miss", 0, frame(t, 2, 0, t.missY));
			assertEquals(name + " passing the rim line outside the band", 2, frame(t, 2, 0, t.missY - 40));
		}
	}

	@Test
	public void aThrowThatFallsPastTheBinResetsTheRoundAndKeepsTheScore() {
		for (Throw t : games()) {
			// y 230 is past the bin, so the score of 5 stays, the throw ends, x returns to home,
			// and the item moves one way only.
			assertEquals(5, frame(t, 5, 0, 230));
			assertFalse(t.game.getClass().getSimpleName(), (Boolean) get(t.game, t.flight));
			assertEquals(t.home, num(t.game, t.x));
			assertTrue((Boolean) get(t.game, "movingRight") != (Boolean) get(t.game, "movingLeft"));
		}
	}

	@Test
	public void submitRowsWaitForANameAndForTheRunningSubmission() {
		for (Throw t : games()) {
			// Kitchen names its submit row menuSelection; the other two games use menuIndex.
			String row = t.game instanceof GameScreen ? "menuSelection" : "menuIndex";
			set(t.game, "score", 4);
			MainCanvas.nameConfirmed = false;
			// With no name confirmed, rows 1 to 3 start no submission and show no result.
			for (int i = 1; i <= 3; i++) {
				set(t.game, row, i);
				call(t.game, t.submit);
				assertFalse(MainCanvas.connecting);
				assertFalse((Boolean) get(t.game, t.result));
			}
			MainCanvas.nameConfirmed = true;
			// Even with a name, row 2 saves nothing while another submission is marked as running.
			MainCanvas.connecting = true;
			set(t.game, row, 2);
			call(t.game, t.submit);
			assertFalse("no save while a submission runs", (Boolean) get(t.game, t.result));
			// These statics are shared by the running MIDlet and the other tests, so they are put
			// back.
			MainCanvas.connecting = false;
			MainCanvas.nameConfirmed = false;
		}
	}
}

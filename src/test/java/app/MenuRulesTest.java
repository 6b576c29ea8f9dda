/*
 * Checks the rules under the menus directly on fresh objects, after start() has brought up the
 * MIDlet they need. Each ScoreStore test uses its own store name, since the in-memory record store
 * keeps records for the whole run.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/** The rules the menu jobs rest on: menu wrap, help text breaks and scroll limits, the score store. */
public class MenuRulesTest {

	@Test
	public void optionMenuWrapsBothWaysAndTakesTheNumberKeys() {
		start();
		OptionMenu menu = new OptionMenu();
		menu.init("Themes", MenuText.themeNames, 240);
		// The theme menu has three entries, so up from 0 wraps to 2 and down from 2 wraps to 0.
		menu.handleKey(-1);
		assertEquals(2, menu.selectedIndex);
		menu.handleKey(-2);
		assertEquals(0, menu.selectedIndex);
		// Key code 56 moves down and 50 moves up, like the arrows; fire leaves the selection
		// alone.
		menu.handleKey(56);
		assertEquals(1, menu.selectedIndex);
		menu.handleKey(50);
		assertEquals(0, menu.selectedIndex);
		menu.handleKey(-5);
		assertEquals(0, menu.selectedIndex);
		String[] eleven = new String[11];
		Arrays.fill(eleven, "x");
		menu.init("Long", eleven, 240);
		// rows is how many of the eleven items fit. That many downs from the first item reach the
		// row just below the window, which scrolls the window by one.
		int top = num(menu, "scrollY"), rows = num(menu, "visibleCount");
		for (int i = 0; i < rows; i++) {
			menu.handleKey(-2);
		}
		assertEquals("one row scrolled off", 1, num(menu, "firstVisible"));
		for (int i = 0; i < rows; i++) {
			menu.handleKey(-1);
		}
		assertEquals("back at the first item the menu scrolls back", top, num(menu, "scrollY"));
		assertEquals(0, num(menu, "firstVisible"));
	}

	@Test
	public void helpTextBreaksAtALoneMarkAndWrapsToTheWidth() {
		start();
		ScrollingHelpText help = new ScrollingHelpText("Play >    - Pick a theme", 240, 300);
		// A > followed by spaces ends a line, and the mark and the spaces are dropped.
		assertEquals(Arrays.asList("Play", "- Pick a theme"), Arrays.asList((String[]) get(help, "lines")));
		help = new ScrollingHelpText("one two three four five six seven eight nine ten", 100, 300);
		String[] lines = get(help, "lines");
		assertTrue(lines.length > 1);
		javax.microedition.lcdui.Font font = get(help, "font");
		for (String line : lines) {
			assertTrue(line, font.stringWidth(line) <= (Integer) get(help, "textWidth"));
		}
		// Rejoining the lines with single spaces gives back the text, so breaks fall only between
		// words, and each line fits textWidth.
		assertEquals("one two three four five six seven eight nine ten", String.join(" ", lines));
	}

	@Test
	public void helpScrollStopsAtTheTopAndAtTheEndOfTheText() {
		start();
		ScrollingHelpText help = new ScrollingHelpText("a b c", 240, 300);
		help.keyPressed(-2);
		assertEquals("text shorter than the view does not scroll", 0, ScrollingHelpText.textScroll);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 40; i++) {
			text.append("line").append(i).append(" >      ");
		}
		// Forty lines, each ended by the mark, make the text taller than the view.
		help = new ScrollingHelpText(text.toString(), 240, 300);
		help.keyPressed(-1);
		assertEquals(0, ScrollingHelpText.textScroll);
		for (int i = 0; i < 100; i++) {
			help.keyPressed(-2);
		}
		// Scrolling stops at contentHeight minus viewHeight, and one up key goes back 25 from
		// there.
		int end = (Integer) get(help, "contentHeight") - (Integer) get(help, "viewHeight");
		assertEquals(end, ScrollingHelpText.textScroll);
		help.keyPressed(-1);
		assertEquals(end - 25, ScrollingHelpText.textScroll);
	}

	@Test
	public void scoreStoreKeepsFiveRecordsAndReplacesTheLowest() {
		MainCanvas menu = start().startCanvas.mainCanvas;
		ScoreStore store = new ScoreStore(menu, "RulesFiveDB");
		store.loadScores();
		// A new store starts with five numbered placeholder names.
		assertEquals(Arrays.asList("*****1", "*****2", "*****3", "*****4", "*****5"), Arrays.asList(ScoreStore.names));
		// Of the seven scores only the five highest stay, highest first: 5 never enters and 60
		// pushes out 10, giving 60, 50, 40, 30, 20.
		int[] saved = {10, 20, 50, 30, 40, 5, 60};
		for (int i = 0; i < saved.length; i++) {
			store.saveScore("p" + i, saved[i], 0);
		}
		store.loadScores();
		assertArrayEquals(new int[] {60, 50, 40, 30, 20}, ScoreStore.scores);
		assertEquals("p6", ScoreStore.names[0]);
	}

	@Test
	public void rankingCountsTheSavedScoreAmongTheFive() {
		MainCanvas menu = start().startCanvas.mainCanvas;
		ScoreStore store = new ScoreStore(menu, "RulesRankDB");
		store.saveScore("a", 10, 0);
		store.saveScore("b", 20, 0);
		store.saveScore("c", 50, 0);
		store.saveScore("d", 30, 0);
		// Among 50, 30, 20 and 10, a score of 30 ranks 2, 50 ranks 1 and 10 ranks 4.
		assertEquals(2, store.getRanking(30));
		assertEquals(1, store.getRanking(50));
		assertEquals(4, store.getRanking(10));
	}
}

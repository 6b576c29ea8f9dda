/*
 * Runs a score server as a separate Java process on a free port and sets that port as the JVM's
 * HTTP proxy. Every HTTP request, from the MIDlet or from top, then reaches that process whatever
 * host it names. Tests submit each theme's score through the popup, check what the server stored
 * with top, and read the Global board through the Score menu. Two tests swap the proxy port for a
 * server that answers -1 or a socket that drops each connection. They restore the shared port in
 * finally so later tests reach the server again.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Global submit and the Global board, against the score-server stand-in reached as the phone's proxy. */
public class GlobalScoresTest {
	static Process server;
	static int port;

	/**
	 * Binding port 0 asks the system for a free port, which is read and then released for the
	 * server to take.
	 */
	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		port = freePort();
		// ScoreServer is launched from its source file with the port as its only argument, and its
		// output joins the test's.
		server = new ProcessBuilder("java", "stubs/ScoreServer.java", "" + port).inheritIO().start();
		// Polls every 200 ms until the server accepts a connection, failing the class setup after
		// 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				break;
			} catch (java.io.IOException e) {
				assertTrue("score server started", System.currentTimeMillis() < end);
				Thread.sleep(200);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		Map<String, String> config = new HashMap<String, String>();
		// The resources folder becomes the file root, so galleryGame finds a picture to view.
		config.put("fsRoot", new java.io.File("src/main/resources").getAbsolutePath() + "/");
		new org.microemu.cldc.file.FileSystem().registerImplementation(config);
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	/**
	 * Reads the server's reply for one board id byte by byte. Entries come back as name#score, for
	 * example Ann Lee#3.
	 */
	static String top(String id) throws Exception {
		java.net.URL url = new java.net.URL("http://scores.example/java/score.aspx?id=" + id + "&top=5");
		StringBuilder body = new StringBuilder();
		try (InputStream in = url.openStream()) {
			for (int c = in.read(); c != -1; c = in.read()) {
				body.append((char) c);
			}
		}
		return body.toString();
	}

	/**
	 * Opens the first root and views the row selected by default, without checking which picture
	 * it is.
	 */
	static Canvas galleryGame() {
		menu();
		keys(-5, -2, -2, -5);
		waitFor(() -> current() instanceof javax.microedition.lcdui.List);
		command("Open");
		waitFor(() -> current() instanceof javax.microedition.lcdui.List && ((javax.microedition.lcdui.List) current()).getTitle().endsWith("/"));
		command("View");
		waitFor(() -> current() instanceof ImageViewer);
		keys(-5);
		waitFor(() -> current() instanceof GameCanvas);
		return (Canvas) current();
	}

	/**
	 * Fire on popup row 0 opens the name form.
	 */
	static void enterName(String name) {
		keys(-5);
		waitFor(() -> current() instanceof Form);
		((TextField) ((Form) current()).get(0)).setString(name);
		command("ok");
	}

	/** Score 3, the popup, a name, then a row: 1 Global, 3 Both; answers the alert shown after. */
	static Alert submit(Canvas game, GamesTest.Names n, String name, int row) {
		set(game, "score", 3);
		keys(-1, -5);
		assertTrue(GamesTest.is(game, n.popup));
		tap(120, 150);
		settle();
		assertTrue("a tap off Select and Cancel does nothing", current() == game && GamesTest.is(game, n.popup));
		tap(235, 318);
		assertFalse("Cancel closes the popup", GamesTest.is(game, n.popup));
		keys(-1, -5);
		enterName(name);
		waitFor(() -> current() == game);
		for (int i = 0; i < row; i++) {
			keys(-2);
		}
		keys(-5);
		// The connecting flag is set once fire has been handled, and is cleared before the result
		// alert appears.
		assertTrue("the spinner runs", MainCanvas.connecting);
		waitFor(() -> current() instanceof Alert);
		assertFalse(MainCanvas.connecting);
		Alert alert = (Alert) current();
		command("OK");
		waitFor(() -> current() == game);
		return alert;
	}

	/**
	 * Score is the third main-menu row. The theme loop stops on the wanted row or after three
	 * downs. Fire, key -4 and fire then open that theme's Global board, and the wait ends when its
	 * fetch is done.
	 */
	static List<String> globalBoard(int theme) {
		menu();
		keys(-2, -2, -5);
		waitFor(() -> current() instanceof ScoreCanvas);
		ScoreCanvas board = (ScoreCanvas) current();
		for (int i = 0; i < 3 && ((OptionMenu) get(board, "scoreList")).selectedIndex != theme; i++) {
			keys(-2);
		}
		keys(-5, -4, -5);
		waitFor(() -> !ScoreCanvas.fetching);
		return texts(board);
	}

	/** Back to the theme list, then the main menu. */
	static void leaveBoard() {
		waitFor(() -> current() instanceof ScoreCanvas);
		keys(-7, -7);
	}

	@Test
	public void eachThemeSubmitsGloballyUnderTheIdItsBoardShows() throws Exception {
		// connectionFailed is static and may still hold an earlier failure, so it is cleared
		// before a fetch is expected to succeed.
		start();
		MainCanvas.connectionFailed = false;
		// Kitchen's board starts empty.
		assertTrue(globalBoard(1).contains("--No Data--"));
		leaveBoard();
		Alert sent = submit(GamesTest.startTheme(0), GamesTest.cinemaNames(), "Ann Lee", 1);
		assertEquals("Score submited successfully", sent.getTitle());
		submit(GamesTest.startTheme(1), GamesTest.kitchenNames(), "Bo", 1);
		submit(galleryGame(), GamesTest.galleryNames(), "Cy Dee", 1);
		// Each theme's score is stored under its own board id on the server.
		assertEquals("Ann Lee#3", top("104111"));
		assertEquals("Bo#3", top("104112"));
		assertEquals("Cy Dee#3", top("104116"));
		assertTrue(globalBoard(0).containsAll(java.util.Arrays.asList("Ann Lee", "3")));
		leaveBoard();
		assertTrue(globalBoard(1).contains("Bo"));
		leaveBoard();
		assertTrue(globalBoard(2).contains("Cy Dee"));
		leaveBoard();
	}

	@Test
	public void bothSavesLocallyAndShowsTheRankingToo() throws Exception {
		start();
		MainCanvas.connectionFailed = false;
		Canvas game = GamesTest.startTheme(1);
		// Row 3 is Both: the server gets the score, the local store gets the name, and the local
		// ranking is shown as after a Local save.
		submit(game, GamesTest.kitchenNames(), "Dot", 3);
		assertTrue(top("104112").contains("Dot#3"));
		List<String> shown = texts(game);
		assertTrue(shown.toString(), shown.contains("Score Submitted Successfully"));
		assertTrue(shown.toString().contains("Your Local Ranking is: "));
		new ScoreStore(start().startCanvas.mainCanvas, "KitchenDB").loadScores();
		assertTrue(java.util.Arrays.asList(ScoreStore.names).contains("Dot"));
	}

	@Test
	public void aServerWithNoScoresShowsNoDataAndNoAlert() throws Exception {
		start();
		// Port 0 gives an ephemeral port, and every path answers 200 with the two-byte body -1.
		com.sun.net.httpserver.HttpServer noData = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		noData.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("-1".getBytes());
			exchange.close();
		});
		noData.start();
		System.setProperty("http.proxyPort", "" + noData.getAddress().getPort());
		try {
			assertTrue(globalBoard(0).contains("--No Data--"));
			// No alert replaces the board when the server has no scores.
			assertTrue(current() instanceof ScoreCanvas);
			leaveBoard();
		} finally {
			System.setProperty("http.proxyPort", "" + port);
			noData.stop(0);
		}
	}

	@Test
	public void withTheServerDroppingConnectionsSubmitAndFetchFailAndTheNextEntryKeepsTheName() throws Exception {
		start();
		// Accepts each connection, holds it for 300 ms and closes it unanswered. Closing the
		// socket later ends the loop through the exception.
		ServerSocket down = new ServerSocket(0);
		new Thread(() -> {
			try {
				while (true) {
					Socket s = down.accept();
					Thread.sleep(300);
					s.close();
				}
			} catch (Exception e) {
			}
		}).start();
		System.setProperty("http.proxyPort", "" + down.getLocalPort());
		try {
			Canvas game = GamesTest.startTheme(0);
			Alert failed = submit(game, GamesTest.cinemaNames(), "Eve", 1);
			assertEquals("Score submission failed", failed.getTitle());
			assertEquals("Check your settings", failed.getString());
			// A second name entry after the failed submit keeps the earlier name.
			keys(-1, -5);
			enterName("Someone Else");
			waitFor(() -> current() == game);
			assertEquals("Eve", ScoreStore.userName);
			// The board's fetch finishes, and then the failure alert is shown over it.
			globalBoard(0);
			waitFor(() -> current() instanceof Alert);
			assertEquals("Score fetching failed", ((Alert) current()).getTitle());
			command("OK");
			leaveBoard();
		} finally {
			System.setProperty("http.proxyPort", "" + port);
			down.close();
		}
	}
}

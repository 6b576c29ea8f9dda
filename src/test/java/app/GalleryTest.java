/*
 * Builds a throwaway folder tree and registers it as the emulator's file root. The tree holds one
 * real picture, one .png that is not an image, and a text file. The test then walks the Gallery
 * path from the main menu to a game played over the chosen picture. openGallery reaches the pics/
 * listing through the root list, and view selects a row by its label and asks to view it.
 */
package app;

import static app.Phone.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

/** Gallery: the phone's file roots, a scan for pictures, the viewer and the game over the picture. */
public class GalleryTest {

	/**
	 * Fire opens the theme list, two downs reach Gallery, and fire opens the root list.
	 */
	static List openGallery() {
		menu();
		keys(-5, -2, -2, -5);
		waitFor(() -> current() instanceof List && "Current Directories".equals(((List) current()).getTitle()));
		List roots = (List) current();
		assertEquals("pics/", roots.getString(0));
		command("Open");
		waitFor(() -> current() instanceof List && "pics/".equals(((List) current()).getTitle()));
		return (List) current();
	}

	/**
	 * If no row carries the name, the selection stays where it was and the assert below fails,
	 * showing the label that is actually selected.
	 */
	static void view(List files, String name) {
		for (int i = 0; i < files.size(); i++) {
			if (files.getString(i).equals(name)) {
				files.setSelectedIndex(i, true);
			}
		}
		assertEquals(name, files.getString(files.getSelectedIndex()));
		command("View");
	}

	@Test
	public void galleryViewsAPictureFromTheFilesAndPlaysOverIt() throws Exception {
		File root = Files.createTempDirectory("phone").toFile();
		new File(root, "pics/sub").mkdirs();
		Files.copy(Paths.get("src/main/resources/icon.png"), new File(root, "pics/sub/a.png").toPath());
		Files.write(new File(root, "pics/bad.png").toPath(), "not a picture".getBytes());
		Files.write(new File(root, "pics/notes.txt").toPath(), "text".getBytes());
		Map<String, String> config = new HashMap<String, String>();
		config.put("fsRoot", root.getAbsolutePath() + "/");
		// Must run before the gallery opens, since the root list is read from this registered file
		// system.
		new org.microemu.cldc.file.FileSystem().registerImplementation(config);

		List files = openGallery();
		// pics/ holds sub/, bad.png and notes.txt, yet the listing has two rows: bad.png, and
		// a.png from pics/sub. So the scan descends into folders and leaves out the text file.
		assertEquals(2, files.size());
		view(files, "bad.png");
		waitFor(() -> current() instanceof Alert);
		assertEquals("Image cannot be loaded.", ((Alert) current()).getString());
		command("Ok");
		// Ok on the load error returns to the root list, not to the folder.
		waitFor(() -> current() instanceof List && "Current Directories".equals(((List) current()).getTitle()));
		command("Back");
		waitFor(() -> current() instanceof MainCanvas);
		assertTrue(MainCanvas.inSubMenu);

		files = openGallery();
		// Back from the folder returns to the root list, and Open lists the folder again.
		command("Back");
		waitFor(() -> current() instanceof List && "Current Directories".equals(((List) current()).getTitle()));
		command("Open");
		waitFor(() -> current() instanceof List && "pics/".equals(((List) current()).getTitle()));
		view((List) current(), "a.png");
		waitFor(() -> current() instanceof ImageViewer);
		// The viewer stores the loaded picture in MainCanvas.image, which the game then draws
		// behind itself.
		assertEquals(40, MainCanvas.image.getWidth());
		keys(-5);
		waitFor(() -> current() instanceof GameCanvas);
		Canvas game = (Canvas) current();
		GamesTest.throwIntoTheBin(game, GamesTest.galleryNames());
		GamesTest.itemListAndScoreMenu(game, GamesTest.galleryNames());
		GamesTest.submitLocally(game, GamesTest.galleryNames(), "UserDfndDB");
	}
}

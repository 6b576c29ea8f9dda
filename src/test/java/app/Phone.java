/*
 * Runs the MIDlet once per JVM in MicroEmulator's headless mode and gives every test the same
 * static handle to it. Input goes through the emulator's DisplayAccess, and each key, tap or drag
 * ends with settle. settle queues a callSerially marker and waits for it, so an assertion sees the
 * effect of the input before it. get, set, num and call reach declared members of the target's own
 * class by reflection. texts paints a canvas into a Recorder and returns the strings drawn, and
 * command fires a labeled command the way a soft key would.
 */
package app;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/** Runs the MIDlet in MicroEmulator without a display, and drives and reads its screens. */
final class Phone {

	/**
	 * Set by the first start and read by every other helper; null until then.
	 */
	static StartMidlet midlet;

	/** Starts the MIDlet once and waits for the main menu. */
	static synchronized StartMidlet start() {
		if (midlet == null) {
			// The system class loader lets tests read and write the statics of the same classes
			// the MIDlet runs. The in-memory record store lasts for the JVM, and the resizable
			// 240x320 device lets tests call sizeChanged.
			Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory",
					"--resizableDevice", "240", "320", "app.StartMidlet"});
			midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
			waitFor(() -> current() instanceof MainCanvas);
		}
		return midlet;
	}

	/** Back at the main menu, as a player who pressed Back everywhere. */
	static MainCanvas menu() {
		// Resets the menu statics and rebuilds the main menu with Play selected, so each test
		// starts from the same place whatever the last test left.
		MainCanvas menu = start().startCanvas.mainCanvas;
		MainCanvas.atMainMenu = true;
		MainCanvas.inSubMenu = false;
		menu.createMainMenu();
		MainCanvas.menuList.selectedIndex = 0;
		midlet.showScreen(menu);
		waitFor(() -> current() == menu);
		return menu;
	}

	static Displayable current() {
		// Answers null until the MIDlet and its display exist, so waitFor can poll it from the
		// start.
		return midlet == null || midlet.display == null ? null : midlet.display.getCurrent();
	}

	static void waitFor(java.util.function.BooleanSupplier done) {
		// Polls every 20 ms for up to 15 seconds; the timeout message names the screen shown at
		// that moment.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; current screen " + current());
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Keys and taps go through the emulator's event queue, as the phone's own keys do. */
	static org.microemu.DisplayAccess phone() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** Waits until the event queue has handled everything sent so far. */
	static void settle() {
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		// Fails if the marker has not run within 10 seconds.
		midlet.display.callSerially(done::countDown);
		try {
			assertTrue(done.await(10, java.util.concurrent.TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static void keys(int... codes) {
		for (int code : codes) {
			// Settling after each code makes every key finish before the next one is sent.
			phone().keyPressed(code);
			settle();
		}
	}

	static void tap(int x, int y) {
		phone().pointerPressed(x, y);
		phone().pointerReleased(x, y);
		settle();
	}

	static void drag(int x, int y, int toX, int toY) {
		phone().pointerPressed(x, y);
		phone().pointerDragged(toX, toY);
		phone().pointerReleased(toX, toY);
		settle();
	}

	/**
	 * Only int parameters are supported, and the method must be declared on the target's own
	 * class, not inherited.
	 */
	static void call(Object target, String name, int... args) {
		try {
			Class<?>[] types = new Class<?>[args.length];
			Object[] values = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				types[i] = int.class;
				values[i] = args[i];
			}
			java.lang.reflect.Method m = target.getClass().getDeclaredMethod(name, types);
			m.setAccessible(true);
			m.invoke(target, values);
		} catch (java.lang.reflect.InvocationTargetException e) {
			// The method's own exception is rethrown as the cause, so a failure inside the game
			// shows its real stack.
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Chooses a command of the current screen by its label, as a soft key would. */
	static void command(String label) {
		Displayable d = current();
		try {
			java.lang.reflect.Method m = Displayable.class.getDeclaredMethod("getCommands");
			m.setAccessible(true);
			// An Alert falls back to its dismiss command when no label matches; when several
			// commands share the label, the last one wins.
			Command chosen = d instanceof Alert ? Alert.DISMISS_COMMAND : null;
			for (Object c : (java.util.Vector<?>) m.invoke(d)) {
				if (((Command) c).getLabel().equals(label)) {
					chosen = (Command) c;
				}
			}
			Field f = Displayable.class.getDeclaredField("listener");
			f.setAccessible(true);
			CommandListener listener = (CommandListener) f.get(d);
			// An Alert shown without its own listener is handled by the Alert class's default
			// listener.
			if (listener == null) {
				Field dflt = Alert.class.getDeclaredField("defaultListener");
				dflt.setAccessible(true);
				listener = (CommandListener) dflt.get(null);
			}
			final Command c = chosen;
			final CommandListener l = listener;
			// The listener runs on the event thread, as a real soft-key press would, and settle
			// waits for it.
			midlet.display.callSerially(() -> l.commandAction(c, d));
			settle();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object target, String name) {
		try {
			Field f = target.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static int num(Object target, String name) {
		return (Integer) get(target, name);
	}

	/**
	 * Field.set unwraps a boxed value and may widen it, so the value must be of the field's type
	 * or one that widens to it.
	 */
	static void set(Object target, String name, Object value) {
		try {
			Field f = target.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The strings a canvas draws in one paint. */
	static List<String> texts(Canvas c) {
		Recorder g = new Recorder();
		try {
			java.lang.reflect.Method m = c.getClass().getDeclaredMethod("paint", Graphics.class);
			m.setAccessible(true);
			// Exceptions thrown by paint surface with their own cause, as in call.
			m.invoke(c, g);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return g.texts;
	}

	/** A Graphics that draws nothing and keeps the text drawn on it. */
	static final class Recorder extends Graphics {
		final List<String> texts = new ArrayList<String>();
		private Font font = Font.getDefaultFont();
		private int color;

		/**
		 * Only drawString and drawSubstring record text, in the order drawn; single chars and char
		 * arrays are ignored.
		 */
		public void drawString(String s, int x, int y, int anchor) { texts.add(s); }
		public void drawSubstring(String s, int o, int l, int x, int y, int a) { texts.add(s.substring(o, o + l)); }
		public void drawChar(char c, int x, int y, int a) { }
		public void drawChars(char[] c, int o, int l, int x, int y, int a) { }
		public void drawImage(Image img, int x, int y, int anchor) {
			// Throwing here makes a paint that reaches a missing image fail the test instead of
			// passing silently.
			if (img == null) {
				throw new NullPointerException("drawImage(null)");
			}
		}
		public void drawRegion(Image i, int a, int b, int c, int d, int e, int f, int g, int h) { }
		public void drawRGB(int[] r, int o, int s, int x, int y, int w, int h, boolean a) { }
		public void drawLine(int a, int b, int c, int d) { }
		public void drawRect(int a, int b, int c, int d) { }
		public void drawRoundRect(int a, int b, int c, int d, int e, int f) { }
		public void drawArc(int a, int b, int c, int d, int e, int f) { }
		public void fillArc(int a, int b, int c, int d, int e, int f) { }
		public void fillRect(int a, int b, int c, int d) { }
		public void fillRoundRect(int a, int b, int c, int d, int e, int f) { }
		public void fillTriangle(int a, int b, int c, int d, int e, int f) { }
		public void clipRect(int a, int b, int c, int d) { }
		public void setClip(int a, int b, int c, int d) { }
		public int getClipX() { return 0; }
		public int getClipY() { return 0; }
		/**
		 * The clip always reports the whole 240x320 screen.
		 */
		public int getClipWidth() { return 240; }
		public int getClipHeight() { return 320; }
		public void translate(int x, int y) { }
		public void setColor(int rgb) { color = rgb; }
		/**
		 * Packs the components into one int, so for example (255, 128, 0) becomes 0xFF8000.
		 */
		public void setColor(int r, int g, int b) { color = (r << 16) | (g << 8) | b; }
		public int getColor() { return color; }
		public void setFont(Font f) { font = f; }
		public Font getFont() { return font; }
	}
}

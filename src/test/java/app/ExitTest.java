package app;

import static app.Phone.*;

import org.junit.Test;

/** Exit, last on its phone: it ends the MIDlet. */
public class ExitTest {

	@Test
	public void exitEndsTheMidlet() {
		StartMidlet running = start();
		menu();
		// Up from Play wraps round to Exit, the last entry.
		keys(-1);
		phone().keyPressed(-5);
		waitFor(() -> org.microemu.MIDletBridge.getCurrentMIDlet() != running);
	}
}

/*
 * Keeps a local high-score table of up to five records in an RMS record store. Each record holds,
 * in order, a UTF name, an int score and an int rank. The constructor opens or creates the store
 * and seeds five zero-score placeholders if it is empty. After that, saveScore appends records
 * until there are five and then overwrites the lowest one. loadScores fills the static names and
 * scores arrays and highScore; getRanking reloads them and places a new score against them. A Form
 * collects the player name, and commandAction stores it in static fields that MainCanvas flags
 * influence.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore implements CommandListener {

	private MainCanvas mainCanvas;
	private int rank;
	private RecordStore recordStore;
	private String storeName = "pkp001";
	/**
	 * Filled by loadScores with one slot per record; getRanking re-sorts scores without moving
	 * names.
	 */
	public static int scores[];
	public static String names[];
	private Form nameForm;
	private Command okCommand;
	private Command cancelCommand;
	private TextField nameField;
	public int highScore;
	public static boolean hasName;
	public static String userName = "NoName";
	private static String lastName;
	private String name;

	/**
	 * Intialize RMS if not exists create
	 * 
	 * @param canvas
	 * @param recordStoreName
	 */
	public ScoreStore(final MainCanvas canvas, final String recordStoreName) {
		mainCanvas = canvas;
		try {
			this.storeName = recordStoreName;
			recordStore = RecordStore.openRecordStore(storeName, true);

		} catch (final Exception recordStoreException) {
			System.out
					.println("EXCEPTION IN RMS CONST>>>" + recordStoreException);
		}
		// Runs even if opening failed; hasRecords then catches nothing for a null store, so
		// seeding is attempted anyway.
		initRecords();
		System.out
				.println(">>>>>>>>>>RMS OBJECT IS CREATED SUCESS FULLY<<<<<");
	}

	/**
	 * initialize records
	 */
	private void initRecords() {
		if (!hasRecords()) {
			// Seeding five records matters because loadScores sorts the first five positions.
			for (int i = 1; i <= 5; i++) {
				saveScore("*****" + i, 0, 0);
			}
		}
	}

	/**
	 * check if the rms stores the records
	 * 
	 * @return return true if rms has records else returns false
	 */
	private boolean hasRecords() {
		try {
			if (recordStore.getNumRecords() > 0) {
				return true;
			} else {
				return false;
			}

		} catch (final RecordStoreException rse) {
			System.out.println(rse);
			rse.printStackTrace();
		}
		return false;
	}

	/**
	 * Shows a form asking for the player's name.
	 */
	public final void showNameEntry() {
		System.out.println("come in Enter Name");
		nameForm = new Form("");
		// The name entry accepts at most 12 characters.
		nameField = new TextField("Enter Name: ", "", 12, TextField.ANY);
		okCommand = new Command("ok", Command.OK, 2);
		cancelCommand = new Command("cancel", Command.CANCEL, 2);
		nameForm.append(nameField);
		nameForm.addCommand(okCommand);
		nameForm.addCommand(cancelCommand);
		nameForm.setCommandListener(this);
		mainCanvas.welcomeCanvas.midlet.showScreen(nameForm);

	}

	/**
	 * Stores the entered name and returns to the current canvas.
	 */
	public final void commandAction(final Command cmd, final Displayable d) {
		if (cmd == okCommand) {
			// After a failed submission, OK reuses the last stored name and ignores the text
			// field.
			if (MainCanvas.connectionFailed) {
				name = lastName;
				userName = name;
				hasName = true;
				MainCanvas.nameConfirmed = true;
			} else {
				name = nameField.getString();
				name = userName = lastName = name;
				hasName = true;
				MainCanvas.nameConfirmed = true;

				// The name is copied before this check, so an empty entry is replaced by "No Name"
				// in all three fields.
				if (name.length() == 0) {
					name = userName = lastName = "No Name";
				}
			}

			try {

				// The store is only opened to log the record count and then closed; the name
				// itself is not saved here.
				recordStore = RecordStore.openRecordStore(storeName, true);

				System.out.println(">>>>>>>>>>>>>No Of Record<<<<"
						+ recordStore.getNumRecords());
				recordStore.closeRecordStore();

			} catch (final Exception rse) {
				rse.printStackTrace();
			}
			mainCanvas.welcomeCanvas.midlet.showScreen(MainCanvas.currentCanvas);
		} else if (cmd == cancelCommand) {
			hasName = false;
			MainCanvas.nameConfirmed = false;
			mainCanvas.welcomeCanvas.midlet.showScreen(MainCanvas.currentCanvas);
		}
		// Both commands drop the form and field, so showNameEntry must build new ones before the
		// next use.
		nameField = null;
		nameForm = null;
	}

	/**
	 * Saves a score record, replacing the lowest scorer once five records
	 * exist.
	 * 
	 * @param playerName
	 * @param score
	 * @param rank
	 */
	public final void saveScore(final String playerName, final int score,
			final int rank) {

		try {
			recordStore = RecordStore.openRecordStore(storeName, true);

			final ByteArrayOutputStream outBos = new ByteArrayOutputStream();
			final DataOutputStream dos = new DataOutputStream(outBos);

			dos.writeUTF(playerName);
			dos.writeInt(score);
			dos.writeInt(rank);

			dos.flush();
			final byte[] payLoad = outBos.toByteArray();

			// Below five records a new one is appended; at five or more, findLowestRecordId picks
			// the one to overwrite.
			if (recordStore.getNumRecords() < 5) {

				recordStore.addRecord(payLoad, 0, payLoad.length);
			} else {

				final int lowestRecId = findLowestRecordId();
				recordStore = RecordStore.openRecordStore(storeName, true);
				recordStore.setRecord(lowestRecId, payLoad, 0, payLoad.length);
			}

			outBos.reset();
			outBos.close();

			dos.close();
			recordStore.closeRecordStore();

		} catch (final Exception rse) {

			System.out.println("Problen in Write Score DB=" + rse);
		}

	}

	/**
	 * Finds the record with the lowest score so it can be replaced.
	 * 
	 * @return id of the lowest scorer record
	 */
	private int findLowestRecordId() {

		// Starting value for the minimum search; any score at or below it replaces it.
		int lowestScore = 147483647;
		int recId = 0;

		try {
			recordStore = RecordStore.openRecordStore(storeName, true);

			final RecordEnumeration recordEnum = recordStore.enumerateRecords(
					null, null, true);

			while (recordEnum.hasNextElement()) {

				final int id = recordEnum.nextRecordId();

				final ByteArrayInputStream bais = new ByteArrayInputStream(
						recordStore.getRecord(id));
				final DataInputStream din = new DataInputStream(bais);

				final String userName = din.readUTF();
				final int userScore = din.readInt();
				System.out.println("UserName = " + userName);

				// Because the test is <=, the last record in enumeration order wins among equal
				// lowest scores. If no record is read, id 0 is returned.
				if (userScore <= lowestScore) {
					lowestScore = userScore;
					recId = id;
				}
			}

			recordStore.closeRecordStore();

		} catch (final Exception e) {
			System.out.println("line no 272" + e);
			e.printStackTrace();
		}
		return recId;
	}

	/**
	 * Loads the stored names and scores, keeps the highest stored rank value
	 * and sorts the first five entries by score in descending order.
	 */
	public final void loadScores() {

		try {

			recordStore = RecordStore.openRecordStore(storeName, true);
			// All records are read into this one 100-byte buffer. bais.reset() rewinds to offset 0
			// before the next record is read.
			final byte[] b = new byte[100];
			int k, i, tmpScore;

			final ByteArrayInputStream bais = new ByteArrayInputStream(b);
			final DataInputStream dis = new DataInputStream(bais);
			scores = new int[recordStore.getNumRecords()];
			names = new String[recordStore.getNumRecords()];

			// Records are fetched by ids 1 through getNumRecords().
			for (i = 1; i <= recordStore.getNumRecords(); i++) {

				recordStore.getRecord(i, b, 0);
				names[i - 1] = dis.readUTF();
				scores[i - 1] = dis.readInt();
				final int storedRank = dis.readInt();
				// highScore keeps the largest third field seen across all records and never
				// decreases.
				if (highScore < storedRank) {
					highScore = storedRank;
				}
				bais.reset();

			}
			// Bubble sort in Descending -------------------

			for (i = 0; i < 4; i++)
				for (k = (i + 1); k < 5; k++) {

					// Swaps names together with scores. Example: {3, 9, 0, 5, 1} becomes {9, 5, 3,
					// 1, 0}.
					if (scores[i] < scores[k]) {
						tmpScore = scores[i];
						final String tmpName = names[i];
						scores[i] = scores[k];
						names[i] = names[k];
						scores[k] = tmpScore;
						names[k] = tmpName;

					}

				}

			bais.close();
			dis.close();
			recordStore.closeRecordStore();

		} catch (final Exception rse) {

			System.out.println("Problen in Read Score DB=" + rse);
		}
	}

	/**
	 * This method sorts the records w.r.t. score in ascending and checks with
	 * the user score.
	 * 
	 * @param score
	 * @return
	 */
	public final int getRanking(final int score) {
		loadScores();
		rank = 0;
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);
			// Re-sorts scores ascending across all records; names stays in loadScores order.
			for (int i = 0; i < (recordStore.getNumRecords() - 1); i++) {

				for (int k = i + 1; k < recordStore.getNumRecords(); k++) {

					if (scores[i] > scores[k]) {
						final int tmp = scores[i];
						scores[i] = scores[k];
						scores[k] = tmp;
					}
				}
			}

			// Counts stored scores at or above the new one, skipping the last and highest entry,
			// then adds 1. Example: stored {0, 0, 4, 7, 9} and score 5 count only 7, so 2 is
			// returned.
			for (int j = 0; j < (recordStore.getNumRecords() - 1); j++) {
				if (scores[j] >= score) {
					System.out.println(">>>>>>>>>>>scores>>>>>>>>"
							+ scores[j]);
					rank++;
				}
			}
		} catch (final Exception e) {
			System.out.println(">>>>>>>>>>>decideRanking>>>>>>>>");
		}
		System.out.println(">>>>>>>>>>>localRanking>>>>>>>>" + rank);
		return ++rank;
	}

}

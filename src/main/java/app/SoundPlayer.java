/*
 * Builds two WAV players at construction, one from the given resource path and one from
 * "/Clapping.wav", and realizes and prefetches each with a loop count of 1. A load failure is
 * printed and leaves that field null. The static helpers start or stop a given player and print
 * any exception instead of throwing it.
 */
package app;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class SoundPlayer {
	Player introPlayer;
	Player clapPlayer;
	private String resourcePath;

	public SoundPlayer(String musicPath) {
		this.resourcePath = musicPath;
		introPlayer = loadIntro();
		clapPlayer = loadClapping();
	}

	/**
	 * Does nothing when MenuCanvas.soundOn is false or the player is null; otherwise it sets the
	 * loop count before starting.
	 */
	public static void playLoop(Player player, int playForeverFlag) {
		if (MenuCanvas.soundOn) {
			if (player != null) {
				try {
					player.setLoopCount(playForeverFlag);
					player.start();
				} catch (Exception e) {
					System.out.println("play ex ==> " + e);
				}
			}
		}
	}

	/**
	 * A null player makes stop throw, which is caught and printed here.
	 */
	public static void stopPlayer(Player player) {
		try {
			player.stop();
		} catch (Exception e) {
			System.out.println("stop ex==> " + e);
		}
	}

	private Player loadIntro() {
		Player player;
		try {
			InputStream inStream = getClass().getResourceAsStream(resourcePath);
			if ((player = Manager.createPlayer(inStream, "audio/x-wav")) != null) {
				player.setLoopCount(1);
				player.realize();
				player.prefetch();
				return player;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("MediaException in my sound ==>" + e);
			return null;
		}
	}

	private Player loadClapping() {
		Player player;
		try {

			InputStream inStream = getClass().getResourceAsStream("/Clapping.wav");
			if ((player = Manager.createPlayer(inStream, "audio/x-wav")) != null) {
				player.setLoopCount(1);
				player.realize();
				player.prefetch();
				return player;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("MediaException in my sound ==>" + e);
			return null;
		}
	}
}

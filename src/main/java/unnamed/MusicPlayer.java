package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Plays one MIDI file at a time, looped, on MIDP's Player. Without a player every call does
 * nothing.
 */
public final class MusicPlayer {
	private Player player;

	/**
	 * Stops what plays and starts the file at path; false when no player could be made for it.
	 */
	public final boolean play(String path) {
		stop();
		try {
			player = Manager.createPlayer(ResourceLoader.open(path), "audio/midi");
			player.setLoopCount(-1);
			player.start();
			return true;
		} catch (Exception e) {
			player = null;
			return false;
		}
	}

	public final void stop() {
		if (player != null) {
			player.close();
			player = null;
		}
	}

	public final void pause() {
		try {
			if (player != null) {
				player.stop();
			}
		} catch (MediaException e) {
		}
	}

	public final void resume() {
		try {
			if (player != null) {
				player.start();
			}
		} catch (MediaException e) {
		}
	}
}

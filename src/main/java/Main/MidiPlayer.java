/*
 * Plays MIDI resources through a single Player. playMidi replaces any current player with a
 * realized, prefetched one for the given path and sets its volume from GameCanvas.volume, but does
 * not start it. Starting is left to tick, which is called repeatedly and starts the player after
 * enough calls in which it was not playing. stopPlayer stops it only when it is started.
 */
package Main;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer implements PlayerListener {

	private Player mPlayer;
	public int tickCount;

	public final void playMidi(String path) {

		InputStream stream = null;

		try {
			stream = getClass().getResourceAsStream(path);
			if (stream == null) {
				System.out.println("Error happens: InputStream not found " + path);
			}

			// An existing player is stopped and closed before it is replaced, so at most one
			// player exists.
			if (mPlayer == null) {
				mPlayer = Manager.createPlayer(stream, "audio/midi");
			} else {
				mPlayer.stop();
				mPlayer.close();
				mPlayer = Manager.createPlayer(stream, "audio/midi");

			}
			if (mPlayer == null) {
				System.out.println("Error handler happens: InputStream " + path);
			} else {
				mPlayer.addPlayerListener(this);
				mPlayer.realize();
				mPlayer.prefetch();
				System.out.println("Realized Player: " + path);
			}
			VolumeControl volumeControl = (VolumeControl) mPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(GameCanvas.volume);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			System.out.println(ex);
		} catch (MediaException ex) {
			ex.printStackTrace();
			System.out.println(ex);
		}

	}

	public final void playerUpdate(Player player, String event, Object eventData) {
	}

	/**
	 * Counts calls made while the player is not started, starts it once the count exceeds n, then
	 * resets the count. With n of 10, playback begins on the 11th such call, and the same counting
	 * restarts it after it stops.
	 */
	public final void tick(int n) {
		try {
			if (mPlayer != null) {
				if (mPlayer.getState() != Player.STARTED) {
					tickCount++;
				}
				if (this.tickCount > n) {
					mPlayer.start();
					this.tickCount = 0;
				}

			}
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public final void stopPlayer() {
		if (mPlayer != null && mPlayer.getState() == Player.STARTED) {
			try {
				mPlayer.stop();
				System.out.println("The Player stoped here:" + mPlayer.getMediaTime()
						+ "State " + mPlayer.getState());
			} catch (MediaException ex) {
				ex.printStackTrace();
				System.out.println(ex);
			}
		}
	}

}

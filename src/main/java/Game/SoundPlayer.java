/*
 * Wraps one MMAPI Player and moves it one stage per advance() call (realize, then prefetch, then
 * start once active), with loadState recording the progress. SoundManager sets active and looping
 * and calls advance each frame.
 */
package Game;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The Class SoundPlayer.
 */
public final class SoundPlayer  {
		
		/** The player. */
		public Player player;
		
		/** The active. */
		public boolean active;
		
		/** The load state: 1 realized, 2 prefetched, 3 started. */
		private int loadState= 0;
		
		/** The looping. */
		public boolean looping;
		
		/** The volume control. */
		private VolumeControl volumeControl;

		/**
		 * Close.
		 */
		public final void close() {
			if (player != null) {
				
				player.close();
				// Clearing the reference makes a repeated close a no-op.
				player = null;
			}
		}

		/**
		 * Update.
		 */
		public final void advance() {

			switch (player.getState()) {
				case Player.UNREALIZED: {
					try {
						player.realize();						
						this.volumeControl = (VolumeControl) this.player.getControl("VolumeControl");
						this.loadState= 1;
					} catch (MediaException e) {
						
					}
					break;
				}
				case Player.REALIZED: {
					if (this.loadState== 1) {
						try {
							player.prefetch();
							this.loadState= 2;
						} catch (MediaException e) {

						}
					}
					break;
				}
				case Player.PREFETCHED: {
					if (active) {
						// A finished sound returns from STARTED to PREFETCHED with loadState 3,
						// and resetting it to 2 lets the next call start it again, which is how
						// looping sounds repeat.
						if (this.loadState== 3) {
							this.loadState= 2;
						} else if (this.loadState== 2) {
							volumeControl.setLevel(SoundManager.getVolume());
							try {
								player.start();
								this.loadState= 3;
							} catch (MediaException e) {
								
							}
						}
					}
					break;
				}
				case Player.STARTED: {
					// A non-looping sound clears active while it plays, so it is not restarted
					// once it ends.
					if (looping) {
              // Volume is reapplied only while SoundManager.dirty is set, and SoundManager.update
              // clears that flag after advancing the players.
              if (SoundManager.dirty) {
								volumeControl.setLevel(SoundManager.getVolume());
							}
					} else
						active = false;
					break;
				}
			}

		}
	}

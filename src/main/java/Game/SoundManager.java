package Game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The Class SoundManager.
 */
public final class SoundManager {
	
	/** The instance. */
	private static SoundManager instance;
	
	/** The sound file path. */
	private String soundFilePath = "/Sound/";
	
	/** The music file name. */
	private String musicFileName = "shinobi_bgm";
	
	/** The midi extension. */
	private String midiExtension = ".mid";
	
	/** The wave extension. */
	private String waveExtension = ".wav";

	/** The midi mime type. */
	private String midiMimeType = "audio/midi";
	
	/** The wave mime type. */
	private String waveMimeType = "audio/x-wav";

	/** The players. */
	private SoundPlayer players[];
	
	/** The player file indices. */
	private int playerFileIndices[];
	
	/** The player indices. */
	private int playerIndices[];
	
	/** The sound volume. */
	public static int volume = 100;

	/** The bgm and sfx enabled flags. */
	private boolean bgmEnabled, sfxEnabled;
	
	/** The volume dirty. */
	public static boolean dirty;
	
	/** The current bgm. */
	public int currentBgm;

	/**
	 * Initializes the single instance.
	 */
	public static void init() {
		// Slot 0 of players is the music; slots 1..9 hold effects. playerFileIndices[slot] is the
		// file loaded in that slot, or -1 for none. playerIndices lists slots 1..9 from least to
		// most recently used.
		instance = new SoundManager();

		instance.currentBgm = -1;

		instance.players = new SoundPlayer[10];
		instance.playerFileIndices = new int[instance.players.length];
		// One shorter than players because slot 0 never joins the effect rotation.
		instance.playerIndices = new int[instance.playerFileIndices.length - 1];

		for (int i = 0; i < instance.playerFileIndices.length; i++) {
			instance.playerFileIndices[i] = -1;
		}

		for (int i = 0; i < instance.playerIndices.length; i++) {
			instance.playerIndices[i] = 1 + i;
		}
		
		dirty = true;
	}

	/**
	 * Gets the single instance of SoundManager.
	 * 
	 * @return single instance of SoundManager
	 */
	public static SoundManager getInstance() {
		return instance;
	}

	/**
	 * Update.
	 */
	public final void update() {
		if (sfxEnabled) {
			// Only slot 0 and the most recently used effect slot are advanced; older effect slots
			// are no longer stepped.
			if (players[playerIndices[playerIndices.length - 1]] != null) {
				players[playerIndices[playerIndices.length - 1]].advance();
			}
		}

		if (bgmEnabled) {
			if (players[0] != null) {
				players[0].advance();
			}
		}
		// Cleared after the players run, so a setVolume change is seen by looping players on
		// exactly one update.
		dirty = false;
	}

	/**
	 * Play bgm.
	 * 
	 * @param index the index
	 * @param loop the loop
	 */
	public final void playBgm(int index, boolean loop) {
		// Only looping music is remembered for resumeBgm, and currentBgm is set even while music
		// is disabled.
		if (loop) {
			currentBgm = index;
		}
		else {
			currentBgm = -1;
		}
		if (bgmEnabled) {
			releasePlayer(0);
      
			// Index 2 loads "/Sound/shinobi_bgm2.mid"; the leading slash makes the path absolute.
			createPlayer(
					Runtime.getRuntime().getClass().getResourceAsStream(soundFilePath + musicFileName + index + midiExtension), 
          midiMimeType, 
					0);

			playerFileIndices[0] = index;
			setPlayerFlags(0, loop);
		}
	}

	/**
	 * Stop bgm.
	 */
	public final void stopBgm() {
		// currentBgm is kept, so resumeBgm restarts the track on a new player.
		if (players[0] != null) {
			playerFileIndices[0] = -1;
			players[0].close();
			players[0] = null;
		}
	}

	/**
	 * Resume bgm.
	 */
	public final void resumeBgm() {
		if (currentBgm != -1) {
			playBgm(currentBgm, true);
		}
	}

	/**
	 * Play sfx.
	 * 
	 * @param sfxIndex the sfx index
	 * @param loop the loop
	 */
	public final void playSfx(int sfxIndex, boolean loop) {
		int index = 0;
		// Looks for a slot already holding this file so its loaded player is reused.
		for (int i = 0; i < playerIndices.length; i++) {
			if (sfxIndex == playerFileIndices[playerIndices[i]]) {
				index = i;

				break;
			}
		}

		// Index 0 means no match or a match in the oldest position; either way that slot is
		// reloaded. Effect 7 loads "/Sound/7.wav".
		if (index == 0) {
			releasePlayer(playerIndices[index]);

      createPlayer(
      		Runtime.getRuntime().getClass().getResourceAsStream(soundFilePath + sfxIndex + waveExtension),
      		waveMimeType,
      		playerIndices[index]);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
		}

		// The used slot moves to the end, so order [3,4,5,...] playing slot 4 becomes [3,5,...,4].
		int slot = playerIndices[index];
		playerFileIndices[slot] = sfxIndex;

		for (int i = index + 1; i < playerIndices.length; i++) {
			playerIndices[i - 1] = playerIndices[i];
		}

		playerIndices[playerIndices.length - 1] = slot;
		
		// With effects disabled, the file is still recorded but the player stays inactive.
		if (sfxEnabled) {
			setPlayerFlags(slot, loop);
		}
	}

	/**
	 * Release player.
	 * 
	 * @param index the index
	 */
	private void releasePlayer(int index) {
		if (players[index] != null) {
			players[index].close();
			players[index] = null;
		}
	}

	/**
	 * Creates the player.
	 * 
	 * @param stream the sound stream
	 * @param mimeType the mime type
	 * @param index the index
	 */
	private void createPlayer(InputStream stream, String mimeType, int index) {
		players[index] = new SoundPlayer();
		try {
			SoundPlayer player;
			player=players[index];
			Player media=Manager.createPlayer(stream, mimeType);
			player.active=false;
			player.looping=false;
			player.player=media;
		} 
		catch (MediaException e) {
			
			e.printStackTrace();
		} 
		catch (IOException e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Sets the player flags.
	 * 
	 * @param index the index
	 * @param looping the looping
	 */
	private void setPlayerFlags(int index, boolean looping) {
		if (players[index] != null) {
			players[index].active = true;
      players[index].looping = looping;
		}
	}

	/**
	 * Sets the volume.
	 * 
	 * @param n the new volume
	 */
	public static void setVolume(int n) {
		// There is no range check; the value goes to VolumeControl.setLevel, which takes 0..100.
		volume = n;
		dirty = true;
	}
	
	/**
	 * Gets the volume.
	 * 
	 * @return the volume
	 */
	public static int getVolume() {
		return volume;
	}
	
	public final boolean isBgmEnabled() {
	  return bgmEnabled;
  }

	public final void setBgmEnabled(boolean bgmEnabled) {
    this.bgmEnabled = bgmEnabled;
  }

	public final boolean isSfxEnabled() {
    return sfxEnabled;
  }

  public final void setSfxEnabled(boolean sfxEnabled) {
    this.sfxEnabled = sfxEnabled;
  }

}

/*
 * Runs under the Emulator runner against shared state: the Play.canvas screen, the static KeyState
 * bits and the SoundManager singleton. One test paints the title into an offscreen image and scans
 * a pixel row for the text colour. Another checks the bit each key sets, and a third compares
 * palette recolouring through ResourceLoader with the plain image. The sound tests read private
 * player arrays through Play.field to follow how music and effects take, reorder and release their
 * players. KeyState.clear and the closing stopBgm calls leave that shared state reset for
 * whichever test runs next.
 */
package Game;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;
import org.junit.runner.RunWith;

import SeltaRa.Emulator;
import SeltaRa.Play;

@RunWith(Emulator.class)
public class GameTest {

	@Test
	public void titlePaintsItsText() {
		// the runner has seen the loop go from state 1 to the title's state 2
		Play.canvas.stateCode = 2048;
		// An offscreen 240×320 image lets the painted pixels be read back; row 75 is scanned for
		// any pixel whose RGB, with alpha masked off, equals ResourceLoader.colorText.
		Image screen = Image.createImage(240, 320);
		Play.canvas.paint(screen.getGraphics());
		int[] line = new int[240];
		screen.getRGB(line, 0, 240, 0, 75, 240, 1);
		boolean text = false;
		for (int x = 0; x < 240; x++)
			text |= (line[x] & 0xFFFFFF) == ResourceLoader.colorText;
		assertTrue(text);
	}

	@Test
	public void keysSetTheirBitsWhilePressedAndHidingClearsThem() {
		GameScreen screen = Play.canvas;
		// Each pair is a key code and the one bit KeyState.pressed must hold while only that key
		// is down; the digits are handled in the loop below.
		int[][] keys = { { Canvas.KEY_STAR, 0x400 }, { Canvas.KEY_POUND, 0x800 }, { -1, 0x1000 }, { -2, 0x8000 },
				{ -3, 0x2000 }, { -4, 0x4000 }, { -5, 0x10000 }, { -6, 0x20000 }, { -7, 0x40000 } };
		KeyState.clear();
		for (int n = 0; n < 10 + keys.length; n++) {
			// Steps 0 to 9 use the digit keys with bit 1 << n, so key 5 expects 0x20; later steps
			// index keys, so n = 12 uses {-1, 0x1000}.
			int key = n < 10 ? Canvas.KEY_NUM0 + n : keys[n - 10][0], bit = n < 10 ? 1 << n : keys[n - 10][1];
			screen.keyPressed(key);
			assertEquals(bit, KeyState.pressed);
			screen.keyReleased(key);
			assertEquals(0, KeyState.pressed);
		}
		// Key -4 stays down across both updates, so fresh is expected to hold only 0x10000, the
		// bit of -5, which went down after the previous update.
		screen.keyPressed(-4);
		KeyState.update();
		screen.keyPressed(-5);
		KeyState.update();
		assertEquals(0x10000, KeyState.fresh);
		screen.hideNotify();
		assertEquals(0, KeyState.pressed);
		// Leaves the screen shown again after hideNotify.
		screen.showNotify();
	}

	@Test
	public void paletteWrittenAtItsOffsetRecoloursTheImage() throws Exception {
		byte[][] red = ResourceLoader.loadPalettes("/ChangeColor/ThreeColShinobi.bin")[1];
		Image plain = Image.createImage("/Enemy/zako08.png"), recoloured = ResourceLoader.loadRecoloredImage("/Enemy/zako08.png", red, 10432);
		// The first palette colour, packed by rgb into opaque ARGB, is expected at pixel (0, 0),
		// and that pixel must differ from the plain sheet's.
		assertEquals(rgb(red[0]), pixel(recoloured, 0, 0));
		assertTrue(pixel(plain, 0, 0) != pixel(recoloured, 0, 0));
		// from colour 2 on: the top half keeps colour 0, the bottom half takes the palette's first colour
		byte[][] armour = ResourceLoader.loadPalettes("/ChangeColor/GunerShinobi.bin")[1];
		plain = Image.createImage("/Enemy/zako09_00.png");
		recoloured = ResourceLoader.loadRecoloredImage("/Enemy/zako09_00.png", armour, 17066);
		assertEquals(pixel(plain, 0, 0), pixel(recoloured, 0, 0));
		assertEquals(rgb(armour[0]), pixel(recoloured, 0, 31));
	}

	@Test
	public void loopingMusicStartsTakesTheVolumeStopsAndResumes() throws Exception {
		SoundManager sound = SoundManager.getInstance();
		sound.setBgmEnabled(true);
		sound.playBgm(3, true);
		SoundPlayer bgm = players(sound)[0];
		Player media = bgm.player;
		// Three update calls run before the player is expected to be STARTED.
		for (int n = 0; n < 3; n++)
			sound.update();
		assertEquals(Player.STARTED, media.getState());
		// the host's MIDI volume control keeps no level: a recording one takes its place
		final int[] level = { 0 };
		// The private volumeControl is replaced through reflection so the level set by setVolume
		// can be read back.
		Field control = SoundPlayer.class.getDeclaredField("volumeControl");
		control.setAccessible(true);
		control.set(bgm, new VolumeControl() {
			public int setLevel(int n) {
				return level[0] = n;
			}

			public int getLevel() {
				return level[0];
			}

			public void setMute(boolean mute) {
			}

			public boolean isMuted() {
				return false;
			}
		});
		SoundManager.setVolume(40);
		sound.update();
		sound.update();
		assertEquals(40, level[0]);
		assertTrue(bgm.looping);
		sound.stopBgm();
		// stopBgm is expected to empty slot 0 and close the old media player; resumeBgm then opens
		// a new looping player on the same file 3.
		assertNull(players(sound)[0]);
		assertEquals(Player.CLOSED, media.getState());
		sound.resumeBgm();
		assertEquals(3, ((int[]) Play.field(sound, "playerFileIndices"))[0]);
		assertTrue(players(sound)[0].looping);
		sound.stopBgm();
	}

	@Test
	public void soundEffectTakesTheNextOfNinePlayersAndMovesItLast() throws Exception {
		SoundManager sound = SoundManager.getInstance();
		sound.setSfxEnabled(true);
		// playerIndices is the order of the nine players; playerFileIndices gives the file each
		// player holds.
		int[] order = (int[]) Play.field(sound, "playerIndices"), files = (int[]) Play.field(sound, "playerFileIndices");
		assertEquals(9, order.length);
		int[] before = (int[]) order.clone();
		int used = 0;
		// Finds the order position of the player already holding file 2, or 0 if none does.
		// Playing 2 must move that entry last and shift the rest left: with used = 3, order
		// becomes before[0..2], before[4..8], before[3].
		for (int n = 0; n < 9; n++)
			if (files[before[n]] == 2)
				used = n;
		sound.playSfx(2, false);
		for (int n = 0; n < 8; n++)
			assertEquals(before[n < used ? n : n + 1], order[n]);
		assertEquals(before[used], order[8]);
		assertEquals(2, files[order[8]]);
		SoundPlayer player = players(sound)[order[8]];
		assertTrue(player.active);
		// Playing the same effect again is expected to reuse the same SoundPlayer object.
		sound.playSfx(2, false);
		assertSame(player, players(sound)[order[8]]);
	}

	private static SoundPlayer[] players(SoundManager sound) throws Exception {
		return (SoundPlayer[]) Play.field(sound, "players");
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	/**
	 * Packs unsigned r, g, b bytes into opaque ARGB, so {-1, 0, 0} gives 0xFFFF0000.
	 */
	private static int rgb(byte[] colour) {
		return 0xFF000000 | (colour[0] & 0xFF) << 16 | (colour[1] & 0xFF) << 8 | colour[2] & 0xFF;
	}
}

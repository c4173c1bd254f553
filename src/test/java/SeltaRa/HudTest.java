/*
 * Checks what StageHud holds after setStatus and after a frame of play, then times how
 * ChapterScene ends.
 */
package SeltaRa;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

import Game.KeyState;

@RunWith(Emulator.class)
public class HudTest {

	@Test
	public void statusGivesTheHudWhatItDraws() {
		StageController stage = Play.stage(0);
		StageHud hud = stage.hud;
		hud.selectedSkill = 2;
		hud.skillReady[0] = hud.skillReady[1] = true;
		// An hp of 3 gives healthLevel 2, and below an hp of 1 gives 0. The first three entries of
		// the byte array, 2, 0 and 1, come out as skill states 1, 0 and 1.
		hud.setStatus(1234, 2, 3, 1, (byte) 0, 1, 0, new byte[] { 2, 0, 1, 0, 0, 0, 0, 0, 0 });
		assertEquals(1234, hud.score);
		assertEquals(2, hud.lifeCount);
		assertEquals(2, hud.healthLevel);
		assertTrue(hud.iconActive);
		assertArrayEquals(new int[] { 1, 0, 1 }, hud.skillStates);
		assertFalse(hud.skillReady[0]);
		assertTrue(hud.skillReady[1]);
		assertEquals(1, hud.skillCharge);
		// the hero's own status reaches it every frame
		stage.player.score = 500;
		stage.player.hp = 1;
		Play.frames(stage, 1);
		assertEquals(500, hud.score);
		assertEquals(0, hud.healthLevel);
	}

	@Test
	public void chapterSceneEndsByKeyOrByTime() {
		StageController stage = Play.stage(2);
		Graphics g = Image.createImage(240, 320).getGraphics();
		ChapterScene scene = new ChapterScene(stage, 0);
		// With fire held, a scene of type 0 ends on its fifth draw. Without keys, a scene of type
		// 3 ends on its hundredth.
		KeyState.pressed = 0x10000;
		for (int n = 0; n < 4; n++)
			scene.draw(g);
		assertFalse(scene.isFinished());
		scene.draw(g);
		assertTrue(scene.isFinished());
		KeyState.pressed = 0;
		scene = new ChapterScene(stage, 3);
		for (int n = 0; n < 99; n++)
			scene.draw(g);
		assertFalse(scene.isFinished());
		scene.draw(g);
		assertTrue(scene.isFinished());
	}
}

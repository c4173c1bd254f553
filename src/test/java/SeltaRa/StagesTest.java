/*
 * Builds each of the 19 stages in turn and checks that it starts in play with actors, that every
 * actor other than a TriggerActor has an animation, and that levels 2, 6, 10, 14 and 18 (level % 4
 * == 2) have a living boss.
 */
package SeltaRa;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Emulator.class)
public class StagesTest {

	@Test
	public void everyStageStartsWithItsHeroOnTheGroundAndItsActorsDrawn() {
		Image screen = Image.createImage(240, 320);
		for (int level = 0; level < 19; level++) {
			StageController stage = Play.stage(level);
			assertEquals(2, stage.state);
			assertTrue(stage.actors.size() > 0);
			for (int n = 0; n < stage.actors.size(); n++) {
				actor spawned = (actor) stage.actors.get(n);
				assertTrue(level + ": " + spawned, spawned instanceof TriggerActor || spawned.anim != null);
			}
			if (level % 4 == 2)
				assertTrue(stage.hud.boss.isBoss && !stage.hud.boss.isDead());
			int y = stage.player.worldY;
			// After three frames the hero must still be standing (state 0) at his starting height.
			Play.frames(stage, 3);
			assertEquals(0, stage.player.state);
			assertEquals(y, stage.player.worldY);
			stage.render(screen.getGraphics());
		}
	}
}

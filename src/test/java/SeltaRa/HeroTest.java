/*
 * Each test builds a fresh stage with Play.stage and drives it through Play.frames, which calls
 * KeyState.update every frame, so a key bit written to KeyState.pressed is read on the frames that
 * follow. KeyState is static and shared by every test in the class loader, so a test sets pressed
 * back to 0 once its key has done its work. Play.frames stops at the first result of updateState
 * other than -1 and returns it, and the tests assert those end codes (-4, 1, 3).
 */
package SeltaRa;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

import Game.KeyState;

@RunWith(Emulator.class)
public class HeroTest {

	@Test
	public void heroJumpsFallsAndLandsOnTheGround() {
		StageController stage = Play.stage(0);
		Hero hero = stage.player;
		// Held for two frames, 0x1000 starts a jump: state 6 while the hero rises above his ground
		// at y 288.
		KeyState.pressed = 0x1000;
		Play.frames(stage, 2);
		KeyState.pressed = 0;
		assertEquals(6, hero.state);
		assertTrue(hero.worldY < 288);
		// Eight frames later he is in state 8, and within ten more he is back in state 0 at
		// exactly 288.
		Play.frames(stage, 8);
		assertEquals(8, hero.state);
		Play.frames(stage, 10);
		assertEquals(0, hero.state);
		assertEquals(288, hero.worldY);
	}

	@Test
	public void throwingOnEveryOtherFrameLeavesRoomForTheCaptivesAndTheExitOpens() {
		StageController stage = Play.stage(7);
		Hero hero = stage.player;
		// Refilling hp each frame keeps hits from ending the run, and the loop stops at state 20
		// or after 1000 frames. Alternating 0x4000 and 0x20 changes the key on every frame.
		for (int n = 0; n < 1000 && hero.state != 20; n++) {
			hero.hp = 99;
			KeyState.pressed = n % 2 == 0 ? 0x4000 : 0x20;
			Play.frames(stage, 1);
		}
		KeyState.pressed = 0;
		assertEquals(3, hero.lifeCount);
		assertEquals(0, hero.captivesLeft);
		assertEquals(20, hero.state);
	}

	@Test
	public void hitsCostHealthThenALifeRestartsTheStageAndTheLastEndsTheGame() {
		StageController stage = Play.stage(0);
		Hero hero = stage.player;
		hero.hurt(1);
		hero.hurt(1);
		// Two hits of 1 leave 2, so the hero starts a stage with hp 3.
		assertEquals(2, hero.hp);
		// Moving the hero away first makes the restart point, x 48, something the assertion can
		// tell apart.
		Play.moveHero(stage, 400);
		hero.captivesLeft = 1;
		hero.bonusItems = 1;
		hero.hp = 0;
		// With lives left, hp 0 costs one life on the next frame (3 to 2) and refills hp to 3.
		// Captives and bonus items carry over.
		Play.frames(stage, 1);
		assertEquals(1, hero.bonusItems);
		assertEquals(2, hero.lifeCount);
		assertEquals(3, hero.hp);
		assertEquals(48, hero.worldX);
		assertEquals(1, hero.captivesLeft);
		hero.lifeCount = 0;
		hero.hp = 0;
		Play.frames(stage, 31);
		assertTrue(hero.isDead());
		// With no lives left, the hero is dead within 31 frames, and the stage then ends with -4
		// inside 40 frames.
		assertEquals(-4, Play.frames(stage, 40));
	}

	@Test
	public void timeRunningOutCostsALife() {
		StageController stage = Play.stage(0);
		// A huge hp rules out hits, so the only thing that can take a life in these 2500 frames is
		// the timer.
		stage.player.hp = 10000;
		for (int n = 0; n < 2500 && stage.player.lifeCount == 3; n++)
			Play.frames(stage, 1);
		assertEquals(2, stage.player.lifeCount);
		assertEquals(3, stage.player.hp);
	}

	@Test
	public void everyHundredThousandPointsGiveALife() {
		Hero hero = Play.stage(0).player;
		// A life comes at each 100000: 99999 is short, +1 reaches 100000 (4 lives), and +200000
		// reaches 300000, giving two more (6), with bonusLevel at 3.
		hero.addScore(99999);
		assertEquals(3, hero.lifeCount);
		hero.addScore(1);
		assertEquals(4, hero.lifeCount);
		hero.addScore(200000);
		assertEquals(6, hero.lifeCount);
		assertEquals(3, hero.bonusLevel);
	}

	@Test
	public void exitOpensOnceEveryCaptiveIsFreeAndTheStageIsTalliedOrTheChapterEnds() {
		StageController stage = Play.stage(0);
		Hero hero = stage.player;
		hero.captivesLeft = 1;
		hero.bonusItems = 1;
		hero.setPosition(1800, 288);
		Play.frames(stage, 2);
		// Standing at x 1800 with one captive still held, the exit does not open.
		assertTrue(hero.state != 20);
		hero.captivesLeft = 0;
		hero.hurt(1);
		Play.frames(stage, 1);
		assertEquals(20, hero.state);
		// Once state 20 is reached, the stage returns 1 within 100 frames and sits in state 1.
		assertEquals(1, Play.frames(stage, 100));
		assertEquals(1, stage.state);
		// the next stage has its own bonus items
		stage.setState(2);
		assertEquals(0, hero.bonusItems);
		// a boss stage ends once its boss is dead, on the result screen
		stage = Play.stage(2);
		Play.frames(stage, 30);
		assertTrue(stage.player.state != 33);
		stage.hud.boss.damage(stage.hud.boss.hp);
		Play.frames(stage, 1);
		assertEquals(33, stage.player.state);
		for (int n = 0; n < 100 && stage.state == 2; n++)
			Play.frames(stage, 1);
		assertEquals(3, stage.state);
		// fire leaves the result screen for the chapter's scene, then the next chapter's title
		KeyState.pressed = 0x10000;
		Play.frames(stage, 1);
		assertEquals(4, stage.state);
		// After the key, the stage returns 3 within ten frames and is left in state 0.
		assertEquals(3, Play.frames(stage, 10));
		assertEquals(0, stage.state);
		KeyState.pressed = 0;
	}

	@Test
	public void skillRunsItsPhasesAndHurtsEveryEnemyOnScreen() {
		StageController stage = Play.stage(0);
		Hero hero = stage.player;
		// The spawned enemy is appended, so it is the last actor. Actor 1 is checked below as the
		// one the skill leaves alive.
		stage.spawnActor(new int[] { 1, 150, 288, 0, 5, 0, 3, 8 }, true, 0, 0);
		actor enemy = (actor) stage.actors.get(stage.actors.size() - 1), far = (actor) stage.actors.get(1);
		// One charge of skill 0, pressed with 0x1, starts it and uses the charge up.
		hero.inventory[0] = 1;
		KeyState.pressed = 0x1;
		Play.frames(stage, 1);
		KeyState.pressed = 0;
		SkillEffect skill = hero.skillEffect;
		assertFalse(skill.finished);
		assertEquals(0, skill.skillType);
		assertEquals(0, hero.inventory[0]);
		// The phase moves on every five frames. In phase 2 the hero holds two effect parts, led by
		// a slash, and the enemy at x 150 is dead.
		Play.frames(stage, 5);
		assertEquals(1, skill.phase);
		Play.frames(stage, 5);
		assertEquals(2, skill.phase);
		assertEquals(2, hero.effectParts.size());
		assertTrue(hero.effectParts.get(0) instanceof SlashEffect);
		assertTrue(enemy.isDead());
		assertFalse(far.isDead());
		Play.frames(stage, 20);
		assertTrue(skill.finished);
		assertEquals(0, hero.effectParts.size());
	}
}

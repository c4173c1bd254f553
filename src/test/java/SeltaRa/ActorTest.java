/*
 * Tests actors on stages built by Play.stage, using Play.frames to run frames and Play.moveHero to
 * move the hero. The cases cover spawn rows making their type, AI and parameters; a walker turning
 * at the ground's end; the hero's shot killing and scoring; captive and bonus pickups; spawning
 * once the actor list has room; and the boss close-up with the TriggerActor camera lock. Keys are
 * held by writing KeyState.pressed directly and clearing it afterwards.
 */
package SeltaRa;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

import Game.KeyState;

@RunWith(Emulator.class)
public class ActorTest {

	@Test
	public void spawnRowsMakeTheirTypeWithItsAiAndParameters() {
		StageController stage = Play.stage(1);
		// Row n matches index n of types, ais, hps and directions below; rows 4 and 8 carry their
		// point offsets after the first fields.
		int[][] rows = { { 1, 300, 288, 0, 0, 0, 1, 0, 2, 8, 200, 288, 400, 288, 2 }, { 4, 300, 288, 0, 1, 0, 1, 0, 2, 2, 3 },
				{ 5, 300, 288, 0, 2, 0, 1, 0, 2, 8, 100 }, { 2, 300, 288, 0, 3, 0, 1, 0, 2, 8, 30 },
				{ 3, 300, 208, 0, 4, 0, 2, -60, 0, -60, -40, 0, -40, 0, 0, -60, 0, -60, -40, 0, -40, 0, 0, -60, 0 },
				{ -14, 300, 288, 2, 5, 0, 2, 8 }, { 11, 300, 288, 0, 6, 0, 2, 8 }, { 13, 300, 208, 0, 7, 0, 2, 8, 20, -1, 1 },
				{ 10, 300, 208, 0, 8, 0, 2, -100, 0, -100, -30, -50, -30, 0, -30, 0, 0, -50, 0, -100, -20, -50, -40, 0, -20, 0, 0 },
				{ 6, 300, 288, 0, 9, 0, 2, 2, 260, 340, 0, 2, 10 }, { 9, 300, 288, 240 } };
		Class[] types = { Zako00.class, Zako03.class, Zako04.class, Zako01.class, Zako02.class, ItemDrop.class, Zako08.class,
				Zako0b.class, Zako08A.class, Zako05.class, Boss00.class };
		Class[] ais = { AreaAi.class, WalkAi.class, GuardAi.class, ShooterAi.class, WaypointAi.class, StillAi.class,
				FollowAi.class, FlyingAi.class, LongWaypointAi.class, PatrolAi.class, GuardAi.class };
		// The boss's hp comes from stage.adjustByTier(2, 8) rather than a fixed number.
		int[] hps = { 2, 2, 2, 2, 1, 2, 2, 2, 1, 2, stage.adjustByTier(2, 8) }, directions = { 8, 2, 8, 8, 2, 8, 8, 8, 2, 2, 2 };
		for (int n = 0; n < rows.length; n++) {
			stage.spawnActor(rows[n], true, 0, 0);
			// spawnActor appends, so the new actor is the last in the list.
			actor spawned = (actor) stage.actors.get(stage.actors.size() - 1);
			assertSame(types[n], spawned.getClass());
			assertSame(ais[n], spawned.ai.getClass());
			assertEquals(300, spawned.worldX);
			assertEquals(rows[n][2], spawned.worldY);
			assertEquals(hps[n], spawned.hp);
			assertEquals(directions[n], spawned.direction);
		}
		// Counting back from the boss at size-1, size-6 is row 5 (ItemDrop) and size-4 is row 7
		// (Zako0b).
		actor item = (actor) stage.actors.get(stage.actors.size() - 6), flyer = (actor) stage.actors.get(stage.actors.size() - 4);
		assertEquals(2, item.variant);
		// Row 7's trailing 20, -1, 1 are expected as moveSpeed, velocityX and velocityY.
		assertEquals(20, flyer.moveSpeed);
		assertEquals(-1, flyer.velocityX);
		assertEquals(1, flyer.velocityY);
		Zako05 patrol = (Zako05) stage.actors.get(stage.actors.size() - 2);
		assertEquals(260, patrol.rangeStart);
		assertEquals(340, patrol.rangeEnd);
		actor boss = (actor) stage.actors.get(stage.actors.size() - 1);
		assertTrue(boss.isBoss);
		assertSame(boss, stage.hud.boss);
		// The boss keeps the row array itself; setSpawnData gives it a GuardAi with reach row[3] =
		// 240.
		assertSame(rows[10], boss.spawnData);
	}

	@Test
	public void walkerTurnsRoundWhereTheGroundEnds() {
		StageController stage = Play.stage(1);
		stage.spawnActor(new int[] { 1, stage.mapWidth - 20, 288, 0, 1, 0, 1, 0, 1, 2, 3 }, true, 0, 0);
		actor walker = (actor) stage.actors.get(stage.actors.size() - 1);
		walker.update();
		// One update moves it 3 pixels right; WalkAi probes half the width plus the speed ahead,
		// 12 + 3 = 15 pixels, and flips 2 to 8 once that point leaves solid ground, giving
		// velocityX -3.
		assertEquals(stage.mapWidth - 17, walker.worldX);
		for (int n = 0; n < 4; n++)
			walker.update();
		assertEquals(8, walker.direction);
		assertEquals(-3, walker.velocityX);
		assertTrue(walker.worldX < stage.mapWidth - 12);
	}

	@Test
	public void heroesShurikenKillsAnEnemyWhoScoresAndIsRemovedForGood() throws Exception {
		StageController stage = Play.stage(0);
		actor enemy = (actor) stage.actors.get(0);
		assertTrue(enemy instanceof Zako00);
		// Without its AI the enemy stays where placed, 80 pixels ahead of the hero.
		enemy.ai = null;
		enemy.setPosition(stage.player.worldX + 80, enemy.worldY);
		// Holding 0x10000, key -5's bit, for one frame is expected to add a Shuriken last.
		KeyState.pressed = 0x10000;
		Play.frames(stage, 1);
		KeyState.pressed = 0;
		assertTrue(stage.actors.get(stage.actors.size() - 1) instanceof Shuriken);
		Play.frames(stage, 8);
		assertTrue(enemy.isDead());
		assertEquals(enemy.points, stage.player.score);
		for (int n = 0; n < stage.actors.size(); n++)
			assertNotSame(enemy, stage.actors.get(n));
		// The private spawnUsed flag for row 1 is expected to mark that row as used.
		assertTrue(((boolean[]) Play.field(stage, "spawnUsed"))[1]);
	}

	@Test
	public void captiveAndBonusAreTakenOnceAndFarEnemiesComeBack() {
		StageController stage = Play.stage(0);
		Hero hero = stage.player;
		// readSpawnTable copies only row references, so table[4] sees the stage's later writes to
		// that row.
		int[][] table = stage.stageData.readSpawnTable(stage.stageData.getSpawnRowCount());
		Play.moveHero(stage, 617);
		Play.frames(stage, 6);
		assertEquals(1, hero.captivesLeft);
		// Taking the captive is expected to leave 1 to take and set row 4's type to 0.
		assertEquals(0, table[4][0]);
		Play.moveHero(stage, 942);
		Play.frames(stage, 1);
		assertNull(find(stage, Zako00.class, 268));
		assertEquals(1, hero.bonusItems);
		// back at the start: the walker is there again, the captive is not
		stage.stageData.setCamera(0, 0);
		Play.moveHero(stage, 60);
		// Steps the hero 6 pixels at a time, at most 120 steps, until the walker from x 268 is
		// back.
		for (int n = 0; n < 120 && find(stage, Zako00.class, 268) == null; n++)
			Play.moveHero(stage, hero.worldX + 6);
		assertNotNull(find(stage, Zako00.class, 268));
		Play.moveHero(stage, 617);
		Play.frames(stage, 6);
		assertNull(find(stage, Bonus.class, 617));
		assertEquals(1, hero.captivesLeft);
	}

	@Test
	public void captiveWhoseRowNearsWhileShotsFillTheListComesOnceThereIsRoom() {
		StageController stage = Play.stage(0);
		// Fourteen parked shots fill the list, so the captive's row cannot spawn at x 300. Moved
		// to x -400 they die as off-screen shots in the next frame, and at x 330 it spawns.
		actor[] shots = park(stage, 14);
		Play.moveHero(stage, 300);
		assertNull(find(stage, Bonus.class, 617));
		for (int n = 0; n < shots.length; n++)
			shots[n].setPosition(-400, 130);
		Play.frames(stage, 1);
		Play.moveHero(stage, 330);
		assertNotNull(find(stage, Bonus.class, 617));
	}

	@Test
	public void shotInTheLastSlotOnceACaptiveHeldItLeavesTheCaptivesRow() {
		StageController stage = Play.stage(0);
		int[][] table = stage.stageData.readSpawnTable(stage.stageData.getSpawnRowCount());
		actor[] shots = park(stage, 11);
		Play.moveHero(stage, 300);
		// With 11 parked shots, the captive takes index 14.
		assertSame(Bonus.class, stage.actors.get(14).getClass());
		shots[0].setPosition(-400, 130);
		Play.frames(stage, 2);
		KeyState.pressed = 0x10000;
		Play.frames(stage, 1);
		KeyState.pressed = 0;
		Play.frames(stage, 20);
		// Row 4's type is expected to stay 7, unlike the 0 written when the captive is taken.
		assertEquals(7, table[4][0]);
	}

	@Test
	public void scrollFillsTheSlotItsVariantNames() {
		StageController stage = Play.stage(1);
		Play.moveHero(stage, 326);
		Play.frames(stage, 1);
		// The scroll picked up at x 326 is expected to set slot 0 of the inventory to 1.
		assertEquals(1, stage.player.inventory[0]);
	}

	@Test
	public void bossShowsItsCloseUpAndPassingTheTriggerLocksTheCameraUntilItDies() {
		StageController stage = Play.stage(0);
		Play.moveHero(stage, 1150);
		actor boss = find(stage, Boss00.class, 1400);
		assertSame(boss, stage.hud.boss);
		// Holds key -4's bit 0x4000 and allows up to 40 frames for the boss to come on screen;
		// actor.update clears the close-up 20 frames after it starts.
		KeyState.pressed = 0x4000;
		for (int n = 0; n < 40 && !stage.bossCloseUp; n++)
			Play.frames(stage, 1);
		assertTrue(stage.bossCloseUp);
		Play.frames(stage, 20);
		assertFalse(stage.bossCloseUp);
		for (int n = 0; n < 40 && !stage.scrollLocked; n++)
			Play.frames(stage, 1);
		KeyState.pressed = 0;
		assertTrue(stage.scrollLocked);
		// Damage equal to the boss's hp kills it, and within two frames TriggerActor sees no live
		// boss and unlocks the camera.
		boss.damage(boss.hp);
		Play.frames(stage, 2);
		assertFalse(stage.scrollLocked);
	}

	/** Enemy shots standing in view, away from the hero, as many as fill the actors list. */
	private static actor[] park(StageController stage, int count) {
		actor[] shots = new actor[count];
		for (int n = 0; n < count; n++) {
			shots[n] = stage.createActor((byte) -2);
			// Zero speed keeps each shot at x 220, inside the 240-pixel view and away from the
			// hero.
			shots[n].velocityX = 0;
			shots[n].setPosition(220, 130);
			stage.addActor(shots[n]);
		}
		return shots;
	}

	/** The live actor of a type whose row started at x, if any. */
	private static actor find(StageController stage, Class type, int x) {
		for (int n = 0; n < stage.actors.size(); n++) {
			actor candidate = (actor) stage.actors.get(n);
			// Matches a live actor of that exact class within 120 pixels of x.
			if (candidate.getClass() == type && Math.abs(candidate.worldX - x) < 120 && !candidate.isDead())
				return candidate;
		}
		return null;
	}
}

/*
 * Runs one level of a scrolling action stage as a state machine driven by the caller. setState
 * picks a phase, and enterState frees what the previous phase held and loads what the new one
 * needs. updateState advances the phase once per frame and reports level changes, and render draws
 * it. During play (state 2) the level's map file and spawn table are loaded: actors are created
 * from table rows as the camera nears them and removed when it moves far away, while the hero,
 * countdown, scoring and HUD are updated. Enemy art sits in shared fields that are loaded lazily
 * by type and nulled between phases; an int save array is read by restoreState and written back in
 * place by captureState.
 */
package SeltaRa;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 关卡状态机：负责地图加载、敌人生成与战斗状态管理
public final class StageController {
	/**
	 * Map loaded on entering state 2; it is dropped on entering states 0, 1, 3 and 4 and before
	 * each fresh load, so it is only valid during play.
	 */
	public unnamed.GameMap stageData;
	/**
	 * Set during a frame's scroll step when the map reports movement on either axis; the spawn
	 * table is scanned for new actors only on such frames.
	 */
	private boolean needsRefresh;
	/**
	 * When true on entering state 2, the stage restarts from the spawn rows already held instead
	 * of reloading the map. It also keeps captivesLeft and bonusItems, and enterState clears it at
	 * the end of that entry.
	 */
	public boolean reloading;
	/**
	 * Incremented when the last data file of an asset set is newly read by loadActorAssets; it
	 * only grows.
	 */
	private int loadedCount;
	private GameCanvas gameScreen;
	/**
	 * Start row of the spawn table (the first row whose type is 0), held only during enterState(2)
	 * so loadHudImages can read the GO arrow fields [10] to [12]; nulled afterwards.
	 */
	private int[] spawnRow;
	/**
	 * One int row per placed object: [0] type (0 marks the hero start and is skipped by spawning),
	 * [1] x, [2] y, then fields laid out by the AI id in [4], as read by spawnActor and
	 * applyActorParams.
	 */
	private int[][] spawnTable;
	/**
	 * Refers to the same row arrays as spawnTable (assigned, not copied), so a row zeroed through
	 * either field stays zeroed when the stage restarts with reloading.
	 */
	private int[][] spawnTableBackup;
	/**
	 * Per spawn row: true once the row's actor has died, which stops the row from spawning again
	 * until initSpawns rebuilds the arrays.
	 */
	private boolean[] spawnUsed;
	/**
	 * Per spawn row: true while an actor created from that row is in the actors list.
	 */
	private boolean[] spawnActive;
	/**
	 * Per spawn row: the type recorded when the row was spawned.
	 */
	private short[] spawnIds;
	/**
	 * Maps an index in actors to the spawn row that created it; releaseSpawnSlot shifts entries
	 * left whenever an actor is removed, keeping both lists aligned.
	 */
	private short[] activeSlots;
	private boolean dataReady = false;
	private String filePrefix = "shinobi_";
	/**
	 * Upper actor layer drawn between map layers on levels 0, 3 and 9; read from field [6] of the
	 * start row.
	 */
	private byte actorLayer;
	public int mapWidth;
	public int mapHeight;
	/**
	 * Number of rows read from the map header and passed to readSpawnTable.
	 */
	private int spawnRowCount;
	public Hero player;
	public boolean active = true;
	/**
	 * When true the camera stops following the hero; the boss close-up pan in render ignores it.
	 */
	public boolean scrollLocked = false;
	/**
	 * Live actors. On normal levels each index must match activeSlots, so actors are appended by
	 * addActor and removed while iterating from the end.
	 */
	public Game.ItemList actors;
	/**
	 * Enemy images, loaded on demand by loadActorAssets and cleared together by releaseImages;
	 * some fields hold the same file loaded again under another name.
	 */
	public Image zako00Image;
	public Image zako01Image;
	public Image bulletImage;
	public Image zako02Image;
	public Image zako03Image;
	public Image zako04Image;
	public Image feidaoImage;
	public Image zako05Image;
	public Image bonusImage;
	public Image bonusImage2;
	public Image bossImage;
	public Image zako08ColorImage;
	public Image zako08Image;
	public Image zako08AltImage;
	public Image zako0bImage;
	public Image zako09Image;
	public Image zako09ArmorImage;
	public Image zako0aImage;
	public Image zakoCImage;
	public Image zakoCAltImage;
	private Image zakoDImage;
	public Image boss01Image;
	public Image boss3Image2;
	public Image boss03Image;
	public Image boss04Image0;
	public Image boss04Image1;
	public Image boss04Image2;
	public Image boss04Image3;
	public Image boss3Image1;
	public Image biaoImage;
	public Image bossShotImage;
	public Image dianwangImage;
	public Image boss04WindImage;
	public Image boss04Image2b;
	public Image itemImage;
	/**
	 * Animation data parsed from the matching .dat files, paired with the images above and
	 * released with them.
	 */
	public unnamed.AnimationData zako00Data, zako01Data, zidanData;
	public unnamed.AnimationData zako02Data, zako03Data, zako04Data, feidaoData;
	public unnamed.AnimationData zako05Data, bonusData, bonusData2;
	public unnamed.AnimationData bossWeapon00Data, bossWeapon01Data, bossWeapon02Data;
	public unnamed.AnimationData bossBodyData, bossHeadData, zako08Data;
	public unnamed.AnimationData zako0bData, zako09Data, zako09ArmorData, zako0aData;
	public unnamed.AnimationData zakoCBData, zakoCAData;
	private unnamed.AnimationData zakoDData;
	public unnamed.AnimationData boss01Part02Data, boss01JitouData, boss01Part01Data;
	public unnamed.AnimationData boss01Part00Data, boss01BaozhaData, boss01DancangData, boss01DaodanData;
	public unnamed.AnimationData boss02Data, boss02RuodianData;
	public unnamed.AnimationData boss03Data, boss03HeadData;
	public unnamed.AnimationData boss04Data, boss04FlashData;
	public unnamed.AnimationData boss04Part1Data, boss04FenshenData, boss04Part2Data, boss04ShadowData;
	public unnamed.AnimationData boss04Part3Data, boss04ShadowData2;
	public unnamed.AnimationData boss02Part0Data, zako0aWeaponData, zako09Weapon00Data, zako09Weapon01Data;
	public unnamed.AnimationData biao1Data, biao2Data, bossZidanData, boss02DianwangData, boss04WindData;
	public unnamed.AnimationData boss04FenshenData2, boss04ShadowData3;
	public unnamed.AnimationData itemData;
	/**
	 * Zero-based level, 0 to 18. Levels 2, 6, 10, 14 and 18 are boss levels that close the
	 * chapters made of levels 0-2, 3-6, 7-10, 11-14 and 15-18.
	 */
	public int levelIndex;
	StageHud hud;
	/**
	 * Frame counter for the countdown: every 10 frames it wraps to zero and takes one unit from
	 * timeLeft; it is held while resultShown is true.
	 */
	private int tickCounter;
	/**
	 * Countdown shown on the HUD, set to 240 on each stage entry; at one unit per 10 frames that
	 * is 2400 frames of play.
	 */
	private int timeLeft;
	/**
	 * While true the hero is not updated, and render pans the camera toward the boss and masks the
	 * screen above and below it.
	 */
	public boolean bossCloseUp;
	/**
	 * Phase: 0 chapter title screen, 1 level title screen, 2 play, 3 chapter result, 4 chapter
	 * scene, 5 three-row menu, 6 a one-update step from the level title into play. Change it only
	 * through setState so enterState runs.
	 */
	public int state;
	/**
	 * Row highlighted in the state 5 menu, kept within 0 to 2.
	 */
	private int menuIndex;
	/**
	 * Cleared by setState. It counts frames in the title and result states; in play it advances on
	 * even tickCounter values and drives the exit-arrow blink.
	 */
	private int stateTimer;
	/**
	 * Set when timeLeft runs out; timeoutCount then counts frames, and past 30 a life is taken or,
	 * with none left, the end sequence starts.
	 */
	private boolean timeoutFlag;
	private int timeoutCount;
	/**
	 * True for the first 30 frames of a stage, while the hero and actors stay paused.
	 */
	private boolean introFlag;
	private int introTimer;
	/**
	 * Recomputed every frame after the intro as captivesLeft == 0; warnTimer limits the flashing
	 * banner to its first 30 frames.
	 */
	private boolean warnFlag;
	private int warnTimer;
	/**
	 * clearFlag and bossClearFlag are set together when the hero's finishing animation ends, and
	 * their timers run the time-bonus count.
	 */
	private boolean clearFlag;
	private int clearTimer;
	private boolean bossClearFlag;
	private int bossClearTimer;
	/**
	 * Set when the hero is dead or time runs out with no lives left; 30 frames later updateState
	 * returns -4.
	 */
	private boolean endFlag;
	private int endTimer;
	/**
	 * While true the countdown clock is held.
	 */
	public boolean resultShown;
	/**
	 * Difficulty tier 0, 1 or 2 read by adjustByTier; any other value makes adjustByTier return 0.
	 */
	public byte tier;
	/**
	 * Selects hero art: 0 loads the ninjia sprite set and 1 the nvren set.
	 */
	public byte heroGender = (byte) 1;
	private byte difficulty;
	private ChapterScene chapterScene;
	/**
	 * The array given to the constructor; restoreState keeps this same reference, and captureState
	 * overwrites it in place.
	 */
	private int[] saveData;
	public static int instanceCount = 0;
	/**
	 * One row per level: exit rectangle corners x1, y1, x2, y2 in map pixels and the hero layer it
	 * applies to. Boss-level rows are all zero and are not read, since render takes the boss
	 * branch on those levels.
	 */
	public int[][] exitZones;
	/**
	 * World point at the middle of the view, recomputed when the camera moves; spawn and despawn
	 * distances are measured from it.
	 */
	private int cameraCenterX;
	private int cameraCenterY;
	/**
	 * Twice the view size on each axis: rows within this distance of the camera centre may spawn,
	 * and actors farther away are removed.
	 */
	private int cameraRangeX;
	private int cameraRangeY;
	/**
	 * Scratch list reused by drawLayer to gather one layer's actors; it is emptied after each use.
	 */
	private Game.ItemList layerActors;

	/** 按难度等级调整数值：type 选择调整曲线，baseValue 为基础值 */
	public final int adjustByTier(int type, int baseValue) {
		// Each type is a curve over the three tiers. Types 0, 3 and 5 return the base unchanged;
		// type 1 gives 1, base, base+1; type 2 gives half, base, one and a half; types 4 and 7
		// give half, base, double; type 6 gives base, base, double. For example, adjustByTier(2,
		// 8) yields 4, 8 or 12 boss HP bars, and adjustByTier(1, 3) gives an enemy 1, 3 or 4 HP.
		// Halving is a shift, so odd bases round down (15 >> 1 is 7); unknown types or tiers
		// return 0.
		int result = 0;
		switch (type) {
		case 0:
			switch (tier) {
			case 0:
				result = baseValue;
				break;
			case 1:
				result = baseValue;
				break;
			case 2:
				result = baseValue;
				break;
			}
			break;
		case 1:
			switch (tier) {
			case 0:
				result = 1;
				break;
			case 1:
				result = baseValue;
				break;
			case 2:
				result = baseValue + 1;
				break;
			}
			break;
		case 2:
			switch (tier) {
			case 0:
				result = baseValue >> 1;
				break;
			case 1:
				result = baseValue;
				break;
			case 2:
				result = baseValue + (baseValue >> 1);
				break;
			}
			break;
		case 3:
			switch (tier) {
			case 0:
				result = baseValue;
				break;
			case 1:
				result = baseValue;
				break;
			case 2:
				result = baseValue;
				break;
			}
			break;
		case 4:
			switch (tier) {
			case 0:
				result = baseValue >> 1;
				break;
			case 1:
				result = baseValue;
				break;
			case 2:
				result = baseValue << 1;
				break;
			}
			break;
		case 5:
			switch (tier) {
			case 0:
				result = baseValue;
				break;
			case 1:
				result = baseValue;
				break;
			case 2:
				result = baseValue;
				break;
			}
			break;
		case 6:
			switch (tier) {
			case 0:
				result = baseValue;
				break;
			case 1:
				result = baseValue;
				break;
			case 2:
				result = baseValue << 1;
				break;
			}
			break;
		case 7:
			switch (tier) {
			case 0:
				result = baseValue >> 1;
				break;
			case 1:
				result = baseValue;
				break;
			case 2:
				result = baseValue << 1;
				break;
			}
			break;
		}
		return result;
	}

	/**
	 * Reads only the header fields; inventory, lives and score are applied later, when the hero is
	 * first built in enterState(2).
	 */
	public final void restoreState(int[] saveArray) {
		saveData = saveArray;
		levelIndex = saveData[11];
		tier = (byte) saveData[12];
		heroGender = (byte) saveData[10];
		difficulty = (byte) saveData[9];
	}

	/**
	 * Requires restoreState to have run and the hero to exist. Layout: [0]-[5] inventory slots
	 * 3-8, [6]-[8] slots 0-2, [9] difficulty, [10] hero gender, [11] level, [12] tier, [13] lives,
	 * [14] score; enterState reads it back with the same layout.
	 */
	public final int[] captureState() {
		saveData[0] = player.inventory[3];
		saveData[1] = player.inventory[4];
		saveData[2] = player.inventory[5];
		saveData[3] = player.inventory[6];
		saveData[4] = player.inventory[7];
		saveData[5] = player.inventory[8];
		saveData[6] = player.inventory[0];
		saveData[7] = player.inventory[1];
		saveData[8] = player.inventory[2];
		saveData[9] = difficulty;
		saveData[10] = heroGender;
		saveData[11] = levelIndex;
		saveData[12] = tier;
		saveData[13] = player.lifeCount;
		saveData[14] = player.score;
		return saveData;
	}

	public final int getHeroGender() {
		return heroGender;
	}

	public StageController(GameCanvas screen, int[] saveArray) {
		// 每关出口区域：{x1, y1, x2, y2, 图层}
		exitZones = new int[][] { { 1756, 0, 1904, 288, 0 }, { 1900, 0, 2048, 272, 0 }, { 0, 0, 0, 0, 0 },
				{ 1888, 0, 2048, 112, 0 }, { 0, 0, 228, 192, 4 }, { 1916, 0, 2048, 144, 0 }, { 0, 0, 0, 0, 0 },
				{ 1804, 0, 2048, 336, 0 }, { 828, 768, 992, 992, 0 }, { 1916, 0, 2048, 320, 0 }, { 0, 0, 0, 0, 0 },
				{ 1852, 0, 2048, 224, 0 }, { 1900, 0, 2048, 352, 0 }, { 1916, 0, 2048, 240, 0 }, { 0, 0, 0, 0, 0 },
				{ 1836, 0, 2048, 256, 0 }, { 1868, 0, 2048, 224, 0 }, { 1952, 0, 2048, 128, 1 }, { 0, 0, 0, 0, 0 } };
		layerActors = new Game.ItemList();
		// Must come before setState, because enterState reads levelIndex and heroGender.
		restoreState(saveArray);
		gameScreen = screen;
		actors = new Game.ItemList();
		// state is still 0 here, so this only creates the HUD and loads the snow image; the play
		// branch needs spawnRow and runs later.
		loadHudImages();
		// Levels 0, 3, 7, 11 and 15 start a chapter and open with the chapter title (state 0); any
		// other saved level goes straight to its level title (state 1).
		if (levelIndex != 0 && levelIndex != 3 && levelIndex != 7 && levelIndex != 11 && levelIndex != 15) {
			setState(1);
			return;
		}
		setState(0);
	}

	/**
	 * Runs once per setState. The first switch frees the previous phase's memory and loads the new
	 * one's; the second sets music: play gets a looping track chosen by level, the chapter scene
	 * keeps whatever is playing, and every other state stops it.
	 */
	public final void enterState() {
		switch (state) {
		case 0: {
			releaseMapData();
			releaseImages();
			releaseChapterScene();
			gameScreen.setSoftKeys(null, null);
			int level = levelIndex;
			hud.stageIndex = level;
			hud.titleImages = new Image[2];
			hud.titleFrame = 0;
			if (hud.titleImages[0] == null)
				hud.titleImages[0] = Game.ResourceLoader.loadImage(hud.resourcePath + 12 + ".png");
			if (hud.titleImages[1] == null)
				hud.titleImages[1] = Game.ResourceLoader.loadImage(hud.resourcePath + 13 + ".png");
			// Levels map to chapters 0-4 as 0-2, 3-6, 7-10, 11-14 and 15-18; for example, level 8
			// gives chapter 2.
			int chapter = 0;
			if (level <= 2)
				chapter = 0;
			else if (level <= 6)
				chapter = 1;
			else if (level <= 10)
				chapter = 2;
			else if (level <= 14)
				chapter = 3;
			else if (level <= 18)
				chapter = 4;
			if (hud.stageTitleImage == null)
				hud.stageTitleImage = Game.ResourceLoader.loadImage(hud.resourcePath + "13.png");
			hud.stageTitleImage.getWidth();
			InputStream inputstream = Runtime.getRuntime().getClass()
					.getResourceAsStream(hud.resourcePath + "st.dat");
			hud.stageTitleData = new unnamed.AnimationData(inputstream);
			hud.stageTitleAnim = new unnamed.Animation();
			hud.stageTitleAnim.setImage(hud.stageTitleImage);
			hud.stageTitleAnim.setData(hud.stageTitleData);
			// The chapter number selects the title animation action, so chapters 0 to 4 play
			// actions 0 to 4 of st.dat.
			hud.stageTitleAnim.setAction((byte) chapter);
			hud.stageTitleAnim.setLoop(false);
			hud.setActive(false);
			break;
		}
		case 1:
			releaseMapData();
			releaseImages();
			clearActors();
			releaseChapterScene();
			gameScreen.setSoftKeys(null, null);
			hud.loadTitle(levelIndex);
			hud.setActive(false);
			break;
		case 2:
			// A restart reuses the rows already in memory, keeping any rows zeroed during the
			// previous attempt, and only drops live actors; map, art and hero stay loaded.
			if (reloading) {
				spawnTable = spawnTableBackup;
				clearActors();
			} else {
				releaseMapData();
				releaseImages();
				clearActors();
				releaseChapterScene();
				// Title and HUD images are dropped and the collector is run before the map file is
				// read, so the old assets are not held during the load.
				hud.releaseTitle();
				System.gc();
				hud.hudImages = null;
				System.gc();
				stageData = new unnamed.GameMap();
				// The file name is built from the prefix and levelIndex + 1, so level 0 reads
				// shinobi_1.gms.
				stageData.load(filePrefix + (levelIndex + 1) + ".gms");
				mapWidth = stageData.getDimension(0);
				mapHeight = stageData.getDimension(1);
				spawnRowCount = stageData.getSpawnRowCount();
				// Loads this level's enemy art before its spawn table is read.
				loadStageActors();
				spawnTable = stageData.readSpawnTable(spawnRowCount);
				spawnTableBackup = spawnTable;
			}
			// The hero is built only once and survives level changes, so later stages just reset
			// it and its carried values stay.
			if (player == null) {
				if (player == null) {
					player = new Hero(this);
					unnamed.Animation bodyAnim = new unnamed.Animation();
					unnamed.Animation effectAnim = new unnamed.Animation();
					if (heroGender == 0) {
						bodyAnim.loadImage("/Hero/ninjia.png");
						bodyAnim.loadData(Runtime.getRuntime().getClass().getResourceAsStream("/Hero/ninjia.dat"));
						player.bodyAnim = bodyAnim;
					} else if (heroGender == 1) {
						bodyAnim.loadImage("/Hero/nvren.png");
						bodyAnim.loadData(Runtime.getRuntime().getClass().getResourceAsStream("/Hero/nvren.dat"));
						player.bodyAnim = bodyAnim;
					}
					effectAnim.loadImage("/Hero/effect.png");
					effectAnim.loadData(Runtime.getRuntime().getClass().getResourceAsStream("/Hero/effect.dat"));
					player.effectAnim = effectAnim;
					player.shadowImage = Game.ResourceLoader.loadImage("/Hero/shadow.png");
				}
				// Loads the biao image and data (type -1) together with the hero.
				loadActorAssets((byte) -1);
				player.reset();
				if (saveData != null) {
					player.lifeCount = saveData[13];
					int savedScore = saveData[14];
					player.score = savedScore;
					// Rebuilds the bonus level from the saved score. A step is adjustByTier(6, 10)
					// * 10000, which is 100000 points at tiers 0 and 1 and 200000 at tier 2, so a
					// score of 250000 gives 2 or 1.
					player.bonusLevel = savedScore / (adjustByTier(6, 10) * 10000);
					player.inventory[0] = (byte) saveData[6];
					player.inventory[1] = (byte) saveData[7];
					player.inventory[2] = (byte) saveData[8];
					player.inventory[3] = (byte) saveData[0];
					player.inventory[4] = (byte) saveData[1];
					player.inventory[5] = (byte) saveData[2];
					player.inventory[6] = (byte) saveData[3];
					player.inventory[7] = (byte) saveData[4];
					player.inventory[8] = (byte) saveData[5];
				}
			} else {
				player.reset();
			}
			// The first row with type 0 is the hero start and supplies every start field read
			// below.
			for (int row = 0; row < spawnTable.length; row++) {
				if (spawnTable[row][0] == 0) {
					spawnRow = spawnTable[row];
					break;
				}
			}
			// Must follow the search above, because in state 2 loadHudImages reads the GO arrow
			// action and position from spawnRow.
			loadHudImages();
			player.skillEffect.reset();
			// The camera is placed before initSpawns, which measures spawn distances from the
			// camera centre; the offsets leave the start point 91 px from the left of the view and
			// 176 px from the top.
			stageData.setCamera(spawnRow[1] - 91, spawnRow[2] - 176);
			initSpawns();
			player.setPosition(spawnRow[1], spawnRow[2]);
			player.spawnMode = spawnRow[3];
			player.layer = (short) spawnRow[4];
			// Field [4] sets both the hero's layer and its starting action.
			player.setAction(spawnRow[4]);
			player.startDirection = player.direction = (byte) spawnRow[5];
			actorLayer = (byte) spawnRow[6];
			// On a restart the captive count and bonus items keep their values from the failed
			// attempt.
			if (!reloading) {
				player.captivesLeft = (byte) spawnRow[7];
				player.bonusItems = 0;
			}
			player.weaponLevel = spawnRow[8];
			player.weaponType = spawnRow[9];
			spawnRow = null;
			bossCloseUp = false;
			// Every per-stage timer and flag is reset; with the pauses below, the stage starts
			// frozen until introFlag clears after 30 frames.
			timeLeft = 240;
			active = true;
			timeoutFlag = false;
			timeoutCount = 0;
			introFlag = true;
			introTimer = 0;
			warnFlag = false;
			warnTimer = 0;
			clearFlag = false;
			clearTimer = 0;
			bossClearFlag = false;
			bossClearTimer = 0;
			endFlag = false;
			endTimer = 0;
			resultShown = false;
			setPlayerPaused(true);
			setActorsPaused(true);
			gameScreen.setSoftKeys(null, gameScreen.softKeyLabels[0][0]);
			hud.setActive(false);
			reloading = false;
			break;
		case 3:
			releaseMapData();
			releaseImages();
			releaseChapterScene();
			gameScreen.setSoftKeys(null, null);
			hud.loadResult(levelIndex);
			hud.setActive(false);
			break;
		case 4: {
			releaseMapData();
			releaseImages();
			gameScreen.setSoftKeys(null, gameScreen.softKeyLabels[0][0]);
			// State 4 is entered from the result screen with levelIndex still on the boss level,
			// so levels 6, 10, 14 and 18 pick scenes 1 to 4, and level 2 gets scene 0.
			int chapter = 0;
			if (levelIndex == 6)
				chapter = 1;
			else if (levelIndex == 10)
				chapter = 2;
			else if (levelIndex == 14)
				chapter = 3;
			else if (levelIndex == 18)
				chapter = 4;
			chapterScene = new ChapterScene(this, chapter);
			hud.setActive(false);
			break;
		}
		case 5:
			gameScreen.setSoftKeys(null, null);
			hud.setActive(false);
			break;
		case 6:
			gameScreen.setSoftKeys(gameScreen.softKeyLabels[1][0], null);
			break;
		}
		switch (state) {
		case 0:
			Game.SoundManager.getInstance().stopBgm();
			return;
		case 1:
			Game.SoundManager.getInstance().stopBgm();
			return;
		case 2: {
			hud.releaseTitle();
			// Every level 0-18 is listed: boss levels 2, 10, 14 and 18 share track 5, level 6
			// alone uses track 6, and the others use tracks 1 to 4.
			int music = 1;
			if (levelIndex == 0 || levelIndex == 5 || levelIndex == 11 || levelIndex == 16)
				music = 1;
			else if (levelIndex == 1 || levelIndex == 7 || levelIndex == 12 || levelIndex == 17)
				music = 2;
			else if (levelIndex == 3 || levelIndex == 8 || levelIndex == 13)
				music = 3;
			else if (levelIndex == 4 || levelIndex == 9 || levelIndex == 15)
				music = 4;
			else if (levelIndex == 2 || levelIndex == 10 || levelIndex == 14 || levelIndex == 18)
				music = 5;
			else if (levelIndex == 6)
				music = 6;
			Game.SoundManager.getInstance().playBgm(music, true);
			return;
		}
		case 3:
			Game.SoundManager.getInstance().stopBgm();
			return;
		// Returning without a call leaves the current music playing through the chapter scene.
		case 4:
			return;
		case 5:
			Game.SoundManager.getInstance().stopBgm();
			return;
		case 6:
			Game.SoundManager.getInstance().stopBgm();
			return;
		default:
			Game.SoundManager.getInstance().stopBgm();
			return;
		}
	}

	/**
	 * Sizes the bookkeeping arrays to the table and spawns what is already in range. Normal levels
	 * spawn rows within twice the view size of the camera centre and record the row-to-slot links.
	 * Boss levels spawn every row at once without bookkeeping, so nothing there is despawned or
	 * respawned.
	 */
	private void initSpawns() {
		spawnUsed = new boolean[spawnTable.length];
		spawnActive = new boolean[spawnTable.length];
		spawnIds = new short[spawnTable.length];
		activeSlots = new short[spawnTable.length];
		cameraCenterX = unnamed.GameMap.cameraX + (unnamed.GameMap.viewWidth >> 1);
		cameraCenterY = unnamed.GameMap.cameraY + (unnamed.GameMap.viewHeight >> 1);
		cameraRangeX = unnamed.GameMap.viewWidth << 1;
		cameraRangeY = unnamed.GameMap.viewHeight << 1;
		short count = 0;
		if (levelIndex != 2 && levelIndex != 6 && levelIndex != 10 && levelIndex != 14 && levelIndex != 18) {
			for (short row = 0; row < spawnTable.length; row++) {
				if (spawnTable[row][0] != 0
						&& Math.abs(spawnTable[row][1] - cameraCenterX) <= cameraRangeX
						&& Math.abs(spawnTable[row][2] - cameraCenterY) <= cameraRangeY) {
					spawnIds[row] = (short) spawnTable[row][0];
					spawnActive[row] = true;
					// count equals the index the actor will take in actors, since enterState
					// emptied the list, which keeps activeSlots aligned.
					activeSlots[count] = row;
					spawnActor(spawnTable[row], true, 0, 0);
					count++;
				}
			}
			return;
		}
		// Boss 关一次性生成全部对象
		try {
			// The try wraps the whole loop, so one failing row stops the rows after it from
			// spawning.
			for (int row = 0; row < spawnTable.length; row++) {
				spawnActor(spawnTable[row], true, 0, 0);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Removes entry index from activeSlots by shifting later entries left, mirroring the removal
	 * of actors at that index. With used true the row is marked as consumed, and rows of type 4,
	 * 5, 7 or 8 are also zeroed so a restart will not bring them back. With used false the row is
	 * freed to spawn again when the camera returns.
	 */
	private void releaseSpawnSlot(short index, boolean used) {
		// Actors whose list index is at or past the table length have no slot entry, so nothing is
		// shifted.
		if (index >= activeSlots.length)
			return;
		if (used) {
			spawnUsed[activeSlots[index]] = true;
			spawnActive[activeSlots[index]] = false;
			if (spawnTable[activeSlots[index]][0] == 4 || spawnTable[activeSlots[index]][0] == 5
					|| spawnTable[activeSlots[index]][0] == 7 || spawnTable[activeSlots[index]][0] == 8)
				spawnTableBackup[activeSlots[index]][0] = 0;
			for (short slot = index; slot < spawnTable.length - 1; slot++)
				activeSlots[slot] = activeSlots[slot + 1];
			activeSlots[spawnTable.length - 1] = 0;
			return;
		}
		spawnUsed[activeSlots[index]] = false;
		spawnActive[activeSlots[index]] = false;
		for (short slot = index; slot < spawnTable.length - 1; slot++)
			activeSlots[slot] = activeSlots[slot + 1];
		activeSlots[spawnTable.length - 1] = 0;
	}

	/** 每帧更新入口，返回值 >=0 表示新的关卡索引，-1=无变化，-4=游戏结束，-5=全部通关 */
	public final int updateState() {
		int result = -1;
		switch (state) {
		case 0:
			// Input is ignored for 30 frames; the soft key label appears on frame 30, and after
			// that any of the three checked key bits moves to the level title.
			if (++stateTimer >= 30) {
				if (stateTimer == 30)
					gameScreen.setSoftKeys(gameScreen.softKeyLabels[1][0], null);
				if ((Game.KeyState.pressed & 0x20) == 0 && (Game.KeyState.pressed & 0x20000) == 0
						&& (Game.KeyState.pressed & 0x10000) == 0)
					break;
				setState(1);
			}
			break;
		case 1:
			// Same as state 0 with a 20-frame wait, then state 6, which enters play on the next
			// call.
			if (++stateTimer >= 20) {
				if (stateTimer == 20)
					gameScreen.setSoftKeys(gameScreen.softKeyLabels[1][0], null);
				if ((Game.KeyState.pressed & 0x20) == 0 && (Game.KeyState.pressed & 0x20000) == 0
						&& (Game.KeyState.pressed & 0x10000) == 0)
					break;
				setState(6);
			}
			break;
		case 2:
			// World updates run only while no banner phase (intro, clear, end, timeout) is active;
			// the flag timers below still advance.
			if (!introFlag && !clearFlag && !bossClearFlag && !endFlag && !timeoutFlag) {
				if (!resultShown)
					tickCounter++;
				// When timeLeft drops to -1 it is clamped to 0, and the timeout starts.
				if (tickCounter >= 10) {
					tickCounter = 0;
					timeLeft--;
					if (timeLeft < 0) {
						timeLeft = 0;
						timeoutFlag = true;
					}
				}
				boolean finished = false;
				// Hero states 20 and 33 end the level, but only once the body animation has played
				// out.
				if (player.state == 20) {
					if (player.bodyAnim.isFinished())
						finished = true;
				} else if (player.state == 33 && player.bodyAnim.isFinished()) {
					finished = true;
				}
				if (finished) {
					// Both clear flags are set on any level; render chooses the banner by level
					// type, and the jingle is track 8 on normal levels and 9 on boss levels.
					clearFlag = true;
					bossClearFlag = true;
					if (levelIndex != 2 && levelIndex != 6 && levelIndex != 10 && levelIndex != 14 && levelIndex != 18)
						Game.SoundManager.getInstance().playBgm(8, false);
					else
						Game.SoundManager.getInstance().playBgm(9, false);
					// Holding any bonus item at the clear gives a flat 5000 points.
					if (player.bonusItems > 0)
						player.addScore(5000);
				}
				if (active) {
					// 根据主角位置滚动镜头
					needsRefresh = false;
					// Horizontal follow keeps a band in screen space. Facing direction 2, the
					// camera moves ahead past screenX 96 and back below 48; facing 8, it moves
					// ahead below 144 and back beyond 192. Moving ahead uses the hero's velocity,
					// or its walking speed when standing still.
					int scrollX = 0;
					if (player.direction == 2 && player.screenX > 96)
						scrollX = player.velocityX == 0 ? player.moveSpeed : player.velocityX;
					else if (player.direction == 2 && player.screenX < 48)
						scrollX = -player.moveSpeed;
					else if (player.direction == 8 && player.screenX < 144)
						scrollX = player.velocityX == 0 ? -player.moveSpeed : player.velocityX;
					else if (player.direction == 8 && player.screenX > 192)
						scrollX = player.moveSpeed;
					if (!scrollLocked)
						stageData.scroll(scrollX, 0);
					if (unnamed.GameMap.scrolledX != 0)
						needsRefresh = true;
					int scrollY = 0;
					// Hero states 14, 15, 6, 8 and 10 use the band from 45 to 91 instead of 137 to
					// 182. Outside the band the camera moves by the hero's vertical speed, or by
					// 50 when that speed is 0, before the clamp below.
					if (player.state == 14 || player.state == 15 || player.state == 6
							|| player.state == 8 || player.state == 10) {
						if (player.velocityY < 0 && player.screenY >= 91)
							scrollY = -player.velocityY;
						else if (player.velocityY >= 0 && player.screenY >= 91)
							scrollY = player.velocityY == 0 ? 50 : player.velocityY;
						else if (player.velocityY < 0 && player.screenY <= 45)
							scrollY = player.velocityY;
						else if (player.velocityY >= 0 && player.screenY <= 45)
							scrollY = player.velocityY == 0 ? -50 : -player.velocityY;
					} else if (player.velocityY < 0 && player.screenY >= 182)
						scrollY = -player.velocityY;
					else if (player.velocityY >= 0 && player.screenY >= 182)
						scrollY = player.velocityY == 0 ? 50 : player.velocityY;
					else if (player.velocityY < 0 && player.screenY <= 137)
						scrollY = player.velocityY;
					else if (player.velocityY >= 0 && player.screenY <= 137)
						scrollY = player.velocityY == 0 ? -50 : -player.velocityY;
					if (!scrollLocked) {
						// The vertical step is clamped to ±10 px per frame, so the 50 fallback
						// becomes 10; a standing hero at screenY 190 scrolls the map 10 px.
						if (scrollY > 10)
							scrollY = 10;
						else if (scrollY < -10)
							scrollY = -10;
						stageData.scroll(0, scrollY);
					}
					if (unnamed.GameMap.scrolledY != 0)
						needsRefresh = true;
				}
				// Spawning and actor updates stop while the hero plays its finishing animation, or
				// while it is in state 19 or 27 with holdingCamera set.
				if (player.state != 20 && player.state != 33
						&& !((player.state == 19 || player.state == 27) && player.holdingCamera)) {
					if (needsRefresh) {
						cameraCenterX = unnamed.GameMap.cameraX + (unnamed.GameMap.viewWidth >> 1);
						cameraCenterY = unnamed.GameMap.cameraY + (unnamed.GameMap.viewHeight >> 1);
						if (levelIndex != 2 && levelIndex != 6 && levelIndex != 10 && levelIndex != 14
								&& levelIndex != 18) {
							// A row spawns only when it is unused, not live, within range, and at
							// least half a view from the centre on one axis, so actors appear near
							// or beyond the view edge. For a 240-pixel-wide view, a row 300 px to
							// the side qualifies, and one 100 px away does not unless it is also
							// far enough vertically.
							for (short row = 0; row < spawnTable.length; row++) {
								if (spawnTable[row][0] != 0 && !spawnUsed[row] && !spawnActive[row]
										&& spawnTable[row][0] != 0
										&& Math.abs(spawnTable[row][1] - cameraCenterX) <= cameraRangeX
										&& Math.abs(spawnTable[row][2] - cameraCenterY) <= cameraRangeY
										&& (Math.abs(spawnTable[row][1] - cameraCenterX) >= unnamed.GameMap.viewWidth >> 1
												|| Math.abs(spawnTable[row][2]
														- cameraCenterY) >= unnamed.GameMap.viewHeight >> 1)) {
									// The new actor will be appended at index size(), so that
									// index is its slot; when every slot is taken the row waits
									// for a later frame.
									short slot = (short) actors.size();
									if (slot < activeSlots.length) {
										spawnIds[row] = (short) spawnTable[row][0];
										spawnActive[row] = true;
										activeSlots[slot] = row;
										spawnActor(spawnTable[row], true, 0, 0);
									}
								}
							}
						}
					}
					if (actors != null) {
						// Iterating from the end lets entries be removed without skipping the
						// next, and activeSlots shifts the same way.
						for (int n = actors.size() - 1; n > -1; n--) {
							actor current = (actor) actors.get(n);
							if (!current.isDead()) {
								current.update();
								// Rows of type 7 or 8 whose actor reaches state 3, 4, 5 or 6 are
								// zeroed, so they cannot spawn again, not even after a restart.
								if (n < activeSlots.length
										&& (current.state == 3 || current.state == 4 || current.state == 5
												|| current.state == 6)
										&& (spawnTable[activeSlots[n]][0] == 7 || spawnTable[activeSlots[n]][0] == 8))
									spawnTable[activeSlots[n]][0] = 0;
								// Live actors beyond twice the view from the camera centre are
								// released and their row freed for respawning; boss levels keep
								// every actor.
								if ((Math.abs(current.worldX - cameraCenterX) > cameraRangeX
										|| Math.abs(current.worldY - cameraCenterY) > cameraRangeY)
										&& levelIndex != 2 && levelIndex != 6 && levelIndex != 10
										&& levelIndex != 14 && levelIndex != 18) {
									current.release();
									actors.remove(n);
									releaseSpawnSlot((short) n, false);
								}
							} else {
								// Dead actors are always removed; only normal levels free their
								// slot and mark the row as used.
								current.release();
								actors.remove(n);
								if (levelIndex != 2 && levelIndex != 6 && levelIndex != 10 && levelIndex != 14
										&& levelIndex != 18)
									releaseSpawnSlot((short) n, true);
							}
						}
					}
				}
				// During the boss close-up the hero is not updated.
				if (!bossCloseUp)
					player.update();
			}
			// From here on the code runs every frame, even while banners show.
			if (player.isDead()) {
				endFlag = true;
			}
			if (!introFlag) {
				if (player.captivesLeft == 0) {
					warnFlag = true;
				} else {
					warnFlag = false;
				}
			}
			// Advances on frames where tickCounter is even: five frames in ten while the clock
			// runs, and either every frame or never while it is held.
			if (tickCounter % 2 == 0)
				stateTimer++;
			if (timeoutFlag)
				timeoutCount++;
			// The intro ends on frame 30, unpausing the hero and actors.
			if (introFlag) {
				introTimer++;
				if (introTimer < 30) {
					introFlag = true;
				} else {
					setPlayerPaused(false);
					setActorsPaused(false);
					introFlag = false;
				}
			}
			if (warnFlag)
				warnTimer++;
			if (clearFlag)
				clearTimer++;
			if (bossClearFlag)
				bossClearTimer++;
			if (endFlag)
				endTimer++;
			// Once timeoutCount passes 30, loseLife is called while lives remain; with none left,
			// the end sequence starts and timeoutFlag is cleared.
			if (timeoutCount > 30) {
				if (player.lifeCount > 0)
					player.loseLife();
				else {
					endFlag = true;
					timeoutFlag = false;
				}
			}
			// 30 frames after the end flag, the actors are cleared and -4 is returned; the state
			// stays 2, and the caller decides what follows.
			if (endTimer > 30) {
				clearActors();
				result = -4;
			}
			if (!clearFlag && !bossClearFlag)
				break;
			// For the first 50 clear frames the remaining time drains into score at 5 units per
			// frame, each unit worth adjustByTier(7, 30): 15, 30 or 60 points. With 100 units at
			// tier 1, that is 150 points a frame for 20 frames, 3000 in all.
			if (clearTimer <= 50 && bossClearTimer <= 50) {
				// 剩余时间折算为分数
				if (timeLeft > 5) {
					player.addScore(adjustByTier(7, 30) * 5);
					timeLeft -= 5;
				} else {
					player.addScore(timeLeft * adjustByTier(7, 30));
					timeLeft = 0;
				}
				// Before frame 37, a press of either checked key pays out the rest at once and
				// jumps both timers to 37, shortening the wait.
				if (clearTimer >= 37 && bossClearTimer >= 37
						|| (Game.KeyState.pressed & 0x20) == 0 && (Game.KeyState.pressed & 0x10000) == 0)
					break;
				player.addScore(timeLeft * adjustByTier(7, 30));
				timeLeft = 0;
				if (clearFlag)
					clearTimer = 37;
				if (bossClearFlag)
					bossClearTimer = 37;
				break;
			}
			// After frame 50, a normal level moves to the next level's title and returns the new
			// index; a boss level shows the chapter result instead.
			if (levelIndex != 2 && levelIndex != 6 && levelIndex != 10 && levelIndex != 14 && levelIndex != 18) {
				levelIndex++;
				setState(1);
				result = levelIndex;
				break;
			}
			setState(3);
			break;
		case 3: {
			int next = -1;
			stateTimer++;
			if (stateTimer == 1)
				gameScreen.setSoftKeys(gameScreen.softKeyLabels[1][0], null);
			// Any checked key leaves the result screen: after level 18 the level wraps to 0 and -5
			// is returned, otherwise the chapter scene follows.
			if ((Game.KeyState.pressed & 0x20) != 0 || (Game.KeyState.pressed & 0x20000) != 0
					|| (Game.KeyState.pressed & 0x10000) != 0) {
				if (levelIndex == 18) {
					levelIndex = 0;
					clearActors();
					next = -5;
				} else
					setState(4);
			}
			result = next;
			break;
		}
		case 4:
			// Once the scene reports completion it is dropped, the next chapter's title follows,
			// and the new level index is returned.
			if (chapterScene.isFinished()) {
				chapterScene.release();
				chapterScene = null;
				levelIndex++;
				setState(0);
				result = levelIndex;
			}
			break;
		case 5:
			stateTimer++;
			if (stateTimer == 1)
				gameScreen.setSoftKeys(gameScreen.softKeyLabels[1][0], null);
			// The first two key checks move the cursor; the innermost branch returns to state 0
			// only when none of the listed bits is set and bit 0x20000 is.
			if ((Game.KeyState.pressed & 0x1000) == 0 && (Game.KeyState.pressed & 4) == 0) {
				if ((Game.KeyState.pressed & 0x8000) == 0 && (Game.KeyState.pressed & 0x100) == 0) {
					if ((Game.KeyState.pressed & 0x2000) == 0 && (Game.KeyState.pressed & 0x10) == 0
							&& (Game.KeyState.pressed & 0x4000) == 0 && (Game.KeyState.pressed & 0x40) == 0
							&& (Game.KeyState.pressed & 0x20000) != 0) {
						setState(0);
					}
					break;
				}
				// (menuIndex + 4) % 3 steps down with wrap-around: 2 becomes 0, and 0 becomes 1.
				menuIndex = (menuIndex + 4) % 3;
				break;
			}
			// Stepping up wraps 0 to 2.
			menuIndex = --menuIndex < 0 ? 2 : menuIndex;
			break;
		case 6:
			// State 6 lasts one update, so render gets one frame of the level title before play is
			// entered.
			setState(2);
			break;
		}
		return result;
	}

	public final void resumeMusic() {
		// Only play and the chapter scene restore music; in state 4, track 8 is started again as a
		// one-shot instead of resumed.
		switch (state) {
		case 0:
			return;
		case 1:
			return;
		case 2:
			Game.SoundManager.getInstance().resumeBgm();
			return;
		case 3:
			return;
		case 4:
			if (Game.SoundManager.getInstance().currentBgm == 8) {
				Game.SoundManager.getInstance().playBgm(8, false);
				return;
			}
			Game.SoundManager.getInstance().resumeBgm();
			break;
		}
	}

	// 暂停/恢复所有敌人
	public final void setActorsPaused(boolean paused) {
		// Called with true when play is entered and with false when the intro ends.
		if (actors != null) {
			for (int n = 0; n < actors.size(); n++) {
				actor current = (actor) actors.get(n);
				current.pause(paused);
			}
		}
	}

	private void setPlayerPaused(boolean paused) {
		// Pauses only the hero's two animations; the hero's update is gated elsewhere.
		if (player != null) {
			player.bodyAnim.setPaused(paused);
			player.effectAnim.setPaused(paused);
		}
	}

	public final void render(Graphics g) {
		// In play, the map and actors are drawn first, then skill effects, the close-up masks, and
		// finally the HUD and banners, so later items cover earlier ones.
		switch (state) {
		case 0: {
			clearScreen(g);
			int timer = stateTimer;
			int chapter = 0;
			if (hud.stageIndex <= 2)
				chapter = 0;
			else if (hud.stageIndex <= 6)
				chapter = 1;
			else if (hud.stageIndex <= 10)
				chapter = 2;
			else if (hud.stageIndex <= 14)
				chapter = 3;
			else if (hud.stageIndex <= 18)
				chapter = 4;
			hud.drawX = 120;
			hud.drawY = 135;
			// The clip shows one 102x24 cell of the title strip. Cells are stacked 48 px per
			// chapter in two 24 px frames that alternate with the timer; chapter 2 shifts the
			// strip up 120 px on even frames and 96 px on odd ones.
			g.setClip(hud.drawX - 51, hud.drawY, 102, 24);
			unnamed.TextDrawer.drawImage(g, hud.titleImages[0], hud.drawX - 51,
					hud.drawY - (chapter * 24 << 1) - (timer % 2 == 0 ? 24 : 0), 20, 0);
			hud.drawX = 120;
			hud.drawY = 185;
			// After 8 frames, the title animation advances every third frame; sound 2 starts
			// looping on frame 9 and plays once more on frame 20.
			if (timer > 8) {
				hud.titleFrame += timer % 3 == 0 ? 1 : 0;
				if (Game.SoundManager.getInstance().isBgmEnabled())
					Game.SoundManager.getInstance().setSfxEnabled(true);
				if (timer == 9)
					Game.SoundManager.getInstance().playSfx(2, true);
				if (timer == 20)
					Game.SoundManager.getInstance().playSfx(2, false);
			}
			g.setClip(0, 0, 240, 320);
			hud.stageTitleAnim.paint(g, hud.drawX, hud.drawY, (short) 0);
			hud.drawOverlay(g);
			return;
		}
		case 1:
			clearScreen(g);
			hud.drawTitle(g);
			hud.drawOverlay(g);
			return;
		case 2: {
			clearScreen(g);
			// layer is decremented after the first drawLayer call, so the two calls draw
			// actorLayer and the layer below it.
			byte layer = actorLayer;
			byte layerCount = (byte) stageData.getLayerCount();
			// Levels 0, 3 and 9 interleave actors with map layers: on level 0 with five map
			// layers, actors on actorLayer are drawn after map layer 2, and those on actorLayer -
			// 1 after layer 4. Level 5 draws map layer 2 over every actor; other levels draw
			// actors above the whole map.
			switch (levelIndex) {
			case 0:
				for (int n = 0; n < layerCount; n++) {
					stageData.paintLayer(g, n);
					if (n == layerCount - 3) {
						drawLayer(g, layer--);
					}
					if (n == layerCount - 1) {
						drawLayer(g, layer);
					}
				}
				break;
			case 3:
				for (int n = 0; n < layerCount; n++) {
					stageData.paintLayer(g, n);
					if (n == layerCount - 2) {
						drawLayer(g, layer--);
					}
					if (n == layerCount - 1) {
						drawLayer(g, layer);
					}
				}
				break;
			case 5:
				for (int n = 0; n < layerCount; n++) {
					if (n != 2) {
						stageData.paintLayer(g, n);
					}
				}
				drawActors(g);
				stageData.paintLayer(g, 2);
				break;
			case 9:
				for (int n = 0; n < layerCount; n++) {
					stageData.paintLayer(g, n);
					if (n == layerCount - 3) {
						drawLayer(g, layer--);
					}
					if (n == layerCount - 1) {
						drawLayer(g, layer);
					}
				}
				break;
			default:
				for (int n = 0; n < layerCount; n++) {
					stageData.paintLayer(g, n);
				}
				drawActors(g);
				break;
			}
			// Effect parts are drawn only in phase 2. Types 0 and 3 use a fixed y of 160 and pick
			// action 0 or 1 by facing; the other types draw at the part's own y plus 40.
			SkillEffect effect = player.skillEffect;
			if (!effect.finished) {
				switch (effect.skillType) {
				case 0:
					switch (effect.phase) {
					case 2:
						for (int n = 0; n < effect.owner.effectParts.size(); n++) {
							SlashEffect part = (SlashEffect) effect.owner.effectParts.get(n);
							if (part.facing == 0)
								part.sprite.drawAction(g, (byte) 0, part.x, 160, false, (short) 0);
							else
								part.sprite.drawAction(g, (byte) 1, part.x, 160, true, (short) 0);
						}
						break;
					}
					break;
				case 1:
				case 4:
					switch (effect.phase) {
					case 2:
						for (int n = 0; n < effect.owner.effectParts.size(); n++) {
							StarEffect part = (StarEffect) effect.owner.effectParts.get(n);
							part.sprite.drawAction(g, (byte) 3, part.x, part.y + 40, true, (short) 0);
						}
						break;
					}
					break;
				case 2:
				case 5:
					switch (effect.phase) {
					case 2:
						for (int n = 0; n < effect.owner.effectParts.size(); n++) {
							BlastEffect part = (BlastEffect) effect.owner.effectParts.get(n);
							part.sprite.drawAction(g, part.action, part.x, part.y + 40, true, (short) 0);
						}
						break;
					}
					break;
				case 3:
					switch (effect.phase) {
					case 2:
						for (int n = 0; n < effect.owner.effectParts.size(); n++) {
							WaveEffect part = (WaveEffect) effect.owner.effectParts.get(n);
							if (part.facing == 0)
								part.sprite.drawAction(g, (byte) 0, part.x, 160, false, (short) 0);
							else
								part.sprite.drawAction(g, (byte) 1, part.x, 160, true, (short) 0);
						}
						break;
					}
					break;
				}
			}
			// The camera is nudged 5 px per frame toward centring the first boss in actors,
			// holding still within a 5 px margin; then black bands cover the screen except a strip
			// from bossY - 22 to bossY + 48.
			if (bossCloseUp) {
				// 镜头对准 Boss 并绘制上下黑边
				int bossY = 0;
				int n = 0;
				while (n < actors.size()) {
					actor current = (actor) actors.get(n);
					if (!current.isBoss) {
						n++;
						continue;
					}
					bossY = current.screenY;
					int moveX = 0;
					int moveY = 0;
					int offsetX;
					// offsetX is how far the camera's left edge sits from the position that would
					// centre the boss horizontally.
					if ((offsetX = unnamed.GameMap.cameraX - (current.worldX - (unnamed.GameMap.viewWidth >> 1))) > 5)
						moveX = -5;
					else if (offsetX < -5)
						moveX = 5;
					int offsetY;
					if ((offsetY = unnamed.GameMap.cameraY - (current.worldY - (unnamed.GameMap.viewHeight >> 1))) > 5)
						moveY = -5;
					else if (offsetY < -5)
						moveY = 5;
					stageData.scroll(moveX, moveY);
					break;
				}
				// With bossY 150, the top band is 128 px tall and the bottom band starts at y 198.
				unnamed.TextDrawer.fillRect(g, 0, 0, 240, 320 - (320 - bossY) - 22, 0);
				unnamed.TextDrawer.fillRect(g, 0, bossY + 48, 240, 320 - bossY - 38, 0);
			}
			// The HUD copies the hero's values each frame before drawing.
			hud.timeLeft = timeLeft;
			hud.setStatus(player.score, player.lifeCount, player.hp, player.bonusItems, player.captivesLeft,
					player.weaponLevel, player.comboCount, player.inventory);

			// The clock is four 7x7 cells cut from the digit strip, shifted 7 px per glyph:
			// minutes as timeLeft / 60, the glyph at column 10, then the tens and units of
			// timeLeft % 60. A value of 240 shows 4, that glyph, 0, 0.
			hud.drawX = 211;
			hud.drawY = 271;
			g.setClip(hud.drawX, hud.drawY, 7, 7);
			unnamed.TextDrawer.drawImage(g, hud.hudImages[8], hud.drawX - hud.timeLeft / 60 * 7, hud.drawY, 20, 0);
			hud.drawX += 7;
			g.setClip(hud.drawX, hud.drawY, 7, 7);
			unnamed.TextDrawer.drawImage(g, hud.hudImages[8], hud.drawX - 70, hud.drawY, 20, 0);
			hud.drawX += 7;
			g.setClip(hud.drawX, hud.drawY, 7, 7);
			unnamed.TextDrawer.drawImage(g, hud.hudImages[8], hud.drawX - hud.timeLeft % 60 / 10 * 7, hud.drawY, 20,
					0);
			hud.drawX += 7;
			g.setClip(hud.drawX, hud.drawY, 7, 7);
			unnamed.TextDrawer.drawImage(g, hud.hudImages[8], hud.drawX - hud.timeLeft % 60 % 10 * 7, hud.drawY, 20,
					0);
			g.setClip(0, 40, 240, 240);

			// The first loop finds the leftmost non-zero digit of a seven-digit score so leading
			// zeros are skipped. A score of 4520 gives firstDigit 3 and draws 4, 5, 2, 0 in cells
			// 3 to 6; a score of 0 leaves firstDigit at 6 and draws a single 0.
			int divisor = 1000000;
			int firstDigit = 6;
			hud.drawX = 89;
			hud.drawY = 44;
			for (int digit = 0; digit < 7; digit++) {
				if (hud.score / divisor % 10 != 0) {
					firstDigit = digit;
					break;
				}
				divisor /= 10;
			}
			int place = 1000000;
			for (int digit = 0; digit < 7; digit++) {
				if (digit >= firstDigit) {
					// Each digit cell is 9x11 px; shifting the strip left by digit * 9 brings that
					// glyph under the clip.
					g.setClip(hud.drawX + digit * 9, hud.drawY, 9, 11);
					unnamed.TextDrawer.drawImage(g, hud.hudImages[0], hud.drawX + digit * 9 - hud.score / place % 10 * 9,
							hud.drawY, 20, 0);
				}
				place /= 10;
			}
			// Lives use two cells: the glyph at column 10 of the strip, then lifeCount as one
			// digit.
			hud.drawX = 38;
			hud.drawY = 60;
			g.setClip(hud.drawX, hud.drawY, 11, 12);
			unnamed.TextDrawer.drawImage(g, hud.hudImages[3], hud.drawX - 110, hud.drawY + 1, 20, 0);
			hud.drawX += 11;
			g.setClip(hud.drawX, hud.drawY, 11, 12);
			unnamed.TextDrawer.drawImage(g, hud.hudImages[3], hud.drawX - hud.lifeCount * 11, hud.drawY, 20, 0);
			hud.drawX = 0;
			hud.drawY = 72;
			// Three 19x8 segments: a segment uses the left cell when bar <= healthLevel and the
			// cell 19 px to the right otherwise, so healthLevel 1 gives two left cells.
			for (int bar = 0; bar < 3; bar++) {
				g.setClip(hud.drawX + bar * 19, hud.drawY, 19, 8);
				unnamed.TextDrawer.drawImage(g, hud.hudImages[4], hud.drawX + bar * 19 - (bar <= hud.healthLevel ? 0 : 19),
						hud.drawY, 20, 0);
			}
			unnamed.TextDrawer.drawImage(g, hud.hudImages[7], 215, 40, 20, 0);
			hud.drawX = 0;
			hud.drawY = 40;
			g.setClip(0, 40, 240, 240);
			unnamed.TextDrawer.drawImage(g, hud.hudImages[1], hud.drawX, hud.drawY, 20, 0);
			hud.drawX = 0;
			hud.drawY = 59;
			g.setClip(hud.drawX, hud.drawY, 14, 14);
			unnamed.TextDrawer.drawImage(g, hud.hudImages[2], hud.drawX - (hud.iconActive ? 14 : 0), hud.drawY, 20, 0);
			hud.drawX = 0;
			hud.drawY = 280;
			g.setClip(0, 0, 240, 320);
			// Each skill slot owns five actions starting at slot * 5. Actions 0 and 1 apply before
			// the skill's state is 1 (0 when selected with charge); action 2 plays once until
			// finished, which sets skillReady; then actions 3 and 4 apply (3 when selected with
			// charge). Slot 2, ready and selected with charge, uses action 13.
			for (int slot = 0; slot < 3; slot++) {
				byte action;
				if (hud.skillStates[slot] == 1) {
					if (!hud.skillReady[slot]) {
						if (hud.skillAnims[slot].isFinished())
							hud.skillReady[slot] = true;
						action = (byte) (2 + slot * 5);
					} else if ((hud.selectedSkill + 3) % 3 == slot) {
						if (hud.skillCharge > 0)
							action = (byte) (3 + slot * 5);
						else
							action = (byte) (4 + slot * 5);
					} else
						action = (byte) (4 + slot * 5);
				} else if ((hud.selectedSkill + 3) % 3 == slot) {
					if (hud.skillCharge > 0)
						action = (byte) (0 + slot * 5);
					else
						action = (byte) (1 + slot * 5);
				} else
					action = (byte) (1 + slot * 5);
				if (action == 2 + slot * 5)
					hud.skillAnims[slot].setLoop(false);
				else
					hud.skillAnims[slot].setLoop(true);
				hud.skillAnims[slot].setAction(action);
				hud.skillAnims[slot].paint(g, hud.drawX + slot * 20, hud.drawY, (short) 0);
			}
			g.setClip(0, 40, 240, 240);
			// Boss levels draw the boss face and adjustByTier(2, 8) HP bars in rows of four, three
			// rows at tier 2. Bars below boss.hp use the cell 38 px in, the rest the cell 19 px
			// in.
			if (levelIndex == 2 || levelIndex == 6 || levelIndex == 10 || levelIndex == 14 || levelIndex == 18) {
				hud.drawX = 199;
				hud.drawY = 40;
				unnamed.TextDrawer.drawImage(g, hud.hudImages[9], hud.drawX, hud.drawY, 20, 0);
				hud.drawX = 164;
				hud.drawY = 72;
				for (int bar = 0; bar < adjustByTier(2, 8); bar++) {
					g.setClip(hud.drawX + bar % 4 * 19, hud.drawY + (bar / 4 << 3), 19, 8);
					unnamed.TextDrawer.drawImage(g, hud.hudImages[4],
							hud.drawX + bar % 4 * 19 - (bar <= hud.boss.hp - 1 ? 38 : 19), hud.drawY + (bar / 4 << 3),
							20, 0);
				}
				g.setClip(0, 40, 240, 240);
				if (bossClearFlag) {
					hud.drawX = 120;
					hud.drawY = 160;
					g.setClip(hud.drawX - 80, hud.drawY, 160, 18);
					unnamed.TextDrawer.drawImage(g, hud.hudImages[10], hud.drawX - 80, hud.drawY - 90, 20, 0);
					g.setClip(0, 40, 240, 240);
					if (levelIndex != 18 && player.bonusItems > 0)
						hud.drawBonus(g);
				}
			} else {
				// When captives remain and the hero is on the exit zone's layer, the arrow is
				// drawn only on even stateTimer values while the hit box overlaps the exit
				// rectangle; otherwise it is drawn every frame.
				if (player.layer == exitZones[levelIndex][4] && player.captivesLeft != 0) {
					int[] zone = exitZones[levelIndex];
					boolean inside;
					if (zone != null) {
						// The zone corners become x, y, width, height, the same form as the hit
						// box passed to intersects.
						int[] zoneRect = new int[4];
						int[] heroRect = new int[4];
						zoneRect[0] = zone[0];
						zoneRect[1] = zone[1];
						zoneRect[2] = zone[2] - zone[0];
						zoneRect[3] = zone[3] - zone[1];
						heroRect[0] = player.hitBox[0] + player.worldX;
						heroRect[1] = player.hitBox[1] + player.worldY;
						heroRect[2] = player.hitBox[2];
						heroRect[3] = player.hitBox[3];
						inside = unnamed.TextDrawer.intersects(zoneRect, heroRect);
					} else
						inside = false;
					if (!inside || stateTimer % 2 == 0) {
						hud.drawGoArrow(g);
					}
				} else {
					hud.drawGoArrow(g);
				}
				// Banners are 160 px wide rows cut from one image strip at fixed offsets; the
				// warning flashes on even warnTimer values during its first 30 frames.
				if (warnFlag && warnTimer % 2 == 0 && warnTimer < 30) {
					hud.drawX = 120;
					hud.drawY = 160;
					g.setClip(hud.drawX - 80, hud.drawY, 160, 18);
					unnamed.TextDrawer.drawImage(g, hud.hudImages[10], hud.drawX - 80, hud.drawY - 54, 20, 0);
					g.setClip(0, 40, 240, 240);
				}
				if (clearFlag) {
					hud.drawX = 120;
					hud.drawY = 160;
					g.setClip(hud.drawX - 80, hud.drawY, 160, 18);
					unnamed.TextDrawer.drawImage(g, hud.hudImages[10], hud.drawX - 80, hud.drawY - 72, 20, 0);
					g.setClip(0, 40, 240, 240);
					if (player.bonusItems > 0) {
						hud.drawBonus(g);
					}
				}
			}
			if (introFlag) {
				hud.drawX = 120;
				hud.drawY = 160;
				g.setClip(hud.drawX - 80, hud.drawY, 160, 18);
				unnamed.TextDrawer.drawImage(g, hud.hudImages[10], hud.drawX - 80, hud.drawY - 18, 20, 0);
				g.setClip(0, 40, 240, 240);
			}
			// The timeout banner flashes on even counts, and the end banner alternates between two
			// 22 px rows.
			if (timeoutFlag && timeoutCount % 2 == 0) {
				hud.drawX = 120;
				hud.drawY = 160;
				g.setClip(hud.drawX - 80, hud.drawY, 160, 18);
				unnamed.TextDrawer.drawImage(g, hud.hudImages[10], hud.drawX - 80, hud.drawY, 20, 0);
				g.setClip(0, 40, 240, 240);
			}
			if (endFlag) {
				hud.drawX = 120;
				hud.drawY = 160;
				g.setClip(hud.drawX - 80, hud.drawY, 160, 22);
				unnamed.TextDrawer.drawImage(g, hud.hudImages[10], hud.drawX - 80,
						hud.drawY - 108 - (endTimer % 2 == 0 ? 0 : 22), 20, 0);
				g.setClip(0, 40, 240, 240);
			}
			hud.drawOverlay(g);
			return;
		}
		case 3: {
			clearScreen(g);
			int chapter = 0;
			// Same chapter grouping as state 0, selecting 48 px and 11 px cells from the result
			// strips.
			switch (hud.stageIndex) {
			case 0:
			case 1:
			case 2:
				chapter = 0;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				chapter = 1;
				break;
			case 7:
			case 8:
			case 9:
			case 10:
				chapter = 2;
				break;
			case 11:
			case 12:
			case 13:
			case 14:
				chapter = 3;
				break;
			case 15:
			case 16:
			case 17:
			case 18:
				chapter = 4;
				break;
			}
			g.setClip(0, 0, 240, 320);
			unnamed.TextDrawer.drawImage(g, hud.resultImages[0], 120, 160, 3, 0);
			g.setClip(20, 58, 77, 48);
			unnamed.TextDrawer.drawImage(g, hud.resultImages[1], 20, 58 - chapter * 48, 20, 0);
			g.setClip(106, 145, 103, 11);
			unnamed.TextDrawer.drawImage(g, hud.resultImages[2], 106, 145 - chapter * 11, 20, 0);
			g.setClip(98, 12, 132, 132);
			unnamed.TextDrawer.drawImage(g, hud.resultImages[4], 98, -120, 20, 0);
			g.setClip(0, 0, 240, 320);
			unnamed.TextDrawer.drawImage(g, hud.resultImages[3], 182, 2, 20, 0);
			// The prompt animation is set not to loop, so it stops on its last frame.
			hud.promptAnim.setLoop(false);
			hud.promptAnim.paint(g, 120, 238, (short) 0);
			hud.drawOverlay(g);
			return;
		}
		case 4:
			chapterScene.draw(g);
			hud.drawOverlay(g);
			return;
		case 5: {
			clearScreen(g);
			g.setClip(0, 0, 240, 320);
			// Three fixed menu labels, one per 64 px band; the cursor square marks menuIndex.
			String[] strings = new String[] { "\u4e3b\u89d2\u4e00\u51fb\u5fc5\u6b7b", "\u589e\u52a0\u654c\u4eba\u96be\u5ea6",
					"\u65e0-\u5fc5\u6740\u6280" };
			for (int row = 0; row < strings.length; row++) {
				unnamed.TextDrawer.fillRect(g, 0, 64 * (row + 1), 240, 64, Game.ResourceLoader.colorBackground);
				unnamed.TextDrawer.drawString(g, strings[row], 120, 64 * (row + 1) + 1, 17, Game.ResourceLoader.colorText);
			}
			unnamed.TextDrawer.fillRect(g, 24, 64 * (menuIndex + 1) + 1, 16, 16, Game.ResourceLoader.colorCursor);
			hud.drawOverlay(g);
			return;
		}
		case 6:
			clearScreen(g);
			// Advances the prompt animation one frame per draw; unlike the other states, no
			// overlay is drawn here.
			hud.promptAnim.setFrame((byte) (hud.promptAnim.getFrame() + 1));
			hud.drawTitle(g);
			break;
		}
	}

	/**
	 * Clears the full 240x320 screen to black before a phase draws.
	 */
	private static void clearScreen(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
	}

	/**
	 * Actors are drawn in list order, then HUD effects and the hero on top.
	 */
	private void drawActors(Graphics g) {
		if (actors != null) {
			for (int n = 0; n < actors.size(); n++) {
				actor current = (actor) actors.get(n);
				current.draw(g);
			}
		}
		hud.drawEffects(g);
		player.draw(g);
	}

	/**
	 * When the hero is on this layer it is drawn first, with HUD effects; the layer's actors
	 * follow in list order, gathered through layerActors.
	 */
	private void drawLayer(Graphics g, int layer) {
		if (player.layer == layer) {
			hud.drawEffects(g);
			player.draw(g);
		}
		if (actors != null) {
			layerActors.clear();
			for (int n = 0; n < actors.size(); n++) {
				actor current = (actor) actors.get(n);
				if (current.layer == layer)
					layerActors.add(current);
			}
			for (int n = 0; n < layerActors.size(); n++) {
				actor current = (actor) layerActors.get(n);
				current.draw(g);
			}
			for (int n = layerActors.size() - 1; n > -1; n--) {
				layerActors.remove(n);
			}
		}
	}

	// 加载 HUD 素材（雪花、GO 提示、Boss 头像）
	private void loadHudImages() {
		// The HUD is created once and shared by the constructor and every play entry.
		if (hud == null)
			hud = new StageHud(this);
		if (hud.snowImage == null)
			hud.snowImage = Game.ResourceLoader.loadImage("/GameUI/xuehua.png");
		// In play, the GO arrow animation is rebuilt from go.dat on each entry, using the start
		// row's action and position; levels above 2 also load a boss face into hudImages[9], for
		// example face_boss3 for level 8.
		if (state == 2) {
			byte goAction = (byte) spawnRow[10];
			short[] goPosition = { (short) spawnRow[11], (short) spawnRow[12] };
			if (hud.goImage == null)
				hud.goImage = Game.ResourceLoader.loadImage(hud.resourcePath + "go.png");
			InputStream inputstream = Runtime.getRuntime().getClass()
					.getResourceAsStream(hud.resourcePath + "go.dat");
			hud.goData = new unnamed.AnimationData(inputstream);
			hud.goAnim = new unnamed.Animation();
			hud.goAnim.setImage(hud.goImage);
			hud.goAnim.setData(hud.goData);
			hud.goAnim.setAction(goAction);
			hud.goAnim.setLoop(true);
			hud.goPosition = goPosition;
			hud.loadStage(levelIndex, heroGender);
			String face = "";
			if (levelIndex > 2) {
				if (levelIndex <= 6)
					face = "face_boss2";
				else if (levelIndex <= 10)
					face = "face_boss3";
				else if (levelIndex <= 14)
					face = "face_boss4";
				else if (levelIndex <= 18)
					face = "face_boss5";
				hud.hudImages[9] = Game.ResourceLoader.loadImage(hud.resourcePath + face + ".png");
			}
		}
	}

	/**
	 * Preloads art before the spawn table is read; row i lists the types for level i, so the table
	 * needs one row per level from 0 to 18. Dependent sets are pulled in by loadActorAssets
	 * itself.
	 */
	private void loadStageActors() {
		byte[][] types = new byte[][] { { 1, 2, 3, 4, 7, 8, 25, 9 }, { 1, 2, 3, 4, 5, 6, 7, 8, 25, 9, -14 }, { 9 },
				{ 2, 3, 4, 5, 7, 8, 25, 19 }, { 2, 3, 4, 5, 7, 8, 10, 11, 12 }, { 2, 4, 5, 7, 8, 13, 11, 19 },
				{ 10, 11, 12, 19 }, { 2, 3, 5, 7, 8, 10, 11, 14, 15 }, { 2, 4, 5, 6, 7, 8, 10, 11, 12, 14, 15 },
				{ 5, 7, 8, 10, 11, 12 }, { 20, 21, -11 }, { 5, 7, 8, 10, 11, 12, 16, 17 },
				{ 2, 4, 5, 7, 8, 10, 11, 12, 17 }, { 4, 5, 7, 8, 10, 11, 17, 18 }, { 23 },
				{ 4, 5, 7, 8, 10, 11, 16 }, { 4, 5, 7, 8, 10, 11, 16, 26 }, { 2, 4, 5, 7, 8, 10, 16 },
				{ 24 } };
		for (byte n = 0; n < types[levelIndex].length; n++)
			loadActorAssets(types[levelIndex][n]);
	}

	public final void addActor(actor newActor) {
		actors.add(newActor);
	}

	/**
	 * Loads one asset set by actor type, filling each field only while it is null, so repeated
	 * calls cost little until releaseImages clears them. Some types recurse into the sets their
	 * actors use: 2 adds bullet set -2, and 19 adds types 3, 10, 11 and 12. Any exception is
	 * printed, and the rest of that set stays null.
	 */
	private void loadActorAssets(byte type) {
		try {
			switch (type) {
			case 0:
				break;
			case 1:
				if (zako00Image == null)
					zako00Image = Game.ResourceLoader.loadImage("/Enemy/zako00.png");
				if (zako00Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako00.dat");
					zako00Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 2:
				if (zako01Image == null)
					zako01Image = Game.ResourceLoader.loadImage("/Enemy/zako01.png");
				if (zako01Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako01.dat");
					zako01Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				loadActorAssets((byte) -2);
				break;
			case 3:
				if (zako02Image == null)
					zako02Image = Game.ResourceLoader.loadImage("/Enemy/zako02.png");
				if (zako02Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako02.dat");
					zako02Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 4:
				if (zako03Image == null)
					zako03Image = Game.ResourceLoader.loadImage("/Enemy/zako03.png");
				if (zako03Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako03.dat");
					zako03Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 5:
				if (zako04Image == null)
					zako04Image = Game.ResourceLoader.loadImage("/Enemy/zako04.png");
				if (zako04Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako04.dat");
					zako04Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				loadActorAssets((byte) -3);
				break;
			case 6:
				if (zako05Image == null)
					zako05Image = Game.ResourceLoader.loadImage("/Enemy/zako05.png");
				if (zako05Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako05.dat");
					zako05Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 7:
				if (bonusImage == null)
					bonusImage = Image.createImage("/Enemy/bonus.png");
				if (bonusData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/bonus.dat");
					bonusData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 8:
				if (bonusImage2 == null)
					bonusImage2 = Image.createImage("/Enemy/bonus.png");
				if (bonusData2 == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/bonus.dat");
					bonusData2 = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 9:
				if (bossImage == null)
					bossImage = Image.createImage("/Enemy/boss00_new.png");
				if (bossBodyData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss00_body.dat");
					bossBodyData = new unnamed.AnimationData(inputstream);
				}
				if (bossHeadData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss00_head.dat");
					bossHeadData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				loadActorAssets((byte) -4);
				break;
			case 10:
				// Types 10, 11 and 12 share zako08Data and the same sheet recoloured with
				// different palettes; on level 6 all three use palette 3.
				if (zako08ColorImage == null) {
					byte[][][] palettes = Game.ResourceLoader.loadPalettes("/ChangeColor/ThreeColShinobi.bin");
					if (levelIndex != 6)
						zako08ColorImage = Game.ResourceLoader.loadRecoloredImage("/Enemy/zako08.png", palettes[1], 10432);
					else
						zako08ColorImage = Game.ResourceLoader.loadRecoloredImage("/Enemy/zako08.png", palettes[3], 10432);
				}
				if (zako08Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako08.dat");
					zako08Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 11:
				if (zako08Image == null) {
					if (levelIndex != 6)
						zako08Image = Image.createImage("/Enemy/zako08.png");
					else
						zako08Image = Game.ResourceLoader.loadRecoloredImage("/Enemy/zako08.png",
								Game.ResourceLoader.loadPalettes("/ChangeColor/ThreeColShinobi.bin")[3], 10432);
				}
				if (zako08Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako08.dat");
					zako08Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 12:
				if (zako08AltImage == null) {
					byte[][][] palettes = Game.ResourceLoader.loadPalettes("/ChangeColor/ThreeColShinobi.bin");
					if (levelIndex != 6)
						zako08AltImage = Game.ResourceLoader.loadRecoloredImage("/Enemy/zako08.png", palettes[2], 10432);
					else
						zako08AltImage = Game.ResourceLoader.loadRecoloredImage("/Enemy/zako08.png", palettes[3], 10432);
				}
				if (zako08Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako08.dat");
					zako08Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 13:
				if (zako0bImage == null)
					zako0bImage = Image.createImage("/Enemy/zako0b.png");
				if (zako0bData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako0b.dat");
					zako0bData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 14:
				if (zako09Image == null)
					zako09Image = Game.ResourceLoader.loadRecoloredImage("/Enemy/zako09_00.png",
							Game.ResourceLoader.loadPalettes("/ChangeColor/GunerShinobi.bin")[0], 17060);
				if (zako09Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako09_00.dat");
					zako09Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				loadActorAssets((byte) (-6));
				break;
			case 15:
				if (zako09ArmorImage == null)
					zako09ArmorImage = Game.ResourceLoader.loadRecoloredImage("/Enemy/zako09_00.png",
							Game.ResourceLoader.loadPalettes("/ChangeColor/GunerShinobi.bin")[1], 17066);
				if (zako09ArmorData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako09_01.dat");
					zako09ArmorData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				loadActorAssets((byte) (-7));
				break;
			case 16:
				if (zako0aImage == null)
					zako0aImage = Image.createImage("/Enemy/zako0a.png");
				if (zako0aData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako0a.dat");
					zako0aData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				loadActorAssets((byte) -5);
				break;
			case 17:
				if (zakoCImage == null)
					zakoCImage = Image.createImage("/Enemy/zako_0c.png");
				if (zakoCBData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako_0c_b.dat");
					zakoCBData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 18:
				if (zakoCAltImage == null)
					zakoCAltImage = Image.createImage("/Enemy/zako_0c.png");
				if (zakoCAData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako_0c_a.dat");
					zakoCAData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 19:
				if (boss01Image == null)
					boss01Image = Image.createImage("/Enemy/boss01.png");
				if (boss01Part02Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss01_02.dat");
					boss01Part02Data = new unnamed.AnimationData(inputstream);
				}
				if (boss01Part01Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss01_01.dat");
					boss01Part01Data = new unnamed.AnimationData(inputstream);
				}
				if (boss01Part00Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss01_00.dat");
					boss01Part00Data = new unnamed.AnimationData(inputstream);
				}
				if (boss01JitouData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss01_jitou.dat");
					boss01JitouData = new unnamed.AnimationData(inputstream);
				}
				if (boss01BaozhaData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss01_baozha.dat");
					boss01BaozhaData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				loadActorAssets((byte) 3);
				loadActorAssets((byte) 10);
				loadActorAssets((byte) 11);
				loadActorAssets((byte) 12);
				break;
			case 20:
				if (boss3Image2 == null)
					boss3Image2 = Image.createImage("/Enemy/boss3_2.png");
				if (boss02Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss02_1.dat");
					boss02Data = new unnamed.AnimationData(inputstream);
				}
				if (boss02RuodianData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss02_1_ruodian.dat");
					boss02RuodianData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				loadActorAssets((byte) -11);
				loadActorAssets((byte) 21);
				loadActorAssets((byte) -10);
				break;
			case 21:
				if (boss3Image1 == null)
					boss3Image1 = Image.createImage("/Enemy/boss3_1.png");
				if (boss02Part0Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss02_0.dat");
					boss02Part0Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 22:
				if (zakoDImage == null)
					zakoDImage = Image.createImage("/Enemy/zako_0d.png");
				if (zakoDData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako_0d.dat");
					zakoDData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 23:
				if (boss03Image == null)
					boss03Image = Image.createImage("/Enemy/boss03.png");
				if (boss03Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss03.dat");
					boss03Data = new unnamed.AnimationData(inputstream);
				}
				if (boss03HeadData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss03_head.dat");
					boss03HeadData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case 24:
				if (boss04Image0 == null)
					boss04Image0 = Image.createImage("/Enemy/boss04_0.png");
				if (boss04Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss_04.dat");
					boss04Data = new unnamed.AnimationData(inputstream);
				}
				if (boss04FlashData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss_04_flash.dat");
					boss04FlashData = new unnamed.AnimationData(inputstream);
				}
				if (boss04Image1 == null)
					boss04Image1 = Image.createImage("/Enemy/boss04_1.png");
				if (boss04Part1Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss04_1.dat");
					boss04Part1Data = new unnamed.AnimationData(inputstream);
				}
				if (boss04FenshenData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss04_fenshen.dat");
					boss04FenshenData = new unnamed.AnimationData(inputstream);
				}
				if (boss04Image2 == null)
					boss04Image2 = Image.createImage("/Enemy/boss04_2.png");
				if (boss04Part2Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss04_2.dat");
					boss04Part2Data = new unnamed.AnimationData(inputstream);
				}
				if (boss04ShadowData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss04_shadow.dat");
					boss04ShadowData = new unnamed.AnimationData(inputstream);
				}
				if (boss04Image3 == null)
					boss04Image3 = Image.createImage("/Enemy/boss04_3.png");
				if (boss04Part3Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss04_3.dat");
					boss04Part3Data = new unnamed.AnimationData(inputstream);
				}
				if (boss04ShadowData2 == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss04_shadow.dat");
					boss04ShadowData2 = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				loadActorAssets((byte) -13);
				loadActorAssets((byte) -12);
				break;
			// Type 25 needs no art.
			case 25:
				break;
			case 26:
				if (zako08Image == null)
					zako08Image = Image.createImage("/Enemy/zako08.png");
				if (zako08Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako08.dat");
					zako08Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -1:
				if (biaoImage == null)
					biaoImage = Image.createImage("/Enemy/biao.png");
				if (biao1Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/biao1.dat");
					biao1Data = new unnamed.AnimationData(inputstream);
				}
				if (biao2Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/biao2.dat");
					biao2Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -2:
				if (bulletImage == null)
					bulletImage = Game.ResourceLoader.loadImage("/Enemy/zidan.png");
				if (zidanData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zidan.dat");
					zidanData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -3:
				if (feidaoImage == null)
					feidaoImage = Game.ResourceLoader.loadImage("/Enemy/zako04.png");
				if (feidaoData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/feidao.dat");
					feidaoData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -4:
				if (bossImage == null)
					bossImage = Image.createImage("/Enemy/boss00_new.png");
				if (bossWeapon00Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss00_weapon00.dat");
					bossWeapon00Data = new unnamed.AnimationData(inputstream);
				}
				if (bossWeapon01Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss00_weapon01.dat");
					bossWeapon01Data = new unnamed.AnimationData(inputstream);
				}
				if (bossWeapon02Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss00_weapon02.dat");
					bossWeapon02Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -5:
				if (zako0aImage == null)
					zako0aImage = Image.createImage("/Enemy/zako0a.png");
				if (zako0aWeaponData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako0a_weapon.dat");
					zako0aWeaponData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -6:
				if (zako09Image == null)
					zako09Image = Image.createImage("/Enemy/zako09_00.png");
				if (zako09Weapon00Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako09_00_weapon.dat");
					zako09Weapon00Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -7:
				if (zako09ArmorImage == null)
					zako09ArmorImage = Image.createImage("/Enemy/zako09_01.png");
				if (zako09Weapon01Data == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/zako09_01_weapon.dat");
					zako09Weapon01Data = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -8:
				if (boss01Image == null)
					boss01Image = Image.createImage("/Enemy/boss01.png");
				if (boss01DancangData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss01_dancang.dat");
					boss01DancangData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -9:
				if (boss01Image == null)
					boss01Image = Image.createImage("/Enemy/boss01.png");
				if (boss01DaodanData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss01_daodan.dat");
					boss01DaodanData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -10:
				if (bossShotImage == null)
					bossShotImage = Image.createImage("/Enemy/bosszidan.png");
				if (bossZidanData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss02_2.dat");
					bossZidanData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -11:
				if (dianwangImage == null)
					dianwangImage = Image.createImage("/Enemy/boss_dianwang.png");
				if (boss02DianwangData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss02_1_dianwang.dat");
					boss02DianwangData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -12:
				if (boss04WindImage == null)
					boss04WindImage = Image.createImage("/Enemy/boss04_1.png");
				if (boss04WindData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss04_wind.dat");
					boss04WindData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -13:
				if (boss04Image2b == null)
					boss04Image2b = Image.createImage("/Enemy/boss04_2.png");
				if (boss04FenshenData2 == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss04_fenshen.dat");
					boss04FenshenData2 = new unnamed.AnimationData(inputstream);
				}
				if (boss04ShadowData3 == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/boss04_shadow.dat");
					boss04ShadowData3 = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			case -14:
				if (itemImage == null)
					itemImage = Image.createImage("/Enemy/item.png");
				if (itemData == null) {
					InputStream inputstream = Runtime.getRuntime().getClass()
							.getResourceAsStream("/Enemy/item.dat");
					itemData = new unnamed.AnimationData(inputstream);
					loadedCount++;
				}
				break;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	// 释放敌人美术资源，避免内存泄漏
	private void releaseImages() {
		// Drops every asset reference and runs the collector; the next loadActorAssets call reads
		// each set from resources again.
		zako00Image = null;
		zako01Image = null;
		bulletImage = null;
		zako02Image = null;
		zako03Image = null;
		zako04Image = null;
		feidaoImage = null;
		zako05Image = null;
		bonusImage = null;
		bonusImage2 = null;
		bossImage = null;
		zako08ColorImage = null;
		zako08Image = null;
		zako08AltImage = null;
		zako0bImage = null;
		zako09Image = null;
		zako09ArmorImage = null;
		zako0aImage = null;
		zakoCImage = null;
		zakoDImage = null;
		boss01Image = null;
		boss3Image2 = null;
		boss03Image = null;
		boss04Image0 = null;
		boss04Image1 = null;
		boss04Image2 = null;
		boss04Image3 = null;
		boss3Image1 = null;
		biaoImage = null;
		bossShotImage = null;
		dianwangImage = null;
		boss04WindImage = null;
		boss04Image2b = null;
		itemImage = null;
		zako00Data = null;
		zako01Data = null;
		zidanData = null;
		zako02Data = null;
		zako03Data = null;
		zako04Data = null;
		feidaoData = null;
		zako05Data = null;
		bonusData = null;
		bonusData2 = null;
		bossWeapon00Data = null;
		bossWeapon01Data = null;
		bossWeapon02Data = null;
		bossBodyData = null;
		bossHeadData = null;
		zako08Data = null;
		zako0bData = null;
		zako09Data = null;
		zako09ArmorData = null;
		zako0aData = null;
		zakoCBData = null;
		zakoCAData = null;
		zakoDData = null;
		boss01Part02Data = null;
		boss01JitouData = null;
		boss01Part01Data = null;
		boss01Part00Data = null;
		boss01BaozhaData = null;
		boss01DancangData = null;
		boss01DaodanData = null;
		boss02Data = null;
		boss02RuodianData = null;
		boss03Data = null;
		boss03HeadData = null;
		boss04Data = null;
		boss04FlashData = null;
		boss04Part1Data = null;
		boss04FenshenData = null;
		boss04Part2Data = null;
		boss04ShadowData = null;
		boss04Part3Data = null;
		boss04ShadowData2 = null;
		boss02Part0Data = null;
		zako0aWeaponData = null;
		zako09Weapon00Data = null;
		zako09Weapon01Data = null;
		biao1Data = null;
		biao2Data = null;
		bossZidanData = null;
		boss02DianwangData = null;
		boss04WindData = null;
		boss04FenshenData2 = null;
		boss04ShadowData3 = null;
		itemData = null;
		System.gc();
	}

	private void releaseMapData() {
		stageData = null;
		System.gc();
	}

	private void releaseChapterScene() {
		chapterScene = null;
		System.gc();
	}

	/**
	 * Releases and removes actors from the end; activeSlots is left as is and is rebuilt by
	 * initSpawns.
	 */
	private void clearActors() {
		if (actors != null) {
			for (int n = actors.size() - 1; n > -1; n--) {
				((actor) actors.get(n)).release();
				actors.remove(n);
			}
			System.gc();
		}
	}

	/*
	 * 根据生成表的一行创建并初始化敌人：
	 * [0] 敌人类型（0 表示跳过），[1] x，[2] y，[3] 非 0 时设置变体，
	 * [4] AI 类型，其后为该 AI 类型的参数。
	 */
	public final void spawnActor(int[] data, boolean respawnable, int originX, int originY) {
		// Builds one actor from a spawn row. createActor loads the art and constructs the actor by
		// type. Bosses get the whole row through setSpawnData, receive no AI and become hud.boss.
		// Others take a variant from [3] and an AI id from [4], and applyActorParams sets their
		// common fields and returns the leftover values for the AI constructor. index tracks the
		// last field read, so the error log shows where a short row failed.
		ActorAi ai = null;
		int aiId = 0;
		int index = 0;
		try {
			if (data[0] == 0) {
				return;
			}
			index++;
			actor spawned = createActor((byte) data[0]);
			index++;
			int x = data[1];
			index++;
			int y = data[2];
			if (spawned.isBoss) {
				spawned.setSpawnData(data);
				spawned.setPosition(x, y);
				addActor(spawned);
				// The boss is taken as the last list entry right after adding it, so a later boss
				// spawn replaces hud.boss.
				hud.boss = (actor) actors.get(actors.size() - 1);
				return;
			}
			if (data[3] != 0)
				spawned.setVariant((byte) data[3]);
			index++;
			aiId = data[4];
			int[] addons = applyActorParams(spawned, data, 4);
			index = 0;
			switch (aiId) {
			case 0: {
				index++;
				int arg0 = addons[0];
				index++;
				int arg1 = addons[1];
				index++;
				int arg2 = addons[2];
				index++;
				int arg3 = addons[3];
				index++;
				// AreaAi takes five trailing values, so an AI 0 row needs at least 15 entries.
				ai = new AreaAi(spawned, arg0, arg1, arg2, arg3, addons[4]);
				break;
			}
			case 1:
				index++;
				ai = new WalkAi(spawned, addons[0]);
				break;
			case 2:
				index++;
				ai = new GuardAi(spawned, addons[0]);
				break;
			case 3:
				index++;
				ai = new ShooterAi(spawned, addons[0]);
				break;
			case 4: {
				index++;
				int arg0 = addons[0];
				index++;
				int arg1 = addons[1];
				index++;
				int arg2 = addons[2];
				index++;
				int arg3 = addons[3];
				index++;
				int arg4 = addons[4];
				index++;
				int arg5 = addons[5];
				index++;
				int arg6 = addons[6];
				index++;
				int arg7 = addons[7];
				index++;
				int arg8 = addons[8];
				index++;
				int arg9 = addons[9];
				index++;
				int arg10 = addons[10];
				index++;
				int arg11 = addons[11];
				index++;
				int arg12 = addons[12];
				index++;
				int arg13 = addons[13];
				index++;
				int arg14 = addons[14];
				index++;
				int arg15 = addons[15];
				index++;
				int arg16 = addons[16];
				index++;
				int arg17 = addons[17];
				index++;
				// WaypointAi takes 19 values starting at [6], so an AI 4 row needs 25 entries.
				ai = new WaypointAi(spawned, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11,
						arg12, arg13, arg14, arg15, arg16, arg17, addons[18]);
				break;
			}
			case 5:
				ai = new StillAi(spawned);
				break;
			case 6:
				ai = new FollowAi(spawned);
				break;
			case 7:
				ai = new FlyingAi(spawned);
				break;
			case 8: {
				index++;
				int arg0 = addons[0];
				index++;
				int arg1 = addons[1];
				index++;
				int arg2 = addons[2];
				index++;
				int arg3 = addons[3];
				index++;
				int arg4 = addons[4];
				index++;
				int arg5 = addons[5];
				index++;
				int arg6 = addons[6];
				index++;
				int arg7 = addons[7];
				index++;
				int arg8 = addons[8];
				index++;
				int arg9 = addons[9];
				index++;
				int arg10 = addons[10];
				index++;
				int arg11 = addons[11];
				index++;
				int arg12 = addons[12];
				index++;
				int arg13 = addons[13];
				index++;
				int arg14 = addons[14];
				index++;
				int arg15 = addons[15];
				index++;
				int arg16 = addons[16];
				index++;
				int arg17 = addons[17];
				index++;
				int arg18 = addons[18];
				index++;
				int arg19 = addons[19];
				index++;
				// LongWaypointAi takes 21 values starting at [6], so an AI 8 row needs 27 entries.
				ai = new LongWaypointAi(spawned, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10,
						arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, addons[20]);
				break;
			}
			case 9: {
				index++;
				int arg0 = addons[0];
				index++;
				// PatrolAi takes two values starting at [11], so an AI 9 row needs 13 entries.
				ai = new PatrolAi(spawned, arg0, addons[1]);
				break;
			}
			}
			// AI ids outside 0 to 9 leave ai null.
			spawned.ai = ai;
			spawned.originX = originX;
			spawned.originY = originY;
			// Table spawns pass origin 0, 0 and respawnable true.
			spawned.respawnable = respawnable;
			addActor(spawned);
		} catch (Exception exception) {
			System.out.println(new StringBuffer("err aiId = ").append(aiId).toString());
			System.out.println(new StringBuffer("err index = ").append(index).toString());
			for (int n = 0; n < data.length; n++) {
				System.out.println(new StringBuffer("is[").append(n).append("] = ").append(data[n]).toString());
			}
			exception.printStackTrace();
		}
	}

	/**
	 * Same as spawnActor, but also sets the actor's layer and the layered flag; it has no case for
	 * AI 9, which leaves ai null.
	 */
	public final void spawnActorAtLayer(int[] data, boolean respawnable, int originX, int originY, int layer) {
		ActorAi ai = null;
		int aiId = 0;
		int index = 0;
		try {
			if (data[0] == 0) {
				return;
			}
			index++;
			actor spawned = createActor((byte) data[0]);
			index++;
			int x = data[1];
			index++;
			int y = data[2];
			if (spawned.isBoss) {
				spawned.setSpawnData(data);
				spawned.setPosition(x, y);
				addActor(spawned);
				hud.boss = (actor) actors.get(actors.size() - 1);
				return;
			}
			if (data[3] != 0)
				spawned.setVariant((byte) data[3]);
			index++;
			aiId = data[4];
			int[] addons = applyActorParams(spawned, data, 4);
			index = 0;
			switch (aiId) {
			case 0: {
				index++;
				int arg0 = addons[0];
				index++;
				int arg1 = addons[1];
				index++;
				int arg2 = addons[2];
				index++;
				int arg3 = addons[3];
				index++;
				ai = new AreaAi(spawned, arg0, arg1, arg2, arg3, addons[4]);
				break;
			}
			case 1:
				index++;
				ai = new WalkAi(spawned, addons[0]);
				break;
			case 2:
				index++;
				ai = new GuardAi(spawned, addons[0]);
				break;
			case 3:
				index++;
				ai = new ShooterAi(spawned, addons[0]);
				break;
			case 4: {
				index++;
				int arg0 = addons[0];
				index++;
				int arg1 = addons[1];
				index++;
				int arg2 = addons[2];
				index++;
				int arg3 = addons[3];
				index++;
				int arg4 = addons[4];
				index++;
				int arg5 = addons[5];
				index++;
				int arg6 = addons[6];
				index++;
				int arg7 = addons[7];
				index++;
				int arg8 = addons[8];
				index++;
				int arg9 = addons[9];
				index++;
				int arg10 = addons[10];
				index++;
				int arg11 = addons[11];
				index++;
				int arg12 = addons[12];
				index++;
				int arg13 = addons[13];
				index++;
				int arg14 = addons[14];
				index++;
				int arg15 = addons[15];
				index++;
				int arg16 = addons[16];
				index++;
				int arg17 = addons[17];
				index++;
				ai = new WaypointAi(spawned, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11,
						arg12, arg13, arg14, arg15, arg16, arg17, addons[18]);
				break;
			}
			case 5:
				ai = new StillAi(spawned);
				break;
			case 6:
				ai = new FollowAi(spawned);
				break;
			case 7:
				ai = new FlyingAi(spawned);
				break;
			case 8: {
				index++;
				int arg0 = addons[0];
				index++;
				int arg1 = addons[1];
				index++;
				int arg2 = addons[2];
				index++;
				int arg3 = addons[3];
				index++;
				int arg4 = addons[4];
				index++;
				int arg5 = addons[5];
				index++;
				int arg6 = addons[6];
				index++;
				int arg7 = addons[7];
				index++;
				int arg8 = addons[8];
				index++;
				int arg9 = addons[9];
				index++;
				int arg10 = addons[10];
				index++;
				int arg11 = addons[11];
				index++;
				int arg12 = addons[12];
				index++;
				int arg13 = addons[13];
				index++;
				int arg14 = addons[14];
				index++;
				int arg15 = addons[15];
				index++;
				int arg16 = addons[16];
				index++;
				int arg17 = addons[17];
				index++;
				int arg18 = addons[18];
				index++;
				int arg19 = addons[19];
				index++;
				ai = new LongWaypointAi(spawned, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10,
						arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, addons[20]);
				break;
			}
			}
			spawned.ai = ai;
			spawned.originX = originX;
			spawned.originY = originY;
			spawned.respawnable = respawnable;
			spawned.setLayer(layer);
			spawned.layered = true;
			addActor(spawned);
		} catch (Exception exception) {
			System.out.println(new StringBuffer("err aiId = ").append(aiId).toString());
			System.out.println(new StringBuffer("err index = ").append(index).toString());
			for (int n = 0; n < data.length; n++) {
				System.out.println(new StringBuffer("is[").append(n).append("] = ").append(data[n]).toString());
			}
			exception.printStackTrace();
		}
	}

	// 按 AI 类型把生成数据写入 actor 字段，返回剩余的 AI 专属参数
	private int[] applyActorParams(actor target, int[] data, int offset) {
		// Layouts by AI id: 0 to 3 read [5] spawnMode, [6] lifeCount, [7] action, [8] hp and [9]
		// direction, and return [10] onward. 4 and 8 read only [5] action and return [6] onward. 5
		// to 7 read action, hp and direction (7 also speed and both velocities) and return null. 9
		// also sets a range on Zako05 and returns [11] onward.
		if (data == null)
			return null;
		int aiId = data[4];
		int[] addons = null;
		int x = data[1];
		int y = data[2];
		int pos = 0;
		target.setPosition(x, y);
		try {
			switch (aiId) {
			case 0: {
				target.spawnMode = data[5];
				target.lifeCount = data[6];
				target.setAction(data[7]);
				// An HP of 0 is read as 1; tier curve 1 then gives 1, 1 or 2 across the tiers.
				int hp;
				if ((hp = data[8]) == 0)
					hp = 1;
				target.hp = adjustByTier(1, hp);
				target.startDirection = target.direction = (byte) data[9];
				addons = new int[data.length - 9 - 1];
				for (pos = 0; pos < data.length - 9 - 1; pos++)
					addons[pos] = data[pos + 9 + 1];
				break;
			}
			case 1: {
				target.spawnMode = data[5];
				target.lifeCount = data[6];
				target.setAction(data[7]);
				int hp;
				if ((hp = data[8]) == 0)
					hp = 1;
				target.hp = adjustByTier(1, hp);
				target.startDirection = target.direction = (byte) data[9];
				addons = new int[data.length - 9 - 1];
				for (pos = 0; pos < data.length - 9 - 1; pos++)
					addons[pos] = data[pos + 9 + 1];
				break;
			}
			case 2: {
				target.spawnMode = data[5];
				target.lifeCount = data[6];
				target.setAction(data[7]);
				int hp;
				if ((hp = data[8]) == 0)
					hp = 1;
				target.hp = adjustByTier(1, hp);
				target.startDirection = target.direction = (byte) data[9];
				addons = new int[data.length - 9 - 1];
				for (pos = 0; pos < data.length - 9 - 1; pos++)
					addons[pos] = data[pos + 9 + 1];
				break;
			}
			case 3: {
				target.spawnMode = data[5];
				target.lifeCount = data[6];
				target.setAction(data[7]);
				int hp;
				if ((hp = data[8]) == 0)
					hp = 1;
				target.hp = adjustByTier(1, hp);
				target.startDirection = target.direction = (byte) data[9];
				addons = new int[data.length - 9 - 1];
				for (pos = 0; pos < data.length - 9 - 1; pos++)
					addons[pos] = data[pos + 9 + 1];
				break;
			}
			case 4:
				target.setAction(data[5]);
				addons = new int[data.length - 5 - 1];
				for (pos = 0; pos < data.length - 5 - 1; pos++)
					addons[pos] = data[pos + 5 + 1];
				break;
			case 5: {
				target.setAction(data[5]);
				int hp;
				if ((hp = data[6]) == 0)
					hp = 1;
				// These AI types keep the table HP unscaled by tier.
				target.hp = hp;
				target.startDirection = target.direction = (byte) data[7];
				addons = null;
				break;
			}
			case 6: {
				target.setAction(data[5]);
				int hp;
				if ((hp = data[6]) == 0)
					hp = 1;
				target.hp = hp;
				target.startDirection = target.direction = (byte) data[7];
				addons = null;
				break;
			}
			case 7: {
				target.setAction(data[5]);
				int hp;
				if ((hp = data[6]) == 0)
					hp = 1;
				target.hp = hp;
				target.startDirection = target.direction = (byte) data[7];
				target.moveSpeed = data[8];
				target.velocityX = data[9];
				target.velocityY = data[10];
				addons = null;
				break;
			}
			case 8:
				target.setAction(data[5]);
				addons = new int[data.length - 5 - 1];
				for (pos = 0; pos < data.length - 5 - 1; pos++)
					addons[pos] = data[pos + 5 + 1];
				break;
			// AI 9 casts the actor to Zako05; any other class throws here, the error is printed,
			// and addons stays null.
			case 9: {
				target.setAction(data[5]);
				int hp;
				if ((hp = data[6]) == 0)
					hp = 1;
				target.hp = hp;
				target.startDirection = target.direction = (byte) data[7];
				((Zako05) target).rangeStart = data[8];
				((Zako05) target).rangeEnd = data[9];
				target.spawnMode = data[10];
				addons = new int[data.length - 10 - 1];
				for (pos = 0; pos < data.length - 10 - 1; pos++)
					addons[pos] = data[pos + 10 + 1];
				break;
			}
			}
		} catch (Exception exception) {
			// The error line shows the AI id and copy position; whatever addons holds at that
			// point is returned.
			System.out.println(new StringBuffer("InitMst err---AiID = ").append(aiId).append(",  z = ").append(pos)
					.toString());
			exception.printStackTrace();
		}
		return addons;
	}

	// 加载对应素材并实例化该类型的 actor 子类
	public final actor createActor(byte type) {
		// Art is loaded before construction so the constructor finds its images; types without a
		// case here, such as 22, return null after loading.
		actor created = null;
		loadActorAssets(type);
		try {
			switch (type) {
			case 1:
				created = new Zako00(this);
				break;
			case 2:
				created = new Zako01(this);
				break;
			case 3:
				created = new Zako02(this);
				break;
			case 4:
				created = new Zako03(this);
				break;
			case 5:
				created = new Zako04(this);
				break;
			case 6:
				created = new Zako05(this);
				break;
			case 7:
				created = new Bonus(this);
				break;
			case 8:
				created = new Bonus2(this);
				break;
			case 9:
				created = new Boss00(this);
				break;
			case 10:
				created = new Zako08A(this);
				break;
			case 11:
				created = new Zako08(this);
				break;
			case 12:
				created = new Zako08B(this);
				break;
			case 13:
				created = new Zako0b(this);
				break;
			case 14:
				created = new Zako0900(this);
				break;
			case 15:
				created = new Zako0901(this);
				break;
			case 16:
				created = new Zako0a(this);
				break;
			case 17:
				created = new Zako0cB(this);
				break;
			case 18:
				created = new Zako0cA(this);
				break;
			case 19:
				created = new Boss01(this);
				break;
			case 20:
				created = new Boss02(this);
				break;
			case 21:
				created = new Boss02Base(this);
				break;
			case 23:
				created = new Boss03(this);
				break;
			case 24:
				created = new Boss04(this);
				break;
			case 25:
				created = new TriggerActor(this);
				break;
			case 26:
				created = new Zako08C(this);
				break;
			case 27:
				created = new ExtraActor(this);
				break;
			case -14:
				created = new ItemDrop(this);
				break;
			case -13:
				created = new Boss04Clone(this);
				break;
			case -12:
				created = new Boss04Wind(this);
				break;
			case -11:
				created = new ElectricNet(this);
				break;
			case -10:
				created = new Boss02Bullet(this);
				break;
			case -9:
				created = new Boss01Missile(this);
				break;
			case -8:
				created = new Boss01Shell(this);
				break;
			case -7:
				created = new Zako0901Weapon(this);
				break;
			case -6:
				created = new Zako0900Weapon(this);
				break;
			case -5:
				created = new Zako0aWeapon(this);
				break;
			case -4:
				created = new Boss00Weapon(this);
				break;
			case -3:
				created = new ThrowingKnife(this);
				break;
			case -2:
				created = new EnemyBullet(this);
				break;
			case -1:
				created = new Shuriken(this);
				break;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return created;
	}

	/**
	 * stateTimer is cleared before enterState, so the new phase counts from 0, and enterState sees
	 * the new state.
	 */
	public final void setState(int state) {
		stateTimer = 0;
		this.state = state;
		enterState();
	}
}

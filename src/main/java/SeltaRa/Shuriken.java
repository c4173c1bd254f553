package SeltaRa;

/**
 * Shuriken (-1): the hero's throw, drawn by his weaponType.
 */
public class Shuriken extends actor {

	public Shuriken(StageController c) {
		super(c, c.biaoImage, c.player.weaponType == 0 ? c.biao1Data : c.biao2Data, 12, 12);
		kind = HERO_SHOT;
		moveSpeed = 12;
	}
}

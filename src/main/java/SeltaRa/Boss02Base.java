package SeltaRa;

/**
 * Boss02Base (type 21): the second part of Boss02.
 */
public class Boss02Base extends actor {

	public Boss02Base(StageController c) {
		super(c, c.boss3Image1, c.boss02Part0Data, 48, 32);
		points = 1000;
	}
}

package SeltaRa;

/**
 * ExtraActor (type 27): the plainest actor, without art.
 */
public class ExtraActor extends actor {

	public ExtraActor(StageController c) {
		super(c, null, null, 0, 0);
		kind = HARMLESS;
	}
}

package SeltaRa;

import Game.ItemList;

/**
 * A ninja skill: skillType 0 slash, 1 and 4 stars, 2 and 5 blasts, 3 waves. It runs phase 0, then 1,
 * then 2, in which its parts move in the owner's effectParts (StageController draws them) and every
 * enemy on screen takes damage, then it is finished.
 */
public class SkillEffect {

	public Hero owner;
	public boolean finished = true;
	public int skillType, phase;

	/** The frames since it started. */
	private int timer;

	public SkillEffect(Hero owner) {
		this.owner = owner;
	}

	/**
	 * Stops it and drops its parts.
	 */
	public void reset() {
		finished = true;
		phase = timer = 0;
		owner.effectParts.clear();
	}

	/**
	 * Starts a skill.
	 * 
	 * @param type the skill type
	 */
	public void start(int type) {
		reset();
		skillType = type;
		finished = false;
	}

	public void update() {
		if (finished)
			return;
		ItemList parts = owner.effectParts;
		if (++timer % 5 == 0 && phase < 2 && ++phase == 2) {
			boolean sweep = skillType == 0 || skillType == 3;
			for (int n = 0; n < (sweep ? 2 : 4); n++) {
				if (skillType == 0)
					parts.add(new SlashEffect(n, owner.effectAnim, owner.screenX));
				else if (skillType == 3)
					parts.add(new WaveEffect(n, owner.effectAnim, owner.screenX));
				else if (skillType == 1 || skillType == 4)
					parts.add(new StarEffect(owner.effectAnim, 30 + n * 60, -n * 30));
				else
					parts.add(new BlastEffect(owner.effectAnim, (byte) (4 + n % 2), 30 + n * 60, 60 + n % 2 * 80));
			}
			ItemList actors = owner.controller.actors;
			for (int n = 0; n < actors.size(); n++) {
				actor target = (actor) actors.get(n);
				if (target.screenX >= 0 && target.screenX < 240 && target.screenY >= 0 && target.screenY < 280)
					target.damage(3);
			}
		}
		for (int n = 0; n < parts.size(); n++) {
			Object part = parts.get(n);
			if (part instanceof SlashEffect)
				((SlashEffect) part).x += ((SlashEffect) part).facing == 0 ? 20 : -20;
			else if (part instanceof WaveEffect)
				((WaveEffect) part).x += ((WaveEffect) part).facing == 0 ? 12 : -12;
			else if (part instanceof StarEffect)
				((StarEffect) part).y += 16;
		}
		if (timer == 30)
			reset();
	}
}

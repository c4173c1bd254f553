package SeltaRa;

/**
 * ItemDrop (-14): a ninja skill scroll for the slot its variant names.
 */
public class ItemDrop extends actor {

	public ItemDrop(StageController c) {
		super(c, c.itemImage, c.itemData, 16, 16);
		kind = HARMLESS;
	}

	protected void touched(Hero hero) {
		if (state == 0) {
			hero.inventory[variant % 3]++;
			state = 3;
		}
	}
}

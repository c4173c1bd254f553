package SeltaRa;

/**
 * Boss02 (type 20): fires Boss02Bullet (-10) and ElectricNet (-11) in turn; Boss02Base is its second part.
 */
public class Boss02 extends actor {

	public Boss02(StageController c) {
		super(c, c.boss3Image2, c.boss02Data, 40, 48);
		isBoss = true;
		hp = c.adjustByTier(2, 8);
		points = 5000;
		weapons = new byte[] { -10, -11 };
	}
}

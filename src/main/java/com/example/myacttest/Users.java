package com.example.myacttest;

/**
 * The player: blood, money, what was bought, the level, and the skill bar of each skill mode,
 * indexed [mode][slot].
 */
public class Users {
	int blood;
	int bloodMax;
	int att;
	int def;
	int gold;
	int qianghua;
	int shizhuang;// 1 once the fashion is owned
	int level = 1;
	int attAdd;
	int defAdd;
	int skill_short[][] = new int[3][3];// skill id
	int skill_short_code[][] = new int[3][3];// cooldown now
	int skill_short_codeM[][] = new int[3][3];// cooldown when full

	/**
	 * Works out bloodMax, att and def from the level, attAdd and defAdd, and the fashion's bonus.
	 */
	public void loadShuxing(int level) {
		int fashion = shizhuang == 1 ? 1 : 0;
		bloodMax = 100 + level * 20 + fashion * 200;
		att = 10 + level * 3 + attAdd + fashion * 30;
		def = 5 + level * 2 + defAdd + fashion * 20;
	}

	/**
	 * Fills each mode's slots: skills 1 to 9, or the fashion's skills 10 to 18 once it is owned.
	 */
	public void loadOwnSkill() {
		for (int m = 0; m < 3; m++) {
			for (int s = 0; s < 3; s++) {
				skill_short[m][s] = (shizhuang == 1 ? 10 : 1) + m * 3 + s;
				skill_short_codeM[m][s] = 60 * (s + 1);
			}
		}
	}
}

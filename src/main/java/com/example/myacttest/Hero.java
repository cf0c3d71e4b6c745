package com.example.myacttest;

/**
 * The player's figure in the fight.
 */
public class Hero {
	int state;
	int fi;
	int stanT;
	int wudiT;// frames left without taking hits
	int alp = 255;
	SkillManager skillm = new SkillManager();
}

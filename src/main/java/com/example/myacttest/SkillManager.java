package com.example.myacttest;

import java.util.ArrayList;

/**
 * The skills in play, by id.
 */
public class SkillManager {
	ArrayList<Integer> skills = new ArrayList<Integer>();

	public void createSkill(int id) {
		skills.add(id);
	}
}

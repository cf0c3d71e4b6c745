package com.example.myacttest;

/**
 * The skill mode in use (msId) and the skill selected in it.
 */
public class SkillSelect {
	int msId;
	int selectId;
}

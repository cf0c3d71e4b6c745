package com.example.myacttest;

/**
 * The fight's enemies: from two small waves on, the fight plays music 3 instead of 2.
 */
public class NpcManager {
	int smallCount;
}

package com.example.myacttest;

/**
 * The pause screen (22): backId is 1 when it was opened from the fight.
 */
public class ZanTing {
	int backId;

	public void reset() {
		backId = 0;
	}
}

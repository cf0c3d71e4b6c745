/*
 * Tutorial hint that draws a bobbing hand over the control to tap next, stepping through states 0
 * to 2. In states 0 and 2, a tap on the lower-right box creates short skill entry 2 for slot
 * ls.msId, copies its skill_short_codeM value into skill_short_code and switches canvasIndex to
 * 20. State 1 waits for a tap on the top-left box, which sets selectId 0 and msId 2 and moves to
 * state 2.
 */
package com.example.myacttest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cx.tools.Tools;

public class ShiWanTiShiSkill {

	int y;
	int vy;
	
	Bitmap shouIm;
	
	int state;
	
	public ShiWanTiShiSkill()
	{
		shouIm = Tools.createBitmapByStream("bangzhu/shou");
	}
	
	public void reset()
	{
		state = 0;
	}
	
	public void render(Canvas g,Paint p)
	{
		switch(state)
		{
		case 0:
			Tools.paintImage(g, shouIm, 590, 410 + y, 0, 0, 63, 69, 63, 69, p);
			break;
		case 1:
			Tools.paintImage(g, shouIm, 65, 65 + y, 0, 0, 63, 69, 63, 69, p);
			break;
		case 2:
			Tools.paintImage(g, shouIm, 590, 410 + y, 0, 0, 63, 69, 63, 69, p);
			break;
		}
	}
	
	public void upDate()
	{
		// y rises while vy is positive and falls as vy keeps decreasing; once y drops below -5, vy
		// resets to 5. From y = -6, y climbs to -1, 3, 6, 8, 9, 9, then sinks again.
		y += vy;
		vy--;
		if(y < -5)vy = 5;
	}
	
	public void touchUp(float _x,float _y)
	{	
		switch(state)
		{
		case 0:
			if(_x>560&&_x<637&&_y>380&&_y<460)
			{
				MC.get().playerSound(1);
				MC.get().hero.skillm.createSkill(MC.get().users.skill_short[MC.get().ls.msId][2]);
				MC.get().users.skill_short_code[MC.get().ls.msId][2] =
						MC.get().users.skill_short_codeM[MC.get().ls.msId][2];
				MC.get().canvasIndex = 20;
			}
			break;
		case 1:
			if(_x>30&&_x<102&&_y>30&&_y<102)
			{
				MC.get().ls.selectId = 0;
				MC.get().ls.msId = 2;
				state = 2;
			}
			break;
		case 2:
			if(_x>560&&_x<637&&_y>380&&_y<460)
			{
				MC.get().playerSound(1);
				MC.get().hero.skillm.createSkill(MC.get().users.skill_short[MC.get().ls.msId][2]);
				MC.get().users.skill_short_code[MC.get().ls.msId][2] =
						MC.get().users.skill_short_codeM[MC.get().ls.msId][2];
				MC.get().canvasIndex = 20;
				// Only state 2 calls reset after a tap, returning the hint to state 0; a tap in
				// state 0 leaves state unchanged.
				reset();
			}
			break;
		}
	}
	
}

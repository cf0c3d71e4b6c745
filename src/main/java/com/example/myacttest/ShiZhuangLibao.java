/*
 * Gift-pack popup with a pulsing claim button. upDate swings px from -4 to 8 in steps of 2, and
 * render enlarges the button by px while shifting it px/2 so it grows about its centre.
 */
package com.example.myacttest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cx.tools.Tools;

public class ShiZhuangLibao {

	Bitmap szIm;
	Bitmap lingquIm;
	
	int state;
	int px;
	
	public ShiZhuangLibao()
	{
		szIm = Tools.createBitmapByStream("shizhuanglibao");
		lingquIm = Tools.createBitmapByStream("lq");
	}
	
	public void render(Canvas g,Paint p)
	{
		Tools.paintImage(g, szIm, 79, 18,	0, 0, 621, 432, 642, 444, p);
		// At px = 8 the button is drawn 194 by 75 at (416, 116).
		Tools.paintImage(g, lingquIm, 420-px/2, 120-px/2,	0, 0, 164, 64, 186+px, 67+px, p);
	}
	
	public void upDate()
	{
		switch(state)
		{
		case 0:
			px+=2;
			if(px>6)state = 1;
			break;
		case 1:
			px-=2;
			if(px<-3)state = 0;
			break;
		}
	}
	
	public void touchUp(float _x,float _y)
	{
		if(_x>620&&_x<732&&_y>10&&_y<138)
		{
			MC.get().canvasIndex = 3;
		}else
			if(_x>380&&_x<617&&_y>100&&_y<230)
			{
				// A tap on the claim button calls jifei3; the top-right box instead sets
				// canvasIndex to 3.
				MID.get().jifei3();
			}
	}
	
}

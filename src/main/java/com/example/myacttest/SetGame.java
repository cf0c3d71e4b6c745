/*
 * Settings screen with four on/off rows whose states live in isKai, one int per row. load seeds
 * isKai from the MC flags. touchUp flips an entry when its switch is tapped. upDate copies isKai
 * back into the MC flags, so a tap changes a flag only once upDate runs. render draws each switch
 * from the same array.
 */
package com.example.myacttest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cx.tools.Tools;

public class SetGame {
	
	Bitmap bgIm;
	Bitmap titleIm;
	Bitmap kIm[];
	Bitmap bkIm;
	Bitmap bIm[];
	
	/**
	 * Holds 0 or 1 per row, in the order music, sound, isSmallMap, isJuchi. render uses the value
	 * directly as an index into bIm, so any other value would be out of range.
	 */
	int isKai[];
	
	public SetGame()
	{
		load();
	}
	
	public void load()
	{
		bgIm = Tools.createBitmapByJpg("logo/bg1");
		titleIm = Tools.createBitmapByStream("setgame/gameset");
		kIm = new Bitmap[4];
		kIm[0] = Tools.createBitmapByStream("setgame/k1");
		kIm[1] = Tools.createBitmapByStream("setgame/k2");
		kIm[2] = Tools.createBitmapByStream("setgame/k3");
		kIm[3] = Tools.createBitmapByStream("setgame/k4");
		
		bIm = new Bitmap[2];
		bIm[0] = Tools.createBitmapByStream("setgame/guan");
		bIm[1] = Tools.createBitmapByStream("setgame/kai");
		
		bkIm = Tools.createBitmapByStream("setgame/back");
		
		// Every row starts on, then is switched off to match the current MC flags.
		isKai = new int[4];
		for(int i = 0;i<4;i++)
		{
			isKai[i] = 1;
		}
		
		if(!MC.get().isMusic)
		{
			isKai[0] = 0;
			// Turning music off here also pauses the menu music if it is currently playing.
			if(MC.get().sound.menuMusic.isPlaying())MC.get().sound.menuMusic.pause();
		}
		
		if(!MC.get().isSound)
		{
			isKai[1] = 0;
		}
		
		if(!MC.get().isSmallMap)
		{
			isKai[2] = 0;
		}
		
		if(!MC.get().isJuchi)
		{
			isKai[3] = 0;
		}
		
	}
	
	public void render(Canvas g,Paint p)
	{
		Tools.paintImage(g, bgIm, 0, 0,0, 0, 800, 480, 800, 480, p);
		Tools.paintImage(g, titleIm, 40, 30, 0, 0, 284, 83, 284, 83, p);
		for(int i = 0;i<4;i++)
		{
			Tools.paintImage(g, kIm[i], 10, 120+i*90, 0, 0, 388, 60, 388, 60, p);
			// Row i's switch is 106 by 44 pixels at y = 128 + i*90. For i = 2 that spans 308 to
			// 352, the same box touchUp tests for the third row.
			Tools.paintImage(g, bIm[isKai[i]], 270, 128+i*90, 0, 0, 106, 44, 106, 44, p);
		}
		Tools.paintImage(g, bkIm, 700, 20, 0, 0, 71, 71, 71, 71, p);
	}
	
	public void upDate()
	{
		for(int i = 0;i<4;i++)
		{
			// Each call rewrites all four MC flags from isKai. Row 0 also calls playMusic(0) or
			// pauseMusic(0) on every call, not only when its value changes.
			if(isKai[i] == 1)
			{
				switch(i)
				{
				case 0:
					MC.get().isMusic = true;
					MC.get().sound.playMusic(0);
					break;
				case 1:
					MC.get().isSound = true;
					break;
				case 2:
					MC.get().isSmallMap = true;
					break;
				case 3:
					MC.get().isJuchi = true;
					break;
				}
			}else
			{
				switch(i)
				{
				case 0:
					MC.get().isMusic = false;
					MC.get().sound.pauseMusic(0);
					break;
				case 1:
					MC.get().isSound = false;
					break;
				case 2:
					MC.get().isSmallMap = false;
					break;
				case 3:
					MC.get().isJuchi = false;
					break;
				}
			}
		}
	}
	
	public void touchUp(float _x,float _y)
	{
		// Bounds are strict, so a touch exactly on an edge does nothing, and only the first
		// matching box acts.
		if(_x>270&&_x<376&&_y>128&&_y<172)
		{
			MC.get().touchButton(0);
			if(isKai[0] == 0)isKai[0] = 1;
			else isKai[0] = 0;
		}else
		if(_x>270&&_x<376&&_y>218&&_y<262)
		{
			MC.get().touchButton(0);
			if(isKai[1] == 0)isKai[1] = 1;
			else isKai[1] = 0;
		}else
			if(_x>270&&_x<376&&_y>308&&_y<352)
			{
				MC.get().touchButton(0);
				if(isKai[2] == 0)isKai[2] = 1;
				else isKai[2] = 0;
			}else
			if(_x>270&&_x<376&&_y>398&&_y<442)
			{
				MC.get().touchButton(0);
				if(isKai[3] == 0)isKai[3] = 1;
				else isKai[3] = 0;
			}else
		if(_x>700&&_x<771&&_y>20&&_y<91)
		{
			MC.get().touchButton(0);	
			// The back button leaves this screen by setting canvasIndex to 1.
			MC.get().canvasIndex = 1;
		}
	}
}

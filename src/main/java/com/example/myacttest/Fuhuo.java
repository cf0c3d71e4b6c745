/*
 * Shows a dimming layer, then a panel image with two tap zones. upDate raises alpha by 50 per call
 * in state 0. The fifth call gives 250, which clamps to 200 and switches to state 1. State 1 is
 * the only state in which render draws the panel and touchUp reacts.
 */
package com.example.myacttest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cx.tools.Tools;

public class Fuhuo {
	Bitmap kuangIm;
	int state;
	int alpha;
	public Fuhuo() {
		kuangIm =Tools.createBitmapByStream("fuhuo/fuhuo");
		state = 0;//0初始化状态，1界面完成显示次可以触屏了。
		alpha = 0;
	}
	public void reset(){
		state = 0;
		alpha = 0;
	}
	public void render(Canvas g,Paint paint){
		switch(state){
		case 0:
					// setAlpha after setColor replaces the colour's 0x99 alpha with the fading
					// value.
					paint.setColor(0x99000000);
					paint.setAlpha(alpha);
					g.drawRect(0,0, 800, 480, paint);
			break;
		case 1:
			paint.setAlpha(alpha);
			g.drawRect(0,0, 800, 480, paint);
			Tools.paintImage(g, kuangIm, 201, 144, 0, 0, 390, 211, 390, 211, paint);
			paint.setColor(0xffffffff);
			break;
		}
	}
	
	public void upDate(){
		switch(state){
		case 0:
			alpha+=50;
			if(alpha>200){
				alpha = 200;
				state = 1;
			}
			break;
		}
	}
	
	public void touchDown(float _x, float _y) {
	}

	public void touchMove(float _x, float _y) {
		
	}

	public void touchUp(float _x, float _y) {
		switch(state){
		case 1:
			// This zone, x 350–450 and y 250–300, lies inside the panel, which spans x 201–591 and
			// y 144–355.
			if(_x>350&&_x<450&&_y>250&&_y<300){
				MID.get().jifei1();
			}else if (_x>528&&_x<578&&_y>145&&_y<200) {
				MC.get().sound.pauseMusic(2);
				MC.get().sound.pauseMusic(3);
				MC.get().changeCanvas(2);
				// jiesuoNext runs only when newGuanCount is 23 or 24.
				if(MC.get().newGuanCount==23||MC.get().newGuanCount==24){
					MC.get().jiesuoNext();
				}
			}
			break;
		}
	}
}

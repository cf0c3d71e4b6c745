/*
 * Floats the text 领取成功 upward one pixel per update and fades it out. State 0 lasts six updates
 * (timer>5). State 1 drops alpha by 30 per update and reaches 0 on the ninth (15 to -15, clamped),
 * by which point offsetY is 15.
 */
package com.example.myacttest;

import android.graphics.Canvas;
import android.graphics.Paint;

public class GouMaiChengGong {
	int state;//0 rising, 1 fading out, 2 finished, 3 not shown yet
	int offsetY;//移动的距离
	int timer;// 移动的累积时间
	int alpha;
	public GouMaiChengGong() {
		reset();
		// State 3 keeps render silent until goumaiChenggong or reset starts the animation.
		state = 3;
	}
	
	public void reset() {
		alpha = 255;
		state=0;
		offsetY = 0;
		timer = 0;
	}
	
	public void render(Canvas g,Paint paint) { 
		if(state<2){
			paint.setColor(0xffffffff);
			paint.setAlpha(alpha);
			paint.setTextSize(30);
			g.drawText("领取成功", 340, 440 - offsetY, paint);
			
			// Clears the faded alpha and the text size so they do not carry over to later drawing.
			paint.reset();
		}
	}
	public void upDate() {
		switch(state){
		case 0:		
			offsetY++;
			timer++;
			if(timer>5){
				state = 1;
			}
			break;
		case 1:
			offsetY++;
			alpha=alpha-30;
			if(alpha<=0){
				alpha = 0;
				state = 2;
			}
			break;

		}
		
	}
	
	public void goumaiChenggong(){
		alpha = 255;
		state=0;
		offsetY = 0;
		timer = 0;
	}
	
	
	
}

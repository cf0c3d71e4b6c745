/*
 * Types out a dialogue line one character per update inside a box image at the bottom of an
 * 800x480 screen, then moves through a fixed chain of lines on touch. setWenzi takes a line's
 * length into kMax and restarts revealCount. upDate advances revealCount up to kMax. render draws
 * the first revealCount characters of the line that state selects. touchUp acts only once the line
 * is fully shown, either loading the next line and state or setting MC.get().canvasIndex. States 6
 * and 7 also fade in a white full-screen overlay under the box.
 */
package com.example.myacttest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cx.tools.Tools;

public class DuiHua {
	/**
	 * Tall box, drawn 800x238 at y 242, so it ends at the bottom edge, 242+238 = 480.
	 */
	Bitmap kuangIm;
	/**
	 * Short box, drawn 800x127 at y 353, also ending at y 480; both boxes contain the text rows at
	 * y 390, 420 and 450.
	 */
	Bitmap kuangIm1;
	int posY;
	int offsetY;
	/**
	 * Characters drawn so far, from 0 up to kMax.
	 */
	int revealCount;
	/**
	 * Overlay alpha for states 6 and 7, raised by 10 per update up to 255.
	 */
	int alpha ;
	/**
	 * Length of the current line, set by setWenzi.
	 */
	int kMax;
	Rect  screenRect; 
	/**
	 * States 1 to 7 show says[0] to says[6], and state -3 shows says[7].
	 */
	int state;//selects which line of says is shown
	public DuiHua() {
		kuangIm =Tools.createBitmapByStream("bangzhu/dikuang");
		kuangIm1 =Tools.createBitmapByStream("bangzhu/dikuang1");
		 screenRect = new Rect(0,0,800,480);
		 alpha = 0;
		// kMax must match the line that render picks for the state, or render indexes past that
		// line's array; here says[0] goes with state 1.
		setWenzi(says[0]);
		 state = 1;
	}

	public void reset() {
		
		revealCount = 0;
		state = 1;
		kMax =0;
		alpha = 0;
		setWenzi(says[0]);
	}

	/**
	 * Each case draws its box image, then the first revealCount characters of its line in white 25
	 * px text; states 4 and 6 use the short box.
	 */
	public void render(Canvas g,Paint paint) {
		paint.setAntiAlias(true);
		switch(state){
		case 1:
			Tools.paintImage(g, kuangIm, 0, 242, 0, 0, 800, 238, 800, 238, paint);
			paint.setTextSize(25);
			paint.setColor(0xffffffff);
			// Rows hold 21 characters at a 25 px pitch. Indices 0 to 20 go on y 390, 21 to 40 on y
			// 420, and 41 on at y 450. For example, index 25 lands at x 60+4*25 = 160, y 420.
			for(int i=0;i<revealCount;i++){
				if(i>40){
					g.drawText(says[0][i], 60+(i-41)*25, 450, paint);
				}else if(i>20){
					g.drawText(says[0][i], 60+(i-21)*25, 420, paint);
				}else{
				g.drawText(says[0][i], 60+i*25, 390, paint);
				}
			}
			break;
		case 2:
			Tools.paintImage(g, kuangIm, 0, 242, 0, 0, 800, 238, 800, 238, paint);
			paint.setTextSize(25);
			paint.setColor(0xffffffff);
			for(int i=0;i<revealCount;i++){
				if(i>40){
					g.drawText(says[1][i], 60+(i-41)*25, 450, paint);
				}else if(i>20){
					g.drawText(says[1][i], 60+(i-21)*25, 420, paint);
				}else{
				g.drawText(says[1][i], 60+i*25, 390, paint);
				}
			}
			break;
		case 3:
			Tools.paintImage(g, kuangIm, 0, 242, 0, 0, 800, 238, 800, 238, paint);
			paint.setTextSize(25);
			paint.setColor(0xffffffff);
			for(int i=0;i<revealCount;i++){
				if(i>40){
					g.drawText(says[2][i], 60+(i-41)*25, 450, paint);
				}else if(i>20){
					g.drawText(says[2][i], 60+(i-21)*25, 420, paint);
				}else{
				g.drawText(says[2][i], 60+i*25, 390, paint);
				}
			}
			break;
		case 4:
			Tools.paintImage(g, kuangIm1, 0, 353, 0, 0, 800, 127, 800, 127, paint);
			paint.setTextSize(25);
			paint.setColor(0xffffffff);
			for(int i=0;i<revealCount;i++){
				if(i>40){
					g.drawText(says[3][i], 60+(i-41)*25, 450, paint);
				}else if(i>20){
					g.drawText(says[3][i], 60+(i-21)*25, 420, paint);
				}else{
				g.drawText(says[3][i], 60+i*25, 390, paint);
				}
			}
			break;
		case 5:
			Tools.paintImage(g, kuangIm, 0, 242, 0, 0, 800, 238, 800, 238, paint);
			paint.setTextSize(25);
			paint.setColor(0xffffffff);
			for(int i=0;i<revealCount;i++){
				if(i>40){
					g.drawText(says[4][i], 60+(i-41)*25, 450, paint);
				}else if(i>20){
					g.drawText(says[4][i], 60+(i-21)*25, 420, paint);
				}else{
				g.drawText(says[4][i], 60+i*25, 390, paint);
				}
			}
			break;
		case 6:
			paint.setColor(0xffffffff);
			// setAlpha has to come after setColor, because setColor replaces the alpha with the
			// colour's own 0xff.
			paint.setAlpha(alpha);
    		g.drawRect(screenRect, paint);
    		// The reset drops the overlay alpha, and the anti-alias flag set above, so the box and
    		// text draw opaque.
    		paint.reset();
			Tools.paintImage(g, kuangIm1, 0, 353, 0, 0, 800, 127, 800, 127, paint);
			paint.setTextSize(25);
			paint.setColor(0xffffffff);
			for(int i=0;i<revealCount;i++){
				if(i>40){
					g.drawText(says[5][i], 60+(i-41)*25, 450, paint);
				}else if(i>20){
					g.drawText(says[5][i], 60+(i-21)*25, 420, paint);
				}else{
				g.drawText(says[5][i], 60+i*25, 390, paint);
				}
			}
			paint.reset();
			break;
		case 7:
			paint.setColor(0xffffffff);
			paint.setAlpha(alpha);
    		g.drawRect(screenRect, paint);
    		paint.reset();
			Tools.paintImage(g, kuangIm, 0, 242, 0, 0, 800, 238, 800, 238, paint);
			paint.setTextSize(25);
			paint.setColor(0xffffffff);
			for(int i=0;i<revealCount;i++){
				if(i>40){
					g.drawText(says[6][i], 60+(i-41)*25, 450, paint);
				}else if(i>20){
					g.drawText(says[6][i], 60+(i-21)*25, 420, paint);
				}else{
				g.drawText(says[6][i], 60+i*25, 390, paint);
				}
			}
			paint.reset();
			break;
		case -3:
			Tools.paintImage(g, kuangIm, 0, 242, 0, 0, 800, 238, 800, 238, paint);
			paint.setTextSize(25);
			paint.setColor(0xffffffff);
			for(int i=0;i<revealCount;i++){
				if(i>40){
					g.drawText(says[7][i], 60+(i-41)*25, 450, paint);
				}else if(i>20){
					g.drawText(says[7][i], 60+(i-21)*25, 420, paint);
				}else{
				g.drawText(says[7][i], 60+i*25, 390, paint);
				}
			}
			break;
		}
		
	}
	/**
	 * Each entry is one character, so an index is both a character and a layout slot. The longest
	 * line, says[1] with 27 entries, fills row one and six slots of row two.
	 */
	String says[][]={
			{"到","处","都","是","敌","人","，","只","能","尽","力","战","斗","了","！"},
			{"必","须","要","尽","快","解","决","他","们","！","！","接","招","吧","~","幻","~","~","影","~","~","剑","~","~","舞","~","~"},
			{"冰","霜","女","王","！","她","为","什","么","会","出","现","在","这","里","!"},
			{"弱","小","的","凡","人","~","去","死","吧","~","！"},
			{"为","了","族","人","，","即","使","拼","上","性","命","也","不","足","惜","!"},
			{"够","了","，","让","这","一","切","结","束","吧","~","寒","冰","世","界","！","！","！","！","！","！",},
			{"身","体","动","弹","不","了","！","难","道","就","这","样","结","束","了","吗","!","!",},
			{"敌","人","越","来","越","多","了","~","看","我","召","唤","术","！","~","出","来","吧","糖","宝","!",},
	};

	public void upDate() {
		dongzuo();
		// For example, the 15-entry says[0] is fully shown after 15 calls, and later calls hold it
		// at 15 through the clamp.
		revealCount++;
		// The clamp keeps render inside the array and lets touchUp's full-reveal check pass.
		if (revealCount >= kMax) {
			revealCount = kMax;
		}
		//fade in the overlay for states 6 and 7
		if (state == 6 || state == 7) {
			// Starting from 0, the overlay reaches full 255 on the 26th call: 250, then 260
			// clamped.
			alpha += 10;
			if (alpha > 255) {
				alpha = 255;
			}
		}
	}

	/**
	 * Only the length is kept. render takes the characters from says by state, so the caller must
	 * pass the line that matches the state it sets next.
	 */
	public void setWenzi(String text[]) { 
		kMax = text.length;
		revealCount = 0;
	}

	public void touchUp(float _x, float _y) {
		// Taps made while a line is still typing are ignored; nothing jumps straight to the full
		// line.
		switch (state) {
		// After says[7], this state sets canvasIndex to -223 and also sets MC.get().swtss.state to
		// 1.
		case -3:
			if (revealCount >= kMax) {
				MC.get().canvasIndex = -223;
				MC.get().swtss.state = 1;
			}
			break;
		case 1:
			if (revealCount >= kMax) {
				setWenzi(says[1]);
				state = 2;
			}
			break;
		case 2:
			if (revealCount >= kMax) {
				MC.get().canvasIndex = -223;
			}
			break;
		case 3:
			if (revealCount >= kMax) {
				setWenzi(says[3]);
				state = 4;
			}
			break;
		case 4:
			if (revealCount >= kMax) {
				setWenzi(says[4]);
				state = 5;
			}
			break;
		case 5:
			if (revealCount >= kMax) {
				MC.get().canvasIndex = 20;
			}
			break;
		case 6:
			if (revealCount >= kMax) {
				// alpha is not reset here, so state 7's overlay continues from where state 6 left
				// it.
				setWenzi(says[6]);
				state = 7;
			}
			break;
		case 7:
			if (revealCount >= kMax) {
				MC.get().canvasIndex = -231;
				// Returns to state 1 and says[0], so the next showing starts from the first line.
				reset();
			}
			break;
		}
	}

	/**
	 * Called at the start of each upDate, before the reveal step.
	 */
	public void dongzuo(){
		
	}

}

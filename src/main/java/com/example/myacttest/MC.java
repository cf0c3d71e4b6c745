/*
 * Runs the game as one Android view. The constructor loads the player, bag, level locks and
 * settings from shared preferences, builds the screens and starts a frame loop that reposts
 * itself. Each frame updates and then draws whichever screen canvasIndex names, and gmcg always
 * runs last. Touches arrive in view pixels and are rescaled to the 800x480 layout before being
 * routed by the same index. saveAll writes the same keys the constructor reads.
 */
package com.example.myacttest;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import zhuangbei.WuQi;
import zhuangbei.XieZi;
import zhuangbei.Yifu;

/**
 * The game view. A frame every FRAME ms on the main looper updates the current screen and redraws
 * it; screens draw and take touches in an 800x480 layout, scaled to the view's size.
 */
public class MC extends View {
	/**
	 * Frame period in ms: the frame runnable reposts itself this far ahead, so idling the main
	 * looper for FRAME * n ms runs n frames.
	 */
	static final int FRAME = 50;
	/**
	 * Set by each constructor, so get() returns the most recently built view, and a second MC
	 * replaces the first.
	 */
	private static MC mc;

	/**
	 * The current screen: -222 dialogue, -223 skill hint, -21 revive, -1 settings, 34 fashion
	 * gift pack, -11 paused. 0/1 menu, 2 level select, 3 shop, 20 fight and 22 pause draw nothing.
	 */
	int canvasIndex;
	int bzS = 1;// 1 when the screen may be left: nothing loads in the background
	int selectGuanCount;
	int newGuanCount;
	int lock[] = new int[30];
	boolean isMusic;
	boolean isSound;
	boolean isSmallMap;
	boolean isJuchi;

	Sound sound;
	Users users = new Users();
	Hero hero = new Hero();
	BeiBao bb = new BeiBao();
	NpcManager npcm = new NpcManager();
	ZanTing zt = new ZanTing();
	SkillSelect ls = new SkillSelect();

	GouMaiChengGong gmcg;
	ShiWanTiShiSkill swtss;
	DuiHua dh;
	Fuhuo fh;
	SetGame sg;
	ShiZhuangLibao szlb;

	private final Paint paint = new Paint();
	private final SharedPreferences save;

	/**
	 * Update runs before invalidate so the redraw shows this frame's state; the single post(frame)
	 * in the constructor keeps the loop going.
	 */
	private final Runnable frame = new Runnable() {
		public void run() {
			upDate();
			invalidate();
			postDelayed(this, FRAME);
		}
	};

	public MC(Context context) {
		super(context);
		mc = this;
		save = context.getSharedPreferences("myacttest", Context.MODE_PRIVATE);
		users.gold = save.getInt("gold", 0);
		users.qianghua = save.getInt("qianghua", 0);
		users.shizhuang = save.getInt("shizhuang", 0);
		users.attAdd = save.getInt("attAdd", 0);
		users.defAdd = save.getInt("defAdd", 0);
		users.level = save.getInt("level", 1);
		// contains() leaves a slot that was never saved as null instead of building a level-0 item
		// from the defaults.
		for (int i = 0; i < bb.wuqiBao.length; i++) {
			if (save.contains("wuqi" + i))
				bb.wuqiBao[i] = new WuQi(save.getInt("wuqi" + i, 0), save.getInt("wuqiGrade" + i, 0));
			if (save.contains("yifu" + i))
				bb.yifuBao[i] = new Yifu(save.getInt("yifu" + i, 0), save.getInt("yifuGrade" + i, 0));
			if (save.contains("xiezi" + i))
				bb.xieziBao[i] = new XieZi(save.getInt("xiezi" + i, 0), save.getInt("xieziGrade" + i, 0));
		}
		for (int i = 0; i < lock.length; i++) {
			lock[i] = save.getInt("lock" + i, 0);
		}
		newGuanCount = save.getInt("newGuanCount", 0);
		isMusic = save.getBoolean("isMusic", true);
		isSound = save.getBoolean("isSound", true);
		isSmallMap = save.getBoolean("isSmallMap", true);
		isJuchi = save.getBoolean("isJuchi", true);
		// Stats are derived only after shizhuang, attAdd and defAdd are read, because loadShuxing
		// uses them; level 1 without the fashion gives bloodMax 100 + 20 = 120, and blood starts
		// full.
		users.loadShuxing(users.level);
		users.loadOwnSkill();
		users.blood = users.bloodMax;

		sound = new Sound(context);
		gmcg = new GouMaiChengGong();
		swtss = new ShiWanTiShiSkill();
		dh = new DuiHua();
		fh = new Fuhuo();
		sg = new SetGame();
		szlb = new ShiZhuangLibao();
		canvasIndex = -222;
		sound.playMusic(2);
		post(frame);
	}

	public static MC get() {
		return mc;
	}

	/**
	 * Only the five screens with per-frame work are updated; gmcg runs every frame, so a purchase
	 * notice keeps fading on any screen.
	 */
	private void upDate() {
		switch (canvasIndex) {
		case -222:
			dh.upDate();
			break;
		case -223:
			swtss.upDate();
			break;
		case -21:
			fh.upDate();
			break;
		case -1:
			sg.upDate();
			break;
		case 34:
			szlb.upDate();
			break;
		}
		gmcg.upDate();
	}

	@Override
	protected void onDraw(Canvas g) {
		g.save();
		// Maps the 800x480 layout onto the view, so a 1600x960 view gets scale 2 on both axes;
		// restore() removes the scale again.
		g.scale(getWidth() / 800f, getHeight() / 480f);
		paint.reset();
		paint.setAntiAlias(isJuchi);
		switch (canvasIndex) {
		case -222:
			dh.render(g, paint);
			break;
		case -223:
			swtss.render(g, paint);
			break;
		case -21:
			fh.render(g, paint);
			break;
		case -1:
			sg.render(g, paint);
			break;
		case 34:
			szlb.render(g, paint);
			break;
		}
		gmcg.render(g, paint);
		g.restore();
	}

	public void touchDown(float x, float y) {
		if (canvasIndex == -21) {
			// Only the revive screen takes down and move events; a touch at x 800 on a 1600-wide
			// view arrives as 400.
			fh.touchDown(x * 800 / getWidth(), y * 480 / getHeight());
		}
	}

	public void touchMove(float x, float y) {
		if (canvasIndex == -21) {
			fh.touchMove(x * 800 / getWidth(), y * 480 / getHeight());
		}
	}

	public void touchUp(float x, float y) {
		x = x * 800 / getWidth();
		y = y * 480 / getHeight();
		switch (canvasIndex) {
		case -222:
			dh.touchUp(x, y);
			break;
		case -223:
			swtss.touchUp(x, y);
			break;
		case -21:
			fh.touchUp(x, y);
			break;
		case -1:
			sg.touchUp(x, y);
			break;
		case 34:
			szlb.touchUp(x, y);
			break;
		case -11:
			// Any tap leaves the paused screen for the one MID kept, and music restarts only if
			// pauseMusic recorded a player that it paused.
			canvasIndex = MID.get().getOldCanvas();
			if (sound.pausedId >= 0) {
				sound.playMusic(sound.pausedId);
			}
			break;
		}
	}

	public void saveAll() {
		// clear() first removes the keys of slots that are now empty, so they reload as null;
		// commit writes before returning.
		SharedPreferences.Editor e = save.edit().clear();
		e.putInt("gold", users.gold);
		e.putInt("qianghua", users.qianghua);
		e.putInt("shizhuang", users.shizhuang);
		e.putInt("attAdd", users.attAdd);
		e.putInt("defAdd", users.defAdd);
		e.putInt("level", users.level);
		for (int i = 0; i < bb.wuqiBao.length; i++) {
			if (bb.wuqiBao[i] != null)
				e.putInt("wuqi" + i, bb.wuqiBao[i].level).putInt("wuqiGrade" + i, bb.wuqiBao[i].grade);
			if (bb.yifuBao[i] != null)
				e.putInt("yifu" + i, bb.yifuBao[i].level).putInt("yifuGrade" + i, bb.yifuBao[i].grade);
			if (bb.xieziBao[i] != null)
				e.putInt("xiezi" + i, bb.xieziBao[i].level).putInt("xieziGrade" + i, bb.xieziBao[i].grade);
		}
		for (int i = 0; i < lock.length; i++) {
			e.putInt("lock" + i, lock[i]);
		}
		e.putInt("newGuanCount", newGuanCount);
		e.putBoolean("isMusic", isMusic);
		e.putBoolean("isSound", isSound);
		e.putBoolean("isSmallMap", isSmallMap);
		e.putBoolean("isJuchi", isJuchi);
		e.commit();
	}

	public void touchButton(int i) {
		if (isSound) {
			sound.pool.play(sound.button[i], 1, 1, 0, 0, 1);
		}
	}

	public void playerSound(int i) {
		if (isSound) {
			sound.pool.play(sound.player[i], 1, 1, 0, 0, 1);
		}
	}

	public void changeCanvas(int i) {
		canvasIndex = i;
	}

	/**
	 * Opens the level after newGuanCount.
	 */
	public void jiesuoNext() {
		// newGuanCount must be below 29 before the call because the new value indexes lock; 23
		// becomes 24 and sets lock[24].
		newGuanCount++;
		lock[newGuanCount] = 1;
	}
}

/*
 * Drives the game end to end under Robolectric. Each test starts a fresh MID, advances frames by
 * idling the main looper, sends touches and keys through MID, and checks MC's fields, sounds,
 * toasts, dialogs and saved preferences. Billing answers with the static payResult, which is 2
 * (unpaid) unless a test sets it to 1.
 */
package com.example.myacttest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import cn.cmgame.billing.api.GameInterface;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import zhuangbei.XieZi;

/** Each job started from MID as a player would: frames on the main looper, touches through MID. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	private ActivityController<MID> controller;
	private MID mid;
	private MC mc;

	@Before
	public void start() {
		// Gives every media source a 500 ms length so the MediaPlayer.create calls in Sound can
		// prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// payResult is static, so it is reset here; otherwise a test that set it to 1 would let
		// later purchases succeed.
		GameInterface.payResult = 2;
		controller = Robolectric.buildActivity(MID.class).setup();
		mid = controller.get();
		mc = MC.get();
	}

	private void frames(int n) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(MC.FRAME * n));
	}

	/** Taps the view where the 800x480 point (x, y) is shown. */
	private void tap(float x, float y) {
		x = x * mc.getWidth() / 800;
		y = y * mc.getHeight() / 480;
		// Sends down and then up at the same point, because most screens act only on the up.
		mid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		mid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void readLine() {
		// A tap advances the dialogue only once the whole line is shown, so this waits until
		// revealCount reaches kMax.
		while (mc.dh.revealCount < mc.dh.kMax) {
			frames(1);
		}
		tap(400, 400);
	}

	private void press(int keyCode) {
		assertTrue(mid.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
	}

	private int saved(String key) {
		return mid.getSharedPreferences("myacttest", Context.MODE_PRIVATE).getInt(key, 0);
	}

	@Test
	public void startShowsTheFirstDialogueWithFightMusic() {
		assertSame(mc, shadowOf(mid).getContentView());
		assertEquals(-222, mc.canvasIndex);
		assertEquals(1, mc.dh.state);
		assertTrue(mc.sound.music[2].isPlaying());
		int shown = mc.dh.revealCount;
		frames(3);
		assertEquals(shown + 3, mc.dh.revealCount);
		Bitmap shot = Bitmap.createBitmap(mc.getWidth(), mc.getHeight(), Bitmap.Config.ARGB_8888);
		mc.draw(new Canvas(shot));
		assertEquals(0xff20305a, shot.getPixel(5, mc.getHeight() - 5));
		assertEquals(0, shot.getPixel(5, mc.getHeight() / 2 - 10));
	}

	@Test
	public void dialogueWaitsForTheWholeLineThenGoesToTheSkillHint() {
		// Stops one reveal short of kMax, where the tap must not advance the state; one more frame
		// lets the next tap reach state 2.
		while (mc.dh.revealCount < mc.dh.kMax - 1) {
			frames(1);
		}
		tap(400, 400);
		assertEquals(1, mc.dh.state);
		frames(1);
		tap(400, 400);
		assertEquals(2, mc.dh.state);
		readLine();
		assertEquals(-223, mc.canvasIndex);
	}

	@Test
	public void laterDialoguesEndInTheFightTheWhiteScreenOrTheSkillHint() {
		// setWenzi plus a state jumps straight to a later line; says[2] from state 3 takes three
		// lines to reach the fight (20).
		mc.dh.setWenzi(mc.dh.says[2]);
		mc.dh.state = 3;
		readLine();
		readLine();
		assertEquals(5, mc.dh.state);
		readLine();
		assertEquals(20, mc.canvasIndex);

		mc.canvasIndex = -222;
		mc.dh.setWenzi(mc.dh.says[5]);
		mc.dh.state = 6;
		readLine();
		assertEquals(7, mc.dh.state);
		// Thirty frames let the white screen reach full alpha 255 before the last line leads to
		// screen -231 and resets state and alpha.
		frames(30);
		assertEquals(255, mc.dh.alpha);
		readLine();
		assertEquals(-231, mc.canvasIndex);
		assertEquals(1, mc.dh.state);
		assertEquals(0, mc.dh.alpha);

		mc.canvasIndex = -222;
		mc.dh.setWenzi(mc.dh.says[7]);
		mc.dh.state = -3;
		readLine();
		assertEquals(-223, mc.canvasIndex);
		assertEquals(1, mc.swtss.state);
	}

	@Test
	public void skillHintCastsSlotTwoAndStartsTheFight() {
		readLine();
		readLine();
		// (600, 420) casts slot 2 of mode 0: the skill id enters the hero's list, its cooldown is
		// set to full and player sound 1 plays.
		tap(600, 420);
		assertEquals(List.of(mc.users.skill_short[0][2]), mc.hero.skillm.skills);
		assertEquals(mc.users.skill_short_codeM[0][2], mc.users.skill_short_code[0][2]);
		assertEquals(20, mc.canvasIndex);
		assertTrue(shadowOf(mc.sound.pool).wasResourcePlayed(R.raw.player1));
	}

	@Test
	public void skillHintInStateOneSwitchesToModeTwoFirst() {
		mc.changeCanvas(-223);
		mc.swtss.state = 1;
		// In state 1 the first tap on the cast point does nothing until (60, 60) selects mode 2;
		// the cast then uses mode 2's slot and clears the state.
		tap(600, 420);
		assertEquals(-223, mc.canvasIndex);
		tap(60, 60);
		assertEquals(2, mc.ls.msId);
		tap(600, 420);
		assertEquals(List.of(mc.users.skill_short[2][2]), mc.hero.skillm.skills);
		assertEquals(0, mc.swtss.state);
		assertEquals(20, mc.canvasIndex);
	}

	@Test
	public void reviveDimsInThenBuys001() {
		mc.changeCanvas(-21);
		mc.users.blood = 0;
		// The tap after four frames only checks that fh.state is still 0; after a fifth frame the
		// same tap reaches billing for item 001, which fails while payResult is 2.
		frames(4);
		tap(400, 275);
		assertEquals(0, mc.fh.state);
		frames(1);
		tap(400, 275);
		assertEquals("购买道具：[001] 失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(-21, mc.canvasIndex);
		assertEquals(0, mc.users.blood);
		// Once payment is accepted, the same tap revives: blood is full, the fight resumes and
		// there are 40 frames without hits.
		GameInterface.payResult = 1;
		tap(400, 275);
		assertEquals(20, mc.canvasIndex);
		assertEquals(mc.users.bloodMax, mc.users.blood);
		assertEquals(40, mc.hero.wudiT);
	}

	@Test
	public void reviveCloseStopsTheFightAndOpensLevelsAfter23And24Only() {
		mc.changeCanvas(-21);
		frames(5);
		// Closing from level 5 leaves newGuanCount alone, while closing from 23 opens level 24.
		mc.newGuanCount = 5;
		tap(550, 170);
		assertEquals(2, mc.canvasIndex);
		assertFalse(mc.sound.music[2].isPlaying());
		assertEquals(5, mc.newGuanCount);
		mc.changeCanvas(-21);
		mc.newGuanCount = 23;
		tap(550, 170);
		assertEquals(24, mc.newGuanCount);
		assertEquals(1, mc.lock[24]);
	}

	@Test
	public void settingsToggleTheFlagsAndTheMenuMusic() {
		mc.changeCanvas(-1);
		frames(1);
		assertTrue(mc.sound.menuMusic.isPlaying());
		// The four rows toggle music, sound, small map and anti-aliasing in turn, each from on to
		// off.
		tap(320, 150);
		tap(320, 240);
		tap(320, 330);
		tap(320, 420);
		frames(1);
		assertFalse(mc.isMusic || mc.isSound || mc.isSmallMap || mc.isJuchi);
		assertFalse(mc.sound.menuMusic.isPlaying());
		mc.sound.playMusic(0);
		assertFalse(mc.sound.menuMusic.isPlaying());
		// Cleared so the check below sees only effects from the re-enable tap; none plays, since
		// isSound is still off.
		shadowOf(mc.sound.pool).clearPlayed();
		tap(320, 150);
		frames(1);
		assertTrue(mc.isMusic);
		assertTrue(mc.sound.menuMusic.isPlaying());
		assertFalse(shadowOf(mc.sound.pool).wasResourcePlayed(R.raw.button0));
		tap(735, 55);
		assertEquals(1, mc.canvasIndex);
	}

	@Test
	public void fashionPackClaimBuys003AndCloseGoesToTheShop() {
		mc.changeCanvas(34);
		// Unpaid, the claim at (500, 160) keeps shizhuang 0, and (680, 50) closes to the shop (3).
		tap(500, 160);
		assertEquals(0, mc.users.shizhuang);
		tap(680, 50);
		assertEquals(3, mc.canvasIndex);
		mc.changeCanvas(34);
		int bloodMax = mc.users.bloodMax;
		GameInterface.payResult = 1;
		// Paid, the fashion raises bloodMax, swaps the bar to fashion skills, shows the notice
		// (state 0) and is saved at once.
		tap(500, 160);
		assertEquals(1, mc.users.shizhuang);
		assertEquals(3, mc.canvasIndex);
		assertTrue(mc.users.bloodMax > bloodMax);
		assertNotEquals(1, mc.users.skill_short[0][0]);
		assertEquals(0, mc.gmcg.state);
		assertEquals(1, saved("shizhuang"));
	}

	@Test
	public void unpaidPurchasesFailAndChangeNothing() throws Exception {
		for (int i = 1; i <= 14; i++) {
			// Calls jifei1 to jifei14 by reflection; %03d pads the item number, so i = 7 expects
			// [007] in the toast.
			MID.class.getMethod("jifei" + i).invoke(mid);
			assertEquals(String.format("购买道具：[%03d] 失败！", i), ShadowToast.getTextOfLatestToast());
		}
		Users u = mc.users;
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0 },
				new int[] { u.gold, u.qianghua, u.attAdd, u.defAdd, u.shizhuang, mc.lock[6] });
		assertNull(mc.bb.wuqiBao[0]);
		assertEquals(-222, mc.canvasIndex);
		assertEquals(3, mc.gmcg.state);
	}

	@Test
	public void paidPurchasesMakeTheirChange() {
		GameInterface.payResult = 1;
		Users u = mc.users;
		int att = u.att, def = u.def;
		mid.jifei2();
		// jifei2 alone fills the first weapon, shoes and clothes slots, moves to the fight and
		// saves gold and qianghua at once.
		assertEquals(60, mc.bb.wuqiBao[0].level);
		assertEquals(2, mc.bb.xieziBao[0].grade);
		assertEquals(65, mc.bb.yifuBao[0].level);
		assertEquals(20, mc.canvasIndex);
		assertEquals(0, mc.gmcg.state);
		assertEquals(100000, saved("gold"));
		assertEquals(20000, saved("qianghua"));
		mid.jifei4();
		mid.jifei5();
		// jifei4 and jifei5 together add 153 attack; jifei6 and jifei7 below add 25 defence.
		assertEquals(att + 153, u.att);
		mid.jifei6();
		mid.jifei7();
		assertEquals(def + 25, u.def);
		mid.jifei8();
		mid.jifei9();
		mid.jifei10();
		assertEquals(1700000, u.gold);
		mid.jifei11();
		mid.jifei12();
		mid.jifei13();
		assertEquals(20000 + 1999 + 9999 + 19999, u.qianghua);
		mid.jifei14();
		assertEquals(1, mc.lock[6]);
		assertEquals("购买道具：[014] 成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyMovesBetweenScreens() {
		mc.changeCanvas(2);
		// Back goes from level select to the menu (1) and from the fashion pack to the shop (3);
		// DPAD_CENTER and HOME are consumed without changing the screen.
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(1, mc.canvasIndex);
		mc.changeCanvas(34);
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(3, mc.canvasIndex);
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		press(KeyEvent.KEYCODE_HOME);
		assertEquals(3, mc.canvasIndex);

		mc.changeCanvas(20);
		// Back in the fight pauses it (22), stopping music 2 and starting the menu music.
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(22, mc.canvasIndex);
		assertFalse(mc.sound.music[2].isPlaying());
		assertTrue(mc.sound.menuMusic.isPlaying());
		// With two small waves, returning to the fight plays music 3, and backId is reset to 0.
		mc.npcm.smallCount = 2;
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(20, mc.canvasIndex);
		assertTrue(mc.sound.music[3].isPlaying());
		assertFalse(mc.sound.menuMusic.isPlaying());
		assertEquals(0, mc.zt.backId);

		mc.changeCanvas(22);
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(3, mc.canvasIndex);
	}

	@Test
	public void exitCancelKeepsTheGameAndConfirmSavesThenAsksBilling() {
		mc.changeCanvas(0);
		mc.users.gold = 77;
		press(KeyEvent.KEYCODE_BACK);
		// The first dialog asks the question: its negative button keeps the screen and writes
		// nothing.
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(asked.isShowing());
		assertEquals(0, mc.canvasIndex);
		assertEquals(0, saved("gold"));
		press(KeyEvent.KEYCODE_BACK);
		asked = ShadowAlertDialog.getLatestAlertDialog();
		// Its neutral button confirms: the gold is saved, and then a second, separate dialog
		// opens.
		asked.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(77, saved("gold"));
		AlertDialog billing = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(asked, billing);
		assertTrue(billing.isShowing());
	}

	@Test
	public void pauseShowsMinus11AndATapResumesTheScreenAndItsMusic() {
		// Pausing the activity shows screen -11 and pauses the fight music; a tap then returns to
		// the dialogue and restarts that music.
		controller.pause();
		assertEquals(-11, mc.canvasIndex);
		assertFalse(mc.sound.music[2].isPlaying());
		controller.resume();
		tap(400, 240);
		assertEquals(-222, mc.canvasIndex);
		assertTrue(mc.sound.music[2].isPlaying());
	}

	@Test
	public void savedGameComesBackInANewStart() {
		mc.users.gold = 123;
		mc.users.level = 4;
		mc.users.shizhuang = 1;
		mc.bb.xieziBao[1] = new XieZi(7, 3);
		mc.lock[3] = 1;
		mc.newGuanCount = 3;
		mc.isJuchi = false;
		mc.saveAll();
		Robolectric.buildActivity(MID.class).setup();
		MC loaded = MC.get();
		assertNotSame(mc, loaded);
		Users u = loaded.users;
		assertEquals(123, u.gold);
		assertEquals(7, loaded.bb.xieziBao[1].level);
		assertEquals(3, loaded.bb.xieziBao[1].grade);
		assertEquals(1, loaded.lock[3]);
		assertEquals(3, loaded.newGuanCount);
		assertFalse(loaded.isJuchi);
		assertTrue(loaded.isMusic);
		// Stats and skills are checked against a fresh Users given the same fashion and level 4,
		// and blood must start full.
		Users expected = new Users();
		expected.shizhuang = 1;
		expected.loadShuxing(4);
		expected.loadOwnSkill();
		assertEquals(expected.bloodMax, u.bloodMax);
		assertEquals(u.bloodMax, u.blood);
		assertArrayEquals(expected.skill_short[1], u.skill_short[1]);
	}

	@Test
	public void dialogueRevealsTheLastCharacter() {
		frames(20);
		assertEquals(mc.dh.says[0].length, mc.dh.revealCount);
	}

	@Test
	public void settingsKeepASavedSmallMapOff() {
		mc.isSmallMap = false;
		mc.saveAll();
		Robolectric.buildActivity(MID.class).setup();
		mc = MC.get();
		mc.changeCanvas(-1);
		frames(1);
		assertFalse(mc.isSmallMap);
	}

	@Test
	public void purchaseNoticeFadesOut() {
		mc.gmcg.goumaiChenggong();
		frames(8);
		// A Canvas subclass records the alpha of the paint used for the notice text; after 8
		// frames it must equal gmcg.alpha and be below 255.
		final int[] drawnAlpha = { -1 };
		mc.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				if (text.equals("领取成功")) {
					drawnAlpha[0] = paint.getAlpha();
				}
			}
		});
		assertEquals(mc.gmcg.alpha, drawnAlpha[0]);
		assertTrue(drawnAlpha[0] < 255);
	}
}

/*
 * Hosts the game as a full-screen landscape activity whose content view is an MC view, forwarding
 * touch and back-key input to it and using its canvasIndex as the current screen id. Lifecycle and
 * key handling read and rewrite canvasIndex and pick music tracks from it; onPause parks the game
 * at screen -11 and remembers the previous screen in oldCanvasIndex. The jifei methods start paid
 * purchases through GameInterface.doBilling with fixed codes "001" to "014". Each callback applies
 * its reward to the shared MC state only on result code 1, and shows a toast with the outcome in
 * every case. A static reference lets other code reach the live activity via get().
 */
package com.example.myacttest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import zhuangbei.WuQi;
import zhuangbei.XieZi;
import zhuangbei.Yifu;

public class MID extends Activity {
	/**
	 * Game view set as the content view; its canvasIndex, sound and player state are read and
	 * changed throughout this class.
	 */
	private MC c;
	/**
	 * Screen id saved by onPause and exit before they move the game off it; read back through
	 * getOldCanvas.
	 */
	private int oldCanvasIndex;
	/**
	 * Latest created instance, assigned in onCreate; null until onCreate has run.
	 */
	private static MID mmid = null;
	private int musicId;
	/**
	 * Finger count as tracked by onTouchEvent: 1 after the first press, 2 after a second pointer
	 * goes down, 0 once the first pointer lifts.
	 */
	int panduanD;
	/**
	 * Monitor used only to make each touch callback pause; a notify on it ends the pause early.
	 */
	public Object touchLock;
	/**
	 * Milliseconds each touch event waits on touchLock.
	 */
	public final int TIME = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the MC view is built, so get() already returns this activity while that
		// constructor runs.
		mmid = this;
		musicId = -1;
		c = new MC(this);
		this.touchLock = new Object();
		// The window feature and flag calls come before setContentView, since Android requires
		// requestWindowFeature to be called before content is added.
		noTitle();
		screenLandscape();
		fullScreen();
		// Initializes the billing API that exitGame and the jifei methods call later.
		GameInterface.initializeApp(this);
		setContentView(c);
	}

	public static MID get() {
		return mmid;
	}

	public int getOldCanvas() {
		return oldCanvasIndex;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Second-pointer coordinates stay 0 unless at least two pointers are down; only the
		// second-pointer cases use them.
		float x1 = 0, y1 = 0;
		int touchCount = event.getPointerCount();
		if (touchCount > 1) {
			x1 = event.getX(1);
			y1 = event.getY(1);
		}
		float x0 = event.getX(0);
		float y0 = event.getY(0);
		if (c.canvasIndex == 20) {
			// getAction() keeps the pointer index bits, so the POINTER_2 cases match only the
			// pointer at index 1; presses or lifts of other extra pointers fall through with no
			// effect.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				panduanD = 1;
				c.touchDown(x0, y0);
				break;
			case MotionEvent.ACTION_UP:
				panduanD = 0;
				c.touchUp(x0, y0);
				break;
			case MotionEvent.ACTION_MOVE:
				c.touchMove(x0, y0);
				break;
			case MotionEvent.ACTION_POINTER_2_DOWN:
				panduanD = 2;
				c.touchDown(x1, y1);
				break;
			// On screen 20 a second-pointer lift drops panduanD back to 1; in the other branch the
			// same lift leaves it at 2.
			case MotionEvent.ACTION_POINTER_2_UP:
				panduanD = 1;
				c.touchUp(x1, y1);
				break;
			}
		} else {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				panduanD = 1;
				c.touchDown(x0, y0);
				break;
			case MotionEvent.ACTION_UP:
				panduanD = 0;
				c.touchUp(x0, y0);
				break;
			case MotionEvent.ACTION_MOVE:
				c.touchMove(x0, y0);
				break;
			case MotionEvent.ACTION_POINTER_2_DOWN:
				panduanD = 2;
				c.touchDown(x1, y1);
				break;
			case MotionEvent.ACTION_POINTER_2_UP:
				c.touchUp(x1, y1);
				break;
			}
		}

		// Each call blocks the UI thread for up to TIME ms before returning true, which consumes
		// the event and spaces out successive touch deliveries.
		synchronized (touchLock) {
			try {
				touchLock.wait(TIME);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

	}

	/**
	 * Records the current screen, pauses the music that screen plays, then sets canvasIndex to
	 * -11. The check skips all of this when already at -11, so a second pause cannot overwrite
	 * oldCanvasIndex with -11.
	 */
	public void onPause() {
		super.onPause();
		if (c.canvasIndex != -11) {
			oldCanvasIndex = c.canvasIndex;
			// Menu-like screens pause track 0 and screen -111 pauses track 1. Screen 21 always
			// pauses track 3. Battle screens pick by smallCount: smallCount 1 pauses track 2,
			// smallCount 3 pauses track 3. Ids not listed pause nothing but are still parked at
			// -11.
			switch (c.canvasIndex) {
			case -1:
			case 0:
			case 1:
			case 2:
			case 3:
			case -2:
			case 31:
			case 32:
			case 33:
			case 34:
			case 22:
			case -100:
			case -200:
			case 321:
			case 322:
			case -3:
				c.sound.pauseMusic(0);
				break;
			case -111:
				c.sound.pauseMusic(1);
				break;
			case -20:
			case 20:
			case 19:
				if (c.npcm.smallCount < 2) {
					c.sound.pauseMusic(2);
				} else {
					c.sound.pauseMusic(3);
				}
				break;
			case 21:
				c.sound.pauseMusic(3);
				break;
			case -21:
			case -222:
			case -223:
			case -2000:
				if (c.npcm.smallCount < 2) {
					c.sound.pauseMusic(2);
				} else {
					c.sound.pauseMusic(3);
				}
				break;
			}

			c.canvasIndex = -11;
		}
	}

	/**
	 * Hands the exit confirmation to the billing API; only on confirm is the activity finished and
	 * the process ended with System.exit(0), while cancel leaves the game running.
	 */
	public void exitGame() {
		GameInterface.exit(this, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				MID.this.finish();
				System.exit(0);
			}

			public void onCancelExit() {
			}
		});
	}

	/**
	 * DPAD_CENTER and HOME are swallowed. BACK is always reported as handled, even on screens with
	 * no case below or when a condition fails, so the system never closes the activity on BACK.
	 * Other keys return false and get default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_HOME:
			return true;
		case KeyEvent.KEYCODE_BACK:
			switch (c.canvasIndex) {
			case 0:
			case 1:
				// Screens 0 and 1 play button feedback and open the exit dialog.
				MC.get().touchButton(0);
				exit();
				break;
			case 2:
			case 3:
				// Screens 2 and 3 return to screen 1 only when bzS is 1; otherwise BACK does
				// nothing there.
				if (c.bzS == 1) {
					MC.get().touchButton(0);
					c.canvasIndex = 1;
				}
				break;
			case 34:
				c.canvasIndex = 3;
				break;
			case 22:
				// With backId 1 the game resumes at screen 20, with battle music chosen as in
				// onPause (smallCount above 1 gives track 3, else track 2). Otherwise, with bzS 1,
				// it goes back to screen 3. Both routes call zt.reset().
				if (c.zt.backId == 1) {
					MC.get().touchButton(0);
					MC.get().sound.pauseMusic(0);
					if (MC.get().npcm.smallCount > 1) {
						MC.get().sound.playMusic(3);
					} else {
						MC.get().sound.playMusic(2);
					}
					c.canvasIndex = 20;
					c.zt.reset();
				} else if (c.bzS == 1) {
					c.canvasIndex = 3;
					c.zt.reset();
				}
				break;
			case 20:
				// A selectGuanCount at or below -100 opens the exit dialog instead. Otherwise,
				// with bzS 1, screen 22 opens with backId 1 so the next BACK there resumes screen
				// 20, and the music switches from tracks 2 and 3 to track 0.
				if (c.selectGuanCount > -100) {
					if (c.bzS == 1) {
						MC.get().touchButton(0);
						c.canvasIndex = 22;
						c.zt.backId = 1;
						MC.get().sound.pauseMusic(2);
						MC.get().sound.pauseMusic(3);
						MC.get().sound.playMusic(0);
					}
				} else
					exit();
				break;
			}
			return true;
		}
		return false;
	}

	public void noTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void screenLandscape() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public void fullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * oldCanvasIndex is left alone when it already holds 100 and otherwise takes the current
	 * screen. The negative button only dismisses. The neutral button runs saveAll before exitGame,
	 * so progress is written even if the later exit prompt is cancelled.
	 */
	public void exit() {
		if (oldCanvasIndex != 100)
			oldCanvasIndex = c.canvasIndex;
		new AlertDialog.Builder(this)
				.setTitle("游戏退出")
				.setMessage("确定退出游戏")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						})
				.setNeutralButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								c.saveAll();
								exitGame();
							}
						}).show();
	}

	/**
	 * 购买道具1
	 */

	public void jifei1() {
		// Result code 1 refills blood to bloodMax, resets hero state, fi and stanT to 0, sets
		// wudiT to 40 and alp to 255, then returns to screen 20. Code 2 reports failure and every
		// other code reports cancel; nothing is saved in this callback.
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					MC.get().users.blood = MC.get().users.bloodMax;
					MC.get().hero.state = 0;
					MC.get().hero.fi = 0;
					MC.get().hero.stanT = 0;
					MC.get().hero.wudiT = 40;
					MC.get().hero.alp = 255;
					MC.get().canvasIndex = 20;
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		// The two true flags and null are passed the same way for every purchase; only the code
		// string differs, from "001" here to "014" in jifei14, and the callback receives the
		// billing result.
		GameInterface.doBilling(this, true, true, "001", null, callback);
	}

	/**
	 * 购买道具2
	 */

	public void jifei2() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					// Slot 0 of each of the three equipment bags is replaced, not added to. Gold
					// then grows by 100000 and qianghua by 20000, and saveAll runs before the
					// screen change to 20.
					MC.get().bb.wuqiBao[0] = new WuQi(60, 2);
					MC.get().bb.yifuBao[0] = new Yifu(65, 2);
					MC.get().bb.xieziBao[0] = new XieZi(65, 2);
					MC.get().users.gold += 100000;
					MC.get().users.qianghua += 20000;
					MC.get().saveAll();
					MC.get().canvasIndex = 20;
					MC.get().gmcg.goumaiChenggong();
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "002", null, callback);
	}

	/**
	 * 购买道具3
	 */

	public void jifei3() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					// Sets shizhuang to 1 and recomputes attributes for the current level via
					// loadShuxing, then saves and returns to screen 3. Owned skills are reloaded
					// last, after goumaiChenggong.
					MC.get().users.shizhuang=1;
					MC.get().users.loadShuxing(MC.get().users.level);
					MC.get().saveAll();
					MC.get().canvasIndex = 3;
					MC.get().gmcg.goumaiChenggong();
					MC.get().users.loadOwnSkill();
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "003", null, callback);
	}

	/**
	 * 购买道具4
	 */

	public void jifei4() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					// loadShuxing is called right after, so attributes are recomputed with the new
					// attAdd; no saveAll follows in this callback.
					MC.get().users.attAdd += 3;
					MC.get().users.loadShuxing(MC.get().users.level);
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "004", null, callback);
	}

	/**
	 * 购买道具5
	 */

	public void jifei5() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					// Same pattern as jifei4 with a larger bonus: attAdd grows by 150, then
					// attributes are recomputed without a save.
					MC.get().users.attAdd += 150;
					MC.get().users.loadShuxing(MC.get().users.level);
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "005", null, callback);
	}

	/**
	 * 购买道具6
	 */

	public void jifei6() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					// Raises defAdd by 5 and recomputes attributes via loadShuxing; jifei7 differs
					// only in adding 20.
					MC.get().users.defAdd += 5;
					MC.get().users.loadShuxing(MC.get().users.level);
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "006", null, callback);
	}

	/**
	 * 购买道具7
	 */

	public void jifei7() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					MC.get().users.defAdd += 20;
					MC.get().users.loadShuxing(MC.get().users.level);
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "007", null, callback);
	}

	/**
	 * 购买道具8
	 */

	public void jifei8() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					// Adds 100000 gold without saving; jifei9 and jifei10 differ only in adding
					// 500000 and 1000000.
					MC.get().users.gold += 100000;
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "008", null, callback);
	}

	/**
	 * 购买道具9
	 */

	public void jifei9() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					MC.get().users.gold += 500000;
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "009", null, callback);
	}


	/**
	 * 购买道具10
	 */

	public void jifei10() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					MC.get().users.gold += 1000000;
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "010", null, callback);
	}

	/**
	 * 购买道具11
	 */

	public void jifei11() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					// qianghua grows by 1999 here, 9999 in jifei12 and 19999 in jifei13, with no
					// save in any of these callbacks.
					MC.get().users.qianghua += 1999;
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "011", null, callback);
	}
	
	/**
	 * 购买道具12
	 */

	public void jifei12() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					MC.get().users.qianghua += 9999;
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "012", null, callback);
	}
	
	/**
	 * 购买道具13
	 */

	public void jifei13() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					MC.get().users.qianghua += 19999;
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "013", null, callback);
	}
	
	/**
	 * 购买道具14
	 */

	public void jifei14() {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int paycode, String billingIndex, Object obj) {
				String result = "";
				switch (paycode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					// Sets entry 6 of the view's lock array to 1 through the field c rather than
					// MC.get(); nothing is saved here.
					c.lock[6]=1;
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MID.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(this, true, true, "014", null, callback);
	}
}

/*
 * Stand-in for the carrier billing SDK, which is a billing service and is not rebuilt here. It
 * charges nothing: doBilling answers unpaid (2, failed) unless a test's own call sets payResult,
 * and exit shows a plain two-button dialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int paycode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** The paycode every doBilling answers with; only a test sets it to 1 (paid). */
	public static int payResult = 2;

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Activity activity, boolean a, boolean b,
			String billingIndex, String c, IPayCallback callback) {
		callback.onResult(payResult, billingIndex, null);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("确定退出游戏")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}

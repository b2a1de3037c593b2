// Stand-in for China Mobile's game billing SDK: doBilling answers "cancelled" at once through the callback, unless a test has set nextResultPaid, which makes only the next bill answer "paid"; exit ends the app with no dialog of its own.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GameInterface {
	public static final int BILLING_PAID = 1;
	public static final int BILLING_FAILED = 2;
	public static final int BILLING_CANCELLED = 3;

	/** Set by a test only: the next doBilling answers paid, then this is false again. */
	public static boolean nextResultPaid;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean showUi, boolean repeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		boolean paid = nextResultPaid;
		nextResultPaid = false;
		callback.onResult(paid ? BILLING_PAID : BILLING_CANCELLED, billingIndex,
				paid ? "paid" : "cancelled");
	}

	/**
	 * The player has already confirmed in the game's own dialog: the activity is finished, as the
	 * game's own exit would.
	 */
	public static void exit(final Activity activity) {
		exit(activity, new GameExitCallback() {
			@Override
			public void onConfirmExit() {
				activity.finish();
			}

			@Override
			public void onCancelExit() {
			}
		});
	}

	/**
	 * Confirms on the main thread after the caller returns, as the answer to a dialog would come.
	 */
	public static void exit(Activity activity, final GameExitCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onConfirmExit();
			}
		});
	}
}

/*
 * Keeps one lazily created shared instance whose init flag, session id, float button, logout
 * listener and armed pay result last until its instance field is reset. Initialisation succeeds
 * only for a positive cpId and gameId. login answers -10 before init, while the user centre and
 * logout answer -10 before init and -11 without a session. Each login makes a random UUID sid, and
 * the float button is recreated hidden and needs a session.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the UC game SDK (sign-in, billing and their UI can't be had here). It keeps the SDK's
 * state, answers through the listeners with the SDK's codes and logs what it does under the tag "UCStub".
 * Billing answers unpaid (-500) unless a test's own call to setNextPayPaid says otherwise.
 */
public class UCGameSDK {
	private static final String TAG = "UCStub";
	private static UCGameSDK instance;

	private boolean initialised;
	private String sid;
	private UCCallbackListener<String> logoutListener;
	private Button floatButton;
	private int paidWay;
	private String paidWayName;

	public static synchronized UCGameSDK defaultSDK() {
		if (instance == null) {
			instance = new UCGameSDK();
		}
		return instance;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "orientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
		Log.i(TAG, "login UI " + faceType);
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) {
		initialised = info.getCpId() > 0 && info.getGameId() > 0;
		Log.i(TAG, "initSDK " + info + " initialised=" + initialised);
		listener.callback(initialised ? 0 : -1, initialised ? "init ok" : "bad game parameters");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) {
		if (!initialised) {
			listener.callback(-10, "not initialised");
			return;
		}
		sid = UUID.randomUUID().toString();
		Log.i(TAG, "login sid=" + sid);
		listener.callback(0, "login ok");
	}

	public String getSid() {
		return sid;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("no float button listener");
		}
		if (sid == null) {
			throw new UCFloatButtonCreateException("no session");
		}
		destoryFloatButton(activity);
		floatButton = new Button(activity);
		floatButton.setText("UC");
		floatButton.setVisibility(View.GONE);
		activity.addContentView(floatButton, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Log.i(TAG, "float button created");
		listener.callback(0, "created");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		if (floatButton == null) {
			throw new UCCallbackListenerNullException("float button not created");
		}
		floatButton.setX((float) x);
		floatButton.setY((float) y);
		floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		Log.i(TAG, "float button at " + x + "," + y + " visible=" + visible);
	}

	public void destoryFloatButton(Activity activity) {
		if (floatButton != null) {
			((ViewGroup) floatButton.getParent()).removeView(floatButton);
			floatButton = null;
			Log.i(TAG, "float button destroyed");
		}
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener) {
		if (!initialised) {
			listener.callback(-10, "not initialised");
		} else if (sid == null) {
			listener.callback(-11, "not logged in");
		} else {
			Log.i(TAG, "user centre shown");
			listener.callback(0, "user centre shown");
		}
	}

	/** For tests only: the next pay is paid with this pay way. */
	public void setNextPayPaid(int payWay, String payWayName) {
		paidWay = payWay;
		paidWayName = payWayName;
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("no pay listener");
		}
		Log.i(TAG, "pay " + info);
		if (paidWayName == null) {
			Log.i(TAG, "pay unpaid -500");
			listener.callback(-500, null);
			return;
		}
		OrderInfo order = new OrderInfo(UUID.randomUUID().toString(), info.getAmount(), paidWay, paidWayName);
		paidWayName = null;
		listener.callback(0, order);
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("no logout listener");
		}
		logoutListener = listener;
	}

	public void logout() throws UCCallbackListenerNullException {
		if (logoutListener == null) {
			throw new UCCallbackListenerNullException("no logout listener");
		}
		if (!initialised) {
			logoutListener.callback(-10, "not initialised");
		} else if (sid == null) {
			logoutListener.callback(-11, "not logged in");
		} else {
			sid = null;
			Log.i(TAG, "logout");
			logoutListener.callback(0, "logout ok");
		}
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("continue", (dialog, which) -> listener.callback(-703, "continue"))
				.setNegativeButton("exit", (dialog, which) -> listener.callback(-702, "exit"))
				.show();
		Log.i(TAG, "exit dialog shown");
	}
}

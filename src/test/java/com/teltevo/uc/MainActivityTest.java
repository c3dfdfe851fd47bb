/*
 * Robolectric tests that call the UC activity's public methods as a game script would. Results are
 * checked in two places: messages to Unity, read back from logs under the tag "Unity", and calls
 * into the SDK, read from its "UCStub" logs. launch resets three static fields by reflection,
 * builds the activity and registers the receiver "Game". Each test therefore starts with that
 * single receiver, no SDK instance and no cached coop id. loggedIn is the shared precondition:
 * init with positive ids, then login, returning the login message Unity should receive.
 */
package com.teltevo.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCGameSDK;

import com.example.unityfeiliustatistic.FeiliuStatistic;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		// The receiver set, the SDK and the coop id are static: each test starts without them.
		((HashSet<?>) field(MainActivity.class, "gameObjects").get(null)).clear();
		// With the singleton nulled, the next defaultSDK() builds a fresh SDK, so no session,
		// float button or armed pay result carries over from an earlier test.
		field(UCGameSDK.class, "instance").set(null, null);
		// With coopId null, FeiliuStatistic reads the manifest again on the next getFLCoopId.
		field(FeiliuStatistic.class, "coopId").set(null, null);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.registerMessageReceiver("Game");
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** What Unity received, as "gameObject method message". */
	private static List<ShadowLog.LogItem> unity() {
		return ShadowLog.getLogsForTag("Unity");
	}

	/**
	 * The check uses contains rather than equals because the SDK's log lines carry extra text,
	 * such as the "initSDK " prefix before the ids.
	 */
	private static boolean sdkLogged(String text) {
		return ShadowLog.getLogsForTag("UCStub").stream().anyMatch(item -> item.msg.contains(text));
	}

	private View floatButton() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The button is taken as the last child because the SDK adds it with addContentView; an
		// empty content frame gives null.
		return content.getChildCount() > 0 ? content.getChildAt(content.getChildCount() - 1) : null;
	}

	private String loggedIn() {
		activity.init(1, 2, 3);
		activity.login();
		// The sid is read only after login because the SDK makes a new random UUID on each login;
		// the expected message carries it as the JSON {"sid":...}.
		return "onLoginSuccess {\"sid\":\"" + UCGameSDK.defaultSDK().getSid() + "\"}";
	}

	@Test
	public void resultsGoToEachRegisteredReceiverOnly() {
		activity.registerMessageReceiver("Hud");
		activity.registerMessageReceiver("Gone");
		activity.unRegisterMessageReceiver("Gone");
		String login = loggedIn();
		// There are two messages, one for each receiver still registered: "Game" from launch and
		// "Hud"; "Gone" was removed before login.
		assertEquals(2, unity().size());
		assertTrue(unity().stream().anyMatch(item -> item.msg.equals("Game " + login)));
		assertTrue(unity().stream().anyMatch(item -> item.msg.equals("Hud " + login)));
	}

	@Test
	public void initHandsTheIdsToTheSdk() {
		activity.init(11, 22, 33);
		// The ids reach the SDK's initSDK log through GameParamInfo.toString; initialised=true
		// requires cpId and gameId above zero.
		assertTrue(sdkLogged("orientation PORTRAIT"));
		assertTrue(sdkLogged("login UI USE_WIDGET"));
		assertTrue(sdkLogged("cpId=11,gameId=22,serverId=33 initialised=true"));
	}

	@Test
	public void loginSendsTheSidAndShowsTheToolbar() {
		String login = loggedIn();
		// Thirty-six hex digits and dashes is the 8-4-4-4-12 form that
		// UUID.randomUUID().toString() produces.
		assertTrue(login.matches(".*\"sid\":\"[-0-9a-f]{36}\".*"));
		assertEquals("Game " + login, unity().get(0).msg);
		// Login must also show the float button, because the SDK creates it hidden (GONE).
		assertEquals(View.VISIBLE, floatButton().getVisibility());
	}

	@Test
	public void loginBeforeInitInitialisesWithTheStoredIds() {
		// The ids are set directly instead of through init, so serverId stays 0, as the expected
		// log shows.
		activity.CpId = 5;
		activity.GameId = 6;
		activity.login();
		// No Unity message means this login call only initialised the SDK and did not sign in.
		assertTrue(unity().isEmpty());
		assertTrue(sdkLogged("cpId=5,gameId=6,serverId=0 initialised=true"));
	}

	@Test
	public void toolbarIsShownAtItsPlaceAndHidden() {
		loggedIn();
		activity.hideToolBar();
		assertNull(floatButton());
		activity.showToolBar();
		View button = floatButton();
		// When shown again after hiding, the button sits at 100,50, the place showToolBar passes
		// to the SDK.
		assertEquals(100f, button.getX(), 0f);
		assertEquals(50f, button.getY(), 0f);
		assertEquals(View.VISIBLE, button.getVisibility());
		activity.hideToolBar();
		assertNull(floatButton());
	}

	@Test
	public void userCenterOpensForASession() {
		loggedIn();
		activity.userCenter();
		assertTrue(sdkLogged("user centre shown"));
	}

	@Test
	public void userCenterInitialisesThenLogsIn() {
		activity.CpId = 1;
		activity.GameId = 2;
		// The first call only initialises and Unity gets nothing. The second call, now initialised
		// but without a session, logs in instead of opening the user centre, as the missing "user
		// centre shown" log proves.
		activity.userCenter();
		assertTrue(sdkLogged("initialised=true"));
		assertTrue(unity().isEmpty());
		activity.userCenter();
		assertTrue(unity().get(0).msg.startsWith("Game onLoginSuccess"));
		assertFalse(sdkLogged("user centre shown"));
	}

	@Test
	public void onlyAPaidOrderGoesToUnity() throws Exception {
		loggedIn();
		activity.pay("extra", "T-1", 6);
		// No paid result is armed yet, so the SDK answers -500 and Unity still holds only the
		// login message.
		assertTrue(sdkLogged("pay unpaid -500"));
		assertEquals(1, unity().size());
		// This arms one paid answer with way 3 and the name "card"; the SDK clears it once it is
		// used.
		UCGameSDK.defaultSDK().setNextPayPaid(3, "card");
		activity.pay("extra", "T-2", 6);
		// The text after "Game onPaySuccess " is the order as JSON. The int 6 passes through the
		// float amount, so getString gives "6.0".
		JSONObject paid = new JSONObject(unity().get(1).msg.substring("Game onPaySuccess ".length()));
		assertFalse(paid.getString("orderId").isEmpty());
		assertEquals("6.0", paid.getString("orderAmount"));
		assertEquals("3", paid.getString("payWay"));
		assertEquals("card", paid.getString("payWayName"));
	}

	@Test
	public void logoutHidesTheToolbarAndTellsUnity() {
		loggedIn();
		activity.logout();
		assertNull(floatButton());
		// Logout clears the SDK's sid. Unity's second message, after the login one, is
		// onLogoutSuccess with an empty message, hence the trailing space.
		assertNull(UCGameSDK.defaultSDK().getSid());
		assertEquals("Game onLogoutSuccess ", unity().get(1).msg);
	}

	@Test
	public void logoutInitialisesThenLogsIn() {
		activity.CpId = 1;
		activity.GameId = 2;
		// As with userCenter, the first call initialises and the second logs in, so only the login
		// message reaches Unity.
		activity.logout();
		assertTrue(sdkLogged("initialised=true"));
		activity.logout();
		assertTrue(unity().get(0).msg.startsWith("Game onLoginSuccess"));
		assertEquals(1, unity().size());
	}

	@Test
	public void quitContinuesTheGame() {
		loggedIn();
		activity.quit();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button is "continue", which the SDK answers with code -703.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the dismissal the click posted, along with any work the
		// callback posted, before the checks.
		shadowOf(activity.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals(View.VISIBLE, floatButton().getVisibility());
	}

	@Test
	public void roleDataGoesToTheSdk() {
		// The expected string depends on org.json keeping insertion order, so the keys read
		// roleId, roleName, roleLevel, zoneId, zoneName.
		activity.sendMessageToSDK("r1", "Hero", "7", "z1", "North");
		assertTrue(sdkLogged("submitExtendData loginGameRole "
				+ "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"7\",\"zoneId\":\"z1\",\"zoneName\":\"North\"}"));
	}

	@Test
	public void feiliuGivesTheCoopIdOfTheManifest() {
		activity.initFeiliuStatistic();
		assertEquals("100001", activity.getFeiliuInfo());
	}

	@Test
	public void feiliuGivesNothingWithoutACoopId() {
		// Removing the key makes FeiliuStatistic.init throw, and the activity is expected to
		// report an empty string instead.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("FL_COOP_ID");
		activity.initFeiliuStatistic();
		assertEquals("", activity.getFeiliuInfo());
	}
}

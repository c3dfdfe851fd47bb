/*
 * Robolectric tests for the plain player activity of this package, plus one check that the uc
 * activity reports the same device details. The first test builds the activity, expects its first
 * log under the tag "unitysdk", and checks that it opens an empty options panel. The second test
 * fakes the Wi-Fi and telephony services through Robolectric shadows and reads the values back
 * through both activities.
 */
package com.example.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsAndOpensAnEmptyMenu() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Only the first log under this tag is compared, so later logs on the same tag don't
		// affect the result.
		assertEquals("default main activity created...", ShadowLog.getLogsForTag("unitysdk").get(0).msg);
		// the window opens the options panel only when the activity's panel menu answers true
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals(0, menu.size());
	}

	@Test
	public void deviceDetailsOnBothActivities() {
		MainActivity u3d = Robolectric.buildActivity(MainActivity.class).setup().get();
		com.teltevo.uc.MainActivity uc = Robolectric.buildActivity(com.teltevo.uc.MainActivity.class).setup().get();
		// The MAC is set on the WifiInfo shadow, and that info is then put back on the WifiManager
		// shadow, so getConnectionInfo returns the edited info.
		WifiManager wifi = (WifiManager) u3d.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		shadowOf(info).setMacAddress("02:11:22:33:44:55");
		shadowOf(wifi).setConnectionInfo(info);
		// The services are faked through the u3d activity, yet the uc activity must report the
		// same values, so its lookups have to reach the same faked services.
		TelephonyManager phone = (TelephonyManager) u3d.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("35693803");
		shadowOf(phone).setLine1Number("+86138");
		// Joining the three values with single spaces lets one assertion check all of them and
		// show which one differs.
		assertEquals("02:11:22:33:44:55 35693803 +86138", u3d.getMacAddress() + " " + u3d.getDeviceId_2() + " " + u3d.getPhoneNumber());
		assertEquals("02:11:22:33:44:55 35693803 +86138", uc.getMacAddress() + " " + uc.getDeviceId_2() + " " + uc.getPhoneNumber());
	}
}

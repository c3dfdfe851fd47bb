package com.teltevo.uc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android launches the player activities and this does the game script's part, calling
 * their public methods as Unity would. Everything logged, and all that Unity receives, is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScriptExample {
	@Test
	public void play() {
		// Sends every log line, the "Unity" and "UCStub" tags included, to standard output.
		ShadowLog.stream = System.out;
		MainActivity uc = Robolectric.buildActivity(MainActivity.class).setup().get();
		uc.registerMessageReceiver("GameManager");
		// The cp and game ids must be positive for initialisation to succeed.
		uc.init(10001, 20002, 1);
		uc.login();
		uc.sendMessageToSDK("1001", "Hero", "12", "1", "North Zone");
		uc.userCenter();
		// No setNextPayPaid was called, so this pay ends unpaid.
		uc.pay("potion", "CP-0001", 6);
		System.out.println("mac: " + uc.getMacAddress());
		System.out.println("device id: " + uc.getDeviceId_2());
		System.out.println("phone number: " + uc.getPhoneNumber());
		uc.initFeiliuStatistic();
		System.out.println("feiliu coop id: " + uc.getFeiliuInfo());
		uc.logout();
		uc.quit();
		// choose "continue" in the SDK's exit dialog ("exit" would end the process)
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the messages the click posted, which close the dialog.
		org.robolectric.Shadows.shadowOf(uc.getMainLooper()).idle();

		com.example.u3d.MainActivity plain = Robolectric.buildActivity(com.example.u3d.MainActivity.class).setup().get();
		plain.openOptionsMenu();
		System.out.println("mac: " + plain.getMacAddress());
		System.out.println("device id: " + plain.getDeviceId_2());
		System.out.println("phone number: " + plain.getPhoneNumber());
	}
}

/*
 * Unity player activity that logs its own creation and answers device queries from the Unity side,
 * each one delegating to AndroidUtils with this activity as the context.
 */
package com.example.u3d;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {  
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		Log.d("unitysdk", "default main activity created...");
	}  
	
	public String getMacAddress() {
		return AndroidUtils.getMacAddress(this);
	}
	
	public String getDeviceId_2() {
		return AndroidUtils.getDeviceId(this);
	}
	
	public String getPhoneNumber() {
		return AndroidUtils.getPhoneNumber(this);
	}
	

	/**
	 * Returns true without adding any items, so the options menu stays empty.
	 */
	@Override  
	public boolean onCreateOptionsMenu(Menu menu) {    
		return true;
	}  
}

package com.example.unityfeiliustatistic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The Feiliu statistic: the app's Feiliu coop id, declared as the manifest meta-data FL_COOP_ID.
 */
public class FeiliuStatistic {
	private static final String COOP_ID = "FL_COOP_ID";
	private static String coopId;

	/**
	 * Throws, keeping any earlier id, when the package is unknown or FL_COOP_ID is absent.
	 */
	public static void init(Context context) throws PackageManager.NameNotFoundException {
		Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA).metaData;
		// aapt stores a numeric value as an int, so it is read as an object and turned into text
		Object value = metaData == null ? null : metaData.get(COOP_ID);
		if (value == null) {
			throw new IllegalStateException("no " + COOP_ID + " meta-data in the manifest");
		}
		coopId = String.valueOf(value);
	}

	public static String getFLCoopId(Context context) throws PackageManager.NameNotFoundException {
		// The manifest is read until one init succeeds; afterwards the cached text is returned.
		if (coopId == null) {
			init(context);
		}
		return coopId;
	}
}

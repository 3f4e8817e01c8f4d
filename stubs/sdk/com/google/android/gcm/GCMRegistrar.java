/*
 * Stand-in for the push-messaging client (the push service is not rebuilt here): register gives
 * the device a new registration id and keeps it, so that the next start finds it.
 */
package com.google.android.gcm;

import android.content.Context;

import java.util.UUID;

public final class GCMRegistrar {

	static final String PREFS = "GCM_STAND_IN";

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("regId", senderIds[0] + ":" + UUID.randomUUID()).commit();
	}
}

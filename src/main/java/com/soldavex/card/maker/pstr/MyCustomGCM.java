package com.soldavex.card.maker.pstr;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class MyCustomGCM {

	/**
	 * Registers this install for push messages once, off the main thread. The registration id is
	 * kept in the app's preferences under appId, so a later call finds it done.
	 */
	public static void myGCM(final Context context, final String appId, final String appName) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Any stored value under appId counts as registered, so nothing further runs.
		if (prefs.contains(appId)) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					// register blocks on the network, so it runs on this thread and not the
					// caller's.
					String regId = GoogleCloudMessaging.getInstance(context).register(appId);
					// commit writes synchronously on this worker. On an IOException nothing is
					// stored, so the next call tries again.
					prefs.edit().putString(appId, regId).commit();
					Log.i("GCM", appName + " registered as " + regId);
				} catch (IOException e) {
					Log.e("GCM", "registration failed", e);
				}
			}
		}.start();
	}
}

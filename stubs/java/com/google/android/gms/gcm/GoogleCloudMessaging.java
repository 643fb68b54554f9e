/*
 * Stand-in for Google's push client, which no registry here serves: register hands out a new
 * registration id and reaches no server.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		// A new instance each call, unlike the library's shared one.
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		return "stand-in-" + UUID.randomUUID();
	}
}

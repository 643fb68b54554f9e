/*
 * Stand-in for Google Mobile Ads, which no registry here serves. No ad is fetched: a load answers
 * onAdLoaded when the device has an active network, else onAdFailedToLoad with the network error.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdRequest {

	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	/** Whether an ad loads: the device has an active network. */
	static boolean online(Context context) {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	static void answer(boolean loaded, AdListener listener) {
		if (loaded) {
			listener.onAdLoaded();
		} else {
			// This is the only failure code this stub gives; the real SDK has others.
			listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
		}
	}
}

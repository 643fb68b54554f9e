/*
 * Base ad listener whose callbacks do nothing except record a text reason when a load fails.
 * BannerAndFullAD subclasses it to show interstitials.
 */
package com.soldavex.card.maker.pstr;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class FullAdListener extends AdListener {

	public Context mContext;
	String errorReason = "";

	public FullAdListener(Context context) {

		mContext = context;
	}

	@Override
	public void onAdLoaded() {

	}

	@Override
	public void onAdFailedToLoad(int errorCode) {

		// Codes other than these four leave errorReason unchanged, which is empty if no earlier
		// failure was recorded.
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}

	}

	@Override
	public void onAdOpened() {

	}

	@Override
	public void onAdLeftApplication() {

	}

	@Override
	public void onAdClosed() {

	}
}

/*
 * Stand-in for Google Mobile Ads, which no registry here serves. Its load answers on the main
 * thread after the call returns, to the listener set by then; show opens AdActivity.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	Context context;
	AdListener listener;
	boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = AdRequest.online(context);
				AdRequest.answer(loaded, listener);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Opens even when nothing loaded, unlike the library, which shows nothing.
	 */
	public void show() {
		context.startActivity(new Intent(context, AdActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		listener.onAdOpened();
	}
}

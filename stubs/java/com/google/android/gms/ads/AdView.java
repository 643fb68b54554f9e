/*
 * Stand-in for Google Mobile Ads, which no registry here serves: a plain banner that says it
 * stands for an ad. Its load answers on the main thread after the call returns,
 * unless it was destroyed first.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	AdListener listener;

	public AdView(Context context) {
		super(context);
		setText("Ad banner stand-in");
		setTextColor(Color.BLACK);
		setBackgroundColor(0xFFFFE082);
		setGravity(Gravity.CENTER);
		setPadding(48, 24, 48, 24);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/** A destroyed banner answers no load that is still pending. */
	public void destroy() {
		listener = null;
	}

	/**
	 * Unlike the library, loading needs no ad size or unit id.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					AdRequest.answer(AdRequest.online(getContext()), listener);
				}
			}
		});
	}
}

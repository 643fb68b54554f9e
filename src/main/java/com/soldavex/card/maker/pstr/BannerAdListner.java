package com.soldavex.card.maker.pstr;

import android.content.Context;
import android.os.Handler;

/**
 * The banner's listener: a loaded banner sends message 121 to the handler, which shows its frame.
 * Failures are recorded by FullAdListener.
 */
public class BannerAdListner extends FullAdListener {

	Handler handler;

	public BannerAdListner(Context context, Handler handler) {
		super(context);
		this.handler = handler;
	}

	@Override
	public void onAdLoaded() {
		// A null handler makes every successful load throw here.
		super.onAdLoaded();
		handler.sendEmptyMessage(121);
	}
}

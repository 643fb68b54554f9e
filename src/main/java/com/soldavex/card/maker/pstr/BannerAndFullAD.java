/*
 * Loads banner and interstitial ads and checks whether the device is connected. The current
 * banner, interstitial and banner handler sit in static fields that each call replaces.
 * LoadBannerAd empties a frame and puts a fresh smart banner in it. Both interstitial loaders
 * build a new interstitial and show it from its load callback, and loadFullScreenAdByCounter does
 * so only every so many calls, using the counters kept in CC.
 */
package com.soldavex.card.maker.pstr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BannerAndFullAD {

	static InterstitialAd interstitialAd;
	static AdView adView;

	static Handler bannerHandler;

	public static void LoadBannerAd(final FrameLayout frame, Context cntx) {
	    
		// The handler is handed to BannerAdListner. A message with what 121 makes the frame
		// visible. Returning false lets Handler.handleMessage run as well.
		bannerHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				if (msg.what == 121) {
					frame.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

		// The new banner replaces the one this frame holds.
		for (int i = 0; i < frame.getChildCount(); i++) {
			((AdView) frame.getChildAt(i)).destroy();
		}
		frame.removeAllViews();

		adView = new AdView(cntx);
		adView.setAdUnitId(cntx.getResources().getString(R.string.admob_banner));
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new BannerAdListner(cntx,bannerHandler));

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL);

		frame.addView(adView, params);

		adView.loadAd(new AdRequest.Builder().build());
		System.out.println("admob called");
	}

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Returns false when there is no active network at all, and also when one exists but is
		// not connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static void loadFullScreenAd(Context ntx) {
		interstitialAd = new InterstitialAd(ntx);
		interstitialAd.setAdUnitId(ntx.getResources().getString(
				R.string.admob_intersitials));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		// The listener reads the static field, so when the load completes it shows whichever
		// interstitial was assigned last.
		interstitialAd.setAdListener(new FullAdListener(ntx) {
			public void onAdLoaded() {
				super.onAdLoaded();
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
	}

	public static void loadFullScreenAdByCounter(Context ntx) {
		CC.startAd++;
		// With CC's values of 9 and 10, the ninth call shows an ad only when randInt draws 9, one
		// chance in two, and the tenth call always does; both paths reset the counter to 0.
		if (CC.startAd == CC.maxBig
				|| CC.startAd == CC.randInt(CC.minBig, CC.maxBig)) {
			CC.startAd = 0;
			CC.countadd++;
			interstitialAd = new InterstitialAd(ntx);
			interstitialAd.setAdUnitId(ntx.getResources().getString(
					R.string.admob_intersitials));
			interstitialAd.loadAd(new AdRequest.Builder().build());
			interstitialAd.setAdListener(new FullAdListener(ntx) {
				public void onAdLoaded() {
					super.onAdLoaded();
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}

				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});
		}
	}
}

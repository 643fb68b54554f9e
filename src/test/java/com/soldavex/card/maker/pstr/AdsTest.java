/*
 * Exercises the ad flow through the real activities under Robolectric. It builds CardActivity and
 * MainActivity, drives taps and touches, and counts interstitials by the AdActivity intents
 * started on the application. The @Before zeroes the static counters so each test starts from the
 * same state whatever ran before it.
 */
package com.soldavex.card.maker.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Banners, interstitials and their listeners. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void noInterstitialsYet() {
		CC.cnt = 0;
		CC.ctouch = 0;
		CC.startAd = 0;
	}

	/** How many interstitials were opened since the last call. */
	int adsShown() {
		// Runs pending main-looper tasks first, so interstitials posted to a handler have started
		// before they are counted.
		shadowOf(Looper.getMainLooper()).idle();
		int shown = 0;
		// getNextStartedActivity removes each intent it returns, so the loop empties the queue.
		// filterEquals compares action, data, type, component and categories, not extras.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (new Intent(app, AdActivity.class).filterEquals(i)) {
				shown++;
			}
		}
		return shown;
	}

	@Test
	public void bannerShowsOnceLoadedAndCounterBringsInterstitialWithinTenActions() {
		CardActivity grid = Robolectric.buildActivity(CardActivity.class).setup().get();
		FrameLayout adBar = (FrameLayout) grid.findViewById(R.id.adBar);
		assertEquals(View.VISIBLE, adBar.getVisibility());
		assertTrue(adBar.getChildAt(0) instanceof AdView);

		// Reads the counter before the taps, so the assertion below checks that it rose by exactly
		// one while the taps brought the interstitial.
		int loads = CC.countadd;
		GridView cards = (GridView) grid.findViewById(R.id.gridView1);
		int taps = 0;
		while (adsShown() == 0) {
			// Each tap counts as one action. The loop fails once ten taps pass with no
			// interstitial, and the check after it requires at least nine, so the interstitial
			// must come on the ninth or tenth tap.
			assertTrue(taps < 10);
			cards.performItemClick(null, 0, 0);
			taps++;
		}
		assertTrue(taps >= 9);
		assertEquals(loads + 1, CC.countadd);
		assertEquals(0, CC.startAd);
		assertEquals(View.VISIBLE, adBar.getVisibility());
		assertEquals(1, adBar.getChildCount());
	}

	@Test
	public void offlineThereIsNoBannerRequestAndAFailedLoadRecordsItsReason() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes AdRequest.online false, so every load answers
		// onAdFailedToLoad with ERROR_CODE_NETWORK_ERROR and the bar is expected to stay empty.
		shadowOf(cm).setActiveNetworkInfo(null);
		CardActivity grid = Robolectric.buildActivity(CardActivity.class).setup().get();
		assertEquals(0, ((FrameLayout) grid.findViewById(R.id.adBar)).getChildCount());

		FrameLayout frame = new FrameLayout(app);
		frame.setVisibility(View.GONE);
		BannerAndFullAD.LoadBannerAd(frame, app);
		// The listener is set before the looper idles, so the test expects it to receive the
		// load's network error, recorded as Network Error, with the frame left GONE.
		BannerAdListner listener = new BannerAdListner(app, new Handler(Looper.getMainLooper()));
		BannerAndFullAD.adView.setAdListener(listener);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Network Error", listener.errorReason);
		assertEquals(View.GONE, frame.getVisibility());
		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		assertEquals("No fill", listener.errorReason);
		// An unknown code, 99, is expected to leave the previous reason, No fill, in place.
		listener.onAdFailedToLoad(99);
		assertEquals("No fill", listener.errorReason);
	}

	@Test
	public void firstCreationAndFirstTouchInterstitialsComeOnce() {
		// Setting cnt to CC.oncreatecounter puts the first creation on the threshold. The second
		// creation must not open another interstitial, so the count is one.
		CC.cnt = CC.oncreatecounter;
		Robolectric.buildActivity(CardActivity.class).setup();
		Robolectric.buildActivity(CardActivity.class).setup();
		assertEquals(1, adsShown());

		// The same holds for touches: two ACTION_DOWN events on a clip should bring one
		// interstitial, not two.
		CC.ctouch = CC.touchcounter;
		MainActivity editor = EditorTest.editor();
		MainActivity.add_img(editor, EditorTest.image());
		ClipArt clip = EditorTest.clips(MainActivity.rlayout1).get(0);
		clip.dispatchTouchEvent(EditorTest.touch(MotionEvent.ACTION_DOWN, 10, 10));
		clip.dispatchTouchEvent(EditorTest.touch(MotionEvent.ACTION_DOWN, 20, 20));
		assertEquals(1, adsShown());
	}
}

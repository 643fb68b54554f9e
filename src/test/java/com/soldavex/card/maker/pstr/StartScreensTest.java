/*
 * Runs the start, splash and exit activities under Robolectric. MoreAppsServer serves the list in
 * the online case, and a null active network covers the offline one. The @Before restores the
 * static fields these screens share, so each test behaves like a fresh process. The tests sleep
 * and idle the main looper because the list and the splash's delay are not ready at once.
 */
package com.soldavex.card.maker.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import example.apps.MoreAppsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start screen, the splash and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	@Before
	public void freshProcess() {
		CC.moreAppsNotRequested = true;
		CC.offlineAtStart = 0;
		CC.liveMoreAppDatas = null;
		StartApps.moreAppDatas = null;
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startScreenShowsEvenAppsFromServerAndExitScreenTheOdd() throws Exception {
		HttpServer server = MoreAppsServer.start();
		StartApps start;
		try {
			start = Robolectric.buildActivity(StartApps.class).setup().get();
			// Polls for up to ten seconds, idling the looper each time so that results posted to
			// the main thread are delivered, until the live list is set.
			for (int i = 0; i < 100 && CC.liveMoreAppDatas == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			server.stop(0);
		}
		// The even and odd of the test's name split the six entries by position: 0, 2 and 4 go to
		// the start screen and 1, 3 and 5 to the exit screen, three each. That is why the start
		// screen's second entry and the exit screen's first are expected to be logo3.png and
		// logo2.png.
		assertEquals(6, CC.liveMoreAppDatas.size());
		assertEquals("logo3.png", start.startAppDatas.get(1).getLogo());
		GridView grid = (GridView) start.findViewById(R.id.recycler_more);
		assertEquals(3, grid.getNumColumns());
		assertEquals(3, grid.getAdapter().getCount());

		// Tapping the first cell should open that app's market page.
		grid.getChildAt(0).performClick();
		assertEquals("market://details?id=example.apps.one", next(start).getDataString());

		// The start button is expected to open the splash and finish the start screen.
		start.findViewById(R.id.iv_start).performClick();
		assertEquals(MainSplashScreen.class.getName(), next(start).getComponent().getClassName());
		assertTrue(start.isFinishing());

		MoreApps exit = Robolectric.buildActivity(MoreApps.class).setup().get();
		GridView odd = (GridView) exit.findViewById(R.id.recycler_start);
		assertEquals(3, odd.getAdapter().getCount());
		assertEquals("logo2.png", StartApps.moreAppDatas.get(0).getLogo());
		// Back on the exit screen is expected not to finish it; only the no and yes buttons leave.
		exit.onBackPressed();
		assertFalse(exit.isFinishing());
		exit.findViewById(R.id.iv_no).performClick();
		assertEquals(StartApps.class.getName(), next(exit).getComponent().getClassName());
		assertTrue(exit.isFinishing());

		// Yes finishes the screen without starting anything.
		MoreApps yes = Robolectric.buildActivity(MoreApps.class).setup().get();
		yes.findViewById(R.id.iv_yes).performClick();
		assertTrue(yes.isFinishing());
		assertNull(next(yes));
	}

	@Test
	public void offlineShowsNoListAndStillStarts() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, no request is made, so the list stays null and neither grid gets
		// an adapter.
		shadowOf(cm).setActiveNetworkInfo(null);
		StartApps start = Robolectric.buildActivity(StartApps.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(CC.liveMoreAppDatas);
		assertNull(((GridView) start.findViewById(R.id.recycler_more)).getAdapter());
		// Back on the start screen is expected to open the exit screen even when offline.
		start.onBackPressed();
		assertEquals(MoreApps.class.getName(), next(start).getComponent().getClassName());

		MoreApps exit = Robolectric.buildActivity(MoreApps.class).setup().get();
		assertNull(((GridView) exit.findViewById(R.id.recycler_start)).getAdapter());

		// Online, a reply that fails to parse leaves the live list but no exit-screen list.
		CC.offlineAtStart = 0;
		CC.liveMoreAppDatas = new java.util.ArrayList<MoreAppData>();
		exit = Robolectric.buildActivity(MoreApps.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(((GridView) exit.findViewById(R.id.recycler_start)).getAdapter());
	}

	@Test
	public void splashAnimatesThenOpensCardGridAfterThreeSeconds() throws Exception {
		long started = System.currentTimeMillis();
		MainSplashScreen splash = Robolectric.buildActivity(MainSplashScreen.class).setup().get();
		assertTrue(splash.ivicon2.getAnimation().getRepeatCount() != 0);
		Intent card = null;
		// The loop sleeps in real time without idling the main looper. The card grid's intent is
		// expected no sooner than 3000 ms after the splash was built.
		for (int i = 0; i < 200 && card == null; i++) {
			Thread.sleep(50);
			card = next(splash);
		}
		assertTrue(System.currentTimeMillis() - started >= 3000);
		assertEquals(CardActivity.class.getName(), card.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}

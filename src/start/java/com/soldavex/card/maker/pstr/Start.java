package com.soldavex.card.maker.pstr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import example.apps.MoreAppsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, as Android would: with the more-apps server stand-in
 * running, it opens the manifest's launcher activity, runs the main looper until the app has
 * loaded its list and logos, and saves the screen as a PNG whose path it prints. The README's
 * start command runs it; the test run does not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		HttpServer server = MoreAppsServer.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			// This is null when the manifest has no launcher activity, and getComponent then
			// throws.
			Intent launch = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			// setup runs create, start and resume, so the screen is laid out before it is drawn.
			Activity activity = Robolectric.buildActivity(Class.forName(
					launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
					.setup().get();
			// Runs at least 30 rounds (3 s), and longer until the list arrives, up to 100 rounds
			// (10 s).
			for (int i = 0; i < 100 && (CC.liveMoreAppDatas == null || i < 30); i++) {
				// The real sleep lets the background fetch run; idleFor then moves the looper
				// clock by the same 100 ms.
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
					Bitmap.Config.ARGB_8888);
			// The first draw starts the logos' cross-fade; the second shows them after it.
			screen.draw(new Canvas(bitmap));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			screen.draw(new Canvas(bitmap));
			// The path is relative to the working directory.
			File file = new File("target/start-screen.png").getAbsoluteFile();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Start screen saved to " + file);
		} finally {
			// stop(0) waits for no open exchange.
			server.stop(0);
		}
	}
}

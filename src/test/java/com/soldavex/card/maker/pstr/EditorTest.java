/*
 * Drives the card grid and the editor under Robolectric. It opens MainActivity with card2's id as
 * Index, adds clips through MainActivity's static add methods, clicks buttons and reads the
 * intents they start, and sends hand-built MotionEvents to ClipArt. Media answers the gallery
 * pick's query with a file the test writes, so the picked path can be followed into the editor.
 * The static helpers are shared with AdsTest and TextActivityTest.
 */
package com.soldavex.card.maker.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The card grid, the editor's buttons and ClipArt's gestures. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/** The host's media provider: answers the picked image's file path. */
	public static class Media extends ContentProvider {
		/**
		 * Set by the test before the result is delivered; it is static because Robolectric creates
		 * the provider itself.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			// MatrixCursor rejects a row whose length differs from the column count, so this
			// answers a one-column query with path, whatever the uri or selection.
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void noInterstitials() {
		// Zeroes the interstitial counters so each test starts the same whatever ran before it.
		CC.cnt = 0;
		CC.ctouch = 0;
	}

	static MainActivity editor() {
		// card2 is the id that the grid's second cell passes, as the first test checks.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("Index", R.drawable.card2);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static BitmapDrawable image() {
		// A blank 50 by 20 bitmap is enough for clips that only need a drawable with a size.
		return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
				Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888));
	}

	static List<ClipArt> clips(ViewGroup layout) {
		List<ClipArt> clips = new ArrayList<ClipArt>();
		// Keeps only the ClipArt children, so other views in the layout are not counted.
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof ClipArt) {
				clips.add((ClipArt) layout.getChildAt(i));
			}
		}
		return clips;
	}

	static Intent clickAndNext(Activity activity, int button) {
		activity.findViewById(button).performClick();
		// Returns null when the click started no activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void cardGridOpensEditorRegistersPushOnceAndAsksForStorage() throws Exception {
		CardActivity grid = Robolectric.buildActivity(CardActivity.class).setup().get();
		// CardActivity is expected to request storage on creation. Only WRITE is checked, since
		// the request may list other permissions too.
		assertTrue(Arrays.asList(shadowOf(grid).getLastRequestedPermission().requestedPermissions)
				.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
		GridView gv = (GridView) grid.findViewById(R.id.gridView1);
		assertEquals(4, gv.getAdapter().getCount());
		gv.performItemClick(null, 1, 1);
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(R.drawable.card2, open.getIntExtra("Index", 0));

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(grid);
		// Registration runs on its own thread, so the test polls the preferences for up to about
		// five seconds (50 × 100 ms).
		for (int i = 0; i < 50 && !prefs.contains("JBNfakeidcardmkr"); i++) {
			Thread.sleep(100);
		}
		String id = prefs.getString("JBNfakeidcardmkr", null);
		assertTrue(id.length() > 0);
		// A second call must find the key and return without registering, so the stored id stays
		// the same after a 300 ms wait.
		MyCustomGCM.myGCM(grid, "JBNfakeidcardmkr", "again");
		Thread.sleep(300);
		assertEquals(id, prefs.getString("JBNfakeidcardmkr", null));
	}

	@Test
	public void galleryPhotoGoesInPhotoAreaAndSecondReplacesFirst() throws Exception {
		// Registers Media under the authority media, the one MediaStore content URIs use, so the
		// picked URI below resolves to it.
		Robolectric.setupContentProvider(Media.class, "media");
		MainActivity editor = editor();
		Intent pick = clickAndNext(editor, R.id.btngallery);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(editor.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Media.path = photo.getPath();
		Intent picked = new Intent().setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Delivers the pick result as if the gallery had returned it. The editor is expected to
		// look the path up through Media and place the photo in rlayout2.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, picked);
		ClipArt first = clips(MainActivity.rlayout2).get(0);
		assertTrue(((BitmapDrawable) first.getImageView().getDrawable()).getBitmap() != null);
		// A second photo should replace the first clip rather than add one: there is still one
		// clip, but it is a new object.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, picked);
		assertEquals(1, clips(MainActivity.rlayout2).size());
		assertNotSame(first, clips(MainActivity.rlayout2).get(0));
	}

	@Test
	public void textOpensComposerAndDeleteRemovesOnlyTheLastText() {
		MainActivity editor = editor();
		assertEquals(TextActivity.class.getName(),
				clickAndNext(editor, R.id.btntext).getComponent().getClassName());
		// Adds one photo and two image clips. Delete should remove only the last clip added to
		// rlayout1, leaving the first one and the photo.
		MainActivity.add_photo(editor, image());
		MainActivity.add_img(editor, image());
		MainActivity.add_img(editor, image());
		ClipArt firstText = clips(MainActivity.rlayout1).get(0);
		editor.findViewById(R.id.btndelete).performClick();
		assertEquals(1, clips(MainActivity.rlayout1).size());
		assertSame(firstText, clips(MainActivity.rlayout1).get(0));
		assertEquals(1, clips(MainActivity.rlayout2).size());
	}

	@Test
	public void saveWritesCardJpegScansItAndToasts() {
		MainActivity editor = editor();
		editor.findViewById(R.id.btnsave).performClick();
		File[] saved = new File(Environment.getExternalStorageDirectory(), "IDCard Maker").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpeg") && saved[0].length() > 0);
		// ShadowMediaScannerConnection records the paths passed to scanFile, so this checks that
		// the saved file was scanned.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
		assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveThatCannotWriteShowsFailureToast() throws Exception {
		MainActivity editor = editor();
		// A plain file with the folder's name stops the folder from being created, so the write
		// fails and the failure toast is expected.
		new File(Environment.getExternalStorageDirectory(), "IDCard Maker").createNewFile();
		editor.findViewById(R.id.btnsave).performClick();
		assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheCardImageInAChooser() {
		Intent chooser = clickAndNext(editor(), R.id.btnshare);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent in EXTRA_INTENT. Its EXTRA_STREAM is expected to be a
		// file URI inside a Temp folder.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		File card = new File(uri.getPath());
		assertTrue(card.length() > 0);
		assertEquals("Temp", card.getParentFile().getName());
		assertEquals("image/jpeg", share.getType());
	}

	@Test
	public void rateOpensTheMarketPage() {
		assertEquals("market://details?id=com.soldavex.card.maker.pstr",
				clickAndNext(editor(), R.id.btnrate).getDataString());
	}

	/**
	 * Takes x,y pairs, one per pointer, with pointer ids numbered from 0; an odd trailing value is
	 * dropped by the integer division. For example, touch(MOVE, 75, 100, 225, 100) gives two
	 * pointers, at (75,100) and (225,100).
	 */
	static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// After the coordinates come metaState 0, buttonState 0, x and y precision 1, then
		// deviceId, edgeFlags, source and flags, all 0.
		return MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void dragKeepsAThirdOfTheClipInsideItsParentAndFreezeStopsIt() {
		MainActivity editor = editor();
		MainActivity.add_img(editor, image());
		MainActivity.add_img(editor, image());
		// Runs pending main-looper work before the clip's width is read.
		shadowOf(Looper.getMainLooper()).idle();
		ClipArt clip = clips(MainActivity.rlayout1).get(0);
		ClipArt other = clips(MainActivity.rlayout1).get(1);
		int width = clip.getWidth();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clip.getLayoutParams();
		clip.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// A move of -width would leave none of the clip inside, so the margin is expected to stay
		// 0. The move of -width/2 below leaves half inside and is applied: with a width of 90, the
		// move to x=55 gives a margin of -45.
		clip.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 - width, 100));
		assertEquals(0, params.leftMargin);
		clip.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 - width / 2, 100));
		assertEquals(-width / 2, params.leftMargin);
		// The drag must edit the existing LayoutParams in place and leave the other clip's margin
		// alone.
		assertSame(params, clip.getLayoutParams());
		assertEquals(0, ((RelativeLayout.LayoutParams) other.getLayoutParams()).leftMargin);

		// While the clip is frozen, a move back to the start is ignored, so the margin stays at
		// -width/2 after unfreezing.
		clip.setFreeze(true);
		clip.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100));
		clip.setFreeze(false);
		assertEquals(-width / 2, params.leftMargin);
	}

	@Test
	public void pinchScalesAroundTheMidpoint() {
		MainActivity editor = editor();
		MainActivity.add_img(editor, image());
		shadowOf(Looper.getMainLooper()).idle();
		ClipArt clip = clips(MainActivity.rlayout1).get(0);
		clip.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// POINTER_DOWN with pointer index 1 shifted into the action's index bits adds a second
		// finger at (200,100).
		clip.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		// Both fingers move out by 25, so the span grows from 100 to 150, a scale of 1.5 about the
		// midpoint (150,100). That maps x to 1.5x − 75 and y to 1.5y − 50, which the translation
		// values check.
		clip.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 75, 100, 225, 100));
		float[] values = new float[9];
		clip.matrix.getValues(values);
		assertEquals(1.5f, values[Matrix.MSCALE_X], 1e-4);
		assertEquals(-75f, values[Matrix.MTRANS_X], 1e-4);
		assertEquals(-50f, values[Matrix.MTRANS_Y], 1e-4);
	}
}

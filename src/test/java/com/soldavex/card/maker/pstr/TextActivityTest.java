/*
 * Opens a fresh editor before each test, then builds TextActivity on top of it, since the
 * composer's result is counted in MainActivity.rlayout1. The tests drive the composer's static
 * views, font gallery, style buttons, size bar and colour dialog, then read back the typeface,
 * size and colour of editText1.
 */
package com.soldavex.card.maker.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The text composer, opened over the editor as the Text button does. */
@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

	TextActivity text;

	@Before
	public void openOverEditor() {
		CC.ctouch = 0;
		EditorTest.editor();
		text = Robolectric.buildActivity(TextActivity.class).setup().get();
	}

	/**
	 * Builds the expected Typeface from the same asset path that the gallery adapter lists.
	 */
	Typeface font(int position) {
		return Typeface.createFromAsset(text.getAssets(), FontStyleGalleryAdapter.fontStyle[position]);
	}

	/** Opens the colour picker, sets its red, green and blue bars and presses the given button. */
	void pickColour(int button, int red, int green, int blue) {
		text.findViewById(R.id.btncolor).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view is expected to hold the red, green and blue SeekBars as its
		// first three children, in that order.
		ViewGroup bars = (ViewGroup) shadowOf(dialog).getView();
		int[] rgb = { red, green, blue };
		for (int i = 0; i < 3; i++) {
			((SeekBar) bars.getChildAt(i)).setProgress(rgb[i]);
		}
		dialog.getButton(button).performClick();
		// AlertDialog hands button clicks to its handler through the main looper, so idling runs
		// the click listener before the colour is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void composedTextIsAddedToTheCard() {
		// Sets a name, font 2, italic, a size and a blue colour, then adds. One more clip should
		// appear in rlayout1, and the composer should finish.
		TextActivity.editText1.setText("Jane Doe");
		((Gallery) text.findViewById(R.id.fontgallery)).performItemClick(null, 2, 0);
		text.findViewById(R.id.btnitalic).performClick();
		((SeekBar) text.findViewById(R.id.sbfontsize)).setProgress(20);
		pickColour(DialogInterface.BUTTON_POSITIVE, 0, 0, 200);
		int before = EditorTest.clips(MainActivity.rlayout1).size();
		text.findViewById(R.id.btnadd).performClick();
		assertEquals(before + 1, EditorTest.clips(MainActivity.rlayout1).size());
		assertTrue(text.isFinishing());
	}

	@Test
	public void galleryFontIsKeptByStyleButtonsAndSeekbarAddsTen() {
		Gallery gallery = (Gallery) text.findViewById(R.id.fontgallery);
		assertEquals(FontStyleGalleryAdapter.fontStyle.length, gallery.getAdapter().getCount());
		// A style button must keep the gallery font and change only its style; regular brings back
		// the plain gallery font.
		gallery.performItemClick(null, 2, 0);
		assertEquals(font(2), TextActivity.editText1.getTypeface());
		text.findViewById(R.id.btnbold).performClick();
		assertEquals(Typeface.create(font(2), Typeface.BOLD), TextActivity.editText1.getTypeface());
		text.findViewById(R.id.btnbolditalic).performClick();
		assertEquals(Typeface.BOLD_ITALIC, TextActivity.editText1.getTypeface().getStyle());
		text.findViewById(R.id.btnregular).performClick();
		assertEquals(font(2), TextActivity.editText1.getTypeface());
		// Picking another font replaces the previous one.
		gallery.performItemClick(null, 1, 0);
		assertEquals(font(1), TextActivity.editText1.getTypeface());

		((SeekBar) text.findViewById(R.id.sbfontsize)).setProgress(5);
		// The size is the bar's progress plus ten: 5 becomes 15 sp, so the size in pixels is 15
		// times scaledDensity.
		assertEquals(15, text.textSize);
		assertEquals(15 * text.getResources().getDisplayMetrics().scaledDensity,
				TextActivity.editText1.getTextSize(), 0.01);
	}

	@Test
	public void colourOkAppliesThePickAndCancelKeepsTheOld() {
		// OK applies the bars' colour, Color.rgb(10, 120, 250); Cancel, with the bars set to red,
		// leaves it unchanged.
		pickColour(DialogInterface.BUTTON_POSITIVE, 10, 120, 250);
		assertEquals(Color.rgb(10, 120, 250), TextActivity.editText1.getCurrentTextColor());
		pickColour(DialogInterface.BUTTON_NEGATIVE, 255, 0, 0);
		assertEquals(Color.rgb(10, 120, 250), TextActivity.editText1.getCurrentTextColor());
	}

	@Test
	public void cancelAddsNothing() {
		int before = EditorTest.clips(MainActivity.rlayout1).size();
		// Cancel finishes without adding a clip.
		text.findViewById(R.id.btncancel).performClick();
		assertEquals(before, EditorTest.clips(MainActivity.rlayout1).size());
		assertTrue(text.isFinishing());
	}

	@Test
	public void tapsToggleTheCaretAndEnterAndNineToast() {
		// Tapping ltextlayout1 hides the caret, and tapping rtextlayout1 shows it.
		TextActivity.ltextlayout1.performClick();
		assertFalse(TextActivity.editText1.isCursorVisible());
		TextActivity.rtextlayout1.performClick();
		assertTrue(TextActivity.editText1.isCursorVisible());
		TextActivity.editText1.setText("Jane Doe");
		// rtextlayout1 must hold focus to receive the key events. Enter is expected to toast the
		// text, and 9 a fixed message.
		assertTrue(TextActivity.rtextlayout1.requestFocus());
		TextActivity.rtextlayout1.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Jane Doe", ShadowToast.getTextOfLatestToast());
		TextActivity.rtextlayout1.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
		assertEquals("Number 9 is pressed!", ShadowToast.getTextOfLatestToast());
	}
}

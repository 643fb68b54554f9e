/*
 * Stand-in for the AmbilWarna colour picker, which no registry here serves: a dialog with red,
 * green and blue bars over a preview; OK hands on the chosen opaque colour, Cancel nothing.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Seeds three 0–255 bars from the given colour's red, green and blue, dropping its alpha. Any bar
 * change repaints the whole panel behind the bars with color(), which OK then passes to onOk.
 */
public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	final AlertDialog dialog;
	final SeekBar[] bars = new SeekBar[3];
	final LinearLayout view;

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setPadding(32, 32, 32, 32);
		int[] channels = { Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < 3; i++) {
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			bars[i].setProgress(channels[i]);
			bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
					view.setBackgroundColor(color());
				}

				public void onStartTrackingTouch(SeekBar bar) {
				}

				public void onStopTrackingTouch(SeekBar bar) {
				}
			});
			view.addView(bars[i]);
		}
		view.setBackgroundColor(color());
		final AmbilWarnaDialog self = this;
		dialog = new AlertDialog.Builder(context).setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onOk(self, color());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(self);
					}
				}).create();
	}

	int color() {
		return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
	}

	public void show() {
		dialog.show();
	}
}

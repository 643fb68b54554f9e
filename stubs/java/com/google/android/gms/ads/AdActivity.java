/* Stand-in for Google Mobile Ads, which no registry here serves: the full-screen ad's screen. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// Shows fixed text, unlike a real ad.
		text.setText("Full-screen ad stand-in");
		text.setGravity(Gravity.CENTER);
		setContentView(text);
	}
}

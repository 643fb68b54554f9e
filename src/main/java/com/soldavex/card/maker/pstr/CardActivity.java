/*
 * Shows a grid of cards above a banner and opens the editor for the chosen card. onCreate loads
 * the banner only when a network is connected, shows an interstitial on the first creation in the
 * process, and wires up the grid. Each tap runs the counter-paced interstitial, reloads the banner
 * and starts MainActivity.
 */
package com.soldavex.card.maker.pstr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

public class CardActivity extends Activity {
	GridView gv;
	Bitmap myLogo;
	Drawable myDrawable;
	int s;
	FrameLayout adBar;
	CardAdapter ca;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card);
		MyCustomGCM.myGCM(CardActivity.this,
				"JBNfakeidcardmkr", "Fake ID Card Maker (Demo Studio)");
		
		adBar = (FrameLayout) findViewById(R.id.adBar);
		
		if(BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
			BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
		}
				// show an interstitial on the first creation
				if(CC.cnt ==CC.oncreatecounter)
				{
					CC.cnt = 0;
					BannerAndFullAD.loadFullScreenAd(getApplicationContext());
					
				}

		gv = (GridView) findViewById(R.id.gridView1);
		ca = new CardAdapter(this);
		gv.setAdapter(ca);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				
				adCounter();
				// The frame stays hidden until the banner handler receives message 121.
				adBar.setVisibility(View.GONE);
				BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
				Animation animFadein = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.fade_in);
				gv.startAnimation(animFadein);

				Intent i = new Intent(CardActivity.this, MainActivity.class);
				i.putExtra("Index", ca.c[position]);
				startActivity(i);
			}
		});
	}

	public void adCounter()
	{
		BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
	}

	@Override
	public void onBackPressed() {
		// The activity finishes as usual and MoreApps is started in its place.
		super.onBackPressed();
		startActivity(new Intent(CardActivity.this, MoreApps.class));
	}

	// Start Permission code

	@Override
	public void onResume() {
		super.onResume();

		// Any exception from the permission request is swallowed so that resuming goes on.
		try {
			MarshmallowPermission.readExternalStoragePermission(this,
					getApplicationContext());
		} catch (Exception e) {
		}
	}

	// End Permission code
}

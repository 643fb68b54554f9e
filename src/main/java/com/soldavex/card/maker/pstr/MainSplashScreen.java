/*
 * Shows an animated splash for three seconds, after which a background thread opens CardActivity
 * and closes this screen. Pressing back during the wait leads to MoreApps instead.
 */
package com.soldavex.card.maker.pstr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MainSplashScreen extends Activity
{
	ImageView ivicon1,ivicon2,ivicon3;

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		Window window = getWindow();
		// Requests a 32-bit RGBA surface for this window.
		window.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_splash_screen);

		//Getting view ids from xml file
		ivicon1 = (ImageView)findViewById(R.id.imagewicon1);
		ivicon2 = (ImageView)findViewById(R.id.imagewicon2);

		StartAnimations();

		Thread background = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// The thread sleeps for 3000 ms while the UI thread keeps running the
					// animations.
					sleep(3*1000);
					// Back during the delay has already left this screen.
					if (isFinishing())
						return;

					Intent i = new Intent(getBaseContext(), CardActivity.class);
					startActivity(i);
					// Finishing removes the splash from the back stack, so back from CardActivity
					// does not return here.
					finish();
				} 
				catch (Exception e)
				{           	

				}
			}
		};

		// start thread
		background.start();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	//Method For Animation Of Imageviews
	private void StartAnimations()
	{
		// The container fades in with the alpha animation while the two icons run translate and
		// blink. Calling reset makes each animation start from its first frame.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
		anim.reset();
		LinearLayout l=(LinearLayout) findViewById(R.id.lin_lay);
		l.clearAnimation();
		l.startAnimation(anim);

		anim = AnimationUtils.loadAnimation(this, R.anim.translate);
		anim.reset();

		Animation anim1 = AnimationUtils.loadAnimation(this,R.anim.blink);
		anim1.reset();

		//clear animation;

		ivicon1.clearAnimation();
		ivicon2.clearAnimation();

		ivicon1.startAnimation(anim);
		ivicon2.startAnimation(anim1);

	}

	@Override
	public void onBackPressed() {
		// super finishes this screen, and MoreApps is then started in its place.
		super.onBackPressed();
		startActivity(new Intent(MainSplashScreen.this,MoreApps.class));
		finish();
	}

}

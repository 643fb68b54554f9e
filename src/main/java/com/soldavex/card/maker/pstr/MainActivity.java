/*
 * Shows a card template image chosen by the launching screen, lets the user stack clip-art on
 * rlayout1 and one gallery photo on rlayout2, then saves or shares a JPEG snapshot of rlayout1.
 * onCreate stores the layouts in static fields, so the static add_img and add_photo, which other
 * screens can call, work only after this activity has been created. onClick routes each toolbar
 * button, and most of them first run the full-screen ad counter and reload the banner. The gallery
 * button goes out to a picker and comes back through onActivityResult, which decodes the picked
 * file and swaps the photo clip.
 */
package com.soldavex.card.maker.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener
{
	FrameLayout adBar;
	EditText et1;
	TextView tv1;
	ImageView btnsave,btnshare,btntext,btngallery,btndelete,btnrate,iv1;
	static ImageView ivgallery;
	static FrameLayout flayout1;
	static RelativeLayout rlayout1,rlayout2;
	String textToInsert="",picturePath;
	Random random;
	/**
	 * Next view id for clips added by add_img, for example 1000 and then 1001. It is static, so
	 * numbering continues across activity instances.
	 */
	static int count=1000;
	Drawable savedrawable;
	/**
	 * The photo clip currently in rlayout2. onActivityResult removes it through this reference
	 * before add_photo replaces it.
	 */
	static ClipArt ca1;
	/**
	 * scaledBmp also serves as a flag: it stays null until the first gallery pick and is never
	 * reset, so every later pick takes the replace branch.
	 */
	Bitmap scaledBmp=null,sbm,savebm,sharebm,scaledBmp1;
	Drawable drb,drb1;
	BitmapDrawable btmpDr;
	Bitmap ivbmp;
	Context mcontext;
	int textColor=16255353;
	int index;
	ByteArrayOutputStream bos;

	//------------------------------------ On Create Method ------------------------------------//

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//Banner Ad Code

		adBar=(FrameLayout)findViewById(R.id.adBar);
		// The banner is requested only when a network is available at creation; the button
		// handlers later reload it without this check.
		if(BannerAndFullAD.isNetworkAvailable(getApplicationContext())){
			BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());
		}

		rlayout1 = (RelativeLayout)findViewById(R.id.rlayout1);
		rlayout2 = (RelativeLayout)findViewById(R.id.rlayout2);
		flayout1 = (FrameLayout)findViewById(R.id.flayout1);
		ivgallery = (ImageView)findViewById(R.id.ivgallery);

		iv1 = (ImageView)findViewById(R.id.iv1);
		Bundle extras = getIntent().getExtras();
		// Precondition: the launching intent must carry an int extra "Index", used as a drawable
		// resource id. With no extras, getExtras returns null and this line throws.
		index = extras.getInt("Index");
		iv1.setImageResource(index);

		btnsave = (ImageView)findViewById(R.id.btnsave);
		btnsave.setOnClickListener(this);

		btnshare = (ImageView)findViewById(R.id.btnshare);
		btnshare.setOnClickListener(this);

		btnrate = (ImageView)findViewById(R.id.btnrate);
		btnrate.setOnClickListener(this);

		btntext=(ImageView)findViewById(R.id.btntext);
		btntext.setOnClickListener(this);

		btngallery=(ImageView)findViewById(R.id.btngallery);
		btngallery.setOnClickListener(this);

		btndelete = (ImageView)findViewById(R.id.btndelete);
		btndelete.setOnClickListener(this);

	}

	//------------------------------------ Ad Counter & Full Screen Ad ------------------------------------//

	public void adCounter()
	{
		BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
	}

	public static void add_img(Context context, Drawable img)
	{
		// Each call adds a new clip on top of the earlier ones. Nothing here removes older clips;
		// the delete button does that one at a time.
		ClipArt ca = new ClipArt(context, img);
		rlayout1.addView(ca);
		ca.setId(count);
		count++;
	}

	public static void add_photo(Context context, Drawable img)
	{
		// Only stores and adds the new clip; the caller must remove the previous ca1 from rlayout2
		// first, or both stay visible.
		ca1 = new ClipArt(context, img);
		rlayout2.addView(ca1);

	}

	//------------- onClick Method & Intents for All Buttons -----------------//

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnsave:
			//adcounter
			adCounter();
			// Hides the banner and asks BannerAndFullAD for a fresh one.
			adBar.setVisibility(View.GONE);
			BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());

			Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
			btnsave.startAnimation(animFadein);
			// Enabling the drawing cache makes getDrawingCache return a bitmap of everything
			// rlayout1 currently draws, including all clips.
			rlayout1.setDrawingCacheEnabled(true);
			rlayout1.buildDrawingCache(true);

			int mWidth=rlayout1.getWidth();
			int mHeight=rlayout1.getHeight();

			random = new Random();

			// Copies the cache, because the cache bitmap belongs to the view and is dropped when
			// the cache is disabled below.
			sbm = Bitmap.createBitmap(rlayout1.getDrawingCache());
			// The target size equals the layout size, so this yields another bitmap with the same
			// dimensions.
			sbm = Bitmap.createScaledBitmap(sbm, mWidth, mHeight, true);

			if(sbm!=null)
			{
				bos = new ByteArrayOutputStream();

				savedrawable=new BitmapDrawable(getResources(),sbm);
				savebm=((BitmapDrawable)savedrawable).getBitmap();

				try 
				{
					String root = Environment.getExternalStorageDirectory().toString();
					File myDir = new File(root + "/IDCard Maker");
					// mkdirs returns false when the folder already exists and the result is
					// ignored; a real failure surfaces as an exception from the stream below.
					myDir.mkdirs();
					// File names have one-second resolution, so two saves within the same second
					// get the same name and the later one replaces the earlier.
					String n = DateFormat.format("ddMMyyyy-HHmmss", new Date()).toString();
					String fname = "Image_"+n+".jpeg";
					File file = new File(myDir, fname);

					try (FileOutputStream out = new FileOutputStream(file))
					{
						savebm.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
					}

					// Registers the new file with the media scanner so gallery apps list it.
					scanFile(file.getAbsolutePath());

					Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_SHORT).show();
					rlayout1.setDrawingCacheEnabled(false);
				}

				catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(this, "Image could not be saved",Toast.LENGTH_SHORT).show();

				}

			}
			break;

		case R.id.btnshare:
			//adcounter
			adCounter();
			adBar.setVisibility(View.GONE);
			BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());

			Animation animFadein1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
			btnshare.startAnimation(animFadein1);
			Uri uri = null;
			rlayout1.setDrawingCacheEnabled(true);
			rlayout1.buildDrawingCache(true);

			int sWidth=rlayout1.getWidth();
			int sHeight=rlayout1.getHeight();

			sharebm = Bitmap.createBitmap(rlayout1.getDrawingCache());
			sharebm = Bitmap.createScaledBitmap(sharebm, sWidth, sHeight, true);

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");


			try
			{
				String root = Environment.getExternalStorageDirectory().toString();
				// Shares go to a Temp subfolder with a millisecond timestamp in the name, so each
				// tap writes a new file.
				File file = new File(root + "/IDCard Maker/Temp", "Image_" + System.currentTimeMillis() + ".jpeg");
				file.getParentFile().mkdirs();

				try (FileOutputStream out = new FileOutputStream(file))
				{
					sharebm.compress(Bitmap.CompressFormat.JPEG, 100, out);
				}

				uri = Uri.fromFile(file);
				rlayout1.setDrawingCacheEnabled(false);
			}
			catch(IOException e)
			{
				e.printStackTrace();
				Toast.makeText(this, "Image could not be shared",Toast.LENGTH_SHORT).show();
				// Leaving the switch here skips the chooser when the file could not be written.
				break;
			}
			// A file URI pointing at the temp JPEG; the receiving app reads the image from that
			// path.
			share.putExtra(Intent.EXTRA_STREAM, uri);

			startActivity(Intent.createChooser(share, "Share Image Via..."));

			break;

		case R.id.btnrate:
			Animation animFadein2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
			btnrate.startAnimation(animFadein2);
			// Opens this package's store listing. Unlike the other buttons, it does not touch the
			// ad counter.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

			break;

		case R.id.btntext:
			//adcounter
			adCounter();
			adBar.setVisibility(View.GONE);
			BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());

			Animation animFadein3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
			btntext.startAnimation(animFadein3);
			Intent i = new Intent(this,TextActivity.class);
			startActivity(i);

			break;

		case R.id.btngallery:
			//adcounter
			adCounter();
			adBar.setVisibility(View.GONE);
			BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());

			Animation animFadein4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
			btngallery.startAnimation(animFadein4);
			Intent intent=new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			// Request code 1. onActivityResult checks only resultCode, so any request that returns
			// OK is handled as a gallery pick.
			startActivityForResult(intent, 1);

			break;

			//Delete Images
		case R.id.btndelete:
			adCounter();
			adBar.setVisibility(View.GONE);
			BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());

			Animation animFadein5 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
			btndelete.startAnimation(animFadein5);

			// Scans the children from the end so the most recently added ClipArt is found first.
			// The break stops after one removal, so each tap deletes a single clip.
			for(int j = rlayout1.getChildCount(); j > 0; j-- )
			{
				if(rlayout1.getChildAt(j) instanceof ClipArt)
				{
					rlayout1.removeViewAt(j);
					break;
				}
			}

			break;

		}
	}

	//----------------------- Gallery OnActivity Result ------------------------//

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode==RESULT_OK)
		{
			// Resolves the picked content URI to a file path through the DATA column; this assumes
			// the query returns a cursor with at least one row.
			Uri selectedImage=data.getData();
			String[] filePathColumn={MediaStore.Images.Media.DATA};
			Cursor cursor=getContentResolver().query(selectedImage,filePathColumn,null,null,null);
			cursor.moveToFirst();
			int columnIndex=cursor.getColumnIndex(filePathColumn[0]);
			picturePath=cursor.getString(columnIndex);
			cursor.close();

			// The first pick just adds the photo. Later picks remove the current photo clip first,
			// so rlayout2 holds one photo at a time.
			if(scaledBmp==null)
			{
				scaledBmp=BitmapFactory.decodeFile(picturePath);
				drb=new BitmapDrawable(getResources(), scaledBmp);
				add_photo(this,drb);
			}

			else
			{
				rlayout2.removeView(ca1);
				scaledBmp1=BitmapFactory.decodeFile(picturePath);
				drb1=new BitmapDrawable(getResources(), scaledBmp1);
				add_photo(this,drb1);
			}
		}
	}

	private void scanFile(String path)
	{
		// Runs asynchronously; the callback only logs the scanned path.
		MediaScannerConnection.scanFile(MainActivity.this, new String[] { path }, null, new MediaScannerConnection.OnScanCompletedListener() 
		{
			@Override
			public void onScanCompleted(String path, Uri uri)
			{
				Log.i("TAG", "Finished scanning " + path);
			}
		});

	}
}

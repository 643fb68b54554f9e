/*
 * Lets the user style a line of text, then renders it to a bitmap and hands it to MainActivity.
 * onCreate sets up a full-screen layout and wires the buttons, layouts and text field. It also
 * fills the font gallery from FontStyleGalleryAdapter and links the seek bar to the text size. The
 * style buttons, gallery and colour dialog all change the one EditText. The add button snapshots
 * that EditText as a drawable, passes it on and closes the screen, while cancel closes it without
 * passing anything. The EditText and layouts sit in static fields, so every listener reads
 * whatever the most recent onCreate assigned.
 */
package com.soldavex.card.maker.pstr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import java.io.File;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextActivity extends Activity implements OnClickListener  {

	public static Context TheThis;
	static EditText editText1;
	Gallery fontGallery;

	Paint mPaint;
	
	
	
	static int count=1000;
	ImageView btnbold;
	ImageView btncancel;
	ImageView btnitalic;
	ImageView btnbolditalic;
	ImageView btnregular;
	ImageView btncolor;
	ImageView btnadd;
	
	
	String textString;

	// Text Font
	int textSize=13;
	/**
	 * Record the last chosen style constant and the gallery position of the chosen font.
	 */
	int textTypeFaceStyle = 0;
	int textTypeFaceFont = 0;
	
	static RelativeLayout rtextlayout1;
	static LinearLayout ltextlayout1;


	public static Bitmap bitmap;
	Bitmap bmp;
	Bundle extras;

	SeekBar seekbarRound;
	File file;

	

	Bitmap image;
	
	BitmapDrawable drawable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		

		// The window feature is requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_text);
		// Runs after setContentView so that findViewById can resolve the layout's views.
		addKeyListener();
		//findviewById
		
		findViewId(this);
		// findViewId must run before this point because it assigns fontGallery and seekbarRound,
		// which are used below.
		mPaint = new Paint();
		
		editText1 = (EditText) findViewById(R.id.editText1);
		// Add spaces to the horizontal sides
		fontGallery.setSpacing(2);
		fontGallery.setAdapter(new FontStyleGalleryAdapter(this));
		fontGallery.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Animation animFadein = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.fade_in);

				// Start animation
				fontGallery.startAnimation(animFadein);
				try {
					textTypeFaceFont = position;
					// The current style is read first so that choosing a new font keeps bold or
					// italic. If anything in this block throws, the catch block loads the same
					// asset again and applies it with no explicit style.
					int style = editText1.getTypeface().getStyle();
					Typeface type = Typeface.createFromAsset(
							getApplicationContext().getAssets(),
							FontStyleGalleryAdapter.fontStyle[position]);
					editText1.setTypeface(type, style);
				} catch (Exception ex) {
					textTypeFaceFont = position;
					Typeface type = Typeface.createFromAsset(
							getApplicationContext().getAssets(),
							FontStyleGalleryAdapter.fontStyle[position]);
					editText1.setTypeface(type);
				}
			}
		});

		// Start with the font at index 0, the gallery's first entry.
		Typeface type = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), FontStyleGalleryAdapter.fontStyle[0]); // Create a Typeface from an asset font
		editText1.setTypeface(type);
		editText1.setTextColor(Color.parseColor("#000000"));

		seekbarRound .setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public final void onStopTrackingTouch(SeekBar seekBar) {
			}

			public final void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public final void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Sizes are offset by 10, so progress 0 gives 10 and progress 20 gives 30. The
				// initial textSize of 13 takes effect only once the bar moves.
				textSize= progress +10;
				editText1.setTextSize(textSize);
			}

		});
	}
	/**
	 * Delegates to BannerAndFullAD's counter-based full-screen ad; both add and cancel call it
	 * before closing.
	 */
	public void adCounter(){
    	BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
    }
	
	/**
	 * Binds every button to this activity's onClick and fetches the seek bar and font gallery.
	 */
	private void findViewId(Activity activity) {
		btnbold = (ImageView) activity.findViewById(R.id.btnbold);
		btnbold.setOnClickListener(this);
		
		btnitalic = (ImageView) activity.findViewById(R.id.btnitalic);
		btnitalic.setOnClickListener(this);
		
		btnbolditalic = (ImageView) activity.findViewById(R.id.btnbolditalic);
		btnbolditalic.setOnClickListener(this);
		
		btnregular = (ImageView) activity.findViewById(R.id.btnregular);
		btnregular.setOnClickListener(this);
		
		btncolor = (ImageView) activity.findViewById(R.id.btncolor);
		btncolor.setOnClickListener(this);
		btnadd = (ImageView) activity.findViewById(R.id.btnadd);
		btnadd.setOnClickListener(this);
		
		btncancel = (ImageView) activity.findViewById(R.id.btncancel);
		btncancel.setOnClickListener(this);
		
		seekbarRound = (SeekBar) activity.findViewById(R.id.sbfontsize);
		
		fontGallery = (Gallery) activity.findViewById(R.id.fontgallery);
	}

	/**
	 * Dispatches on the clicked view's id, and each branch first plays the fade_in animation on
	 * its own button.
	 */
	public void onClick(View v) {

		int id = v.getId();

		switch (id) {

		case R.id.btnbold:
			Animation animFadein = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_in);

			// Start animation
			btnbold.startAnimation(animFadein);
			textTypeFaceStyle = Typeface.BOLD;
			Typeface fontype = editText1 .getTypeface();
			// Passing the current typeface with a style keeps the font family picked in the
			// gallery.
			editText1.setTypeface(fontype, Typeface.BOLD);
			break;
		case R.id.btnitalic:
			Animation animFadein1 = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_in);

			// Start animation
			btnitalic.startAnimation(animFadein1);
			textTypeFaceStyle = Typeface.ITALIC;
			Typeface fontype1 = editText1 .getTypeface();
			editText1.setTypeface(fontype1, Typeface.ITALIC);
			break;
		case R.id.btnbolditalic:
			Animation animFadein2 = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_in);

			// Start animation
			btnbolditalic.startAnimation(animFadein2);
			textTypeFaceStyle = Typeface.BOLD_ITALIC;
			Typeface fontype2 = editText1 .getTypeface();
			editText1.setTypeface(fontype2, Typeface.BOLD_ITALIC);
			break;
		case R.id.btnregular:
			Animation animFadein3 = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_in);

			// Start animation
			btnregular.startAnimation(animFadein3);
			textTypeFaceStyle = Typeface.NORMAL;
			Typeface fontype3 = editText1 .getTypeface();
			// Typeface.create derives the plain variant of the current family, so the font choice
			// survives the switch back to regular.
			editText1.setTypeface(Typeface.create(fontype3, Typeface.NORMAL));
			break;
		case R.id.btncolor:
			Animation animFadein4 = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_in);

			// Start animation
			btncolor.startAnimation(animFadein4);
			// The dialog opens preset to 0xf80979. onOk stores the picked colour in textColor and
			// applies it, and cancel leaves the text colour unchanged.
			AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(this,
					0xf80979, new AmbilWarnaDialog.OnAmbilWarnaListener() {
						@Override
						public void onOk(AmbilWarnaDialog dialog, int color) {
							textColor = color;
							editText1.setTextColor(textColor);
						}

						@Override
						public void onCancel(AmbilWarnaDialog dialog) {
							// cancel was selected by the user
						}
					});

			ambilWarnaDialog.show();
			break;
		case R.id.btnadd:
			adCounter();
			Animation animFadein6 = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_in);

			// Start animation
			btnadd.startAnimation(animFadein6);
			// The cursor is hidden before the drawing cache is built so that it does not appear in
			// the captured bitmap.
			editText1 = (EditText) findViewById(R.id.editText1);
			editText1.setCursorVisible(false);
		    editText1.buildDrawingCache();
		    image = Bitmap.createBitmap(editText1.getDrawingCache());
		    drawable = new BitmapDrawable(getResources(), image);
		    // The drawable is handed to MainActivity with this activity as context, and finish
		    // then returns to the previous screen.
		    MainActivity.add_img(this, drawable);
	        finish();
			
			
			break;
		case R.id.btncancel:
			// Cancel closes the screen without creating an image.
			adCounter();
			Animation animFadein5 = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_in);

			// Start animation
			btncancel.startAnimation(animFadein5);
			
	        finish();
			break;	
		}

	}

	/**
	 * Holds the colour last confirmed in the colour dialog.
	 */
	int textColor = 0xf80979;


	/**
	 * Each click on the outer RelativeLayout shows the cursor and installs a fresh key listener on
	 * that layout, replacing the previous one. Only key-down events are handled. Enter toasts the
	 * current text, 9 toasts a fixed message, and both consume the event. Any other key returns
	 * false so that normal handling continues.
	 */
	public void addKeyListener() {
		
		 rtextlayout1 = (RelativeLayout)findViewById(R.id.rtextlayout1);
			rtextlayout1.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
			  editText1.setCursorVisible(true);
			  rtextlayout1.setOnKeyListener(new OnKeyListener() {
			   public boolean onKey(View v, int keyCode, KeyEvent event) {
				editText1.setCursorVisible(true);
			    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
			         (keyCode == KeyEvent.KEYCODE_ENTER)) {
			    	Toast.makeText(TextActivity.this,
					           editText1.getText(),Toast.LENGTH_LONG).show();
			    	return true;
			    }
			    else if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
			         (keyCode == KeyEvent.KEYCODE_9)) {
			     Toast.makeText(TextActivity.this,
			       "Number 9 is pressed!",Toast.LENGTH_LONG).show();
			     return true;
			    }
			    return false;
			   }
			  });
			 }
			});
		
		// Clicking the inner LinearLayout hides the cursor, and clicking the text field itself
		// shows it again.
		ltextlayout1 =  (LinearLayout)findViewById(R.id.ltextlayout1);
		ltextlayout1.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				editText1.setCursorVisible(false);
			 }
			});
		// The listeners above read editText1 when they fire, so this assignment covers them even
		// though onCreate fetches the view again afterwards.
		editText1 = (EditText) findViewById(R.id.editText1);
		editText1.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				editText1.setCursorVisible(true);
			 }
			});
	}
	
	
	
}

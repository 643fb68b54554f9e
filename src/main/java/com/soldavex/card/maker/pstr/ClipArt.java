/*
 * Lets the user move and pinch-scale a clip-art image inside a RelativeLayout parent. A touch
 * makes that layer current and moves the whole layer by changing its margins. It also drags or
 * scales the image inside the layer with a matrix rebuilt from the state saved when the finger
 * went down. The color, id and location methods act on the shared static references, so the target
 * clip must be built or touched first.
 */
package com.soldavex.card.maker.pstr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A clip-art layer that is dragged by one finger and pinch-zoomed by two. image, layGroup, layBg
 * and freeze are static, so they refer to the most recently built or touched instance or apply to
 * all.
 */
public class ClipArt extends RelativeLayout {

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	static ImageView image;

	public LayoutInflater mInflater;
	String[] values;
	boolean isShadow;
	int height;
	float startDegree, opacity = 1;
	int pivx, pivy, imageViewIndex;
	String imageUri;
	int position, baseWidth, baseHeight, marginTop, marginLeft;
	int basex, basey;

	int imageId;
	Context cntx;

	Bitmap originalBitmap;
	Matrix matrix = new Matrix();
	/**
	 * matrix is the image's current transform and savedMatrix is its value at the start of a
	 * gesture, so each move step rebuilds from it instead of compounding.
	 */
	Matrix savedMatrix = new Matrix();

	// For Zooming
	int mode = NONE;
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	Bitmap shadowBitmap;
	RelativeLayout clip;
	static RelativeLayout layGroup, layBg;

	RelativeLayout.LayoutParams layoutParams;

	@SuppressLint("ClickableViewAccessibility")
	public ClipArt(Context ctx, Drawable img) {
		super(ctx);
		this.cntx = ctx;
		layGroup = this;
		basex = 0;
		basey = 0;

		pivx = 0;
		pivy = 0;

		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.clipart, this, true);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		layGroup.setLayoutParams(layoutParams);
		image = (ImageView) findViewById(R.id.clipart);
		image.setImageDrawable(img);
		image.setTag(0);
		this.setOnTouchListener(new OnTouchListener() {

			final GestureDetector gestureDetector = new GestureDetector(cntx,
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onDoubleTap(MotionEvent e) {
							return false;
						}
					});

			@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While frozen, touches still return true, so they are consumed but change
				// nothing.
				if (!freeze) {
					// The touched clip becomes the one that layGroup and image refer to.
					layGroup = ClipArt.this;
					image = (ImageView) findViewById(R.id.clipart);
					// show an interstitial on the first touch
					if(CC.ctouch ==CC.touchcounter)
					{
						CC.ctouch = 0;
						BannerAndFullAD.loadFullScreenAd(cntx);
					}
					image.setScaleType(ImageView.ScaleType.MATRIX);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						layGroup.invalidate();
						gestureDetector.onTouchEvent(event);
						layGroup.bringToFront();
						layGroup.performClick();
						// basex and basey are the finger's offset from the layer's left and top
						// margins, so later moves keep the layer at that same offset under the
						// finger.
						basex = (int) (event.getRawX() - layoutParams.leftMargin);
						basey = (int) (event.getRawY() - layoutParams.topMargin);
						savedMatrix.set(matrix);
						start.set(event.getX(), event.getY());
						mode = DRAG;
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						// Below 5 pixels apart no zoom starts, which keeps the later scale
						// division away from near-zero distances.
						oldDist = spacing(event);
						if (oldDist > 5f) {
							savedMatrix.set(matrix);
							midPoint(mid, event);
							mode = ZOOM;
						}
						break;
					case MotionEvent.ACTION_POINTER_UP:
					case MotionEvent.ACTION_UP:
						mode = NONE;
						break;
					case MotionEvent.ACTION_MOVE:
						int curx = (int) event.getRawX();
						int cury = (int) event.getRawY();
						layBg = (RelativeLayout) getParent();

						// A position is accepted only if at least a third of the layer stays
						// inside the parent: for a 300-wide layer in a 1080-wide parent, the left
						// margin must lie between -200 and 980.
						if ((curx - basex) > -(layGroup.getWidth() * 2 / 3)
								&& (curx - basex) < layBg.getWidth()
										- layGroup.getWidth() / 3) {
							layoutParams.leftMargin = curx - basex;
						}

						if ((cury - basey) > -(layGroup.getHeight() * 2 / 3)
								&& (cury - basey) < layBg.getHeight()
										- layGroup.getHeight() / 3) {
							layoutParams.topMargin = cury - basey;
						}

						// Large negative right and bottom margins keep the layout from shrinking
						// the layer when it is pushed past the parent's right or bottom edge.
						layoutParams.rightMargin = -9999999;
						layoutParams.bottomMargin = -9999999;

						layGroup.setLayoutParams(layoutParams);

						if (mode == DRAG) {
							matrix.set(savedMatrix);
							matrix.postTranslate(event.getX() - start.x,
									event.getY() - start.y);
						}

						if (mode == ZOOM) {
							float newDist = spacing(event);
							if (newDist > 5f) {
								matrix.set(savedMatrix);
								// The ratio is taken against the spacing when the second finger
								// went down: fingers 100 px apart that are now 150 px apart give a
								// scale of 1.5 about their midpoint.
								float scale = (newDist / oldDist);
								matrix.postScale(scale, scale, mid.x, mid.y);
							}
						}
						break;
					}
					image.setImageMatrix(matrix);
				}
				return true;
			}
		});
	}

	/**
	 * Like spacing, this reads pointers 0 and 1, so two fingers must be down.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@SuppressLint("FloatMath")
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public interface DoubleTapListener {
		public void onDoubleTap();
	}

	static boolean freeze = false;

	public ImageView getImageView() {
		return image;
	}

	@SuppressLint("NewApi")
	public float getOpacity() {
		return image.getAlpha();
	}

	public void resetImage() {
		originalBitmap = null;
		layGroup.performLongClick();
	}

	public void setColor(int a) {
		image.getDrawable().setColorFilter(null);
		// Each output channel is the mean of red, green and blue plus the tint's matching channel,
		// clamped to 255. A gray pixel of 100 tinted with red 200 becomes about 255, 99, 99.
		ColorMatrix tintMatrix = new ColorMatrix(new float[] {
				0.33f, 0.33f, 0.33f, 0, Color.red(a), 0.33f, 0.33f, 0.33f, 0,
				Color.green(a), 0.33f, 0.33f, 0.33f, 0, Color.blue(a), 0, 0, 0,
				1, 0 });
		ColorMatrixColorFilter tintFilter = new ColorMatrixColorFilter(
				tintMatrix);
		image.getDrawable().setColorFilter(tintFilter);
		image.setTag(a);
		layGroup.performLongClick();
	}

	public void setFreeze(boolean freeze) {
		ClipArt.freeze = freeze;
	}

	public void setImageId() {
		// The id is the layer's id plus this instance's counter, which starts at 0, so repeated
		// calls give consecutive ids.
		image.setId(layGroup.getId() + imageId);
		imageId++;
	}

	public void setLocation() {
		layBg = (RelativeLayout) getParent();
		RelativeLayout.LayoutParams groupParams = (RelativeLayout.LayoutParams) layGroup
				.getLayoutParams();
		// Margins are random between 0 and the parent's size less 400 pixels. The layer must
		// already be inside a RelativeLayout parent, and a parent smaller than 400 pixels gives a
		// negative margin.
		groupParams.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
		groupParams.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
		layGroup.setLayoutParams(groupParams);
	}

}

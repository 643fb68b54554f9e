/*
 * Feeds a grid one image cell per drawable id in c, reporting the array length as the count and
 * each position as its own id.
 */
package com.soldavex.card.maker.pstr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The card templates of the grid. c holds their drawable ids, which CardActivity hands on as
 * "Index".
 */
public class CardAdapter extends BaseAdapter {

	Context mContext;
	int[] c = { R.drawable.card1, R.drawable.card2, R.drawable.card3, R.drawable.card4 };

	public CardAdapter(Context context) {
		mContext = context;
	}

	public int getCount() {
		return c.length;
	}

	public Object getItem(int position) {
		return c[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new ImageView for every cell; adjustViewBounds lets the cell's height follow
		// the drawable's aspect ratio.
		ImageView imageView = new ImageView(mContext);
		imageView.setAdjustViewBounds(true);
		imageView.setPadding(8, 8, 8, 8);
		imageView.setImageResource(c[position]);
		return imageView;
	}
}

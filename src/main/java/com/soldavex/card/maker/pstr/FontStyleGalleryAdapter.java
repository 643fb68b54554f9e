/*
 * Supplies gallery cells that preview each font listed in the FontFamily resource array as the
 * text "Aa" on white. The array is stored statically when the adapter is built. getView makes a
 * new TextView and loads the typeface from assets on every call, without reusing convertView.
 */
package com.soldavex.card.maker.pstr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class FontStyleGalleryAdapter extends BaseAdapter
{
	public static String[] fontStyle;
	Context context;
	public TextView text;
	public Typeface typeface;

	public FontStyleGalleryAdapter(Context context)
	{
		this.context = context;

		FontStyleGalleryAdapter.fontStyle = context.getResources().getStringArray(R.array.FontFamily);


	}

	public final int getCount()
	{
		return fontStyle.length;
	}

	public final Object getItem(int position)
	{
		return null;
	}

	public final long getItemId(int position)
	{
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{

		text = new TextView(this.context);
		// Each entry must name a font file under assets, because createFromAsset throws if the
		// file cannot be loaded.
		this.typeface=Typeface. createFromAsset(context.getAssets(),fontStyle[position]);
		text.setTypeface(this.typeface);
		text.setText("Aa");
		text.setPadding(6,6,6,6);
		text.setTextColor(Color.BLACK);
		text.setBackgroundColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

		// setWidth and setHeight take pixels, so these integer resources give the cell size in
		// pixels.
		text.setWidth(context.getResources()
				.getInteger(R.integer.text_gallery_width));
		text.setHeight(context.getResources()
				.getInteger(R.integer.text_gallery_height));
		return text;
	}
}

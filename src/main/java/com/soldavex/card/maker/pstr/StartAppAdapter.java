/*
 * Fills a grid with promo tiles from a list of MoreAppData. Each tile loads its logo through Glide
 * from a fixed base URL plus getLogo, showing a loading drawable until the image arrives. Tapping
 * a tile opens getLink with ACTION_VIEW. The adapter keeps the list by reference and does not copy
 * it.
 */
package com.soldavex.card.maker.pstr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StartAppAdapter extends RecyclerView.Adapter<StartAppAdapter.MyViewHolder> {

    /**
     * Must be non-null once set, because getItemCount calls size on it.
     */
    ArrayList<MoreAppData> mMoreAppData = null;
    Context context;

    public StartAppAdapter(ArrayList<MoreAppData> mMoreAppData,Context context) {
        this.mMoreAppData = mMoreAppData;
        this.context=context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder 
    {
        public ImageView moreAppThumbnail;

        public MyViewHolder(View view)
        {
			super(view);
			moreAppThumbnail = (ImageView)view.findViewById(R.id.more_app_thumbnail);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) 
    {
        // Glide ties the load to the context's lifecycle and cross-fades from the placeholder to
        // the logo.
        Glide.with(context).load("http://apps.example/more/"+mMoreAppData.get(position).getLogo())
        .placeholder(R.drawable.loading).crossFade().into(holder.moreAppThumbnail);
        
		holder.moreAppThumbnail.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				// Uses the position captured at bind time. The link string must parse as a URI
				// that some installed app can view.
				context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(mMoreAppData.get(position).getLink())));              
			}
		});
    }

    @Override
    public int getItemCount() 
    {
       // The tile count equals the list size; an empty list shows an empty grid.
       return mMoreAppData.size();
    }
}

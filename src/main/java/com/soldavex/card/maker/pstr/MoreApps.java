/*
 * Grid of promoted apps, built from the odd-position half of the list that StartApps left in the
 * static StartApps.moreAppDatas. iv_no returns to StartApps and iv_yes just closes this screen;
 * these two buttons are the only way out.
 */
package com.soldavex.card.maker.pstr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;

public class MoreApps extends Activity implements View.OnClickListener {

	ArrayList<MoreAppData> moreAppDatas;
	RecyclerView sMoreAppRecycler;
	StartAppAdapter sMoreAppAdapter;
	ImageView iv_no,iv_yes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.moreapps);
		sMoreAppRecycler = (RecyclerView)findViewById(R.id.recycler_start);
		sMoreAppRecycler.setHasFixedSize(true);
		sMoreAppRecycler.setLayoutManager(new GridLayoutManager(this, 3));
		
		iv_no=(ImageView)findViewById(R.id.iv_no);
		iv_yes=(ImageView)findViewById(R.id.iv_yes);

		iv_no.setOnClickListener(this);
		iv_yes.setOnClickListener(this);
	
		// CC.offlineAtStart is 1 when StartApps found no network on its first visit. In that case
		// no list was fetched and the grid stays empty.
		if(CC.offlineAtStart!=1)
		{
			try 
			{
				// Null until StartApps has run loadRecycler in this process.
				if(StartApps.moreAppDatas!=null)
				{
					sMoreAppAdapter = new StartAppAdapter(StartApps.moreAppDatas,this);
					sMoreAppRecycler.setAdapter(sMoreAppAdapter);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_no){
			Intent i = new Intent(getApplicationContext(),StartApps.class);
			startActivity(i);
			finish();
		}
		if(v.getId()==R.id.iv_yes)
		{
			
			finish();
		}
	}
	
	/**
	 * The empty body ignores the back key, which keeps the user on this screen until a button is
	 * tapped.
	 */
	@Override
	public void onBackPressed() {
	}

}

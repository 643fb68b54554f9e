/*
 * First screen of the promo flow. It fetches a promo list once per process from a JSON endpoint
 * and caches it in CC.liveMoreAppDatas. It shows the even-position entries here and hands the
 * odd-position entries to MoreApps through the static moreAppDatas. The CC flags
 * moreAppsNotRequested and offlineAtStart record whether a fetch was started and whether the first
 * attempt found no network. iv_start continues to the splash, and back goes to MoreApps.
 */
package com.soldavex.card.maker.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartApps extends Activity {

	ArrayList<MoreAppData> startAppDatas;
	/**
	 * Static so that MoreApps can read it; loadRecycler rebuilds it on every call.
	 */
	public static ArrayList<MoreAppData> moreAppDatas;
	private RecyclerView mMoreAppRecycler;
	private StartAppAdapter mMoreAppAdapter;
	ImageView iv_start;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.startapps);

		iv_start = (ImageView)findViewById(R.id.iv_start);
		iv_start.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent i=new Intent(getApplicationContext(), MainSplashScreen.class);
				startActivity(i);
				finish();
			}
		});

		// On the first visit, if online, this marks the request as made and fetches; if offline,
		// it records that and shows nothing. moreAppsNotRequested stays true when offline, so a
		// later visit tries again.
		if(CC.moreAppsNotRequested)
		{
			if(isOnline())
			{
				CC.moreAppsNotRequested=false;
				CC.offlineAtStart=0;
				fetchMoreApps();
			}
			else
				CC.offlineAtStart=1;
		}
		else if(!isOnline() && CC.liveMoreAppDatas!=null)
		{
			loadRecycler();
		}
		else if(CC.moreAppsNotRequested)
		{
			try
			{
				CC.moreAppsNotRequested=false;
				fetchMoreApps();
			}
			catch(Exception e)
			{

			}
		}
		else
		{
			// Online later visits reuse the cached list whenever one exists.
			try {
				if(CC.liveMoreAppDatas!=null)
					loadRecycler();
			} catch (Exception e) {}
		}
	}

	private void fetchMoreApps() {

		// Posts only when nothing is cached and a network is up; otherwise it shows the cached
		// list, if there is one.
		if (CC.liveMoreAppDatas == null && isOnline()) {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// The request body carries one category key/value pair taken from CC.
			params.put(CC.TAG_KEY_CATEGORY, CC.TAG_VALUE_CATEGORY);

			client.post("http://apps.example/more/json.php", params,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String response) {
							try {
								JSONObject resp = new JSONObject(response);
								JSONArray results = resp.getJSONArray(CC.TAG_ARRAY);
								// A fresh list replaces any previous cache. Each record takes
								// "logo" and "link_path" from one array element, and a missing
								// field throws into the empty catch.
								CC.liveMoreAppDatas = new ArrayList<MoreAppData>();

								for (int i = 0; i < results.length(); i++) {
									JSONObject catObj = results.getJSONObject(i);
									MoreAppData currentRecord = new MoreAppData();

									currentRecord.setLogo(catObj.getString("logo"));
									currentRecord.setLink(catObj.getString("link_path"));

									CC.liveMoreAppDatas.add(currentRecord);
								}

								// Both grid lists are built only after parsing finishes.
								loadRecycler();

							} catch (Exception e) 
							{
							}
						}

						// On failure nothing is shown. moreAppsNotRequested is already false, so
						// this process does not retry the fetch.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String res, Throwable t) {

						}
					});
		} else {
			if (CC.liveMoreAppDatas != null)
				loadRecycler();
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// True only when an active network exists and reports itself both available and connected.
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();

	}

	private void loadRecycler() 
	{

		startAppDatas = new ArrayList<MoreAppData>();
		moreAppDatas = new ArrayList<MoreAppData>();

		// even positions fill this screen's list, odd ones the MoreApps list
		for (int i = 0; i < CC.liveMoreAppDatas.size(); i++) 
		{
			if(i < CC.liveMoreAppDatas.size()){
				// Example: five cached records at indices 0 to 4 put 0, 2 and 4 in this screen's
				// list, and 1 and 3 in moreAppDatas.
				if(i % 2 == 0)
					startAppDatas.add(CC.liveMoreAppDatas.get(i));
				else
					moreAppDatas.add(CC.liveMoreAppDatas.get(i));
			}

		}

		mMoreAppRecycler = (RecyclerView) findViewById(R.id.recycler_more);
		mMoreAppRecycler.setHasFixedSize(true);
		mMoreAppRecycler.setLayoutManager(new GridLayoutManager(this, 3));
		// This screen's grid shows only the even-position half.
		mMoreAppAdapter = new StartAppAdapter(startAppDatas,this);
		mMoreAppRecycler.setAdapter(mMoreAppAdapter);
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super finishes this screen, and MoreApps then opens in its place.
		startActivity(new Intent(StartApps.this,MoreApps.class));
		finish();
	}
}

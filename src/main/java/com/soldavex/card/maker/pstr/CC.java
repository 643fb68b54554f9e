/*
 * Holds app-wide static constants and counters that the other classes read and write, including
 * the counters that pace interstitials. Each user resets the counter it checks, so the values last
 * for the life of the process.
 */
package com.soldavex.card.maker.pstr;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class CC {

	public static final String BASE_URL = "http://apps.example/More%20Apps/";
	public static final String TAG_ARRAY = "frontlink";
	public static final String TAG_KEY_CATEGORY = "categoryName";
	public static final String TAG_VALUE_CATEGORY = "JBN Apps";
	public static ArrayList<String> moreIMG;
	public static ArrayList<String> moreId;
	public static int moreTotal = 0;

	public static ArrayList<String> splashIMG;
	public static boolean moreAppsNotRequested = true;
	public static int splashTotal = 0;
	
	static public int offlineAtStart = 0;	

	static public class Extra {
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}

	/******************* For ADMOB ************************/

	static public int startAd = 0;
	/**
	 * startAd counts calls to loadFullScreenAdByCounter, and minBig and maxBig bound the call on
	 * which an interstitial is shown.
	 */
	static public int minBig = 9;
	static public int maxBig = 10;
	static public boolean flag1 = true;
	static public boolean flag2 = true;
	static public boolean flag = true;
	static public int myCounter = 0;

	static public String appNext = "YOUR_APPNEXT_PLACEMENT_ID";
	static public int countadd = 0;

	static public int appnextcounter = 2;
	public static int randInt(int min, int max) {

		Random rand = new Random();
		// The bound passed to nextInt is max - min + 1, which gives an inclusive range: for 9 and
		// 10 it draws 0 or 1 and returns 9 or 10. If max is below min, nextInt throws.
		int randomNum = rand.nextInt((max - min) + 1) + min;

		Log.d(" random value", "" + randomNum);
		return randomNum;

	}
	static public int cnt = 1;
	static public int oncreatecounter = 1;
	static public int ctouch = 1;
	static public int touchcounter = 1;
	
	public static ArrayList<MoreAppData> liveMoreAppDatas = null;

}

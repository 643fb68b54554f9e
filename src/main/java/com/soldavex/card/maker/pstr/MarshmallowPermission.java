package com.soldavex.card.maker.pstr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class MarshmallowPermission {

	/**
	 * On Android 6 and later, asks for external storage when it is not granted yet. The card is
	 * saved and shared through it.
	 */
	public static void readExternalStoragePermission(Activity activity, Context context) {
		// The version test must come first, because checkSelfPermission exists only from API 23.
		// Only write access is checked; once it is granted, nothing is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
			// The answer comes back to the activity's onRequestPermissionsResult with request code
			// 1.
			activity.requestPermissions(new String[] {
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
		}
	}
}

// Stand-in for the StartApp ad SDK, which is not served as a library: it shows no ads, it only logs
// each call so that a run can see what the game asked for.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	static final String TAG = "StartAppAd";

	public StartAppAd(Context context) {
	}

	public void loadAd() {
		Log.i(TAG, "loadAd");
	}

	/**
	 * Logs only; the real SDK shows ads.
	 */
	public void showAd() {
		Log.i(TAG, "showAd");
	}

	public void onBackPressed() {
		Log.i(TAG, "onBackPressed");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}
}

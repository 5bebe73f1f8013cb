// Stand-in for the StartApp ad SDK, which is not served as a library: it only logs what it was asked.
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {
	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
		Log.i(StartAppAd.TAG, "init " + developerId + " " + appId + " returnAds=" + returnAds);
	}
}

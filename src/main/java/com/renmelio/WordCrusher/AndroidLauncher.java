/*
 * Android entry point that starts the game with this activity as its advertisement hook, and
 * passes ad display and lifecycle calls on to the ad SDK's interstitial object. Each interface
 * method returns true whatever the SDK does.
 */
package com.renmelio.WordCrusher;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class AndroidLauncher extends AndroidApplication implements AdvertisementInterface {
    public StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		// The game gets this activity as its AdvertisementInterface, so its ad calls land in the
		// methods below.
		initialize(new WordCrusher(this), config);
        startAppAd.loadAd();
	}

    @Override
    public void onBackPressed() {
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public boolean showAds() {
        // Ad display is posted to the Android UI thread, since libGDX game code runs on its own
        // render thread. The next ad is loaded straight after showing, so a later call has one
        // ready.
        runOnUiThread(new Runnable() {
            public void run() {
                startAppAd.showAd();
                startAppAd.loadAd();
            }
        });
        return true;
    }

    @Override
    public boolean resume() {
        startAppAd.onResume();
        return true;
    }

    @Override
    public boolean backButton() {
        return true;
    }

    @Override
    public boolean pause() {
        startAppAd.onPause();
        return true;
    }
}

/*
 * Starts AndroidLauncher under Robolectric and checks which ad calls each step makes. It reads the
 * log lines that the ad classes write under one tag. The DeviceGpu shadow lets AndroidGraphics
 * start without a real GPU. adCalls reads those lines and then clears them, so each check sees
 * only the calls made since the one before.
 */
package com.renmelio.WordCrusher;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

/** Jobs 13 and 14: the Android start and its ad hooks, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.DeviceGpu.class)
public class AndroidLauncherTest {

	/** Stands in for the device's GPU, which Robolectric lacks: OpenGL ES 2.0 is there. */
	@Implements(AndroidGraphics.class)
	public static class DeviceGpu {
		@Implementation
		protected boolean checkGL20() {
			// Answering true lets the Android backend go on to create its GL view.
			return true;
		}
	}

	private static List<String> adCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartAppAd")) {
			// Keeps only the first word of each message, so the init line carries no ids or flags
			// and the lists compare by call name alone.
			calls.add(item.msg.split(" ")[0]);
		}
		// Clearing means each call returns only what was logged since the previous call.
		ShadowLog.clear();
		return calls;
	}

	@Test
	public void launchStartsTheGameAndPreloadsAnAd() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		assertSame(launcher, Gdx.app);
		assertTrue(launcher.getApplicationListener() instanceof WordCrusher);
		assertSame(launcher, ((WordCrusher) launcher.getApplicationListener()).advertisementInterface);
		ViewGroup content = launcher.findViewById(android.R.id.content);
		assertSame(((AndroidGraphics) launcher.getGraphics()).getView(), content.getChildAt(0));
		assertEquals(List.of("init", "loadAd"), adCalls());
	}

	@Test
	public void adHooksReachTheAdSdk() {
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		AndroidLauncher launcher = controller.get();
		// Drains the init and loadAd lines left by setup, so the asserts below see only the hooks'
		// own calls.
		adCalls();

		assertTrue(launcher.showAds());
		// The log is checked only after the main looper has run its queued tasks.
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("showAd", "loadAd"), adCalls());
		assertTrue(launcher.pause());
		assertTrue(launcher.resume());
		assertEquals(List.of("onPause", "onResume"), adCalls());
		assertTrue(launcher.backButton());
		// backButton returns true but leaves no ad call, while the activity's own onBackPressed
		// below does.
		assertEquals(List.of(), adCalls());

		launcher.onBackPressed();
		assertEquals("onBackPressed", adCalls().get(0));
		assertTrue(launcher.isFinishing());
	}
}

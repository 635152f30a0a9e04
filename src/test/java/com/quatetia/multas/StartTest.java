/*
 * Checks application-wide behaviour under Robolectric. The application's visibleInForeground flag
 * must follow whether an activity is visible, through start, rotation and stop. The launcher
 * splash must stay open without navigating anywhere or writing the "var" list.
 */
package com.quatetia.multas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationTracksForegroundAcrossStartStopAndRotation() {
        // The runner builds the application class named in the manifest, so the flag read below
        // belongs to that class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MultiDexApplication);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(MultiDexApplication.visibleInForeground);
        Configuration landscape = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change recreates the activity, and the flag must stay true throughout.
        controller.configurationChange(landscape);
        assertTrue(MultiDexApplication.visibleInForeground);
        // Only after pause and stop does the flag turn false.
        controller.pause().stop();
        assertFalse(MultiDexApplication.visibleInForeground);
    }

    @Test
    public void launcherStaysOnItsSplashBehindThePackageCheck() {
        NovaSplashActivity splash = Robolectric.buildActivity(NovaSplashActivity.class).setup().get();
        // Advances main-looper time by 20 seconds so that any delayed splash step would have run.
        // The splash must still be open, must have started nothing and must have left "var"
        // unwritten.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).contains("var"));
    }
}

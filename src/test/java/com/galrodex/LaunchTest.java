/*
 * Checks the launch hand-off: SplashActivity must start DodUnityPlayerActivity and finish itself
 * once its splash delay has passed.
 */
package com.galrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galrodex.quick.SplashActivity;
import com.galrodex.unityplayer.DodUnityPlayerActivity;
import com.quicksdk.QuickSdkSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {
    @Test
    public void splashOpensTheGameAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash posts onSplashStop SPLASH_MILLIS after onCreate, so the main looper is
        // advanced by exactly that much before the started activity is read.
        after(QuickSdkSplashActivity.SPLASH_MILLIS);
        assertEquals(DodUnityPlayerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

package com.galrodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.quicksdk.QuickSdkSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the manifest's launcher activity, then the activity its splash
 * opens; prints what the screen then shows. Run by name (README); the plain test run leaves it out.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        after(QuickSdkSplashActivity.SPLASH_MILLIS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + "; opened " + next.getComponent().getClassName());
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup();
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Privacy dialog: " + ((TextView) view("tv_title")).getText());
            System.out.println(((TextView) view("tv_1")).getText());
        }
        System.out.print("The game heard:\n" + log("Unity"));
    }
}

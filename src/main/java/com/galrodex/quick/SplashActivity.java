/*
 * When the splash screen ends, loads com.galrodex.unityplayer.DodUnityPlayerActivity by name and
 * starts it without a transition animation, then finishes itself. If the class cannot be loaded,
 * unityPlayer stays null and the splash only prints a stack trace, staying on screen.
 */
package com.galrodex.quick;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    Class<?> unityPlayer;

    @Override
    public void onSplashStop() {
        unityLoader();
        Intent intent = new Intent();

        if (unityPlayer != null) {
            Log.e("Splash", "splash finsh go to unity_activity");

            intent.setClass(this, unityPlayer);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            // Removes the splash from the back stack, so Back from the game does not return here.
            finish();
        } else {
            try {
                throw new Exception("not find main entry!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void unityLoader() {
        ClassLoader loader = getClassLoader();

        try {
            unityPlayer = loader.loadClass("com.galrodex.unityplayer.DodUnityPlayerActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // unityPlayer keeps its null value, which onSplashStop checks.
            Log.e("Splash", "not find main entry, please strings setting main_activity");
        }
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}

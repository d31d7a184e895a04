/*
 * Runs the Unity game and binds one channel SDK object to it for the activity's whole life. The
 * object is registered with PlatformInterface before consent is asked, but it is initialized only
 * from the privacy callback's agree(). Each lifecycle callback below calls super first and then
 * the same method on the SDK object, so the SDK sees the activity's own order; onBackPressed is
 * the exception.
 */
package com.galrodex.unityplayer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.privacy.DodPrivacyCallback;
import com.galrodex.privacy.impl.PrivacyImpl;
import com.galrodex.thirdPlatform.ThirdPlatform;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity. It asks for privacy consent, starts the channel SDK once the player agrees,
 * and forwards its lifecycle to the platform that the game reaches through PlatformInterface.
 */
public class DodUnityPlayerActivity extends UnityPlayerActivity {
    /**
     * Created as a field so that it already exists when the framework calls attachBaseContext,
     * which runs before onCreate.
     */
    private final IThirdPlatform mThirdPlatform = new ThirdPlatform();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the privacy check so the game can reach the platform at once;
        // PlatformTest sees login() return 0 until init has answered.
        PlatformInterface.setPlatform(mThirdPlatform);
        new PrivacyImpl().Init(this, new DodPrivacyCallback() {
            @Override
            public void agree() {
                // savedInstanceState is final so that this callback, which runs only when the
                // player agrees, can still pass it on.
                mThirdPlatform.initWithInstance(DodUnityPlayerActivity.this, savedInstanceState);
            }

            // PrivacyTest sees the disagree button store "no" and end the process with status 0.
            @Override
            public void cancel() {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mThirdPlatform.attachBaseContext(base);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mThirdPlatform.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mThirdPlatform.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mThirdPlatform.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mThirdPlatform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mThirdPlatform.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mThirdPlatform.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mThirdPlatform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mThirdPlatform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mThirdPlatform.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mThirdPlatform.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mThirdPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity's default back handling does not run, and the SDK
        // object decides what back does.
        mThirdPlatform.onBackPressed();
    }
}

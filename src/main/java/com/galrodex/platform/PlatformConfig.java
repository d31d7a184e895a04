package com.galrodex.platform;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The app's settings from its manifest.
 */
public class PlatformConfig {
    /**
     * The application's meta-data, or an empty Bundle when it has none.
     */
    public static Bundle GetMetaData() {
        Activity activity = UnityPlayer.currentActivity;
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new Bundle();
        }
    }
}

// Stand-in for QuickSDK's Sdk (the QuickSDK channel SDK is not served by any registry): init accepts
// a product code and key that are both set, exit leaves the game unless a test makes it fail, and the
// lifecycle calls are logged.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();
    private boolean failNextExit;

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(QuickSDK.TAG, "init productCode=" + productCode + " productKey=" + productKey);
        final boolean ok = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        QuickSDK.answer(() -> {
            if (ok) {
                QuickSDK.getInstance().initNotifier.onSuccess();
            } else {
                QuickSDK.getInstance().initNotifier.onFailed("productCode or productKey missing", "");
            }
        });
    }

    /** Makes the next exit fail, as the channel's exit flow may; a test sets it. */
    public void failNextExit() {
        failNextExit = true;
    }

    public void exit(Activity activity) {
        Log.i(QuickSDK.TAG, "exit");
        final boolean fail = failNextExit;
        failNextExit = false;
        QuickSDK.answer(() -> {
            if (fail) {
                QuickSDK.getInstance().exitNotifier.onFailed("exit failed", "");
            } else {
                QuickSDK.getInstance().exitNotifier.onSuccess();
            }
        });
    }

    public void onCreate(Activity activity) {
        Log.i(QuickSDK.TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(QuickSDK.TAG, "onStart");
    }

    public void onStop(Activity activity) {
        Log.i(QuickSDK.TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(QuickSDK.TAG, "onDestroy");
    }

    public void onResume(Activity activity) {
        Log.i(QuickSDK.TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(QuickSDK.TAG, "onPause");
    }

    public void onRestart(Activity activity) {
        Log.i(QuickSDK.TAG, "onRestart");
    }

    public void onNewIntent(Intent intent) {
        Log.i(QuickSDK.TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(QuickSDK.TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}

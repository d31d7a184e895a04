// Stand-in for QuickSDK's Payment (the QuickSDK channel SDK is not served by any registry; it is a
// billing service): it takes the order and the role, and answers unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i(QuickSDK.TAG, "pay " + order + " " + role);
        QuickSDK.answer(() -> QuickSDK.getInstance().payNotifier.onFailed("-1", "unpaid", ""));
    }
}

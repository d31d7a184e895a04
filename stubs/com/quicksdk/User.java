// Stand-in for QuickSDK's User (the QuickSDK channel SDK is not served by any registry; it is a
// sign-in service): login signs in a new user unless a test has the user cancel or the server fail.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    public static final String CANCEL = "cancel";
    public static final String FAIL = "fail";
    private static final User INSTANCE = new User();
    private String nextLogin;
    UserInfo userInfo;

    public static User getInstance() {
        return INSTANCE;
    }

    /** The next login's outcome, CANCEL or FAIL, which the user or the server decides; a test sets it. */
    public void setNextLogin(String outcome) {
        nextLogin = outcome;
    }

    private UserInfo signIn() {
        userInfo = new UserInfo("qk" + UUID.randomUUID().toString().substring(0, 8), UUID.randomUUID().toString());
        return userInfo;
    }

    public void login(Activity activity) {
        Log.i(QuickSDK.TAG, "login");
        final String outcome = nextLogin;
        nextLogin = null;
        QuickSDK.answer(() -> {
            if (CANCEL.equals(outcome)) {
                QuickSDK.getInstance().loginNotifier.onCancel();
            } else if (FAIL.equals(outcome)) {
                QuickSDK.getInstance().loginNotifier.onFailed("login failed", "");
            } else {
                QuickSDK.getInstance().loginNotifier.onSuccess(signIn());
            }
        });
    }

    /** What the SDK's own account menu does when the user switches account; a test plays that user. */
    public void switchAccount(Activity activity) {
        QuickSDK.answer(() -> QuickSDK.getInstance().switchAccountNotifier.onSuccess(signIn()));
    }

    public void logout(Activity activity) {
        Log.i(QuickSDK.TAG, "logout");
        userInfo = null;
        QuickSDK.answer(() -> QuickSDK.getInstance().logoutNotifier.onSuccess());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        Log.i(QuickSDK.TAG, "setGameRoleInfo isCreate=" + isCreate + " " + role);
    }
}

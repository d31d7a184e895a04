// Stand-in for QuickSDK's Extend (the QuickSDK channel SDK is not served by any registry): its
// channel offers 105, the real-name check of the signed-in user, and 107, switching account.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {
    private static final Extend INSTANCE = new Extend();
    private int channelType;

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return channelType;
    }

    /** The channel's type, which the channel decides; a test may set it. */
    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public boolean isFunctionSupported(int function) {
        return function == 105 || function == 107;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int function, final BaseCallBack callBack) {
        Log.i(QuickSDK.TAG, "callFunction " + function);
        final User user = User.getInstance();
        QuickSDK.answer(() -> {
            if (function != 105 || user.userInfo == null) {
                callBack.onFailed("function " + function + " not available");
                return;
            }
            try {
                callBack.onSuccess(new JSONObject().put("uid", user.userInfo.getUID()).put("age", 18)
                        .put("realName", true).put("resumeGame", true).put("other", ""));
            } catch (JSONException e) {
                callBack.onFailed(e.getMessage());
            }
        });
    }
}

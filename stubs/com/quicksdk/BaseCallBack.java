// Stand-in for QuickSDK's BaseCallBack (the QuickSDK channel SDK is not served by any registry).
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}

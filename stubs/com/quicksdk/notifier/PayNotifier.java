// Stand-in for QuickSDK's PayNotifier (the QuickSDK channel SDK is not served by any registry).
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String code, String message, String pluginOrderID);

    void onFailed(String code, String message, String pluginOrderID);

    void onCancel(String pluginOrderID);
}

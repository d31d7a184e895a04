// Stand-in for QuickSDK's InitNotifier (the QuickSDK channel SDK is not served by any registry).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}

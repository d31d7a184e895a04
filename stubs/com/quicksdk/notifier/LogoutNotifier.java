// Stand-in for QuickSDK's LogoutNotifier (the QuickSDK channel SDK is not served by any registry).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}

/*
 * Declares the calls that the game and its activity make on a channel SDK. DodUnityPlayerActivity
 * creates the implementation and registers it with PlatformInterface. It calls initWithInstance
 * once the player agrees to the privacy dialog, and it forwards its lifecycle callbacks to the
 * same object. The game reaches that object through PlatformInterface.getPlatform().
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A channel SDK as the game sees it: init, login, pay, role reports, exit and the activity's
 * lifecycle.
 */
public interface IThirdPlatform {
    void initWithInstance(Activity activity, Bundle bundle);

    void initThirdSdk();

    /**
     * PlatformTest expects 0 until the SDK's init has answered with success, and 1 after that.
     */
    int login();

    void GameToPlatformLogout();

    void doSdkPay(String productCode, String productName, String productDesc, int count, float amount, String extData);

    void onStart();

    void onStop();

    void onDestroy();

    void onResume();

    void onPause();

    void onRestart();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void attachBaseContext(Context context);

    void onSaveInstanceState(Bundle bundle);

    void onConfigurationChanged(Configuration configuration);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void DealMessage(int status, String code);

    int exitGame();

    boolean supportSwitchAccount();

    String getChannelName();

    String getSdkCountryInfo();

    void onBackPressed();

    boolean quickLogin();

    void preventIndulge();

    void reqSpringGameFBAct(int actid, boolean needNoticeUnity);
}

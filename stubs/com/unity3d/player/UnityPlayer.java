// Stand-in for Unity's UnityPlayer (Unity is an engine, not rebuilt here): it keeps the current
// activity and logs each message that the Java side sends to the game.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}

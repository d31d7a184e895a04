package com.galrodex.platform;

import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The door between the game and the channel SDK. The game reaches the platform that
 * DodUnityPlayerActivity made through getPlatform(), hands the current role's data to setRoleData,
 * and hears the platform's answers as Unity messages sent to the game object named GAME_OBJECT.
 */
public class PlatformInterface {
    public static final String GAME_OBJECT = "PlatformInterface";
    private static IThirdPlatform sPlatform;
    private static JSONObject sRole = new JSONObject();

    public static IThirdPlatform getPlatform() {
        return sPlatform;
    }

    public static void setPlatform(IThirdPlatform platform) {
        sPlatform = platform;
    }

    /**
     * The meta-data value as a string, "" when it is missing. aapt stores a value that looks like a
     * number as a number, so it is not read with getString.
     */
    public static String readMetaString(Bundle bundle, String key) {
        Object value = bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The SDK setting under key, from the application's meta-data.
     */
    public static String GetDodSdkCfg(String key) {
        return readMetaString(PlatformConfig.GetMetaData(), key);
    }

    /**
     * Takes the current role from the game as a JSON object whose keys are the getters' names
     * without "get" (RoleID, RoleName, Level, AreaID, ...).
     */
    public static void setRoleData(String roleJson) throws JSONException {
        sRole = new JSONObject(roleJson);
    }

    private static String role(String key) {
        return sRole.optString(key);
    }

    public static String getRoleID() {
        return role("RoleID");
    }

    public static String getRoleName() {
        return role("RoleName");
    }

    public static String getLevel() {
        return role("Level");
    }

    public static String getAreaID() {
        return role("AreaID");
    }

    public static String getAreaName() {
        return role("AreaName");
    }

    public static String getVipLv() {
        return role("VipLv");
    }

    public static String getRMBVal() {
        return role("RMBVal");
    }

    public static String getGameUnionName() {
        return role("GameUnionName");
    }

    public static String getRoleCreateTime() {
        return role("RoleCreateTime");
    }

    public static String getGender() {
        return role("Gender");
    }

    public static String getFightVal() {
        return role("FightVal");
    }

    public static String getRoleJob() {
        return role("RoleJob");
    }

    public static void onLoginSuccess(JSONObject json) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onLoginSuccess", json.toString());
    }

    public static void onLoginCancel(JSONObject json) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onLoginCancel", json.toString());
    }

    public static void PlatformToGameLogout() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "PlatformToGameLogout", "");
    }

    public static void OnPlatformExit(boolean exitNow) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnPlatformExit", String.valueOf(exitNow));
    }
}

// Stand-in for QuickSDK's GameRoleInfo (the QuickSDK channel SDK is not served by any registry): it keeps
// what is set and shows it in toString().
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameRoleInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setServerID(String value) {
        fields.put("ServerID", value);
    }

    public void setServerName(String value) {
        fields.put("ServerName", value);
    }

    public void setGameRoleName(String value) {
        fields.put("GameRoleName", value);
    }

    public void setGameRoleID(String value) {
        fields.put("GameRoleID", value);
    }

    public void setGameUserLevel(String value) {
        fields.put("GameUserLevel", value);
    }

    public void setVipLevel(String value) {
        fields.put("VipLevel", value);
    }

    public void setGameBalance(String value) {
        fields.put("GameBalance", value);
    }

    public void setPartyName(String value) {
        fields.put("PartyName", value);
    }

    public void setRoleCreateTime(String value) {
        fields.put("RoleCreateTime", value);
    }

    public void setGameRolePower(String value) {
        fields.put("GameRolePower", value);
    }

    public void setPartyId(String value) {
        fields.put("PartyId", value);
    }

    public void setGameRoleGender(String value) {
        fields.put("GameRoleGender", value);
    }

    public void setPartyRoleId(String value) {
        fields.put("PartyRoleId", value);
    }

    public void setPartyRoleName(String value) {
        fields.put("PartyRoleName", value);
    }

    public void setProfessionId(String value) {
        fields.put("ProfessionId", value);
    }

    public void setProfession(String value) {
        fields.put("Profession", value);
    }

    public void setFriendlist(String value) {
        fields.put("Friendlist", value);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}

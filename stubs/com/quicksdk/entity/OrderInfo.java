// Stand-in for QuickSDK's OrderInfo (the QuickSDK channel SDK is not served by any registry): it keeps
// what is set and shows it in toString().
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setCpOrderID(String value) {
        fields.put("CpOrderID", value);
    }

    public void setGoodsName(String value) {
        fields.put("GoodsName", value);
    }

    public void setCount(int value) {
        fields.put("Count", value);
    }

    public void setAmount(double value) {
        fields.put("Amount", value);
    }

    public void setGoodsID(String value) {
        fields.put("GoodsID", value);
    }

    public void setGoodsDesc(String value) {
        fields.put("GoodsDesc", value);
    }

    public void setExtrasParams(String value) {
        fields.put("ExtrasParams", value);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}

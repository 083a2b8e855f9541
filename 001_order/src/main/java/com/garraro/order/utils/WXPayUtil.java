package com.garraro.order.utils;

import java.util.Map;

public class WXPayUtil {

    /**
     * Whether the map's sign is the one createWechatSign makes of it with the key.
     */
    public static boolean isSignatureValid(Map<String, String> data, String key) {
        // A map without sign is never valid. The key must be the one the sender signed with.
        return data.get("sign") != null && WeixinPayUtils.createWechatSign(data, key).equals(data.get("sign"));
    }
}

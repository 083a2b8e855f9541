package com.garraro.order.utils;

import com.github.wxpay.sdk.WXPayUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.http.entity.ContentType;

/**
 * WeChat Pay's unified order and its MD5 signature (through WeChat Pay's Java SDK).
 */
public class WeixinPayUtils {

    /**
     * Sends a signed unified order (APP payment) to the address order.wxpay.unifiedOrderURL and
     * answers WeChat's reply as a map.
     *
     * @param totalFee the amount in fen
     */
    public static Map<String, String> goToUnifiedOrder(String orderNo, String body, String detail, String totalFee, String ip) {
        // In this file WXPayUtil is the SDK's class, imported by name. That single-type import
        // hides this package's own WXPayUtil.
        Map<String, String> params = new HashMap<>();
        params.put("appid", WxpayConfig.appid);
        params.put("mch_id", WxpayConfig.mch_id);
        params.put("nonce_str", WXPayUtil.generateNonceStr());
        params.put("body", body);
        params.put("detail", detail);
        params.put("out_trade_no", orderNo);
        // The amount is in fen, so 6.00 yuan is sent as "600".
        params.put("total_fee", totalFee);
        params.put("spbill_create_ip", ip);
        params.put("notify_url", WxpayConfig.notifyURL);
        params.put("trade_type", "APP");
        // Null values are dropped before signing, so they are neither signed nor sent.
        params.values().removeIf(Objects::isNull);
        // Put last, so the signature covers exactly the parameters that are sent.
        params.put("sign", createWechatSign(params, WxpayConfig.key));
        try {
            // Any failure, whether HTTP or XML, becomes an IllegalStateException that names the
            // order.
            return xmlToMap(HttpClientUtil.doPost(WxpayConfig.unifiedOrderURL, WXPayUtil.mapToXml(params), ContentType.APPLICATION_XML));
        } catch (Exception e) {
            throw new IllegalStateException("unified order of " + orderNo + " failed", e);
        }
    }

    /**
     * WeChat Pay's MD5 signature: the non-empty parameters but sign, sorted by name, then the key.
     */
    public static String createWechatSign(Map<String, String> params, String key) {
        try {
            return WXPayUtil.generateSignature(params, key);
        } catch (Exception e) {
            throw new IllegalStateException("signing failed", e);
        }
    }

    public static Map<String, String> xmlToMap(String xml) {
        try {
            return WXPayUtil.xmlToMap(xml);
        } catch (Exception e) {
            throw new IllegalArgumentException("not WeChat Pay XML", e);
        }
    }
}

/*
 * Builds Alipay's app-pay order string: the fixed parameters plus a JSON biz_content go into a
 * sorted map, signContent lays out the text to sign, sign signs it with AlipayConfig.privateKey,
 * and every parameter, sign included, is then URL-encoded and joined by &. signContent is also the
 * layout AlipayNotify rebuilds when it checks a notification.
 */
package com.garraro.order.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * The order string that the Alipay app SDK takes, signed RSA2 with the app's private key.
 */
public class OrderInfoUtil {

    /**
     * @param amount the amount in yuan
     */
    public static String aliPay(String orderNo, String subject, String body, String amount) {
        // true makes the JSONObject keep insertion order, so biz_content's fields come out in the
        // order they are put.
        JSONObject bizContent = new JSONObject(true);
        bizContent.put("out_trade_no", orderNo);
        bizContent.put("total_amount", amount);
        bizContent.put("subject", subject);
        bizContent.put("body", body);
        bizContent.put("product_code", "QUICK_MSECURITY_PAY");
        // A TreeMap keeps the names sorted, so the answered string lists parameters in the same
        // order as the signed text.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", AlipayConfig.appId);
        params.put("method", "alipay.trade.app.pay");
        params.put("charset", "utf-8");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("version", "1.0");
        params.put("notify_url", AlipayConfig.notifyURL);
        params.put("biz_content", bizContent.toJSONString());
        // sign goes in only after signing, and signContent would skip it anyway; values are signed
        // raw but sent URL-encoded.
        params.put("sign", sign(signContent(params)));
        return params.entrySet().stream().map(e -> e.getKey() + "=" + urlEncode(e.getValue()))
                .collect(Collectors.joining("&"));
    }

    /**
     * What Alipay signs: the non-empty parameters but sign, sorted by name, as name=value joined by &.
     */
    public static String signContent(Map<String, String> params) {
        // For {b=2, a=1, c=} the content is a=1&b=2: c is empty and dropped, and the rest are
        // ordered by name.
        return new TreeMap<>(params).entrySet().stream()
                .filter(e -> !"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty())
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
    }

    private static String sign(String content) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(AlipayConfig.privateKey))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            // A key that does not parse, or a missing algorithm, ends the order string with an
            // unchecked exception.
            throw new IllegalStateException("order.alipay.privateKey cannot sign", e);
        }
    }

    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.garraro.standin;

import com.github.wxpay.sdk.WXPayUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for WeChat Pay's unified order, which is not reachable here: checks the request's
 * required fields and its signature with the merchant key (order.wxpay.key), and answers WeChat's
 * XML with a new prepay_id, or FAIL with the reason.
 */
@RestController
public class WxpayUnifiedOrderStandIn {

    private static final List<String> REQUIRED = Arrays.asList("appid", "mch_id", "nonce_str", "sign", "body",
            "out_trade_no", "total_fee", "spbill_create_ip", "notify_url", "trade_type");

    @Value("${order.wxpay.key}")
    private String key;

    @PostMapping(value = "/stub/wxpay/unifiedorder", produces = "application/xml")
    public String unifiedOrder(@RequestBody String xml) throws Exception {
        Map<String, String> req = WXPayUtil.xmlToMap(xml);
        Map<String, String> reply = new HashMap<>();
        Optional<String> missing = REQUIRED.stream().filter(field -> StringUtils.isEmpty(req.get(field))).findFirst();
        // Checks the signature as MD5 only, whatever sign_type says, whereas WeChat Pay also
        // accepts an HMAC-SHA256 signature when sign_type asks for it.
        if (missing.isPresent() || !WXPayUtil.isSignatureValid(req, key)) {
            reply.put("return_code", "FAIL");
            reply.put("return_msg", missing.map(field -> "missing " + field).orElse("sign error"));
            return WXPayUtil.mapToXml(reply);
        }
        reply.put("return_code", "SUCCESS");
        reply.put("return_msg", "OK");
        reply.put("result_code", "SUCCESS");
        reply.put("appid", req.get("appid"));
        reply.put("mch_id", req.get("mch_id"));
        reply.put("nonce_str", WXPayUtil.generateNonceStr());
        reply.put("trade_type", req.get("trade_type"));
        // The reply never carries code_url, which WeChat Pay returns for NATIVE orders.
        reply.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
        return WXPayUtil.generateSignedXml(reply, key);
    }
}

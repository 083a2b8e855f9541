package com.garraro.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Apple's receipt check (verifyReceipt), which is not reachable here. The receipt it
 * reads is the Base64 of a JSON object holding product_id, transaction_id, purchase_date_ms and
 * original_purchase_date_ms; it answers status 0 with those, or status 21002 when it cannot read
 * them.
 */
@RestController
public class AppleReceiptStandIn {

    private static final List<String> FIELDS = Arrays.asList("product_id", "transaction_id", "purchase_date_ms",
            "original_purchase_date_ms");

    @PostMapping("/stub/apple/verifyReceipt")
    public JSONObject verifyReceipt(@RequestBody Map<String, String> body) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject receipt = JSON.parseObject(new String(Base64.getDecoder().decode(body.get("receipt-data")),
                    StandardCharsets.UTF_8));
            if (receipt != null && FIELDS.stream().allMatch(field -> receipt.getString(field) != null)) {
                answer.put("status", 0);
                answer.put("receipt", receipt);
                return answer;
            }
        } catch (RuntimeException e) {
            answer.put("error", e.getMessage());
        }
        answer.put("status", 21002);
        return answer;
    }
}

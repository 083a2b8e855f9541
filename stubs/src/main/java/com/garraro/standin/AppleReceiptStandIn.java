package com.garraro.standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Apple's receipt check (verifyReceipt), which is not reachable here. As a billing
 * stand-in it answers every receipt as unpaid (status 21003), except the purchases that a test has
 * recorded with recordPurchase: for those it answers status 0 with the purchase (product_id,
 * transaction_id, purchase_date_ms, original_purchase_date_ms).
 */
@RestController
public class AppleReceiptStandIn {

    /** receipt, as the app sends it, to its purchase */
    private final Map<String, Map<String, String>> purchases = new ConcurrentHashMap<>();

    /**
     * For tests only: from now on the receipt stands for the purchase.
     */
    public void recordPurchase(String receipt, Map<String, String> purchase) {
        purchases.put(receipt, purchase);
    }

    @PostMapping("/stub/apple/verifyReceipt")
    public JSONObject verifyReceipt(@RequestBody Map<String, String> body) {
        // Missing or bad receipt-data throws here; Apple answers status 21002 instead.
        String receipt = new String(Base64.getDecoder().decode(body.get("receipt-data")), StandardCharsets.UTF_8);
        Map<String, String> purchase = purchases.get(receipt);
        JSONObject answer = new JSONObject();
        answer.put("status", purchase == null ? 21003 : 0);
        answer.put("receipt", purchase);
        return answer;
    }
}

/*
 * Drives the payment callback endpoint for each pay type against orders created through
 * createOrder, then checks order status, the stored trade number, credited balances and VIP
 * updates on the mocked account service. Each pay type gets a passing case and refusals: a second
 * notification for a paid order, an unfinished trade, fields altered after signing, and in-app
 * receipts that were never recorded, name another product or repeat a purchase. In-app receipts
 * are answered by the injected receipt bean, which iapNotification loads before each call.
 */
package com.garraro.order;

import com.alibaba.fastjson.JSONObject;
import com.garraro.order.utils.WeixinPayUtils;
import com.garraro.order.utils.WxpayConfig;
import com.garraro.standin.AppleReceiptStandIn;
import com.github.wxpay.sdk.WXPayUtil;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.Assert.assertEquals;
import static org.mockito.Matchers.anyInt;
import static org.mockito.Matchers.anyString;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

/**
 * The payment callbacks of PayServiceImpl, on orders made by createOrder.
 */
public class PayCallbackTest extends ApplicationTest {

    /**
     * Code expected when a paid order gets another notification; the balance checks around it show
     * nothing is credited twice.
     */
    private static final String SERVER_ERROR = "100002";

    @Autowired
    private AppleReceiptStandIn apple;

    @Test
    public void alipayNotificationPaysOrderAndCreditsCoins() throws Exception {
        String coin = goodsOnSale("COIN_60", "ELLA_COIN", "6");
        String orderNo = createOrder("p1", "ALIPAY", "ELLA_COIN", coin).getJSONObject("data").getString("orderNo");

        JSONObject answer = post("/v1/pay/callBack?type=ALIPAY", alipayNotification(orderNo, "T1", "TRADE_SUCCESS"));
        assertEquals("success", answer.getString("data"));
        assertEquals("ALREADY_PAY", orderStatus(orderNo));
        assertEquals("T1", jdbc.queryForObject("select trade_no from orders", String.class));
        assertEquals(new BigDecimal("60"), balance("p1", "COIN_60", "ELLA_COIN", "balance"));
        // A second success for the same order with a new trade number is refused, and the balance
        // stays at 60.
        assertEquals(SERVER_ERROR, post("/v1/pay/callBack?type=ALIPAY", alipayNotification(orderNo, "T2", "TRADE_SUCCESS"))
                .getString("code"));
        assertEquals(new BigDecimal("60"), balance("p1", "COIN_60", "ELLA_COIN", "balance"));
    }

    @Test
    public void alipayRefusesBadSignatureAndUnfinishedTrade() throws Exception {
        String coin = goodsOnSale("COIN_60", "ELLA_COIN", "6");
        String orderNo = createOrder("p2", "ALIPAY", "ELLA_COIN", coin).getJSONObject("data").getString("orderNo");

        // A trade not yet finished is refused as a parameter error.
        assertEquals(PARAM_ERROR, post("/v1/pay/callBack?type=ALIPAY", alipayNotification(orderNo, "T1", "WAIT_BUYER_PAY"))
                .getString("code"));
        // Changing trade_no after the notification is built leaves it no longer matching its
        // signature, so it is refused and the order stays unpaid.
        JSONObject forged = alipayNotification(orderNo, "T1", "TRADE_SUCCESS").fluentPut("trade_no", "T9");
        assertEquals(PARAM_ERROR, post("/v1/pay/callBack?type=ALIPAY", forged).getString("code"));
        assertEquals("WAIT_PAY", orderStatus(orderNo));
    }

    @Test
    public void memberCardPaymentAddsVipDays() throws Exception {
        String card = goodsOnSale("VIP_YEAR", "MAP_MEMBER", "698");
        String orderNo = createOrder("p3", "ALIPAY", "MAP_MEMBER", card).getJSONObject("data").getString("orderNo");

        assertEquals("success", post("/v1/pay/callBack?type=ALIPAY", alipayNotification(orderNo, "T1", "TRADE_SUCCESS"))
                .getString("data"));
        // A yearly card adds 365 VIP days once paid.
        verify(accounts).updateUserVipInfo("p3", 365);
    }

    @Test
    public void wxpayNotificationPaysOnceWhenSignedWithMerchantKey() throws Exception {
        String coin = goodsOnSale("COIN_60", "ELLA_COIN", "6");
        String orderNo = createOrder("p4", "WX_PAY", "ELLA_COIN", coin).getJSONObject("data").getString("orderNo");
        // total_fee is in fen, so 600 matches the price of 6.
        Map<String, String> notification = json("appid", WxpayConfig.appid, "mch_id", WxpayConfig.mch_id,
                "nonce_str", "n1", "out_trade_no", orderNo, "transaction_id", "4200001", "total_fee", "600",
                "return_code", "SUCCESS", "result_code", "SUCCESS").toJavaObject(Map.class);
        notification.put("sign", WeixinPayUtils.createWechatSign(notification, WxpayConfig.key));
        // The body is serialized before the fee is altered, so it keeps the correctly signed XML
        // for the success case.
        JSONObject body = json("content", WXPayUtil.mapToXml(notification));

        // Altering the fee after the sign was computed makes this copy differ from what was
        // signed, and it is refused.
        notification.put("total_fee", "1");
        assertEquals(PARAM_ERROR, post("/v1/pay/callBack?type=WX_PAY", json("content", WXPayUtil.mapToXml(notification)))
                .getString("code"));
        assertEquals(SUCCESS, post("/v1/pay/callBack?type=WX_PAY", body).getString("code"));
        assertEquals("ALREADY_PAY", orderStatus(orderNo));
        assertEquals(new BigDecimal("60"), balance("p4", "COIN_60", "ELLA_COIN", "balance"));
        // The identical notification sent again is refused and adds no coins.
        assertEquals(SERVER_ERROR, post("/v1/pay/callBack?type=WX_PAY", body).getString("code"));
        assertEquals(new BigDecimal("60"), balance("p4", "COIN_60", "ELLA_COIN", "balance"));
    }

    @Test
    public void iapReceiptPaysOrderAndCreditsIosBalance() {
        String coin = goodsOnSale("COIN_60", "ELLA_COIN", "6");
        String orderNo = createOrder("p5", "IAP", "ELLA_COIN", coin).getJSONObject("data").getString("orderNo");

        // A purchase time equal to the original purchase time is answered as a first payment.
        JSONObject answer = post("/v1/pay/callBack?type=IAP", iapNotification("p5", orderNo, "ellabook_coin_60", "1000", "1000"));
        assertEquals("paymentForTheFirstTime", answer.getString("data"));
        assertEquals("ALREADY_PAY", orderStatus(orderNo));
        // iosBalance holds 6.00, the price, unlike the balance of 60 credited for the other pay
        // types.
        assertEquals(new BigDecimal("6.00"), balance("p5", "COIN_60", "ELLA_COIN", "iosBalance"));
        // The receipt is kept as a certificate row tied to the user and marked paid.
        Map<String, Object> certificate = jdbc.queryForMap("select * from ios_pay_certificate");
        assertEquals("ALREADY_PAY", certificate.get("order_status"));
        assertEquals("p5", certificate.get("uid"));
    }

    @Test
    public void iapRefusesUnpaidReceiptAndOtherProduct() {
        String card = goodsOnSale("VIP_3MONTH", "MAP_MEMBER", "98");
        String orderNo = createOrder("p6", "IAP", "MAP_MEMBER", card).getJSONObject("data").getString("orderNo");

        // This receipt was never recorded, so verification fails with 402017.
        JSONObject unpaid = json("content", json("uid", "p6", "receipt", "not a purchase", "verifyState", "Production",
                "orderNo", orderNo, "transactionId", "1000001").toJSONString());
        JSONObject answer = post("/v1/pay/callBack?type=IAP", unpaid);
        assertEquals("402017", answer.getString("code"));
        assertEquals("paymentVerificationFailed", answer.getString("data"));
        // A recorded receipt for a different product leaves the order unpaid and grants no VIP
        // days.
        post("/v1/pay/callBack?type=IAP", iapNotification("p6", orderNo, "ellabook3yearcard698", "1000", "1000"));
        assertEquals("WAIT_PAY", orderStatus(orderNo));
        verify(accounts, never()).updateUserVipInfo(anyString(), anyInt());

        // A purchase time later than the original one is answered as a repeat, yet the order is
        // still paid and 30 VIP days are granted for the three-month card.
        assertEquals("repeatToPay", post("/v1/pay/callBack?type=IAP",
                iapNotification("p6", orderNo, "ellabook3monthcard98", "2000", "1000")).getString("data"));
        assertEquals("ALREADY_PAY", orderStatus(orderNo));
        verify(accounts).updateUserVipInfo("p6", 30);
        // Content holding only an order number fails validation.
        assertEquals(PARAM_ERROR, post("/v1/pay/callBack?type=IAP", json("content", json("orderNo", orderNo).toJSONString()))
                .getString("code"));
    }

    /**
     * A notification with a receipt that the Apple stand-in has recorded as a purchase of the product.
     */
    private JSONObject iapNotification(String uid, String orderNo, String productId, String purchaseMs, String originalPurchaseMs) {
        // The receipt text differs per product and purchase time, so each call records a distinct
        // receipt.
        String receipt = "receipt-" + productId + "-" + purchaseMs;
        apple.recordPurchase(receipt, json("product_id", productId, "transaction_id", "1000001",
                "purchase_date_ms", purchaseMs, "original_purchase_date_ms", originalPurchaseMs).toJavaObject(Map.class));
        // The same transaction id goes into both the recorded purchase and the request.
        return json("content", json("uid", uid, "receipt", receipt,
                "verifyState", "Sandbox", "orderNo", orderNo, "transactionId", "1000001").toJSONString());
    }
}

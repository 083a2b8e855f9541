/*
 * Exercises the order endpoints end to end over HTTP: each test puts goods on sale, creates orders
 * through createOrder with one pay method or another, then checks the JSON answer, the orders and
 * order_detail rows read through jdbc, and the calls made on the mocked resource service. Together
 * the tests cover immediate coin payment, the signed pay strings returned for Alipay, WeChat Pay
 * and in-app purchase, and the codes for refused requests. They also cover the repeat-order check
 * under concurrent requests, totals, paged lists, detail lookups and per-user spending summaries.
 */
package com.garraro.order;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garraro.order.utils.AlipayConfig;
import com.garraro.order.utils.WeixinPayUtils;
import com.garraro.order.utils.WxpayConfig;
import com.garraro.resource.dto.sendgoods.ResTypeEnum;
import com.garraro.resource.dto.sendgoods.SendGoodsToUserRequest;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Matchers.startsWith;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.verify;

/**
 * The order jobs: createOrder with each pay method of CreateOrderContainer, and the
 * queries of OrderServiceImpl.
 */
public class OrderJobsTest extends ApplicationTest {

    @Test
    public void coinOrderOfMissionAndBookIsPaidAtOnceSendsBothAndIsNotBoughtTwice() {
        String mission = goodsOnSale("M001", "MESSION", "2.50");
        String book = goodsOnSale("PB001", "BOOK", "3");
        String card = goodsOnSale("VIP_YEAR", "VIP_MEMBER", "1");
        // The order type is MESSION while the details mix a mission, a book and a VIP card; the
        // assertions below show which of these reach the price and the delivery.
        JSONObject request = json("userId", "u1", "payMethod", "ELLA_COIN", "orderType", "MESSION", "clientType", "IOS",
                "orderDetails", new Object[]{json("goodsNo", mission, "goodsNum", 1), json("goodsNo", book, "goodsNum", 1),
                        json("goodsNo", card, "goodsNum", 1)});
        JSONObject order = post("/v1/order/createOrder", request).getJSONObject("data");

        assertEquals("ALREADY_PAY", order.getString("orderStatus"));
        assertEquals("ALREADY_PAY", orderStatus(order.getString("orderNo")));
        // 2.50 for the mission plus 3 for the book gives 6.50, so the VIP_MEMBER card priced 1
        // adds nothing to the amount charged.
        assertEquals(new BigDecimal("6.50"), order.getBigDecimal("orderActual"));
        ArgumentCaptor<SendGoodsToUserRequest> sent = ArgumentCaptor.forClass(SendGoodsToUserRequest.class);
        // A coin order is paid inside createOrder, so delivery is expected exactly once with no
        // payment callback involved.
        verify(resources).sendGoodsToUser(sent.capture());
        assertEquals("u1", sent.getValue().getUserId());
        assertEquals(order.getString("orderNo"), sent.getValue().getOrderNo());
        Map<String, ResTypeEnum> items = new HashMap<>();
        items.put("M001", ResTypeEnum.MESSION);
        items.put("PB001", ResTypeEnum.BOOK);
        // The card is also absent from the delivered items, which map each goods number to its
        // resource type.
        assertEquals(items, sent.getValue().getItems());

        // Removing the repeat-check key, built from the user id and pay method, lets the identical
        // second request get past that check, so 402015 comes from the goods already having been
        // bought.
        redis.delete("ORDER_CREATE_KEY:CREATE_CHECKu1ELLA_COIN");
        assertEquals("402015", post("/v1/order/createOrder", request).getString("code"));
        // fluentPut changes the same request object in place; paying by Alipay, the same goods
        // still yield an order, since nothing is paid until a callback arrives.
        assertEquals("ALIPAY", post("/v1/order/createOrder", request.fluentPut("payMethod", "ALIPAY"))
                .getJSONObject("data").getString("payMethod"));
    }

    @Test
    public void alipayOrderWaitsWithOrderStringSignedByTheAppKey() throws Exception {
        String coin = goodsOnSale("COIN_60", "ELLA_COIN", "6");
        JSONObject order = createOrder("u2", "ALIPAY", "ELLA_COIN", coin).getJSONObject("data");
        assertEquals("WAIT_PAY", order.getString("orderStatus"));

        Map<String, String> params = new TreeMap<>();
        // The sign field holds the whole URL-encoded order string; it is split into parameters and
        // decoded, and the TreeMap keeps them sorted by name for rebuilding the signed content.
        for (String param : order.getString("sign").split("&")) {
            // The limit of 2 keeps any '=' inside a value, such as Base64 padding in the
            // signature, attached to that value.
            String[] nameAndValue = param.split("=", 2);
            params.put(nameAndValue[0], URLDecoder.decode(nameAndValue[1], "UTF-8"));
        }
        assertEquals("alipay.trade.app.pay", params.get("method"));
        JSONObject bizContent = JSONObject.parseObject(params.get("biz_content"));
        assertEquals(order.getString("orderNo"), bizContent.getString("out_trade_no"));
        // A price of 6 is expected formatted with two decimals.
        assertEquals("6.00", bizContent.getString("total_amount"));
        // Verifying against the configured public key shows the order string was signed with the
        // matching private key over the content alipaySignContent rebuilds from the sorted
        // parameters.
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(AlipayConfig.alipayPublicKey))));
        signature.update(alipaySignContent(params).getBytes(StandardCharsets.UTF_8));
        assertTrue(signature.verify(Base64.getDecoder().decode(params.get("sign"))));
    }

    @Test
    public void wxpayOrderCarriesPrepayIdSignedForTheApp() {
        String coin = goodsOnSale("COIN_60", "ELLA_COIN", "6");
        JSONObject order = createOrder("u3", "WX_PAY", "ELLA_COIN", coin).getJSONObject("data");

        assertEquals("WAIT_PAY", order.getString("orderStatus"));
        assertTrue(order.getString("prepayid").startsWith("wx"));
        assertEquals(WxpayConfig.appid, order.getString("appid"));
        assertEquals(WxpayConfig.mch_id, order.getString("partnerid"));
        // The app signature covers exactly these five returned fields plus the fixed package
        // value; recomputing it with the merchant key must give the returned sign.
        Map<String, String> signed = new HashMap<>();
        for (String name : new String[]{"appid", "partnerid", "prepayid", "noncestr", "timestamp"}) {
            signed.put(name, order.getString(name));
        }
        signed.put("package", "Sign=WXPay");
        assertEquals(WeixinPayUtils.createWechatSign(signed, WxpayConfig.key), order.getString("sign"));
    }

    @Test
    public void iapOrderWaitsWithTheCoinConfigsCodes() {
        String card = goodsOnSale("VIP_3MONTH", "MAP_MEMBER", "98");
        JSONObject order = createOrder("u4", "IAP", "MAP_MEMBER", card).getJSONObject("data");

        assertEquals("WAIT_PAY", order.getString("orderStatus"));
        // ext1 carries the goods number and ext2 the in-app product code for that goods, and ext2
        // is also stored on the order row.
        assertEquals("VIP_3MONTH", order.getString("ext1"));
        assertEquals("ellabook3monthcard98", order.getString("ext2"));
        assertEquals("ellabook3monthcard98", jdbc.queryForObject("select ext2 from orders", String.class));
    }

    @Test
    public void createOrderRefusesWhatItChecks() {
        String map = goodsOnSale("MAP001", "MAP", "1");
        // This goods is saved but not on sale, so orders naming it are refused with the same code
        // as unknown goods.
        String waiting = savedGoods("MAP002", "MAP", "1");
        JSONObject request = json("userId", "u5", "payMethod", "ALIPAY", "orderType", "MAP", "clientType", "PC",
                "orderDetails", new Object[]{json("goodsNo", map, "goodsNum", 1)});
        // A PC client paying by Alipay for a map is refused first.
        assertEquals("402014", post("/v1/order/createOrder", request).getString("code"));
        assertEquals("402007", post("/v1/order/createOrder", request.fluentPut("payMethod", "CASH")).getString("code"));
        // fluentPut mutated the shared request, so the pay method is set back before the next
        // case.
        request.put("payMethod", "ALIPAY");
        assertEquals("402006", post("/v1/order/createOrder", request.fluentPut("clientType", "android")
                .fluentPut("orderDetails", new Object[]{json("goodsNo", waiting, "goodsNum", 1)})).getString("code"));
        // The same user and goods now get 402008, the code the concurrency test below also expects
        // for the second of two simultaneous orders.
        assertEquals("402008", createOrder("u5", "ALIPAY", "MAP", map).getString("code"));
        assertEquals("402006", createOrder("u6", "ALIPAY", "MAP", "G0").getString("code"));
        // A quantity of zero gets the same code as unknown or unlisted goods.
        assertEquals("402006", post("/v1/order/createOrder", request.fluentPut("userId", "u7")
                .fluentPut("orderDetails", new Object[]{json("goodsNo", map, "goodsNum", 0)})).getString("code"));
        // An ELLA_COIN order type with map goods has its own refusal code.
        assertEquals("402016", createOrder("u8", "ALIPAY", "ELLA_COIN", map).getString("code"));
        // Leaving out orderDetails fails parameter validation.
        assertEquals(PARAM_ERROR, post("/v1/order/createOrder", json("userId", "u9", "payMethod", "ALIPAY",
                "orderType", "MAP", "clientType", "IOS")).getString("code"));
        // No refused request may leave an order row behind.
        assertEquals(0, jdbc.queryForObject("select count(*) from orders", Integer.class).intValue());
    }

    @Test
    public void ordersArrivingTogetherPassTheRepeatCheckOnce() throws Exception {
        String coin = goodsOnSale("COIN_60", "ELLA_COIN", "6");
        // Each cache read of a repeat-check key sleeps 300 ms before the real read, so both
        // requests are inside the check at once; the test shows only one order still gets through.
        doAnswer(slowRead -> {
            Thread.sleep(300);
            return slowRead.callRealMethod();
        }).when(cache).get(startsWith("ORDER_CREATE_KEY"));
        // Two threads send the same order together, and invokeAll waits for both answers.
        ExecutorService clients = Executors.newFixedThreadPool(2);
        Callable<String> order = () -> createOrder("u15", "ALIPAY", "ELLA_COIN", coin).getString("code");
        List<String> codes = new ArrayList<>();
        for (Future<String> answer : clients.invokeAll(Arrays.asList(order, order))) {
            codes.add(answer.get());
        }
        clients.shutdown();

        // The codes list is the failure message, so a failed run shows what both requests
        // received.
        assertTrue(codes.toString(), codes.contains(SUCCESS) && codes.contains("402008"));
        // Exactly one row shows the refused request inserted nothing.
        assertEquals(1, jdbc.queryForObject("select count(*) from orders", Integer.class).intValue());
    }

    @Test
    public void orderTotalsAddPriceTimesQuantityOfEachGoods() {
        String first = goodsOnSale("M001", "MESSION", "2.50");
        String second = goodsOnSale("M002", "MESSION", "3");
        JSONObject order = post("/v1/order/createOrder", json("userId", "u10", "payMethod", "ALIPAY", "orderType", "MESSION",
                "clientType", "IOS", "orderDetails", new Object[]{json("goodsNo", first, "goodsNum", 2),
                        json("goodsNo", second, "goodsNum", 1)})).getJSONObject("data");

        // 2 × 2.50 + 1 × 3 = 8.00, and with no reductions the actual amount equals the order
        // money.
        assertEquals(new BigDecimal("8.00"), order.getBigDecimal("orderMoney"));
        assertEquals(new BigDecimal("8.00"), order.getBigDecimal("orderActual"));
        Map<String, Object> row = jdbc.queryForMap("select * from orders");
        // good_num sums the quantities, 2 + 1 = 3, while each goods keeps its own detail row with
        // its own quantity.
        assertEquals(3, row.get("good_num"));
        assertEquals(2, jdbc.queryForObject("select count(*) from order_detail where order_no = ?", Integer.class,
                order.getString("orderNo")).intValue());
        assertEquals(2, jdbc.queryForObject("select goods_num from order_detail where goods_no = ?", Integer.class, first)
                .intValue());
    }

    @Test
    public void orderListPagesOrdersWithDetailsInsideTheTimeWindow() {
        String map = goodsOnSale("MAP001", "MAP", "1");
        String older = createOrder("u11", "ALIPAY", "MAP", map).getJSONObject("data").getString("orderNo");
        String newer = createOrder("u12", "ALIPAY", "MAP", map).getJSONObject("data").getString("orderNo");
        // Moving the older order's create time back to a fixed past day puts it alone inside the
        // window queried below and behind the newer order in the list.
        jdbc.update("update orders set create_time = '2020-01-01' where order_no = ?", older);

        // Page 1 of size 1 holds only the newest order, while total still counts both.
        JSONObject page = post("/v1/order/getOrderListByPage", json("pageNo", 1, "pageSize", 1)).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        JSONObject first = page.getJSONArray("list").getJSONObject(0);
        assertEquals(newer, first.getString("orderNo"));
        JSONObject detail = first.getJSONArray("orderDetails").getJSONObject(0);
        assertEquals(map, detail.getString("goodsNo"));
        assertEquals("MAP", detail.getString("goodsType"));

        JSONArray window = post("/v1/order/getOrderListByPage", json("createTimeStart", "2019-12-31",
                "createTimeEnd", "2020-01-02")).getJSONObject("data").getJSONArray("list");
        assertEquals(1, window.size());
        assertEquals(older, window.getJSONObject(0).getString("orderNo"));
        // Filtering by user leaves one order.
        assertEquals(1, post("/v1/order/getOrderListByPage", json("userId", "u12")).getJSONObject("data").getIntValue("total"));
    }

    @Test
    public void orderDetailCarriesDetailsAndReductions() {
        String map = goodsOnSale("MAP001", "MAP", "1");
        String orderNo = createOrder("u13", "ALIPAY", "MAP", map).getJSONObject("data").getString("orderNo");
        // A reduction row of 2.50 is inserted directly so the detail lookup has one to return.
        jdbc.update("insert into order_reduct_detail values (1, ?, 2.50, 'coupon')", orderNo);

        JSONObject order = post("/v1/order/getOrderDetail", json("orderNo", orderNo)).getJSONObject("data");
        assertEquals("u13", order.getString("userId"));
        assertEquals("MAP001 goods", order.getJSONArray("orderDetails").getJSONObject(0).getString("goodsName"));
        assertEquals(new BigDecimal("2.50"), order.getJSONArray("orderReductDetailDto").getJSONObject(0)
                .getBigDecimal("reduceMoney"));
        // An unknown order number answers with null data rather than an error code; a missing one
        // fails validation.
        assertNull(post("/v1/order/getOrderDetail", json("orderNo", "ENO0")).get("data"));
        assertEquals(PARAM_ERROR, post("/v1/order/getOrderDetail", json()).getString("code"));
    }

    @Test
    public void paidOrdersMakeCoinHistorySummaryLatestNameAndBuyHistory() throws Exception {
        String map = goodsOnSale("MAP001", "MAP", "35.50");
        String coin = goodsOnSale("COIN_60", "ELLA_COIN", "6");
        // The coin order is paid at once, the Alipay order only when its callback below arrives,
        // and the WeChat Pay order stays unpaid.
        String spent = createOrder("u14", "ELLA_COIN", "MAP", map).getJSONObject("data").getString("orderNo");
        String recharged = createOrder("u14", "ALIPAY", "ELLA_COIN", coin).getJSONObject("data").getString("orderNo");
        createOrder("u14", "WX_PAY", "ELLA_COIN", coin);
        assertEquals("success", post("/v1/pay/callBack?type=ALIPAY", alipayNotification(recharged, "T1", "TRADE_SUCCESS"))
                .getString("data"));

        // Only the two paid orders appear; spending with coins is marked minus and the recharge
        // plus.
        JSONArray history = post("/v1/order/getEllaCoinHistory?uid=u14", json()).getJSONObject("data").getJSONArray("list");
        assertEquals(2, history.size());
        for (int i = 0; i < history.size(); i++) {
            JSONObject entry = history.getJSONObject(i);
            assertEquals(spent.equals(entry.getString("orderNo")) ? "-" : "+", entry.getString("type"));
        }
        JSONObject summary = get("/v1/order/user-summary?uid=u14").getJSONObject("data");
        // sumCost is the 35.50 coin spend and sumRecharge the 6.00 paid recharge; the unpaid
        // WeChat Pay order counts in neither.
        assertEquals(new BigDecimal("35.50"), summary.getBigDecimal("sumCost"));
        assertEquals(new BigDecimal("6.00"), summary.getBigDecimal("sumRecharge"));
        assertEquals("MAP001 goods", get("/v1/order/latest-order-goods-name?uid=u14").getString("data"));

        // buyHistory answers with a bare JSON array as text, so it is read with postForText and
        // parsed directly.
        JSONArray bought = JSONArray.parseArray(postForText("/buyHistory/v1?uid=u14", json()));
        assertEquals(2, bought.size());
        // An unknown user gets an empty array.
        assertEquals(0, JSONArray.parseArray(postForText("/buyHistory/v1?uid=nobody", json())).size());
    }
}

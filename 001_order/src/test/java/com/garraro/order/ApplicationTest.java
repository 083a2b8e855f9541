/*
 * Base of the HTTP tests: it starts the whole application on port 18080 against a MariaDB test
 * database and Redis database 1, empties the five tables and that Redis database before each test,
 * and offers helpers that post JSON and read the reply's code and data. DistributedCache and the
 * resource and user account services are Mockito spies, so tests run their real code yet can
 * verify calls. Helpers build on each other: goodsOnSale calls savedGoods, then puts the goods on
 * sale.
 */
package com.garraro.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.frame.cache.DistributedCache;
import com.garraro.order.utils.AlipayConfig;
import com.garraro.resource.standin.ResourceServiceStandIn;
import com.garraro.user.standin.UserAccountServiceStandIn;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.web.client.RestTemplate;

import static org.junit.Assert.assertEquals;

/**
 * Starts the application as OrderServiceSysBootApplication does, on its own database and Redis
 * database, and calls it through HTTP. Every test starts from empty tables and an empty Redis.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
        "server.port=18080",
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/order_service_test?createDatabaseIfNotExist=true",
        "spring.redis.database=1"})
public abstract class ApplicationTest {

    // Values the tests compare with a reply's code field: success, a bad or missing parameter, and
    // no data found.
    protected static final String SUCCESS = "0";
    protected static final String PARAM_ERROR = "100001";
    protected static final String DATA_NOT_EXISTED = "100003";

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    protected StringRedisTemplate redis;

    // @SpyBean wraps the real bean in a Mockito spy, so calls still go through and verify can
    // count them.
    @SpyBean
    protected DistributedCache cache;

    @SpyBean
    protected ResourceServiceStandIn resources;

    @SpyBean
    protected UserAccountServiceStandIn accounts;

    // A plain RestTemplate, so calls go over real HTTP to the started server.
    private final RestTemplate rest = new RestTemplate();

    @Before
    public void emptyDatabaseAndCache() {
        // truncate empties each table and, in MariaDB, restarts its auto-increment ids.
        for (String table : new String[]{"goods", "orders", "order_detail", "order_reduct_detail", "ios_pay_certificate"}) {
            jdbc.execute("truncate table " + table);
        }
        // flushDb clears only the selected Redis database, 1 here.
        redis.execute((RedisCallback<Object>) connection -> {
            connection.flushDb();
            return null;
        });
    }

    protected JSONObject post(String path, Object body) {
        return JSON.parseObject(postForText(path, body));
    }

    protected String postForText(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A String body is sent unchanged, so raw JSON text passes as written; anything else is
        // serialized by fastjson.
        String json = body instanceof String ? (String) body : JSON.toJSONString(body);
        return rest.postForObject(url(path), new HttpEntity<>(json, headers), String.class);
    }

    protected JSONObject get(String path) {
        return JSON.parseObject(rest.getForObject(url(path), String.class));
    }

    private static String url(String path) {
        return "http://127.0.0.1:18080" + path;
    }

    // Pairs of name and value, e.g. json("a", 1, "b", 2) gives {"a":1,"b":2} in that order; an odd
    // count throws ArrayIndexOutOfBoundsException at the last name.
    protected static JSONObject json(Object... namesAndValues) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            json.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return json;
    }

    /**
     * Saves goods through saveGoods, puts them on sale and answers their goods code.
     */
    protected String goodsOnSale(String itemCode, String goodsType, String price) {
        String goodsCode = savedGoods(itemCode, goodsType, price);
        // SALING is the on-sale state; the test fails right here unless the call answers success.
        assertEquals(SUCCESS, post("/v1/goods/modifyGoodsState",
                json("goodsCode", goodsCode, "goodsState", "SALING", "userId", "admin")).getString("code"));
        return goodsCode;
    }

    protected String savedGoods(String itemCode, String goodsType, String price) {
        // Pay types ELLA_PAY and ALIPAY, which tests later read back as support_pay_type.
        assertEquals(SUCCESS, post("/v1/goods/saveGoods", json("itemCode", itemCode, "goodsName", itemCode + " goods",
                "goodsType", goodsType, "goodsPrice", price, "supportPayType", "ELLA_PAY,ALIPAY", "userId", "admin"))
                .getString("code"));
        // The service makes the goods code, so it is read back from the newest row of this item
        // code.
        return jdbc.queryForObject("select goods_code from goods where item_code = ? order by create_time desc limit 1",
                String.class, itemCode);
    }

    protected JSONObject createOrder(String userId, String payMethod, String orderType, String goodsCode) {
        return post("/v1/order/createOrder", json("userId", userId, "payMethod", payMethod, "orderType", orderType,
                "clientType", "IOS", "ip", "127.0.0.1", "orderDetails", new Object[]{json("goodsNo", goodsCode, "goodsNum", 1)}));
    }

    protected String orderStatus(String orderNo) {
        return jdbc.queryForObject("select order_status from orders where order_no = ?", String.class, orderNo);
    }

    /**
     * The balance of a user's account in the user stand-in, read through getSummrayGoodsByItemCodeAndType.
     */
    protected BigDecimal balance(String uid, String itemCode, String goodsType, String field) {
        // The named goods must be on sale, since the summary answers no data otherwise, as
        // goodsByItemCodeAndTypeAreHiddenUntilOnSale checks.
        return post("/v1/goods/getSummrayGoodsByItemCodeAndType", json("itemCode", itemCode, "goodsType", goodsType,
                "uid", uid)).getJSONObject("data").getBigDecimal(field);
    }

    /**
     * Alipay's notification of a payment, signed with the key of the local settings.
     */
    protected JSONObject alipayNotification(String orderNo, String tradeNo, String tradeStatus) throws Exception {
        // Laid out as Alipay sends it: the app id from the settings, the order's number as
        // out_trade_no, and sign_type RSA2.
        JSONObject notification = json("app_id", AlipayConfig.appId, "out_trade_no", orderNo, "trade_no", tradeNo,
                "trade_status", tradeStatus, "sign_type", "RSA2");
        // A Map copy to sign; sign_type is taken out because it is not signed, while the
        // notification itself keeps it.
        Map<String, String> signed = notification.toJavaObject(Map.class);
        signed.remove("sign_type");
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(AlipayConfig.privateKey))));
        signature.update(alipaySignContent(signed).getBytes(StandardCharsets.UTF_8));
        // fluentPut adds the Base64 signature and answers the notification itself, ready to post.
        return notification.fluentPut("sign", Base64.getEncoder().encodeToString(signature.sign()));
    }

    /**
     * What Alipay signs, built here and not through the code under test: the parameters but sign, sorted
     * by name, as name=value joined by &.
     */
    protected static String alipaySignContent(Map<String, String> params) {
        // Unlike OrderInfoUtil.signContent this keeps empty values, so the two lay out the same
        // text only when no value is empty.
        return new TreeMap<>(params).entrySet().stream().filter(e -> !"sign".equals(e.getKey()))
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
    }
}

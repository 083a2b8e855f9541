/*
 * Tests the goods endpoints end to end over HTTP: each test sets up goods through the same
 * endpoints or direct SQL, calls one endpoint, then checks the reply, the goods table, Redis, or
 * the calls the spied resource and account services received. Goods are set up with savedGoods,
 * which leaves them in WAIT_SALE, or goodsOnSale, which also moves them to SALING.
 */
package com.garraro.order;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garraro.resource.dto.SaveResOccupantRequest;
import com.garraro.resource.dto.request.DeleteResOccupantRequest;
import com.garraro.resource.dto.request.ModifyResOccupantRequest;
import com.garraro.resource.dto.sendgoods.ResTypeEnum;
import com.garraro.user.dto.account.AccountTypeEnum;
import com.garraro.user.dto.account.ModifyUserEllaCoinRequest;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Matchers.anyString;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

/**
 * The goods jobs of GoodsServiceImpl.
 */
public class GoodsJobsTest extends ApplicationTest {

    @Test
    public void saveGoodsRecordsOccupantClearsCacheAndBumpsVersion() {
        // A stale entry under the cache key of MAP001, set before the save so that its removal
        // shows.
        redis.opsForValue().set("BOE:GOODS:BOOK:EN:MAP001", "stale");
        // No goodsPrice is sent; the row must still get 35.50, the sum of giveLessonPrice 30.00
        // and teachingMaterialPrice 5.50.
        JSONObject answer = post("/v1/goods/saveGoods", json("itemCode", "MAP001", "goodsName", "Map one", "goodsType", "MAP",
                "giveLessonPrice", "30.00", "teachingMaterialPrice", "5.50", "supportPayType", "ELLA_PAY", "userId", "admin"));

        assertEquals(SUCCESS, answer.getString("code"));
        Map<String, Object> row = jdbc.queryForMap("select * from goods where item_code = 'MAP001'");
        // The service makes the goods code, so only its G prefix is checked; a new row waits in
        // WAIT_SALE.
        assertTrue(((String) row.get("goods_code")).startsWith("G"));
        assertEquals("WAIT_SALE", row.get("goods_state"));
        // BigDecimal equals compares scale too, so the column must come back as 35.50, not 35.5.
        assertEquals(new BigDecimal("35.50"), row.get("goods_price"));
        ArgumentCaptor<SaveResOccupantRequest> occupant = ArgumentCaptor.forClass(SaveResOccupantRequest.class);
        // verify with no count means exactly one call to saveResOccupant.
        verify(resources).saveResOccupant(occupant.capture());
        assertEquals(ResTypeEnum.MAP, occupant.getValue().getResType());
        // The occupant maps the item code to the new row's id.
        assertEquals(Collections.singletonMap("MAP001", row.get("id")), occupant.getValue().getResIds());
        assertFalse(redis.hasKey("BOE:GOODS:BOOK:EN:MAP001"));
        // Starting from an emptied Redis, one save leaves free_goods_version at 1.
        assertEquals("1", redis.opsForValue().get("free_goods_version"));
    }

    @Test
    public void saveGoodsRefusesSecondMapMissionOrBookOfAnItemCodeOnly() {
        // Four goods, one of each type; a second goods of the same item code is refused for MAP,
        // MESSION and BOOK only.
        savedGoods("MAP001", "MAP", "1");
        savedGoods("M001", "MESSION", "1");
        savedGoods("PB001", "BOOK", "1");
        savedGoods("VIP_YEAR", "VIP_MEMBER", "1");

        for (String[] goods : new String[][]{{"MAP001", "MAP"}, {"M001", "MESSION"}, {"PB001", "BOOK"}}) {
            // The repeats differ in name and pay type, so the refusal rests on item code and type
            // alone.
            assertEquals("402004", post("/v1/goods/saveGoods", json("itemCode", goods[0], "goodsName", "again",
                    "goodsType", goods[1], "supportPayType", "ELLA_PAY", "userId", "admin")).getString("code"));
        }
        // A second VIP_MEMBER goods of the same item code is accepted.
        assertEquals(SUCCESS, post("/v1/goods/saveGoods", json("itemCode", "VIP_YEAR", "goodsName", "again",
                "goodsType", "VIP_MEMBER", "supportPayType", "ALIPAY", "userId", "admin")).getString("code"));
        // MAP002 is new, so this parameter error can only come from the missing goodsName.
        assertEquals(PARAM_ERROR, post("/v1/goods/saveGoods", json("itemCode", "MAP002", "goodsType", "MAP",
                "supportPayType", "ELLA_PAY", "userId", "admin")).getString("code"));
    }

    @Test
    public void modifyGoodsStateAcceptsOnlySalingAndOverSale() {
        String goodsCode = savedGoods("MAP001", "MAP", "1");
        // Only SALING and OVER_SALE are accepted; these three, even WAIT_SALE itself, answer a
        // parameter error.
        for (String state : new String[]{"PRE_SALE", "WAIT_SALE", "SOLD"}) {
            assertEquals(PARAM_ERROR, post("/v1/goods/modifyGoodsState",
                    json("goodsCode", goodsCode, "goodsState", state, "userId", "admin")).getString("code"));
        }
        // A missing userId is a parameter error as well.
        assertEquals(PARAM_ERROR, post("/v1/goods/modifyGoodsState", json("goodsCode", goodsCode, "goodsState", "SALING"))
                .getString("code"));
        // None of the refused calls changed the state.
        assertEquals("WAIT_SALE", jdbc.queryForObject("select goods_state from goods", String.class));

        post("/v1/goods/modifyGoodsState", json("goodsCode", goodsCode, "goodsState", "OVER_SALE", "userId", "editor"));
        assertEquals("OVER_SALE", jdbc.queryForObject("select goods_state from goods", String.class));
        // update_by takes the request's userId.
        assertEquals("editor", jdbc.queryForObject("select update_by from goods", String.class));
    }

    @Test
    public void getGoodsListAndPagesShowNormalGoodsOnly() {
        // Three goods: MAP001 on sale, MAP002 waiting, and MAP003 on sale then removed, the only
        // one with status DELETE.
        String map = goodsOnSale("MAP001", "MAP", "1");
        String waiting = savedGoods("MAP002", "MAP", "1");
        String removed = goodsOnSale("MAP003", "MAP", "1");
        post("/v1/goods/removeGoods", json("goodsCode", removed, "userId", "admin"));
        // MAP002's update_time is set a minute ahead, and the page is expected to list it first,
        // which ties page order to update_time, newest first.
        jdbc.update("update goods set update_time = ? where goods_code = ?", new Date(System.currentTimeMillis() + 60000), waiting);

        // getGoodsList answers goods on sale only, so neither the waiting nor the removed goods
        // appear.
        JSONArray onSale = post("/v1/goods/getGoodsList", json()).getJSONArray("data");
        assertEquals(1, onSale.size());
        assertEquals(map, onSale.getJSONObject(0).getString("goodsCode"));

        JSONObject page = post("/v1/goods/getGoodsListByPage", json("pageNo", 1, "pageSize", 1)).getJSONObject("data");
        // pageSize 1 over the two NORMAL goods gives total 2 and totalPage 2; the removed goods is
        // not counted.
        assertEquals(2, page.getIntValue("total"));
        assertEquals(2, page.getIntValue("totalPage"));
        assertEquals(waiting, page.getJSONArray("list").getJSONObject(0).getString("goodsCode"));
        // With a goodsState filter of SALING only MAP001 remains; this request sends no page
        // fields.
        JSONObject filtered = post("/v1/goods/getGoodsListByPage", json("goodsState", "SALING")).getJSONObject("data");
        assertEquals(map, filtered.getJSONArray("list").getJSONObject(0).getString("goodsCode"));
        assertEquals(1, filtered.getIntValue("total"));
    }

    @Test
    public void getGoodsDetailFindsNormalGoodsByCode() {
        // Price 12.30 must come back with its scale of two.
        String goodsCode = savedGoods("MAP001", "MAP", "12.30");
        JSONObject detail = post("/v1/goods/getGoodsDetail", json("goodsCode", goodsCode)).getJSONObject("data");
        assertEquals("MAP001", detail.getString("itemCode"));
        assertEquals(new BigDecimal("12.30"), detail.getBigDecimal("goodsPrice"));

        post("/v1/goods/removeGoods", json("goodsCode", goodsCode, "userId", "admin"));
        // After removal the lookup by code finds nothing, so data is null.
        assertNull(post("/v1/goods/getGoodsDetail", json("goodsCode", goodsCode)).get("data"));
        // No goodsCode at all is a parameter error.
        assertEquals(PARAM_ERROR, post("/v1/goods/getGoodsDetail", json()).getString("code"));
    }

    @Test
    public void bookGoodsPageCarriesItsPictureBook() {
        goodsOnSale("PB001", "BOOK", "4");
        goodsOnSale("MAP001", "MAP", "1");

        JSONArray books = post("/v1/goods/getBookGoodsListByPage", json()).getJSONObject("data").getJSONArray("list");
        // Only the BOOK goods is listed; the MAP goods, though on sale, is not.
        assertEquals(1, books.size());
        // The book object is joined in from the resource service; the test expects the title The
        // Big Egg for PB001.
        assertEquals("The Big Egg", books.getJSONObject(0).getJSONObject("book").getString("bookName"));
    }

    @Test
    public void modifyGoodsWritesRequestAndRepointsOccupant() {
        String goodsCode = savedGoods("PB001", "BOOK", "4");
        // modifyGoods writes the request's fields, a new item code PB002 among them.
        assertEquals(SUCCESS, post("/v1/goods/modifyGoods", json("goodsCode", goodsCode, "itemCode", "PB002",
                "goodsName", "Top Dog", "goodsType", "BOOK", "goodsPrice", "5", "userId", "editor")).getString("code"));

        Map<String, Object> row = jdbc.queryForMap("select * from goods");
        assertEquals("PB002", row.get("item_code"));
        assertEquals("Top Dog", row.get("goods_name"));
        assertEquals("editor", row.get("update_by"));
        ArgumentCaptor<ModifyResOccupantRequest> occupant = ArgumentCaptor.forClass(ModifyResOccupantRequest.class);
        verify(resources).modifyResOccupant(occupant.capture());
        // The occupant is found by the goods row's id and repointed to the new item code.
        assertEquals(row.get("id"), occupant.getValue().getOccupantId());
        assertEquals("PB002", occupant.getValue().getResCode());
        // An unknown goods code G0 answers a parameter error.
        assertEquals(PARAM_ERROR, post("/v1/goods/modifyGoods", json("goodsCode", "G0", "userId", "editor")).getString("code"));

        // A request with only goodsName changes only goods_name; the item code, the price and the
        // pay types set by savedGoods stay.
        post("/v1/goods/modifyGoods", json("goodsCode", goodsCode, "goodsName", "Hop on Pop", "userId", "editor"));
        row = jdbc.queryForMap("select * from goods");
        assertEquals("Hop on Pop", row.get("goods_name"));
        assertEquals("PB002", row.get("item_code"));
        // The 5 sent earlier is expected back as 5.00.
        assertEquals(new BigDecimal("5.00"), row.get("goods_price"));
        assertEquals("ELLA_PAY,ALIPAY", row.get("support_pay_type"));
    }

    @Test
    public void removeGoodsSoftDeletesAndRemovesOccupant() {
        String goodsCode = goodsOnSale("MAP001", "MAP", "1");
        // Removal is soft: the row stays, with status DELETE.
        assertEquals(SUCCESS, post("/v1/goods/removeGoods", json("goodsCode", goodsCode, "userId", "admin")).getString("code"));

        assertEquals("DELETE", jdbc.queryForObject("select status from goods", String.class));
        ArgumentCaptor<DeleteResOccupantRequest> occupant = ArgumentCaptor.forClass(DeleteResOccupantRequest.class);
        verify(resources).deleteResOccupant(occupant.capture());
        // The occupant removed is the one of this goods row's id.
        assertEquals(jdbc.queryForObject("select id from goods", Long.class), occupant.getValue().getOccupantId());
    }

    @Test
    public void goodsByItemCodeAndTypeAreHiddenUntilOnSale() {
        String goodsCode = savedGoods("MAP001", "MAP", "1");
        JSONObject request = json("itemCode", "MAP001", "goodsType", "MAP");
        // While the goods waits in WAIT_SALE, all three lookups answer no data.
        assertNull(post("/v1/goods/getGoodsDetailByItemCodeAndType", request).get("data"));
        assertNull(post("/v1/goods/getSupportPayTypeByGoodsCode", json("goodsCode", goodsCode)).get("data"));
        assertNull(post("/v1/goods/getSummrayGoodsByItemCodeAndType", request).get("data"));

        post("/v1/goods/modifyGoodsState", json("goodsCode", goodsCode, "goodsState", "SALING", "userId", "admin"));
        // Once SALING the goods is found by item code and type, and its pay types come back as the
        // text saved.
        assertEquals(goodsCode, post("/v1/goods/getGoodsDetailByItemCodeAndType", request).getJSONObject("data")
                .getString("goodsCode"));
        assertEquals("ELLA_PAY,ALIPAY", post("/v1/goods/getSupportPayTypeByGoodsCode", json("goodsCode", goodsCode))
                .getString("data"));
        // goodsType is required as well as itemCode.
        assertEquals(PARAM_ERROR, post("/v1/goods/getGoodsDetailByItemCodeAndType", json("itemCode", "MAP001"))
                .getString("code"));
    }

    @Test
    public void mapSummaryCountsOnSaleMissionsAndCarriesUserBalances() {
        // The map costs 35.50; its missions M001 and M002 are on sale at 2 and 3, while M003 at 7
        // only waits.
        goodsOnSale("MAP001", "MAP", "35.50");
        goodsOnSale("M001", "MESSION", "2");
        goodsOnSale("M002", "MESSION", "3");
        savedGoods("M003", "MESSION", "7");
        // Credits 8 to reader's IOS_ACCOUNT directly through the spied account service, not over
        // HTTP.
        ModifyUserEllaCoinRequest credit = new ModifyUserEllaCoinRequest();
        credit.setUid("reader");
        credit.setChangeMoney(new BigDecimal("8"));
        credit.setApplicableObject(AccountTypeEnum.IOS_ACCOUNT);
        accounts.modifyUserEllaCoin(credit);

        JSONObject summary = post("/v1/goods/getSummrayGoodsByItemCodeAndType",
                json("itemCode", "MAP001", "goodsType", "MAP", "uid", "reader")).getJSONObject("data");
        // messionOfMapTotal sums on-sale missions only, 2 + 3 = 5.00, leaving out M003's 7;
        // needBuymissionOfMap counts the same two.
        assertEquals(new BigDecimal("5.00"), summary.getBigDecimal("messionOfMapTotal"));
        assertEquals(2, summary.getIntValue("needBuymissionOfMap"));
        // goodsActualPrice is the map's price, 35.50, since no promotion is set.
        assertEquals(new BigDecimal("35.50"), summary.getBigDecimal("goodsActualPrice"));
        assertEquals(new BigDecimal("8"), summary.getBigDecimal("iosBalance"));
        // Without uid the summary carries no iosBalance.
        assertNull(post("/v1/goods/getSummrayGoodsByItemCodeAndType", json("itemCode", "MAP001", "goodsType", "MAP"))
                .getJSONObject("data").get("iosBalance"));

        // getMissionOfMapTotal answers the same sum as text, 5.00, and 0 for MAP002 and MAP009,
        // neither of which has goods here.
        assertEquals("5.00", post("/v1/goods/getMissionOfMapTotal", json("itemCode", "MAP001")).getString("data"));
        assertEquals("0", post("/v1/goods/getMissionOfMapTotal", json("itemCode", "MAP002")).getString("data"));
        assertEquals("0", post("/v1/goods/getMissionOfMapTotal", json("itemCode", "MAP009")).getString("data"));
    }

    @Test
    public void pricesUsePromotionOnlyInsideItsWindow() {
        // Both missions cost 10 and get a promotion price of 6 by SQL.
        String inWindow = goodsOnSale("M001", "MESSION", "10");
        String pastWindow = goodsOnSale("M002", "MESSION", "10");
        long now = System.currentTimeMillis();
        // M001's window runs from a minute ago to a minute ahead, so now is inside it.
        jdbc.update("update goods set goods_promot_price = 6, goods_promot_time_start = ?, goods_promot_time_end = ? where goods_code = ?",
                new Date(now - 60000), new Date(now + 60000), inWindow);
        // M002's window ran from two minutes ago to one minute ago, so its price stays 10.
        jdbc.update("update goods set goods_promot_price = 6, goods_promot_time_start = ?, goods_promot_time_end = ? where goods_code = ?",
                new Date(now - 120000), new Date(now - 60000), pastWindow);

        JSONArray prices = post("/v1/goods/getGoodsPricesByCondit", json("goodsCodes", new String[]{inWindow, pastWindow}))
                .getJSONArray("data");
        // Rows are matched by goods code rather than by position: 6.00 for M001, 10.00 for M002.
        for (int i = 0; i < prices.size(); i++) {
            JSONObject price = prices.getJSONObject(i);
            BigDecimal expected = new BigDecimal(inWindow.equals(price.getString("goodsCode")) ? "6.00" : "10.00");
            assertEquals(expected, price.getBigDecimal("goodsPrice"));
            // goodsPrice and goodsActualPrice both carry the price chosen by the window.
            assertEquals(expected, price.getBigDecimal("goodsActualPrice"));
        }
        assertEquals(2, prices.size());
        // No goodsCodes at all is a parameter error.
        assertEquals(PARAM_ERROR, post("/v1/goods/getGoodsPricesByCondit", json()).getString("code"));
    }

    @Test
    public void coinGoodsAreJoinedWithTheirCoinConfigs() {
        String coin = goodsOnSale("COIN_60", "ELLA_COIN", "6");
        // goodsType goes in the query string; the body is empty JSON.
        JSONArray coins = post("/v1/goods/getGoodsOfEllaCoinList?goodsType=ELLA_COIN", json()).getJSONArray("data");
        assertEquals(1, coins.size());
        assertEquals(coin, coins.getJSONObject(0).getString("goodsCode"));
        // coin 60 and iosPriceCode come from the coin config joined in for COIN_60.
        assertEquals(60, coins.getJSONObject(0).getIntValue("coin"));
        assertEquals("ellabook_coin_60", coins.getJSONObject(0).getString("iosPriceCode"));
    }

    @Test
    public void vipCardsAreServedFromRedisTheSecondTimeUntilACardLeavesSale() {
        String card = goodsOnSale("VIP_YEAR", "VIP_MEMBER", "698");
        String path = "/v1/goods/getGoodsOfVipCardConfigList?goodsType=VIP_MEMBER";
        // The first call builds the list and stores it in Redis.
        JSONArray first = post(path, json()).getJSONArray("data");
        assertEquals(card, first.getJSONObject(0).getString("goodsCode"));
        assertEquals("ellabook3yearcard698", first.getJSONObject(0).getString("iosPriceCode"));
        // The second call must give the same list while getVipCardConfigByItemCode of the resource
        // spy has still run only once.
        assertEquals(first, post(path, json()).getJSONArray("data"));
        verify(resources, times(1)).getVipCardConfigByItemCode(anyString());

        // Taking the card off sale leaves no list, answered as DATA_NOT_EXISTED rather than the
        // stored copy.
        post("/v1/goods/modifyGoodsState", json("goodsCode", card, "goodsState", "OVER_SALE", "userId", "admin"));
        assertEquals(DATA_NOT_EXISTED, post(path, json()).getString("code"));
        post("/v1/goods/modifyGoodsState", json("goodsCode", card, "goodsState", "SALING", "userId", "admin"));
        // Back on sale, the same list returns.
        assertEquals(first, post(path, json()).getJSONArray("data"));
        post("/v1/goods/removeGoods", json("goodsCode", card, "userId", "admin"));
        // Removing the card leaves no list again.
        assertEquals(DATA_NOT_EXISTED, post(path, json()).getString("code"));
        // ELLA_COIN is refused here as a parameter error.
        assertEquals(PARAM_ERROR, post("/v1/goods/getGoodsOfVipCardConfigList?goodsType=ELLA_COIN", json()).getString("code"));
    }
}

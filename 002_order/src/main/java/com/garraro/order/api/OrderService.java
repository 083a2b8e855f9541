/*
 * Feign client for the order queries that the service registered as "en-order-service" serves.
 * Each method is one separate HTTP call and shares no state with the others. Most calls wrap the
 * reply in ResponseParams, and the list, detail and coin-history calls return a paged result.
 * buyHistory is the exception: it returns a bare List, and its path does not start with /v1/order.
 */
package com.garraro.order.api;

import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.dto.ResponsePageResult;
import com.garraro.order.dto.order.BuyHistoryDto;
import com.garraro.order.dto.order.EllaCoinHistoryDto;
import com.garraro.order.dto.order.GetOrderDetailRequest;
import com.garraro.order.dto.order.GetOrderListByPageRequest;
import com.garraro.order.dto.order.OrderFullDto;
import com.garraro.order.dto.order.UserOrderSummaryDto;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @description 根据条件查询订单服务
 */
@FeignClient(value = "en-order-service")
public interface OrderService {


    /**
     *
     * @description 获取订单列表
     * @param getOrderListByPageRequest 请求入参
     * @return 返回订单列表
     */
    @RequestMapping(value = "/v1/order/getOrderListByPage", method = RequestMethod.POST)
    ResponseParams<ResponsePageResult<List<OrderFullDto>>> getOrderListByPage(@RequestBody GetOrderListByPageRequest getOrderListByPageRequest);

    /**
     *
     * @description 获取订单详情
     * @param getOrderDetailRequest 请求入参
     * @return 返回订单详情
     */
    @RequestMapping(value = "/v1/order/getOrderDetail", method = RequestMethod.POST)
    ResponseParams<OrderFullDto> getOrderDetail(@RequestBody GetOrderDetailRequest getOrderDetailRequest);


    /**
     * 获取黄金币消费历史
     *
     * @param uid 用户id
     */
    @RequestMapping(value = "/v1/order/getEllaCoinHistory", method = RequestMethod.POST)
    ResponseParams<ResponsePageResult<List<EllaCoinHistoryDto>>> getEllaCoinHistory(@RequestParam("uid") String uid);

    /**
     * Unlike the POST methods above, this one is sent as a GET, with uid as a required query
     * parameter instead of a request body.
     */
    @RequestMapping(path = "/v1/order/user-summary", method = RequestMethod.GET)
    ResponseParams<UserOrderSummaryDto> getUserOrderSummary(@RequestParam(value = "uid", required = true) String uid);

    /**
     * This uses the same GET-with-uid shape as the summary call, but the service's answer comes
     * back as a single String inside ResponseParams.
     */
    @RequestMapping(path = "/v1/order/latest-order-goods-name", method = RequestMethod.GET)
    ResponseParams<String> getUserLatestOrderGoodsName(@RequestParam(value = "uid", required = true) String uid);

    /**
     * 获取购买记录
     *
     * @param uid 用户id
     */
    @RequestMapping(path = "/buyHistory/v1", method = RequestMethod.POST)
    List<BuyHistoryDto> buyHistory(@RequestParam("uid") String uid);
}

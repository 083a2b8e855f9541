package com.garraro.order.api;

import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.dto.order.CreateOrderRequest;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @description 创建订单服务
 */
@FeignClient(value = "en-order-service")
public interface CreateOrderService {

    /**
     *
     * @description 创建订单
     * @param createOrderRequest 入参
     * @return 返回生成的订单信息
     */
    @RequestMapping(value = "/v1/order/createOrder", method = RequestMethod.POST)
    ResponseParams<Map<String, String>> createOrder(@RequestBody CreateOrderRequest createOrderRequest);

}

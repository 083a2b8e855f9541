/*
 * Lombok @Data carrier of an order's payment outcome: order number, trade number, new
 * OrderStatusEnum status, paid amount and an iOS product id.
 */
package com.garraro.order.dto;

import com.garraro.order.dto.order.OrderStatusEnum;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 支付回调更新订单
 */
@Data
public class UpdateOrderDto {

    private String orderNo;

    private String tradeNo;

    private OrderStatusEnum orderStatus;

    private BigDecimal payAmount;

    private String iosProductId;
}

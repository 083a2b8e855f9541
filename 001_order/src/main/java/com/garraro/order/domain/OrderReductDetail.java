/*
 * A money reduction on one order, named by orderNo, with its reason, as a Lombok @Data bean.
 */
package com.garraro.order.domain;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 订单减免明细 (table order_reduct_detail)
 */
@Data
public class OrderReductDetail {

    private Long id;

    private String orderNo;

    private BigDecimal reduceMoney;

    private String reduceReason;
}

package com.garraro.order.dto;

/**
 * Named only by OrderReductDetailMapper's signatures; no job queries order_reduct_detail by example.
 */
public class OrderReductDetailExample {
}

package com.garraro.order.dto;

/**
 * Named only by OrderDetailMapper's signatures; no job queries order_detail by example.
 */
public class OrderDetailExample {
}

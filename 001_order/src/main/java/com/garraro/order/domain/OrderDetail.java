/*
 * One line of an order as a Lombok @Data bean over table order_detail: which goods, by goodsNo,
 * how many, and the order it belongs to, by orderNo.
 */
package com.garraro.order.domain;

import lombok.Data;

import java.util.Date;

/**
 * 订单明细 (table order_detail)
 */
@Data
public class OrderDetail {

    private Long id;

    private String orderNo;

    private String goodsNo;

    private String goodsName;

    private Integer goodsNum;

    private String status;

    private String createBy;

    private Date createTime;

    private String updateBy;

    private Date updateTime;
}

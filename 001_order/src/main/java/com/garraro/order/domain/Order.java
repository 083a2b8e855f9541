/*
 * Row of the orders table as a Lombok @Data bean; besides its own columns it carries the order's
 * detail lines and reduction lines in orderDetails and orderReductDetails, each of which also
 * holds an orderNo of its own. Money is BigDecimal, times are java.util.Date.
 */
package com.garraro.order.domain;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 订单 (table orders)
 */
@Data
public class Order {

    private Long id;

    private String orderNo;

    private String orderType;

    private String userId;

    private String userMobile;

    private String clientType;

    private String payMethod;

    private BigDecimal orderMoney;

    private BigDecimal orderActual;

    private Integer goodNum;

    private String orderStatus;

    private String tradeNo;

    private String reqIp;

    private Date finishTime;

    private String ext1;

    private String ext2;

    private String status;

    private String createBy;

    private Date createTime;

    private String updateBy;

    private Date updateTime;

    private List<OrderDetail> orderDetails;

    private List<OrderReductDetail> orderReductDetails;
}

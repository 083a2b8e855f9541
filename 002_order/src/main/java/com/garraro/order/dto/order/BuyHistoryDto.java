/*
 * Holds one entry of a user's purchase history: the order's number, type, payment method, amount
 * actually received, the goods bought and when the order finished.
 */
package com.garraro.order.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@ApiModel("购买记录")
@Data
public class BuyHistoryDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("订单编号")
    private String orderNo;

    @ApiModelProperty("订单类型")
    private String orderType;

    @ApiModelProperty("支付方式")
    private String payMethod;

    @ApiModelProperty("订单实收金额")
    private BigDecimal orderActual;

    @ApiModelProperty("商品编号")
    private String goodsNo;

    @ApiModelProperty("商品名称")
    private String goodsName;

    /**
     * A boxed Integer, so it can be null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    @ApiModelProperty("商品数量")
    private Integer goodsNum;

    @ApiModelProperty("订单完成时间")
    private Date finishTime;
}

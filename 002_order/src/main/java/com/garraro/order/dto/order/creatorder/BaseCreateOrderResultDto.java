/*
 * Holds what every order-creation result shares: order number, type, payment method, amounts and
 * status, plus two extra codes. The Alipay and WeChat Pay results extend it with fields of their
 * own.
 */
package com.garraro.order.dto.order.creatorder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 下单结果
 */
@ApiModel("下单结果")
@Data
public class BaseCreateOrderResultDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("订单编号")
    private String orderNo;

    @ApiModelProperty("订单类型")
    private String orderType;

    @ApiModelProperty("支付方式")
    private String payMethod;

    @ApiModelProperty("订单金额")
    private BigDecimal orderMoney;

    @ApiModelProperty("订单实收金额")
    private BigDecimal orderActual;

    @ApiModelProperty("订单状态")
    private String orderStatus;

    /**
     * Callers read these fields as getExt1 and getExt2; their meanings are recorded only in the
     * notes.
     */
    @ApiModelProperty("咿啦币编码")
    private String ext1;

    @ApiModelProperty("苹果价格编码")
    private String ext2;
}

/*
 * Holds one order in full: its header fields, amounts, status, third-party trade number, times,
 * and the lists of order lines and reductions. Lombok's equals compares the lists element by
 * element through their own equals.
 */
package com.garraro.order.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@ApiModel("订单信息dto(含明细)")
@Data
public class OrderFullDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("订单编号")
    private String orderNo;

    @ApiModelProperty("订单类型")
    private String orderType;

    @ApiModelProperty("用户uid")
    private String userId;

    @ApiModelProperty("用户手机号")
    private String userMobile;

    @ApiModelProperty("客户端类型")
    private String clientType;

    @ApiModelProperty("支付方式")
    private String payMethod;

    /**
     * Both amounts are BigDecimal, so compare them with compareTo, because equals treats 10.0 and
     * 10.00 as different.
     */
    @ApiModelProperty("订单金额")
    private BigDecimal orderMoney;

    @ApiModelProperty("订单实收金额")
    private BigDecimal orderActual;

    @ApiModelProperty("商品数量")
    private Integer goodNum;

    @ApiModelProperty("订单状态")
    private String orderStatus;

    @ApiModelProperty("第三方交易流水号")
    private String tradeNo;

    @ApiModelProperty("订单完成时间")
    private Date finishTime;

    @ApiModelProperty("订单创建时间")
    private Date createTime;

    /**
     * Nothing here initializes the list, so it stays null until it is set.
     */
    @ApiModelProperty("订单明细")
    private List<OrderFullDetailDto> orderDetails;

    @ApiModelProperty("订单减免明细")
    private List<OrderReductDetailDto> orderReductDetailDto;
}

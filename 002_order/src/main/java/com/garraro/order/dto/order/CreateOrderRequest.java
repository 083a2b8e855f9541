/*
 * Carries what is needed to create an order: the buyer, how they pay, the order and client types,
 * the request IP and the order lines.
 */
package com.garraro.order.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import org.hibernate.validator.constraints.NotEmpty;

@ApiModel("创建订单入参")
@Data
public class CreateOrderRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "用户uid", required = true)
    @NotEmpty
    private String userId;

    @ApiModelProperty(notes = "用户手机号")
    private String userMobile;

    @ApiModelProperty(notes = "支付方式(ELLA_COIN,ALIPAY,IAP,WX_PAY)", required = true)
    @NotEmpty
    private String payMethod;

    @ApiModelProperty(notes = "订单类型(MAP,MESSION,ELLA_COIN,BOOK,MAP_MEMBER)", required = true)
    @NotEmpty
    private String orderType;

    @ApiModelProperty(notes = "客户端类型(IOS,ANDROID,OTS)", required = true)
    @NotEmpty
    private String clientType;

    @ApiModelProperty(notes = "请求ip")
    private String ip;

    @ApiModelProperty(notes = "订单明细", required = true)
    @NotEmpty
    private List<OrderDetailDto> orderDetails;
}

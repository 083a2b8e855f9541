/*
 * Request body for an Apple payment result that ties a receipt, a verification state and a
 * transaction ID to an order number. Each field carries @NotEmpty, so validation rejects null or
 * empty strings.
 */
package com.garraro.order.dto.pay;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import org.hibernate.validator.constraints.NotEmpty;

@ApiModel("苹果支付结果")
@Data
public class ApplePayNotifyOrderRequest implements Serializable{
    private static final long serialVersionUID = 3154135363302537310L;

    @ApiModelProperty(notes = "uid 系统自动获取",required = false)
    @NotEmpty
    private String uid;

    @ApiModelProperty(notes = "参照看书",required = true)
    @NotEmpty
    private String  receipt;

    @ApiModelProperty(notes = "参照看书",required = true)
    @NotEmpty
    private String verifyState;

    @ApiModelProperty(notes = "订单编号",required = true)
    @NotEmpty
    private String orderNo;

    @ApiModelProperty(notes = "支付流水号",required = true)
    @NotEmpty
    private String transactionId;
}

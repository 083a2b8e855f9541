/*
 * Extends the common order-creation result with the signed Alipay order string; equals and
 * hashCode also cover the inherited fields.
 */
package com.garraro.order.dto.order.creatorder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 支付宝下单结果
 */
@ApiModel("支付宝下单结果")
@Data
@EqualsAndHashCode(callSuper = true)
public class AlipayCreateOrderResultDto extends BaseCreateOrderResultDto {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("签名后的支付宝订单串")
    private String sign;
}

/*
 * Result of creating an order paid in 咿啦币 coin; it adds no fields of its own to
 * BaseCreateOrderResultDto.
 */
package com.garraro.order.dto.order.creatorder;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 咿啦币支付下单结果
 */
@ApiModel("咿啦币支付下单结果")
@Data
public class EllapayCreateOrderResultDto extends BaseCreateOrderResultDto{
    private static final long serialVersionUID = 153966834472558533L;
}

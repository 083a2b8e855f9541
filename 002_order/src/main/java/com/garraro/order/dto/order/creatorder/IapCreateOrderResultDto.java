/*
 * Result of creating an order paid through Apple in-app purchase; it carries only the fields
 * inherited from BaseCreateOrderResultDto.
 */
package com.garraro.order.dto.order.creatorder;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 苹果app内购下单结果
 */
@ApiModel("苹果app内购下单结果")
@Data
public class IapCreateOrderResultDto extends BaseCreateOrderResultDto{
    private static final long serialVersionUID = 153966834472558533L;
}

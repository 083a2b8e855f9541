/*
 * Lombok @Data carrier holding a single String, sign.
 */
package com.garraro.order.dto.pay;

import lombok.Data;

/**
 * 第三方支付前置信息
 */
@Data
public class PrepayDto {

    private String sign;
}

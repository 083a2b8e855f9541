/*
 * Per-user recharge and spending totals keyed by uid; both sums start at BigDecimal.ZERO, so a
 * user with no orders reports 0 rather than null.
 */
package com.garraro.order.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel("用户订单（充值、消费）汇总数据")
public class UserOrderSummaryDto {

	@ApiModelProperty("用户UID")
	private String uid;

	/**
	 * 累计充值金额
	 */
	@ApiModelProperty("累计充值金额")
	private BigDecimal sumRecharge = BigDecimal.ZERO;

	/**
	 * 累计消费金额
	 */
	@ApiModelProperty("累计消费金额")
	private BigDecimal sumCost = BigDecimal.ZERO;
}

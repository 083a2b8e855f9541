/*
 * Serializable data holder for one reduction applied to an order, with the order number, the
 * amount taken off and a reason text.
 */
package com.garraro.order.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@ApiModel("商品减免详情")
@Data
public class OrderReductDetailDto implements Serializable{


	private static final long serialVersionUID = 4702053708422979107L;

	@ApiModelProperty("id")
    private Long id;
	
	@ApiModelProperty("订单编号")
	private String orderNo;
	

	/**
	 * BigDecimal keeps the money amount exact, with no rounding from binary floating point.
	 */
	@ApiModelProperty("订单减免金额")
	private BigDecimal reduceMoney;
	
	@ApiModelProperty("id")
	private String reduceReason;
}

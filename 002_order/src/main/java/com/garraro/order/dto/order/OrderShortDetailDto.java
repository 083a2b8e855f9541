/*
 * Serializable summary of an order that names a single goods item and its count, without full
 * goods details; Lombok @Data generates the accessors, equals and hashCode.
 */
package com.garraro.order.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("订单详情dto(不包含商品详情)")
@Data
public class OrderShortDetailDto implements Serializable{


	private static final long serialVersionUID = 4826388771964086771L;

	@ApiModelProperty("订单编号")
    private String orderNo;
	
	@ApiModelProperty("商品编号")
    private String goodsNo;
	
	@ApiModelProperty("商品名称")
    private String goodsName;
	
	@ApiModelProperty("订单编号")
    private Integer goodsNum;
}

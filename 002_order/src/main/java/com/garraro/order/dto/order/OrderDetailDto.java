/*
 * Describes one ordered item by goods number and quantity, as a plain bean with getters, setters
 * and value equality generated by Lombok.
 */
package com.garraro.order.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

@ApiModel("订单明细")
@Data
public class OrderDetailDto implements Serializable {

    private static final long serialVersionUID = 6201318685086112305L;

    @ApiModelProperty(notes = "商品编号",required = true)
    private String goodsNo;

    @ApiModelProperty(notes = "商品数量",required = true)
    private Integer goodsNum;

}

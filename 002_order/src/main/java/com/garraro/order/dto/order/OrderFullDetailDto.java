/*
 * Joins an order number with one item's goods details, including name, type, list price and
 * promotional price, into a single bean for order detail responses.
 */
package com.garraro.order.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 描述：订单详情dto
 *
 */
@Data
@EqualsAndHashCode
@ToString
@ApiModel("订单详情dto")
public class OrderFullDetailDto implements Serializable {

    private static final long serialVersionUID = 4826388771964086771L;

    @ApiModelProperty("订单编号")
    private String  orderNo;

    @ApiModelProperty("商品编号")
    private String goodsNo;

    @ApiModelProperty("商品名称")
    private String  goodsName;

    @ApiModelProperty("商品数量")
    private Integer goodsNum;

    @ApiModelProperty("商品类型 注：MAP-地图，MESSION-关卡，BOOK-绘本,ELLA_COIN-咿啦币")
    private String goodsType;

    /**
     * Prices use BigDecimal so money values keep an exact decimal scale.
     */
    @ApiModelProperty("商品价格")
    private BigDecimal goodsPrice;

    @ApiModelProperty("商品促销价")
    private BigDecimal goodsPromotPrice;

}

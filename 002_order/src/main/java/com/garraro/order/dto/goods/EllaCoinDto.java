/*
 * Serializable carrier for one coin goods item, pairing its price with display texts, a gift
 * amount and an iOS price code; Lombok @Data supplies accessors, equality and toString.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@ApiModel("咿啦币商品dto")
@Data
public class EllaCoinDto implements Serializable {

    private static final long serialVersionUID = -4114378793974430397L;

    @ApiModelProperty(notes = "商品编码")
    private String goodsCode;

    @ApiModelProperty("咿啦币编码")
    private String coinCode;

    /**
     * Money fields use BigDecimal, and Lombok equals relies on BigDecimal.equals, which checks
     * scale, so 1.0 and 1.00 make two objects unequal.
     */
    @ApiModelProperty("价格")
    private BigDecimal price;

    @ApiModelProperty("显示的价格文本")
    private String priceContent;

    @ApiModelProperty("ios价格认证编码")
    private String iosPriceCode;

    @ApiModelProperty("咿啦币数量")
    private Integer coin;

    @ApiModelProperty("咿啦币文本描述")
    private String coinDesc;

    @ApiModelProperty("赠送金额")
    private BigDecimal giftPrice;

    @ApiModelProperty("赠送文本描述")
    private String giftDesc;

    @ApiModelProperty("价格描述")
    private String priceDesc;

    @ApiModelProperty("序号")
    private Integer idx;

    /**
     * Standard and actual goods price are kept apart from price; nothing here links them or
     * requires any to be set.
     */
    @ApiModelProperty("商品标准价")
    private BigDecimal goodsPrice;

    @ApiModelProperty("商品实际价格")
    private BigDecimal goodsActualPrice;

    @ApiModelProperty("商品类型")
    private String type;

}

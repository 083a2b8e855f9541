/*
 * Bundles one goods item's codes, type and prices with a user's account balances in a single
 * serializable object, with accessors generated by Lombok. No field carries a validation
 * annotation, so any of them may be null. iOS and non-iOS balances are held in separate fields.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@ApiModel("汇总商品价格及用户余额信息dto")
@Data
public class SummaryGoodsPriceDto implements Serializable {


    private static final long serialVersionUID = 1189721108121263621L;

    @ApiModelProperty(notes = "商品编码")
    private String goodsCode;

    @ApiModelProperty(notes = "商品名称")
    private String goodsName;

    @ApiModelProperty("物品编码")
    private String itemCode;

    @ApiModelProperty("商品类型 注：MAP-地图，MESSION-关卡，BOOK-绘本,ELLA_COIN-咿啦币")
    private String goodsType;

    @ApiModelProperty("批量解锁地图原价")
    private BigDecimal messionOfMapTotal;

    @ApiModelProperty("商品标准价")
    private BigDecimal goodsPrice;

    /**
     * Held alongside goodsPrice rather than replacing it, so both the standard and the actual
     * amount travel in the same object.
     */
    @ApiModelProperty("商品实际价格")
    private BigDecimal goodsActualPrice;

    /**
     * Uses the same comma-separated format as the request's supportPayType, for example
     * "CASH_PAY,ALIPAY".
     */
    @ApiModelProperty("支持的支付方式 (ELLA_PAY-咿啦币支付,CASH_PAY-现金支付,WEIXIN_PAY-微信支付,ALIPAY-支付宝"
                                                                                           + " 注：支持多种支付方式，以逗号分隔)")
    private String supportPayType;

    @ApiModelProperty("当前关卡收费地图数")
    private Integer needBuymissionOfMap;

    @ApiModelProperty("非ios账户余额")
    private BigDecimal balance;

    @ApiModelProperty("ios账户余额")
    private BigDecimal iosBalance;
}

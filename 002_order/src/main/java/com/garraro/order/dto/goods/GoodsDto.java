/*
 * Holds one goods record as returned to callers: its codes, name, type, list, promotion and stone
 * prices, supported payment, share flag, state and update time. Lombok's generated equals compares
 * every field through that field's own equals.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@ApiModel("商品信息dto")
@Data
public class GoodsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("商品编码")
    private String goodsCode;

    @ApiModelProperty("物品编码")
    private String itemCode;

    @ApiModelProperty("商品名称")
    private String goodsName;

    @ApiModelProperty("商品类型 注：MAP-地图，MESSION-关卡，BOOK-绘本,ELLA_COIN-咿啦币,MAP_MEMBER-闯关会员")
    private String goodsType;

    /**
     * BigDecimal equals counts scale, so prices of 1.0 and 1.00 make two otherwise identical
     * records unequal; compare amounts with compareTo.
     */
    @ApiModelProperty("商品价格")
    private BigDecimal goodsPrice;

    @ApiModelProperty("商品促销价")
    private BigDecimal goodsPromotPrice;

    @ApiModelProperty("商品促销开始时间")
    private Date goodsPromotTimeStart;

    @ApiModelProperty("商品促销结束时间")
    private Date goodsPromotTimeEnd;

    @ApiModelProperty("教材费")
    private BigDecimal teachingMaterialPrice;

    @ApiModelProperty("授课费")
    private BigDecimal giveLessonPrice;

    @ApiModelProperty("支持的支付方式")
    private String supportPayType;

    /**
     * A String, not a boolean; nothing here restricts it to Y or N.
     */
    @ApiModelProperty("是否允许分享获得 注：Y-允许,N-不允许")
    private String isAllowShare;

    @ApiModelProperty("商品标准价格")
    private BigDecimal originalGoodsPrice;

    @ApiModelProperty("能量石兑换价格")
    private BigDecimal goodsPriceStone;

    @ApiModelProperty("能量石兑换标准价格")
    private BigDecimal originalGoodsPriceStone;

    @ApiModelProperty("商品状态")
    private String goodsState;

    @ApiModelProperty("更新时间")
    private Date updateTime;
}

/*
 * Carries the fields a client sends to change an existing goods record: its code, names, type,
 * standard, promotional and energy-stone prices, a promotion time window, a purchase count, the
 * allowed payment methods and a share flag. Lombok supplies the accessors. Bean Validation rejects
 * goodsCode and userId when either is null or empty, whenever the object is validated. Every other
 * field may be left null.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. Because no
 * field is final, it also gives a no-argument constructor, so frameworks can bind request JSON
 * into this class.
 */
@Data
public class ModifyGoodsRequest implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after recompiling. Changing it makes older
     * serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 871678749445571118L;

    /**
     * 商品编码
     * @apiNote 商品编码
     */
    @ApiModelProperty(notes = "商品编码", required = true)
    @NotEmpty
    private String goodsCode;

    /**
     * 物品编码
     * @apiNote 物品编码
     */
    @ApiModelProperty(value = "物品编码")
    private String itemCode;

    /**
     * 商品名称
     * @apiNote 商品名称
     */
    @ApiModelProperty(value = "商品名称")
    private String goodsName;

    /**
     * 商品类型
     * @apiNote 商品类型
     */
    @ApiModelProperty(value = "商品类型 注：MAP-地图，MESSION-关卡，BOOK-绘本,ELLA_COIN-咿啦币")
    private String goodsType;

    /**
     * 价格
     * @apiNote 价格
     */
    @ApiModelProperty(value = "商品价格")
    private BigDecimal goodsPrice;

    /**
     * 促销价格
     * @apiNote 促销价格
     */
    @ApiModelProperty(value = "商品促销价")
    private BigDecimal goodsPromotPrice;

    /**
     * 促销开始时间
     * @apiNote 促销开始时间
     */
    @ApiModelProperty(value = "商品促销开始时间")
    private Date goodsPromotTimeStart;

    /**
     * 教材费
     */
    @ApiModelProperty(notes = "教材费")
    private BigDecimal teachingMaterialPrice;

    /**
     * 授课费
     */
    @ApiModelProperty(notes = "授课费")
    private BigDecimal giveLessonPrice;

    /**
     * 促销结束时间
     * @apiNote 促销结束时间
     */
    @ApiModelProperty(value = "商品促销数量")
    private Date goodsPromotTimeEnd;

    /**
     * 可购买的次数
     * @apiNote 可购买的次数
     */
    @ApiModelProperty(value = "商品名称")
    private Integer goodsPromotUseNum;

    /**
     * 支持的支付方式
     * @apiNote 支持的支付方式
     */
    @ApiModelProperty(value = "支持的支付方式 (ELLA_PAY-咿啦币支付,CASH_PAY-现金支付," +
            "WEIXIN_PAY-微信支付,ALIPAY-支付宝 注：支持多种支付方式，以逗号分隔)")
    private String supportPayType;

    @NotEmpty
    private String userId;

    /**
     * 是否允许分享获得
     */
    @ApiModelProperty(notes = "是否允许分享获得 注：Y-允许,N-不允许")
    private String isAllowShare;

    /**
     * 商品标准价格
     */
    @ApiModelProperty(value = "商品标准价格")
    private BigDecimal originalGoodsPrice;

    /**
     * 能量石兑换价格
     */
    @ApiModelProperty(value = "能量石兑换价格")
    private BigDecimal goodsPriceStone;

    /**
     * 能量石兑换标准价格
     */
    @ApiModelProperty(value = "能量石兑换标准价格")
    private BigDecimal originalGoodsPriceStone;
}

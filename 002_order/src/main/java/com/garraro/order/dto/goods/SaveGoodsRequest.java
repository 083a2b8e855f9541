/*
 * Carries what a caller submits to save one goods record. Lombok generates the accessors, equals,
 * hashCode and toString, and the Swagger annotations describe each field. When validation is
 * triggered, Bean Validation rejects a null or empty itemCode, goodsName, goodsType,
 * supportPayType or userId. No annotation in this class constrains the price, promotion or share
 * fields, so a null goodsPrice is not rejected here.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

import org.hibernate.validator.constraints.NotEmpty;

/**
 * 保存商品信息入参
 */
@ApiModel("保存商品信息入参")
@Data
public class SaveGoodsRequest implements Serializable {


    private static final long serialVersionUID = 871678749445571118L;

    @ApiModelProperty(notes = "物品编码", required = true)
    @NotEmpty
    private String itemCode;

    @ApiModelProperty(notes = "商品名称", required = true)
    @NotEmpty
    private String goodsName;

    @ApiModelProperty(notes = "商品类型 注：MAP-地图，MESSION-关卡，BOOK-绘本,ELLA_COIN-咿啦币,MAP_MEMBER-闯关会员", required = true)
    @NotEmpty
    private String goodsType;

    @ApiModelProperty(notes = "商品价格", required = true)
    private BigDecimal goodsPrice;

    @ApiModelProperty(notes = "教材费", required = false)
    private BigDecimal teachingMaterialPrice;

    @ApiModelProperty(notes = "授课费", required = false)
    private BigDecimal giveLessonPrice;

    @ApiModelProperty(notes = "商品促销价", required = false)
    private BigDecimal goodsPromotPrice;

    @ApiModelProperty(notes = "商品促销开始时间", required = false)
    private Date goodsPromotTimeStart;

    @ApiModelProperty(notes = "商品促销结束时间", required = false)
    private Date goodsPromotTimeEnd;

    @ApiModelProperty(notes = "商品促销名额", required = false)
    private Integer goodsPromotNum;

    @ApiModelProperty(notes = "商品已使用促销名额", required = false)
    private Integer goodsPromotUseNum;

    @ApiModelProperty(notes = "支持的支付方式 (ELLA_PAY-咿啦币支付,CASH_PAY-现金支付,WEIXIN_PAY-微信支付,ALIPAY-支付宝"
                                                                                       + " 注：支持多种支付方式，以逗号分隔)", required = true)
    @NotEmpty
    private String supportPayType;

    @ApiModelProperty(notes = "是否允许分享获得 注：Y-允许,N-不允许")
    private String isAllowShare;

    /**
     * Unlike the other fields, userId has no Swagger note, yet validation still requires it to be
     * non-empty.
     */
    @NotEmpty
    private String userId;
}

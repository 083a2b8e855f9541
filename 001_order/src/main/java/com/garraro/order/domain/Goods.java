/*
 * Row of the goods table as a Lombok @Data bean, so getters, setters, equals, hashCode and
 * toString are generated; money fields are BigDecimal and times are java.util.Date.
 */
package com.garraro.order.domain;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 商品 (table goods)
 */
@Data
public class Goods {

    private Long id;

    private String goodsCode;

    private String itemCode;

    private String goodsName;

    private String goodsType;

    /**
     * GoodsJobsTest expects saveGoods, given no goods price but a lesson price of 30.00 and a
     * material price of 5.50, to store 35.50 here.
     */
    private BigDecimal goodsPrice;

    private BigDecimal goodsPromotPrice;

    private Date goodsPromotTimeStart;

    private Date goodsPromotTimeEnd;

    private Integer goodsPromotNum;

    private Integer goodsPromotUseNum;

    private BigDecimal teachingMaterialPrice;

    private BigDecimal giveLessonPrice;

    private String supportPayType;

    private String isAllowShare;

    private BigDecimal originalGoodsPrice;

    private BigDecimal goodsPriceStone;

    private BigDecimal originalGoodsPriceStone;

    private String goodsState;

    private String status;

    private String createBy;

    private Date createTime;

    private String updateBy;

    private Date updateTime;
}

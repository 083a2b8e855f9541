/*
 * Four sale states of a goods item, each with a code equal to its constant name and a display
 * message; getEnumByCode maps a stored code back to its constant.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;

/**
 * 商品状态
 */
@ApiModel("商品状态枚举值")
public enum GoodsStatusEnum {

    /**
     * 商品状态
     */
    WAIT_SALE("WAIT_SALE", "待上架"),

    PRE_SALE("PRE_SALE", "预售"),

    SALING("SALING", "已上架"),

    OVER_SALE("OVER_SALE", "已下架");

    private final String code;
    private final String msg;

    GoodsStatusEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String msg() {
        return msg;
    }

    /**
     * Linear scan over values(); returns null for an unknown or null code, since no constant code
     * equals null, so callers must check the result.
     */
    public static GoodsStatusEnum getEnumByCode(String code) {
        for (GoodsStatusEnum goodsStatusEnum : GoodsStatusEnum.values()) {
            if (goodsStatusEnum.code.equals(code)) {
                return goodsStatusEnum;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

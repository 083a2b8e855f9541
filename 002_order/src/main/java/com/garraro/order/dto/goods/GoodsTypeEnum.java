/*
 * Enumerates the goods types an order can carry, each pairing a fixed string code with a Chinese
 * display label, and maps a code back to its constant.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;

@ApiModel(value = "商品类型")
public enum GoodsTypeEnum {

    /**地图*/
    MAP("MAP", "地图"),
    /**关卡*/
    MESSION("MESSION", "关卡"),
    /**绘本*/
    BOOK("BOOK", "绘本"),
    /**咿啦币*/
    ELLA_COIN("ELLA_COIN", "咿啦币"),
    /**闯关会员*/
    MAP_MEMBER("MAP_MEMBER", "闯关会员"),
    /**英语会员*/
    VIP_MEMBER("VIP_MEMBER", "英语会员");

    GoodsTypeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    private final String code;
    private final String msg;

    public String msg() {
        return msg;
    }

    /**
     * Scans the constants in declaration order, comparing codes case-sensitively; an unknown or
     * null code returns null, so callers must check the result.
     */
    public static GoodsTypeEnum getEnumByCode(String code) {
        for (GoodsTypeEnum goodsTypeEnum : values()) {
            if (goodsTypeEnum.code.equals(code)) {
                return goodsTypeEnum;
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

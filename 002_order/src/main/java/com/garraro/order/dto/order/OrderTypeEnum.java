/*
 * Order types, from map, level and picture-book purchases to coin recharge and membership, each
 * pairing a lookup code string with a Chinese display message.
 */
package com.garraro.order.dto.order;

import io.swagger.annotations.ApiModel;

@ApiModel("订单类型")
public enum OrderTypeEnum {

	MAP("MAP","购买地图"),
	MESSION("MESSION","购买关卡"),
	ELLA_COIN("ELLA_COIN","咿啦币充值"),
	BOOK("BOOK","购买绘本"),
	MAP_MEMBER("MAP_MEMBER","闯关会员");
	
	
    private final String code;
    private final String msg;

    OrderTypeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String msg() {
        return this.msg;
    }

    /**
     * Returns the constant whose code equals the argument exactly, case-sensitive; a null or
     * unmatched code returns null, so callers must check the result before use.
     */
    public static OrderTypeEnum getEnumByCode(String code) {
        for (OrderTypeEnum orderTypeEnum : values()) {
            if (orderTypeEnum.code.equals(code)) {
                return orderTypeEnum;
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

/*
 * Order statuses, each pairing the code string used to look it up with a Chinese display message.
 */
package com.garraro.order.dto.order;

import io.swagger.annotations.ApiModel;

@ApiModel("商品状态")
public enum OrderStatusEnum {
	WAIT_PAY("WAIT_PAY","待支付"),
	ALREADY_PAY("ALREADY_PAY","已支付"),
	OVERDUE("OVERDUE","订单过期");

    private final String code;
    private final String msg;

    OrderStatusEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String msg() {
        return this.msg;
    }

    /**
     * Linear scan over values() that compares each constant's code with code.equals, so a null or
     * unknown code matches nothing and yields null instead of throwing; callers must null-check.
     */
    public static OrderStatusEnum getEnumByCode(String code) {
        for (OrderStatusEnum orderStatusEnum : values()) {
            if (orderStatusEnum.code.equals(code)) {
                return orderStatusEnum;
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

/*
 * Payment methods an order can use, each pairing a code string with a Chinese display message;
 * msg() and getMsg() return the same text.
 */
package com.garraro.order.dto.order;

import io.swagger.annotations.ApiModel;

@ApiModel("支付方式")
public enum PayMethodEnum {
	ELLA_COIN("ELLA_COIN","咿啦币"),
	ALIPAY("ALIPAY","支付宝"),
	IAP("IAP","IAP支付"),
	WX_PAY("WX_PAY","微信支付");
    
	private final String code;
    private final String msg;

    PayMethodEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String msg() {
        return this.msg;
    }

    /**
     * Exact, case-sensitive lookup by code that returns null when nothing matches, including for a
     * null argument.
     */
    public static PayMethodEnum getEnumByCode(String code) {
        for (PayMethodEnum payMethodEnum : values()) {
            if (payMethodEnum.code.equals(code)) {
                return payMethodEnum;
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

/*
 * Result codes for goods and order operations, each a code string plus a user-facing message;
 * getEnumByCode turns a received code back into its constant.
 */
package com.garraro.order.dto;

/**
 * @description 返回码枚举
 *
 */
public enum RetCodeEnum {
	
    CANNOT_EDIT_GOODS("402001", "无法修改商品信息"),
    GOODS_NOT_EXISTS("402002", "商品不存在"),
	CREATE_ORDER_ERROR("402003", "下单失败，请稍后再试"),
	GOODS_ALREADY_EXISTS("402004", "要添加的商品已存在，不允许重复添加"),
	GOODS_STATE_VALID("402005", "商品状态无效"),
    CREATE_ORDER_PARAM_ERROR("402006", "创建订单参数非法"),
    CREATE_ORDER_UN_SUPPORT_PAY_METHOD_ERROR("402007", "不支持的支付方式"),
    CREATE_ORDER_REPEAT_ERROR("402008", "订单重复提交"),
    UPDATE_ORDER_STATUS_ERROR("402009", "更新订单状态失败"),
    ORDER_NOT_EXIST("402010", "订单不存在"),
	ORDER_IOS_CERT_NOT_EQUEL("402011", "订单对应ios产品id与ios凭证产品id不一致"),
    /**
     * Codes are the strings returned to callers, so changing one alters what clients receive.
     */
    ORDER_PAY_FAIL("402017", "订单支付失败"),
	/**
	 * Declaration order is not code order: 402017 sits before 402012, and values() follows
	 * declaration.
	 */
	IOS_CERT_INVALID("402012", "苹果支付凭证针对当前订单无效"),
    CREATE_WX_PRE_PAY_ORDER("402013", "调用微信支付生成预付款订单失败"),
    CLIENT_TYPE_IS_NOT_SUPPORT("402014", "不支持的客户端类型"),
    GOODS_REPEAT_BUY("402015", "商品重复购买"),
	CREATE_ORDER_THIRDPAY_NOT_SUPPORT_GOOD("402016","第三方支付不支持的商品类型");
    private final String code;
    private final String msg;


	RetCodeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }




    public String msg() {
        return msg;
    }




    /**
     * Scans values() with a case-sensitive equals; every code is distinct, so at most one constant
     * matches, e.g. "402017" yields ORDER_PAY_FAIL. An unknown or null code returns null.
     */
    public static RetCodeEnum getEnumByCode(String code) {
        for (RetCodeEnum retCodeEnum : RetCodeEnum.values()) {
            if (retCodeEnum.code.equals(code)) {
                return retCodeEnum;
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

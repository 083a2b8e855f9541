package com.garraro.resource.constants;

/**
 * The resource service's return codes.
 */
public enum RetCodeEnum {

    UPDATE_FILL("300001", "更新失败"),
    IOS_PRICE_CODE_NON_ERROR("300002", "ios价格编码不存在");

    private final String code;
    private final String msg;

    RetCodeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

package com.garraro.frame.common.errorcode;

/**
 * Stand-in for the maker's framework: the return codes shared by every service.
 */
public enum CommonRetCode {

    SUCCESS("0", "成功"),
    PARAM_ERROR("100001", "参数错误"),
    SERVER_ERROR("100002", "服务器内部错误"),
    DATA_NOT_EXISTED("100003", "数据不存在"),
    GOODS_TYPE_NOT_SUPPORT("100004", "不支持的商品类型");

    private final String code;
    private final String msg;

    CommonRetCode(String code, String msg) {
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

/*
 * Client categories, each pairing a code string with a display label; getEnumByCode maps a
 * received code back to its constant.
 */
package com.garraro.order.dto;

import io.swagger.annotations.ApiModel;

/**
 * 客户端类型枚举,客户端分类 IOS，安卓，运营工具
 *
 */
@ApiModel(value = "客户端类型")
public enum ClientTypeEnum {

    IOS("IOS", "苹果"),
    ANDROID("ANDROID", "安卓"),
    OTS("OTS", "运营工具");

    private final String code;

    private final String msg;


    ClientTypeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }


    public String msg() {
        return msg;
    }


    /**
     * Matches codes exactly and case-sensitively; an unknown or null code returns null, e.g. "ios"
     * gives null, so callers must check the result.
     */
    public static ClientTypeEnum getEnumByCode(String code) {
        for (ClientTypeEnum clientTypeEnum : ClientTypeEnum.values()) {
            if (clientTypeEnum.code.equals(code)) {
                return clientTypeEnum;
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

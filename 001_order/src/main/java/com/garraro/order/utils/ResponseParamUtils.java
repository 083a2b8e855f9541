/*
 * Turns a RetCodeEnum or CommonRetCode into a ResponseParams, carrying the enum's code and message
 * and, where given, the data.
 */
package com.garraro.order.utils;

import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.dto.RetCodeEnum;

public class ResponseParamUtils {

    /**
     * No data is set; the type parameter only lets the result fit the caller's ResponseParams
     * type.
     */
    public static <T> ResponseParams<T> build(RetCodeEnum retCode) {
        return ResponseParams.build(retCode.getCode(), retCode.getMsg());
    }

    public static <T> ResponseParams<T> build(RetCodeEnum retCode, T data) {
        return ResponseParams.build(retCode.getCode(), retCode.getMsg(),data);
    }

    public static <T> ResponseParams<T> build(CommonRetCode retCode, T data) {
        return ResponseParams.build(retCode.getCode(), retCode.getMsg(),data);
    }

}

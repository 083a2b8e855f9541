package com.garraro.frame.common.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for the maker's framework: the answer every service returns (code, message, data).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseParams<T> {

    private String code;

    private String message;

    private T data;

    public static <T> ResponseParams<T> build(String code, String msg) {
        return new ResponseParams<>(code, msg, null);
    }

    public static <T> ResponseParams<T> build(String code, String msg, T data) {
        return new ResponseParams<>(code, msg, data);
    }
}

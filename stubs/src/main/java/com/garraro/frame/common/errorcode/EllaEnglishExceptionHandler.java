package com.garraro.frame.common.errorcode;

import com.garraro.frame.common.response.ResponseParams;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Stand-in for the maker's framework: answers a business refusal as ResponseParams(code, msg, data).
 */
@RestControllerAdvice
public class EllaEnglishExceptionHandler {

    @ExceptionHandler(EllaEnglishException.class)
    public ResponseParams<Object> handle(EllaEnglishException e) {
        return ResponseParams.build(e.getCode(), e.getMessage(), e.getData());
    }
}

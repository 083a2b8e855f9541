package com.garraro.frame.common.errorcode;

import lombok.Getter;

/**
 * Stand-in for the maker's framework: a business refusal carrying its return code, message and
 * data; EllaEnglishExceptionHandler turns it into the answer.
 */
@Getter
public class EllaEnglishException extends RuntimeException {

    private final String code;

    private final Object data;

    public EllaEnglishException(String code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.data = data;
    }
}

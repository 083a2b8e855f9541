package com.garraro.user.api.enums;

/**
 * Data status of the user service; its codes are the order service's StatusEnum codes.
 */
public enum DataStatusEnum {

    NORMAL("NORMAL");

    private final String code;

    DataStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

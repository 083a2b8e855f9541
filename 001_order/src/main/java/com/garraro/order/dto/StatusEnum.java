/*
 * Row state codes NORMAL and DELETE; getCode answers the text stored in status columns.
 */
package com.garraro.order.dto;

/**
 * 数据状态
 */
public enum StatusEnum {

    NORMAL("NORMAL"),
    DELETE("DELETE");

    private final String code;

    StatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

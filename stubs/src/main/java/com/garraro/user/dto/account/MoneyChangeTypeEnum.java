package com.garraro.user.dto.account;

public enum MoneyChangeTypeEnum {
    ADD
}

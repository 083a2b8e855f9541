package com.garraro.user.dto.account;

/**
 * Which balance of a user's account changes.
 */
public enum AccountTypeEnum {
    NORMAL_ACCOUNT,
    IOS_ACCOUNT
}

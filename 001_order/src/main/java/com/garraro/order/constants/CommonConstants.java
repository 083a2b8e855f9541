/*
 * Shared constants for the order module: prefixes for new goods and order codes, a cap on orders
 * per query, keys for the order create check and the create and update locks, and Apple receipt
 * verification endpoints for sandbox and production.
 */
package com.garraro.order.constants;

/**
 * Fields in an interface are implicitly public static final, so classes that use these
 * compile-time constants get the values inlined and must be recompiled when a value changes.
 */
public interface CommonConstants {

    /**
     * 新增商品时，编号起始字符串
     */
    String GOODS_CODE_START_STR = "G";
    /**
     * 一次查询，最大允许的订单数量
     */
    int ALLOW_MAX_QUERY_NUM = 200;
    /**
     * 新增订单时，订单编号的起始数据
     */
    String ORDER_CODE_START_STR = "ENO";

    //订单创建校验
    String ORDER_CREATE_KEY = "ORDER_CREATE_KEY:CREATE_CHECK";

    /**
     * 订单创建锁
     */
    String ORDER_LOCKER_KEY = "ORDER_LOCKER_KEY:CRETE_LOCK";
    //订单更新校验
    String ORDER_UPDATE_LOCKER_KEY = "ORDER_LOCKER_KEY:UPDATE_LOCKER";

    /**
     * 苹果测试地址
     */
    String APPLE_PAY_CHECK_URL_SANDBOX = "https://sandbox.itunes.apple.com/verifyReceipt";

    /**
     * 苹果正式地址
     */
    String APPLE_PAY_CHECK_URL_VERIFY ="https://buy.itunes.apple.com/verifyReceipt";


}

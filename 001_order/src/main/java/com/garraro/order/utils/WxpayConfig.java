/*
 * Holds WeChat Pay settings (app id, signing key, merchant id, notify URL and unified-order URL)
 * in static fields, so code without an instance, such as the signature check in PayServiceImpl,
 * reads WxpayConfig.key directly. The class is a Spring service with the order.wxpay properties
 * prefix, and its getters and setters are static too. Each field stays null until its setter runs.
 */
package com.garraro.order.utils;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Service;

@Service
@ConfigurationProperties(prefix="order.wxpay")
public class WxpayConfig {

	public static String appid;

	/**
	 * Key passed to WXPayUtil.isSignatureValid when checking notification signatures.
	 */
	public static String key;

	public static String mch_id;

	/**
	 * 回调url
	 */
	public static String notifyURL;

	/**
	 * 统一下单url
	 */
	public static String unifiedOrderURL;


	public static String getNotifyURL() {
		return notifyURL;
	}

	public static void setNotifyURL(String notifyURL) {
		WxpayConfig.notifyURL = notifyURL;
	}

	public static String getUnifiedOrderURL() {
		return unifiedOrderURL;
	}

	public static void setUnifiedOrderURL(String unifiedOrderURL) {
		WxpayConfig.unifiedOrderURL = unifiedOrderURL;
	}

	public static String getAppid() {
		return appid;
	}

	public static void setAppid(String appid) {
		WxpayConfig.appid = appid;
	}

	public static String getKey() {
		return key;
	}

	public static void setKey(String key) {
		WxpayConfig.key = key;
	}

	public static String getMch_id() {
		return mch_id;
	}

	public static void setMch_id(String mch_id) {
		WxpayConfig.mch_id = mch_id;
	}
}

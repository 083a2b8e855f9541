/*
 * Holds the Alipay app id, both keys and the notify URL in static fields, so static code such as
 * OrderInfoUtil and AlipayNotify reads them without looking up a bean; the class itself is a
 * Spring service marked with the order.alipay property prefix, and every getter and setter is
 * static too.
 */
package com.garraro.order.utils;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Service;

@Service
@ConfigurationProperties(prefix="order.alipay")
public class AlipayConfig {

	/**
	 * Sent as app_id in each order string OrderInfoUtil.aliPay builds.
	 */
	public static String appId;

	/**
	 * 应用私钥 (PKCS8, Base64)
	 */
	public static String privateKey;

	/**
	 * 支付宝公钥 (X509, Base64)
	 */
	public static String alipayPublicKey;

	/**
	 * 回调url
	 */
	public static String notifyURL;


	public static String getAppId() {
		return appId;
	}

	public static void setAppId(String appId) {
		AlipayConfig.appId = appId;
	}

	public static String getPrivateKey() {
		return privateKey;
	}

	public static void setPrivateKey(String privateKey) {
		AlipayConfig.privateKey = privateKey;
	}

	public static String getAlipayPublicKey() {
		return alipayPublicKey;
	}

	public static void setAlipayPublicKey(String alipayPublicKey) {
		AlipayConfig.alipayPublicKey = alipayPublicKey;
	}

	public static String getNotifyURL() {
		return notifyURL;
	}

	public static void setNotifyURL(String notifyURL) {
		AlipayConfig.notifyURL = notifyURL;
	}
}

/*
 * Builds the data a client needs to start a third-party payment, choosing the method from the
 * order's pay method. For Alipay it returns a signed order string. For WeChat it calls the
 * unified-order API and then signs the parameter set the app will submit. A null order, or a pay
 * method matching neither code, yields null.
 */
package com.garraro.order.service.pay;

import com.garraro.frame.common.errorcode.EllaEnglishException;
import com.garraro.order.domain.Order;
import com.garraro.order.dto.RetCodeEnum;
import com.garraro.order.dto.order.OrderTypeEnum;
import com.garraro.order.dto.order.PayMethodEnum;
import com.garraro.order.dto.pay.AliPrepayDto;
import com.garraro.order.dto.pay.PrepayDto;
import com.garraro.order.dto.pay.WxPrepayDto;
import com.garraro.order.utils.OrderInfoUtil;
import com.garraro.order.utils.WeixinPayUtils;
import com.garraro.order.utils.WxpayConfig;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.springframework.stereotype.Service;

@Service
public class InnerPayServiceImpl implements InnerPayService {

    @Override
    public PrepayDto createThirdPrePayOrder(Order order) {
        if (order == null) {
            return null;
        }
        // Pay methods are compared by code string, so a null pay method matches neither branch.
        if (PayMethodEnum.ALIPAY.getCode().equals(order.getPayMethod())) {
            return buildAlipayPrePayInf(order);
        }
        if (PayMethodEnum.WX_PAY.getCode().equals(order.getPayMethod())) {
            return buildWxpayPrePayInf(order);
        }
        return null;
    }


    private PrepayDto buildAlipayPrePayInf(Order order) {
        PrepayDto result = new AliPrepayDto();
        OrderTypeEnum typeEnum = OrderTypeEnum.getEnumByCode(order.getOrderType());
        // If the type code has no enum, the raw code is used as the description.
        String orderDesc = order.getOrderType();
        if (typeEnum != null) {
            orderDesc = typeEnum.getMsg();
        }
        // toPlainString avoids scientific notation, so for example 9.90 is sent as "9.90".
        String sign = OrderInfoUtil.aliPay(order.getOrderNo(), orderDesc, orderDesc, order.getOrderActual().toPlainString());
        result.setSign(sign);
        return result;
    }

    private PrepayDto buildWxpayPrePayInf(Order order) {
        WxPrepayDto result = new WxPrepayDto();


        OrderTypeEnum typeEnum = OrderTypeEnum.getEnumByCode(order.getOrderType());
        String orderDesc = order.getOrderType();
        if (typeEnum != null) {
            orderDesc = typeEnum.getMsg();
        }
        // The amount is sent in cents: 9.90 × 100 = 990.00, and intValue gives "990"; any fraction
        // below a cent is dropped.
        Map<String, String> wxResult = WeixinPayUtils.goToUnifiedOrder(order.getOrderNo(), orderDesc, orderDesc,
                order.getOrderActual().multiply(new BigDecimal(100)).intValue() + "", order.getReqIp());

        // Both the communication result and the business result must be SUCCESS; anything else
        // ends in CREATE_WX_PRE_PAY_ORDER.
        if ("SUCCESS".equals(wxResult.get("return_code")) && "SUCCESS".equals(wxResult.get("result_code"))) {
            // WeChat's app payment expects the timestamp in seconds, hence the division by 1000.
            String timestamp = System.currentTimeMillis() / 1000 + "";
            String nonceStr = UUID.randomUUID().toString().replace("-", "");
            // A TreeMap keeps the keys in ascending order, which the WeChat Pay signature scheme
            // requires.
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("timestamp", timestamp);
            treeMap.put("appid", WxpayConfig.appid);
            treeMap.put("partnerid", WxpayConfig.mch_id);
            treeMap.put("prepayid", wxResult.get("prepay_id"));
            treeMap.put("noncestr", nonceStr);
            treeMap.put("package", "Sign=WXPay");
            // The signature covers exactly these six values, so the result below must carry the
            // same timestamp, nonce and prepay id for the client request to verify.
            String sign = WeixinPayUtils.createWechatSign(treeMap, WxpayConfig.key);


            result.setAppid(WxpayConfig.appid);
            result.setDevice_info(wxResult.get("device_info"));
            result.setPartnerid(WxpayConfig.mch_id);
            result.setNonce_str(nonceStr);
            result.setPrepay_id(wxResult.get("prepay_id"));
            result.setTimestamp(timestamp);
            result.setSign(sign);
            result.setTrade_type(wxResult.get("trade_type"));
            return result;
        }
        // Also reached when the unified-order reply lacks either SUCCESS code.
        throw new EllaEnglishException(RetCodeEnum.CREATE_WX_PRE_PAY_ORDER.getCode(),
                RetCodeEnum.CREATE_WX_PRE_PAY_ORDER.getMsg(), null);
    }

}

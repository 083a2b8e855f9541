/*
 * Maps each payment method to the Spring bean name of its creation handler and fetches that bean
 * on request, so callers get a handler for a pay method without naming its class.
 */
package com.garraro.order.service.order;

import com.garraro.order.dto.order.PayMethodEnum;
import com.garraro.order.utils.SpringContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单创建策略容器
 * key:订单支付方式
 * value:订单创建策略类
 */
public class CreateOrderContainer {
    private static Map<PayMethodEnum, String> map = new HashMap<PayMethodEnum, String>();

    static {
        map.put(PayMethodEnum.ELLA_COIN, "ellapayCreateOrderHandler");
        map.put(PayMethodEnum.IAP, "iapCreateOrderHandler");
        map.put(PayMethodEnum.WX_PAY, "wxpayCreateOrderHandler");
        map.put(PayMethodEnum.ALIPAY, "alipayCreateOrderHandler");
    }

    /**
     * 根据paymethod 获取具体的处理程序
     *
     * @param payMethodEnum 支付方式
     * @return 对应的处理程序
     */
    public static AbstractCreateOrderHandler getCreateOrderHandlerByPayMethod(PayMethodEnum payMethodEnum) {
        // A null method returns null, which the caller turns into an unsupported-pay-method
        // response.
        if (payMethodEnum == null) {
            return null;
        }

        return (AbstractCreateOrderHandler) SpringContextUtils.getBean(map.get(payMethodEnum));
    }
}

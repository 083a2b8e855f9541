package com.garraro.order.service.order.delivery;

import com.garraro.order.dto.order.OrderTypeEnum;
import com.garraro.order.utils.SpringContextUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 发货Factory
 */
public class DeliveriesFactory {

    /**
     * Maps order type to a Spring bean name; an empty name means that type has no delivery bean.
     */
    private static Map<OrderTypeEnum, String> map = new HashMap<>();
    static {
        map.put(OrderTypeEnum.MAP, "");
        map.put(OrderTypeEnum.MESSION,"");
        map.put(OrderTypeEnum.MAP_MEMBER, "mapMemberDeliveryService");
        map.put(OrderTypeEnum.ELLA_COIN, "ellaCoinDeliveryService");
        map.put(OrderTypeEnum.BOOK, "");
    }

    /**
     * Returns null for a null type, a type missing from the map or one mapped to an empty name.
     */
    public static DeliveryService getDeliveryService(OrderTypeEnum orderTypeEnum) {
        if (orderTypeEnum == null || StringUtils.isEmpty(map.get(orderTypeEnum))) {
            return null;
        }
        return (DeliveryService) SpringContextUtils.getBean(map.get(orderTypeEnum));
    }

}

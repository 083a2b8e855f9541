package com.garraro.order.service.pay;

import com.garraro.order.domain.Order;
import com.garraro.order.dto.pay.PrepayDto;

/**
 * Builds the client-side signing data for a third-party prepay.
 */
public interface InnerPayService {
	
/**
 * 预支付创建普通订单 预支付
 * @param order
 * @return
 */
PrepayDto createThirdPrePayOrder(Order order);
	
	
	
	
	
}

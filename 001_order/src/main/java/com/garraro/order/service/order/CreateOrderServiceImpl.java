/*
 * Order-creation endpoint: it turns the request's pay-method code into its enum, finds the
 * matching handler and hands the whole flow to that handler's execute.
 */
package com.garraro.order.service.order;

import com.garraro.frame.aop.annotion.EnableValidate;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.api.CreateOrderService;
import com.garraro.order.dto.RetCodeEnum;
import com.garraro.order.dto.order.CreateOrderRequest;
import com.garraro.order.dto.order.PayMethodEnum;
import com.garraro.order.utils.ResponseParamUtils;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CreateOrderServiceImpl implements CreateOrderService {

    private static final Logger log = LogManager.getLogger(CreateOrderServiceImpl.class);

    /**
     * 创建订单统一操作 由具体的类去进行处理
     *
     * @param req 创建订单请求
     * @return 创建结果
     */
    @EnableValidate
    public ResponseParams<Map<String, String>> createOrder(@RequestBody CreateOrderRequest req) {
        log.info("createOrder ---- req :{}", req);
        AbstractCreateOrderHandler orderHandler = CreateOrderContainer.getCreateOrderHandlerByPayMethod(PayMethodEnum.getEnumByCode(req.getPayMethod()));
        // When no handler is found, the request gets an unsupported-pay-method response before any
        // check or write.
        if (orderHandler == null) {
            return ResponseParamUtils.build(RetCodeEnum.CREATE_ORDER_UN_SUPPORT_PAY_METHOD_ERROR);
        }
        return orderHandler.execute(req);
    }

}

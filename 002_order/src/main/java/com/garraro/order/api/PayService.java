package com.garraro.order.api;

import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.dto.order.PayMethodEnum;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @description 支付相关
 */
@FeignClient(value = "en-order-service")
public interface PayService {

    /**
     * 支付的回调
     * @param type 支付平台
     * @param param 回调参数
     */
    @RequestMapping(value = "/v1/pay/callBack", method = RequestMethod.POST)
    ResponseParams<String> callBack(@RequestParam(name = "type") PayMethodEnum type, @RequestBody Map<String, String> param);
}

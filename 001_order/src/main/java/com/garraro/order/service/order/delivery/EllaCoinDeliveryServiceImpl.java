/*
 * Delivers coin orders. It looks up the coin configuration whose code is stored in the order's
 * ext1, checks the result, and hands the first config to the callback's callUserAccountService,
 * which credits the user. The bean name matches the name DeliveriesFactory maps ELLA_COIN to.
 */
package com.garraro.order.service.order.delivery;

import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.domain.Order;
import com.garraro.resource.api.EllaCoinConfigService;
import com.garraro.resource.dto.ellacoin.CoinConfigDto;
import com.garraro.resource.dto.ellacoin.GetEllaCoinListByConditRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("ellaCoinDeliveryService")
public class EllaCoinDeliveryServiceImpl implements DeliveryService {

    private static final Logger log = LogManager.getLogger(EllaCoinDeliveryServiceImpl.class);

    @Autowired
    private EllaCoinConfigService coinConfigService;

    @Override
    public void sendGoods(Order order, UserAccountServiceCallback accountService) {
        sendEllaCoin(order, accountService);
    }
    @Override
    public void sendEllaCoin(Order order, UserAccountServiceCallback accountService) {
        GetEllaCoinListByConditRequest req = new GetEllaCoinListByConditRequest();
        List<String> coinCodes = new ArrayList<>();
        // ext1 carries the coin code, and it is the only code in the request.
        coinCodes.add(order.getExt1());
        req.setCoinCodes(coinCodes);
        ResponseParams<List<CoinConfigDto>> result = coinConfigService.getEllaCoinConfigListByCondit(req);
        // Throws on an error code or an empty list, so the get(0) below always has an element.
        checkCoinConfig(result);
        //调用 Account Service 加钱
        accountService.callUserAccountService(order, result.getData().get(0));

        // Reached only when the callback returned without throwing, so this log marks a completed
        // credit.
        log.info("EllaCoinDeliveryServiceImpl callUserAccountService -- change money success end orderNo : {}",order.getOrderNo());
    }

}

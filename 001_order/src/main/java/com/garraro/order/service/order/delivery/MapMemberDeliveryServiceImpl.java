/*
 * Delivers member orders. It looks up the config named by the order's ext1 and notifies the
 * callback's callUserMemberService. It then extends the user's VIP period through
 * UserAccountService by a day count taken from the config's iOS price code. The bean name matches
 * the name DeliveriesFactory maps MAP_MEMBER to.
 */
package com.garraro.order.service.order.delivery;

import com.garraro.frame.common.errorcode.EllaEnglishException;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.domain.Order;
import com.garraro.resource.api.EllaCoinConfigService;
import com.garraro.resource.constants.RetCodeEnum;
import com.garraro.resource.dto.ellacoin.CoinConfigDto;
import com.garraro.resource.dto.ellacoin.GetEllaCoinListByConditRequest;
import com.garraro.user.api.account.UserAccountService;

import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 会员商品配送
 */
@Service("mapMemberDeliveryService")
public class MapMemberDeliveryServiceImpl implements DeliveryService {

    private static final Logger log = LogManager.getLogger(MapMemberDeliveryServiceImpl.class);

    @Autowired
    private EllaCoinConfigService coinConfigService;
    @Autowired
    private UserAccountService userAccountService;


    @Override
    public void sendGoods(Order order, UserAccountServiceCallback accountService) {
        sendMapMember(order, accountService);
    }

    @Override
    public void sendMapMember(Order order, UserAccountServiceCallback accountService) {
        GetEllaCoinListByConditRequest req = new GetEllaCoinListByConditRequest();
        req.setCoinCodes(Collections.singletonList(order.getExt1()));
        ResponseParams<List<CoinConfigDto>> result = coinConfigService.getEllaCoinConfigListByCondit(req);
        checkCoinConfig(result);
        //回调 会员服务
        accountService.callUserMemberService(order,result.getData().get(0));
        //调用 会员信息调整
        doModifyUserMember(order, result.getData().get(0));
    }

    private void doModifyUserMember(Order order, CoinConfigDto coinConfigDto) {
        // An unknown price code throws here, before any remote update is attempted.
        int day = getDay(coinConfigDto.getIosPriceCode());
        // A false result from the remote update becomes an UPDATE_FILL exception, so the delivery
        // never finishes silently.
        if(!userAccountService.updateUserVipInfo(order.getUserId(), day)){
            throw new EllaEnglishException(RetCodeEnum.UPDATE_FILL.getCode(), RetCodeEnum.UPDATE_FILL.getMsg(), RetCodeEnum.UPDATE_FILL.getMsg());
        }
        log.info("MapMemberDeliveryServiceImpl sendMapMember success end orderNo : {}",order.getOrderNo());
    }

    private int getDay(String iosPriceCode) {
        // Only two price codes are recognised, giving 30 and 365 days; a null code makes the
        // string switch throw NullPointerException.
        switch (iosPriceCode){
            case "ellabook3monthcard98" : return 30;
            case "ellabook3yearcard698" : return 365;
            default: throw new EllaEnglishException(RetCodeEnum.IOS_PRICE_CODE_NON_ERROR.getCode(), RetCodeEnum.IOS_PRICE_CODE_NON_ERROR.getMsg(), RetCodeEnum.IOS_PRICE_CODE_NON_ERROR.getMsg());
        }
    }

}

/*
 * Contract for delivering a paid order's goods, with one implementation per order type. The caller
 * passes a callback so that account-side changes can be applied by the caller. Every method has an
 * empty default, so an implementation overrides only the ones it uses. checkCoinConfig is the
 * shared check applied to coin-config lookups.
 */
package com.garraro.order.service.order.delivery;

import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.errorcode.EllaEnglishException;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.domain.Order;
import com.garraro.resource.dto.ellacoin.CoinConfigDto;

import java.util.List;

public interface DeliveryService {

    interface UserAccountServiceCallback {

        default void callUserAccountService(Order order, CoinConfigDto coinConfigDto) {};

        default void callUserMemberService(Order order, CoinConfigDto coinConfigDto) {};
    }

    /**
     * 发货
     */
    default void sendGoods(Order order, UserAccountServiceCallback accountService) {};

    /**
     * 发送 艾拉币
     * @param order
     */
    default void sendEllaCoin(Order order, UserAccountServiceCallback accountService) {};

    /**
     * 发送 会员信息服务
     * @param order
     */
    default void sendMapMember(Order order, UserAccountServiceCallback accountService) {};


    /**
     * 校验艾拉币配置返回数据
     * @param result
     */
    default void checkCoinConfig(ResponseParams<List<CoinConfigDto>> result){
        // A non-success code is rethrown with the remote code and message.
        if (!CommonRetCode.SUCCESS.getCode().equals(result.getCode())) {
            throw new EllaEnglishException(result.getCode(), result.getMessage(), null);
        }
        // An empty or null list is treated as a missing config, which guarantees that callers can
        // take get(0) afterwards.
        if (result.getData() == null || result.getData().isEmpty()) {
            throw new EllaEnglishException("3000012", "EllaCoinCode with map member is not exist", null);
        }
    }

}

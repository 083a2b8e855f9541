/*
 * Handles the WeChat-pay branch of order creation by overriding sendGoods and afterCreateOrder
 * from its parent handler. afterCreateOrder asks InnerPayService for WeChat prepay data and merges
 * the order and prepay fields into the result DTO. sendGoods picks a DeliveryService bean by order
 * type and passes this handler in as the callback. Delivery implementations call back into it:
 * callUserAccountService credits the user's coins through UserAccountService, and
 * callUserMemberService does nothing here.
 */
package com.garraro.order.service.order;

import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.errorcode.EllaEnglishException;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.domain.Order;
import com.garraro.order.dto.order.OrderTypeEnum;
import com.garraro.order.dto.order.creatorder.BaseCreateOrderResultDto;
import com.garraro.order.dto.order.creatorder.WxpayCreateOrderResultDto;
import com.garraro.order.dto.pay.WxPrepayDto;
import com.garraro.order.service.order.delivery.DeliveriesFactory;
import com.garraro.order.service.order.delivery.DeliveryService;
import com.garraro.order.service.pay.InnerPayService;
import com.garraro.resource.dto.ellacoin.CoinConfigDto;
import com.garraro.user.api.account.UserAccountService;
import com.garraro.user.dto.account.AccountTypeEnum;
import com.garraro.user.dto.account.ModifyUserEllaCoinRequest;
import com.garraro.user.dto.account.MoneyChangeTypeEnum;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 微信创建订单处理类
 */
@Service
public class WxpayCreateOrderHandler extends AbstractCreateOrderHandler implements DeliveryService.UserAccountServiceCallback{

    private static final Logger log = LogManager.getLogger(WxpayCreateOrderHandler.class);

    @Autowired
    private InnerPayService payService;

    @Autowired
    private UserAccountService userAccountService;


    /**
     * 发货
     * @param order 订单
     */
    @Override
    void sendGoods(Order order) {
        // A null order or blank type is rejected as a parameter error before the enum and factory
        // lookups, which both need a type.
        if(Objects.isNull(order) || StringUtils.isBlank(order.getOrderType())) {
            throw new EllaEnglishException(CommonRetCode.PARAM_ERROR.getCode(), CommonRetCode.PARAM_ERROR.getMsg(), null);
        }
        //发货
        DeliveryService deliveryService = DeliveriesFactory.getDeliveryService(OrderTypeEnum.getEnumByCode(order.getOrderType()));
        // A null service means the order type maps to no known enum or to no delivery bean.
        if(Objects.isNull(deliveryService)){
            // Fails with an unsupported-goods-type error here rather than a NullPointerException
            // on the call below.
            throw new EllaEnglishException(CommonRetCode.GOODS_TYPE_NOT_SUPPORT.getCode(), CommonRetCode.GOODS_TYPE_NOT_SUPPORT.getMsg(), null);
        }
        log.info("Wxpay DeliveryService is {}",deliveryService);
        // Passing this as the callback means coin orders come back to callUserAccountService, and
        // member orders come back to the empty callUserMemberService.
        deliveryService.sendGoods(order, this);
    }

    /**
     * 订单创建成功后执行，返回给订单信息
     * @param order 订单
     * @return 处理后的订单信息
     */
    @Override
    BaseCreateOrderResultDto afterCreateOrder(Order order) {
        log.info("afterCreateOrder --createThirdPrePayOrder start ");
        // The cast holds only when the order's pay method is the WeChat code, because only then
        // does InnerPayServiceImpl build a WxPrepayDto.
        WxPrepayDto prepayDto = (WxPrepayDto)payService.createThirdPrePayOrder(order);
        WxpayCreateOrderResultDto dto = new WxpayCreateOrderResultDto();
        // Order properties are copied first, so any same-named properties in the prepay DTO
        // overwrite them on the next line.
        BeanUtils.copyProperties(order, dto);
        BeanUtils.copyProperties(prepayDto, dto);
        // The prepay DTO uses underscore names such as nonce_str and prepay_id, which
        // copyProperties cannot match to the result's names, so these are set by hand.
        dto.setNoncestr(prepayDto.getNonce_str());
        dto.setAppid(prepayDto.getAppid());
        dto.setPrepayid(prepayDto.getPrepay_id());
        return dto;
    }

    /**
     * 派发“艾拉币”
     * @param order 订单
     * @param coinConfigDto EllaCoin配置
     */
    @Override
    public void callUserAccountService(Order order, CoinConfigDto coinConfigDto) {
        //调用 Account Service 加钱
        ModifyUserEllaCoinRequest req = new ModifyUserEllaCoinRequest();
        req.setOrderNo(order.getOrderNo());
        // The configured coin amount goes through intValue, so the change amount is always a whole
        // number.
        req.setChangeMoney(new BigDecimal(coinConfigDto.getCoin().intValue()));
        req.setChangeType(MoneyChangeTypeEnum.ADD);
        // Epoch milliseconds taken at the time of the request.
        req.setTimex(Calendar.getInstance().getTimeInMillis());
        req.setApplicableObject(AccountTypeEnum.NORMAL_ACCOUNT);
        req.setUid(order.getUserId());

        ResponseParams<Boolean> response = userAccountService.modifyUserEllaCoin(req);
        log.info("callUserAccountService --  change money response :{}",response);
        // Succeeds only with a non-null response, a SUCCESS code and data exactly true; a false or
        // null data value falls through to the exception.
        if ( response != null && CommonRetCode.SUCCESS.getCode().equals(response.getCode()) && response.getData() != null && response.getData()) {
            log.info("callUserAccountService -- change money success end orderNo : {}",order.getOrderNo());
            return;
        }
        // A null response maps to SERVER_ERROR; otherwise the remote code and message are passed
        // through unchanged.
        throw new EllaEnglishException(response == null ? CommonRetCode.SERVER_ERROR.getCode() : response.getCode(),
                response == null ? CommonRetCode.SERVER_ERROR.getMsg() : response.getMessage(), null);
    }

    /**
     * Member deliveries call this first; it is intentionally empty here because
     * MapMemberDeliveryServiceImpl updates the VIP info itself.
     */
    @Override
    public void callUserMemberService(Order order, CoinConfigDto coinConfigDto) {

    }
}

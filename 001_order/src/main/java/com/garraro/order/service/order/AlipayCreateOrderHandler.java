/*
 * Alipay variant of the order flow: after the shared creation it opens a prepay order through the
 * pay service and returns the order's fields merged with the prepay data. When an order is paid,
 * delivery goes to the delivery service chosen for the order's type, and this handler is passed as
 * the callback that credits coins to the user's account.
 */
package com.garraro.order.service.order;

import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.errorcode.EllaEnglishException;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.domain.Order;
import com.garraro.order.dto.order.OrderTypeEnum;
import com.garraro.order.dto.order.creatorder.AlipayCreateOrderResultDto;
import com.garraro.order.dto.order.creatorder.BaseCreateOrderResultDto;
import com.garraro.order.dto.pay.AliPrepayDto;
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

@Service
public class AlipayCreateOrderHandler extends AbstractCreateOrderHandler implements DeliveryService.UserAccountServiceCallback {
  private static final Logger log = LogManager.getLogger(AlipayCreateOrderHandler.class);
  @Autowired
  private InnerPayService payService;
  @Autowired
  private UserAccountService userAccountService;

  @Override
  void sendGoods(Order order) {
    // A missing order or a blank order type cannot select a delivery service, so it fails as
    // PARAM_ERROR.
    if (Objects.isNull(order) || StringUtils.isBlank(order.getOrderType())) {
      throw new EllaEnglishException(CommonRetCode.PARAM_ERROR.getCode(), CommonRetCode.PARAM_ERROR.getMsg(), null);
    }

    DeliveryService deliveryService = DeliveriesFactory.getDeliveryService(OrderTypeEnum.getEnumByCode(order.getOrderType()));

    // An order type with no delivery service from the factory fails as GOODS_TYPE_NOT_SUPPORT.
    if (Objects.isNull(deliveryService)) {
      throw new EllaEnglishException(CommonRetCode.GOODS_TYPE_NOT_SUPPORT.getCode(), CommonRetCode.GOODS_TYPE_NOT_SUPPORT.getMsg(), null);
    }
    log.info("alipay DeliveryService is {}", deliveryService);
    deliveryService.sendGoods(order, this);
  }


  @Override
  BaseCreateOrderResultDto afterCreateOrder(Order order) {
    log.info("afterCreateOrder --createThirdPrePayOrder start ");
    // The returned value must be an AliPrepayDto, or the cast throws.
    AliPrepayDto prepayDto = (AliPrepayDto) payService.createThirdPrePayOrder(order);
    log.info("afterCreateOrder --createThirdPrePayOrder end ");
    AlipayCreateOrderResultDto dto = new AlipayCreateOrderResultDto();
    BeanUtils.copyProperties(order, dto);
    // Prepay fields are copied last, so on a name clash they overwrite the order's values.
    BeanUtils.copyProperties(prepayDto, dto);
    return dto;
  }


  @Override
  public void callUserAccountService(Order order, CoinConfigDto coinConfigDto) {
    ModifyUserEllaCoinRequest req = new ModifyUserEllaCoinRequest();
    req.setOrderNo(order.getOrderNo());
    // The coin amount from the coin configuration is added to the user's normal account and tagged
    // with the order number.
    req.setChangeMoney(new BigDecimal(coinConfigDto.getCoin()));
    req.setChangeType(MoneyChangeTypeEnum.ADD);
    req.setTimex(Calendar.getInstance().getTimeInMillis());
    req.setApplicableObject(AccountTypeEnum.NORMAL_ACCOUNT);
    req.setUid(order.getUserId());
    ResponseParams<Boolean> response = userAccountService.modifyUserEllaCoin(req);
    log.info("callUserAccountService response :{}", response);
    // A null response, a non-success code, null data or false data each count as failure. The
    // exception carries the response's code and message, or SERVER_ERROR when there is no
    // response.
    if (response == null || !CommonRetCode.SUCCESS.getCode().equals(response.getCode()) || response.getData() == null || !response.getData()) {
      throw new EllaEnglishException(response == null ? CommonRetCode.SERVER_ERROR.getCode() : response.getCode(),
          response == null ? CommonRetCode.SERVER_ERROR.getMsg() : response.getMessage(), null);
    } else {
      log.info("callUserAccountService success end orderNo : {}", order.getOrderNo());
    }
  }


  @Override
  public void callUserMemberService(Order order, CoinConfigDto coinConfigDto) {

  }
}

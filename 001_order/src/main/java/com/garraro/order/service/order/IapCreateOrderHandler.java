/*
 * Handles orders paid through IAP and credits the purchased coins to the user's account. sendGoods
 * picks a DeliveryService by the order type and passes this handler as the callback, so the
 * delivery service calls back into callUserAccountService to make the account change. updateOrder
 * is the payment-status entry point. Under a per-order distributed lock and a transaction, it
 * checks that the IAP order exists and that the product id matches. It then conditionally updates
 * the status, and when the new status is ALREADY_PAY it runs sendGoods on the order it loaded.
 */
package com.garraro.order.service.order;

import com.garraro.frame.aop.annotion.EnableValidate;
import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.errorcode.EllaEnglishException;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.constants.CommonConstants;
import com.garraro.order.domain.Order;
import com.garraro.order.dto.OrderExample;
import com.garraro.order.dto.RetCodeEnum;
import com.garraro.order.dto.UpdateOrderDto;
import com.garraro.order.dto.order.OrderStatusEnum;
import com.garraro.order.dto.order.OrderTypeEnum;
import com.garraro.order.dto.order.PayMethodEnum;
import com.garraro.order.dto.order.creatorder.BaseCreateOrderResultDto;
import com.garraro.order.dto.order.creatorder.IapCreateOrderResultDto;
import com.garraro.order.service.order.delivery.DeliveriesFactory;
import com.garraro.order.service.order.delivery.DeliveryService;
import com.garraro.order.utils.ResponseParamUtils;
import com.garraro.resource.dto.ellacoin.CoinConfigDto;
import com.garraro.user.api.account.UserAccountService;
import com.garraro.user.dto.account.AccountTypeEnum;
import com.garraro.user.dto.account.ModifyUserEllaCoinRequest;
import com.garraro.user.dto.account.MoneyChangeTypeEnum;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IapCreateOrderHandler extends AbstractCreateOrderHandler implements
        DeliveryService.UserAccountServiceCallback{

    private static final Logger log = LogManager.getLogger(IapCreateOrderHandler.class);

    @Autowired
    private UserAccountService userAccountService;

    @Override
    void sendGoods(Order order) {
        // A null order or a blank order type is rejected as PARAM_ERROR before any lookup.
        if (Objects.isNull(order) || StringUtils.isBlank(order.getOrderType())){
            throw  new EllaEnglishException(CommonRetCode.PARAM_ERROR.getCode(),
                    CommonRetCode.PARAM_ERROR.getMsg(), null);

        }
        // The factory chooses the delivery strategy from the order type, and a null result means
        // the type has no delivery support, reported as GOODS_TYPE_NOT_SUPPORT.
        DeliveryService deliveryService = DeliveriesFactory.getDeliveryService( OrderTypeEnum.getEnumByCode(order.getOrderType()));

        if (Objects.isNull(deliveryService)){
            throw  new EllaEnglishException(CommonRetCode.GOODS_TYPE_NOT_SUPPORT.getCode(),
                    CommonRetCode.GOODS_TYPE_NOT_SUPPORT.getMsg(), null);

        }

        log.info(" iap DeliveryService is {}", deliveryService);

        // Passing this as the callback lets the chosen delivery service decide which account
        // operation to invoke for the order.
        deliveryService.sendGoods(order, this);
    }

    @Override
    BaseCreateOrderResultDto afterCreateOrder(Order order) {
        IapCreateOrderResultDto dto = new IapCreateOrderResultDto();
        BeanUtils.copyProperties(order, dto);
        return dto;
    }

    @Override
    @EnableValidate
    @Transactional(rollbackFor = Exception.class)
    public ResponseParams<Boolean> updateOrder(UpdateOrderDto req) {
        try {
            // The lock key is the shared prefix plus the order number, so concurrent updates of
            // the same order run one at a time, while different orders do not block each other.
            // The finally block releases the same key.
            getDistributedLocker().lock(CommonConstants.ORDER_UPDATE_LOCKER_KEY + req.getOrderNo(), 2);

            //判断是否存在
            Order query = new Order();
            query.setOrderNo(req.getOrderNo());
            query.setPayMethod(PayMethodEnum.IAP.getCode());
            // The order is looked up by number with the IAP pay method and joined with its
            // details. A missing order, or one without details, returns ORDER_NOT_EXIST and
            // nothing is written.
            List<Order> orders = this.getOrderMapper().selectByConditAndJoinOrderDetailTable(query, new OrderExample());
            if (orders == null || orders.isEmpty() || orders.get(0).getOrderDetails() == null
                    || orders.get(0).getOrderDetails().isEmpty()) {
                return ResponseParamUtils.build(RetCodeEnum.ORDER_NOT_EXIST);
            }
            Order enOrder = orders.get(0);
            // The stored ext2 value must equal the request's iOS product id; on a mismatch the
            // request is answered with IOS_CERT_INVALID and the order is left untouched.
            if (!req.getIosProductId().equals(enOrder.getExt2())) {
                log.error("无效凭证。。。req:{}", req);
                return ResponseParamUtils.build(RetCodeEnum.IOS_CERT_INVALID);
            }

            // A fresh Order holds only the fields to change, because updateByExampleSelective
            // writes only the non-null properties.
            Order order = new Order();
            order.setTradeNo(req.getTradeNo());
            order.setOrderStatus(req.getOrderStatus().getCode());
            Date now = Calendar.getInstance().getTime();
            order.setUpdateTime(now);
            if (OrderStatusEnum.ALREADY_PAY == req.getOrderStatus()){
                order.setFinishTime(now);
            }
            OrderExample orderExample = new OrderExample();
            // The update matches only the row with this order number whose trade number differs
            // from the incoming one and which is not yet ALREADY_PAY. A repeated notification
            // carrying the same trade number, or one for an already paid order, updates zero rows
            // and returns UPDATE_ORDER_STATUS_ERROR, so goods are not sent again.
            orderExample.createCriteria()
                    .andOrderNoEqualTo(req.getOrderNo())
                    .andTradeNoNotEqualTo(req.getTradeNo())
                    .andOrderStatusNotEqualTo(OrderStatusEnum.ALREADY_PAY.getCode())
            ;
            int count = this.getOrderMapper().updateByExampleSelective(order, orderExample);
            if (count == 0) {
                return ResponseParamUtils.build(RetCodeEnum.UPDATE_ORDER_STATUS_ERROR);
            }

            if (OrderStatusEnum.ALREADY_PAY == req.getOrderStatus()) {
                // enOrder is the copy loaded before the update; it still has its details but holds
                // the old status and trade number.
                this.sendGoods(enOrder);
            }

        } catch (Exception e) {
            log.error("execute --- error:", e);
            // EllaEnglishException is rethrown unchanged to keep its code, and any other exception
            // is wrapped as CREATE_ORDER_ERROR. Either way the exception leaves the method, so
            // rollbackFor = Exception.class rolls back the status update.
            if (e instanceof EllaEnglishException) {
                throw e;
            }
            throw new EllaEnglishException(RetCodeEnum.CREATE_ORDER_ERROR.getCode(), RetCodeEnum.CREATE_ORDER_ERROR.getMsg(), null);
        } finally {
            this.getDistributedLocker().unlock(CommonConstants.ORDER_UPDATE_LOCKER_KEY + req.getOrderNo());
        }
        // Success is reached only after the status update, and for a paid order after delivery,
        // both complete without an exception.
        return ResponseParamUtils.build(CommonRetCode.SUCCESS, Boolean.TRUE);
    }

    @Override
    public void callUserAccountService(Order order, CoinConfigDto coinConfigDto) {
        log.info("callUserAccountService -- change money start orderNo : {}", order.getOrderNo());
        ModifyUserEllaCoinRequest req = new ModifyUserEllaCoinRequest();
        req.setOrderNo(order.getOrderNo());
        req.setChangeMoney(coinConfigDto.getPrice());
        req.setChangeType(MoneyChangeTypeEnum.ADD);
        req.setTimex(Calendar.getInstance().getTimeInMillis());
        req.setApplicableObject(AccountTypeEnum.IOS_ACCOUNT);
        req.setUid(order.getUserId());
        ResponseParams<Boolean> response = userAccountService.modifyUserEllaCoin(req);
        log.info("callUserAccountService --  change money fail :{}", response);
        if (response == null || !CommonRetCode.SUCCESS.getCode().equals(response.getCode())
                || response.getData() == null || !response.getData()) {
            throw  new EllaEnglishException(response == null ? CommonRetCode.SERVER_ERROR.getCode() : response.getCode(),
                    response == null ? CommonRetCode.SERVER_ERROR.getMsg() : response.getMessage(), null);

        }else{
            log.info("callUserAccountService -- change money success end orderNo : {}", order.getOrderNo());
        }
    }

    @Override
    public void callUserMemberService(Order order, CoinConfigDto coinConfigDto) {

    }
}

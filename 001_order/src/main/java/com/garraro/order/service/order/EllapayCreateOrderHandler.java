/*
 * Delivers the goods of a paid order by resolving each order detail to a goods record and resource
 * type, then sending the resulting item map to the user through the remote send-goods service. It
 * overrides two hooks of AbstractCreateOrderHandler. sendGoods reads the order's details and the
 * goods table and fails with an exception when the remote call reports anything other than
 * success. afterCreateOrder only copies the order into its result DTO.
 */
package com.garraro.order.service.order;

import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.errorcode.EllaEnglishException;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.domain.Goods;
import com.garraro.order.domain.Order;
import com.garraro.order.domain.OrderDetail;
import com.garraro.order.dto.GoodsExample;
import com.garraro.order.dto.order.creatorder.BaseCreateOrderResultDto;
import com.garraro.order.dto.order.creatorder.EllapayCreateOrderResultDto;
import com.garraro.order.mapper.GoodsMapper;
import com.garraro.order.mapper.OrderDetailMapper;
import com.garraro.resource.api.UserSendGoodsService;
import com.garraro.resource.dto.sendgoods.ResTypeEnum;
import com.garraro.resource.dto.sendgoods.SendGoodsToUserRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.EnumUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EllapayCreateOrderHandler extends AbstractCreateOrderHandler {

    private static final Logger log = LogManager.getLogger(EllapayCreateOrderHandler.class);

    @Autowired
    private UserSendGoodsService userSendGoodsService;

    @Autowired
    private GoodsMapper goodsMapper;

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    @Override
    void sendGoods(Order order) {
        log.info("ellapay sendGoods :{}", order.toString());
        SendGoodsToUserRequest req = new SendGoodsToUserRequest();
        // BeanUtils.copyProperties copies every property whose name and type match from the order
        // into the request, and the items and user id are then set explicitly on top of that copy.
        BeanUtils.copyProperties(order, req);

        // The map is keyed by goods item code, so two details whose goods share an item code leave
        // only the last resource type. Details with no goods row or an unrecognised goods type are
        // skipped without error, so the map can end up smaller than the detail list or empty, and
        // the request is still sent.
        Map<String, ResTypeEnum> map = new HashMap<>( order.getOrderDetails().size());
        for (OrderDetail detail : order.getOrderDetails()){
            GoodsExample exam = new GoodsExample();
            exam.createCriteria().andGoodsCodeEqualTo(detail.getGoodsNo());
            List<Goods> result = goodsMapper.selectByExample(exam);
            if (result == null || result.isEmpty()){
                continue;
            }
            // EnumUtils.getEnum returns null when the goods type string is not exactly the name of
            // a ResTypeEnum constant, and only the first goods row found for the code is used.
            ResTypeEnum resType = EnumUtils.getEnum(ResTypeEnum.class, result.get(0).getGoodsType());
            if(resType == null){
                continue;
            }
            map.put(result.get(0).getItemCode(), resType);
        }
        req.setItems(map);
        req.setUserId(order.getUserId());
        ResponseParams<Boolean> response = userSendGoodsService.sendGoodsToUser(req);
        log.info("sendGoodsToUser result:{}", response);
        // Any non-success code becomes an EllaEnglishException carrying the remote code and
        // message, so the caller sees the delivery failure rather than a silent skip.
        if (!CommonRetCode.SUCCESS.getCode().equals(response.getCode())) {
            throw  new EllaEnglishException(response.getCode(), response.getMessage(), null);
        }

    }

    @Override
    BaseCreateOrderResultDto afterCreateOrder(Order order) {
        EllapayCreateOrderResultDto dto = new EllapayCreateOrderResultDto();
        // The result DTO carries only the order properties whose names match its own.
        BeanUtils.copyProperties(order, dto);
        return dto;
    }
}

/*
 * Serves read-only order queries over REST. These are a paged order list and a single order view,
 * both with details filled from the goods table, plus coin history, per-user spend and recharge
 * totals, the latest goods name and buy history. Most queries filter to NORMAL record status, and
 * several also require the ALREADY_PAY order status. Results are wrapped with ResponseParamUtils
 * and, for lists, ResponsePageResultUtils.
 */
package com.garraro.order.service.order;

import com.garraro.frame.aop.annotion.EnableValidate;
import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.api.OrderService;
import com.garraro.order.domain.Goods;
import com.garraro.order.domain.Order;
import com.garraro.order.domain.OrderDetail;
import com.garraro.order.domain.OrderReductDetail;
import com.garraro.order.dto.GoodsExample;
import com.garraro.order.dto.OrderExample;
import com.garraro.order.dto.ResponsePageResult;
import com.garraro.order.dto.StatusEnum;
import com.garraro.order.dto.order.BuyHistoryDto;
import com.garraro.order.dto.order.EllaCoinHistoryDto;
import com.garraro.order.dto.order.GetOrderDetailRequest;
import com.garraro.order.dto.order.GetOrderListByPageRequest;
import com.garraro.order.dto.order.OrderFullDetailDto;
import com.garraro.order.dto.order.OrderFullDto;
import com.garraro.order.dto.order.OrderReductDetailDto;
import com.garraro.order.dto.order.OrderStatusEnum;
import com.garraro.order.dto.order.PayMethodEnum;
import com.garraro.order.dto.order.UserOrderSummaryDto;
import com.garraro.order.mapper.GoodsMapper;
import com.garraro.order.mapper.OrderMapper;
import com.garraro.order.utils.ResponsePageResultUtils;
import com.garraro.order.utils.ResponseParamUtils;
import com.garraro.user.api.enums.DataStatusEnum;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * orderService接口实现
 */
@RestController
public class OrderServiceImpl implements OrderService {

    private static final Logger log = LogManager.getLogger(OrderServiceImpl.class);

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private GoodsMapper goodsMapper;

    @EnableValidate
    @Override
    public ResponseParams<ResponsePageResult<List<OrderFullDto>>> getOrderListByPage(
            @RequestBody GetOrderListByPageRequest req) {
        log.info("getOrderListByPage req :{}", req);
        Order query = new Order();
        // Filter fields that share a name with Order properties are copied from the request into
        // the query, and the record status is then forced to NORMAL whatever the request held.
        BeanUtils.copyProperties(req, query);
        query.setStatus(StatusEnum.NORMAL.getCode());
        OrderExample orderExample = new OrderExample();
        orderExample.setOrderByClause(" create_time desc");
        OrderExample.Criteria criteria = orderExample.createCriteria();
        if (req.getCreateTimeStart() != null ){
            criteria.andCreateTimeGreaterThanOrEqualTo(req.getCreateTimeStart());
        }
        if (req.getCreateTimeEnd() != null){
            criteria.andCreateTimeLessThanOrEqualTo(req.getCreateTimeEnd());
        }
        // PageHelper.startPage applies only to the next MyBatis query on this thread, so it has to
        // stay directly before the mapper call it is meant to page.
        PageHelper.startPage(req.getPageNo(), req.getPageSize());
        List<Order> list = orderMapper.selectByConditAndJoinOrderDetailTable(query, orderExample);
        if (list == null || list.isEmpty()){
            // An empty page is still a SUCCESS response, built from a null list.
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, ResponsePageResultUtils.build(null));
        }
        List<OrderFullDto> dtoList = new ArrayList<>();
        for (Order order : list) {
            OrderFullDto dto = new OrderFullDto();
            BeanUtils.copyProperties(order, dto);
            // orders without details are left out of the page
            if (order.getOrderDetails() != null && !order.getOrderDetails().isEmpty()) {
                List<OrderFullDetailDto> detailDtos = new ArrayList<>();
                for (OrderDetail orderDetail : order.getOrderDetails()) {
                    OrderFullDetailDto detailDto = new OrderFullDetailDto();
                    BeanUtils.copyProperties(orderDetail, detailDto);
                    detailDtos.add(detailDto);
                    // Each detail's goods row is fetched by goods number, and the first match is
                    // copied over the detail DTO. Goods properties that share a name with detail
                    // properties therefore overwrite the values copied from the detail.
                    GoodsExample goodExample = new GoodsExample();
                    goodExample.createCriteria().andGoodsCodeEqualTo(detailDto.getGoodsNo());
                    List<Goods> goods = goodsMapper.selectByExample(goodExample);
                    if (goods != null && !goods.isEmpty()) {
                        BeanUtils.copyProperties(goods.get(0), detailDto);
                    }
                }
                dto.setOrderDetails(detailDtos);
                dtoList.add(dto);
            }
        }
        // Paging totals come from the raw mapper list through PageInfo, while dtoList can hold
        // fewer entries than that page.
        return ResponseParamUtils.build(CommonRetCode.SUCCESS, ResponsePageResultUtils.build(new PageInfo(list), dtoList));

    }

    @EnableValidate
    @Override
    public ResponseParams<OrderFullDto> getOrderDetail(@RequestBody GetOrderDetailRequest req) {
        log.info("getOrderDetail req :{}", req);

        Order query = new Order();
        BeanUtils.copyProperties(req, query);
        // Request fields with matching names become the query filters, and only NORMAL records are
        // searched.
        query.setStatus(StatusEnum.NORMAL.getCode());
        OrderExample orderExample = new OrderExample();
        orderExample.createCriteria();
        List<Order> list = orderMapper.selectByConditAndJoinOrderDetailTableAndReductDetailTable(query, orderExample);
        // No match is reported as SUCCESS with null data, not as an error code.
        if (list == null || list.isEmpty()){
            log.info("getOrderDetail 要查询的记录不存在");
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, null);
        }

        // Only the first row is used if the query returns several.
        Order order = list.get(0);
        OrderFullDto dto = new OrderFullDto();
        BeanUtils.copyProperties(order, dto);

        if (!(order.getOrderDetails() == null || order.getOrderDetails().isEmpty())) {
            List<OrderFullDetailDto> detailDtos = new ArrayList<>();
            for (OrderDetail orderDetail : order.getOrderDetails()) {
                OrderFullDetailDto detailDto = new OrderFullDetailDto();
                BeanUtils.copyProperties(orderDetail, detailDto);
                detailDtos.add(detailDto);
                GoodsExample goodExample = new GoodsExample();
                goodExample.createCriteria().andGoodsCodeEqualTo(detailDto.getGoodsNo());
                List<Goods> goods = goodsMapper.selectByExample(goodExample);
                if (goods != null && !goods.isEmpty()) {
                    BeanUtils.copyProperties(goods.get(0), detailDto);
                }
            }
            dto.setOrderDetails(detailDtos);
        }

        // Reduction details are copied one to one with no goods lookup.
        if (!(order.getOrderReductDetails() == null || order.getOrderReductDetails().isEmpty())) {
            List<OrderReductDetailDto> detailDtos = new ArrayList<>();
            for (OrderReductDetail reductDetail : order.getOrderReductDetails()) {
                OrderReductDetailDto reductDetailDto = new OrderReductDetailDto();
                BeanUtils.copyProperties(reductDetail, reductDetailDto);
                detailDtos.add(reductDetailDto);
            }
            dto.setOrderReductDetailDto(detailDtos);
        }
        return ResponseParamUtils.build(CommonRetCode.SUCCESS, dto);
    }

    @EnableValidate
    @Override
    public ResponseParams< ResponsePageResult<List<EllaCoinHistoryDto>>> getEllaCoinHistory(
            @RequestParam(value = "uid", required = true) String uid) {
        log.info("getEllaCoinHistory uid :{}", uid);

        OrderExample orderExample = new OrderExample();
        // Only this user's NORMAL, ALREADY_PAY orders are listed, newest finish time first, and
        // there is no PageHelper call, so the whole history is returned.
        orderExample.setOrderByClause(" finish_time desc");
        orderExample.createCriteria()
                .andUserIdEqualTo(uid)
                .andStatusEqualTo(StatusEnum.NORMAL.getCode())
                .andOrderStatusEqualTo(OrderStatusEnum.ALREADY_PAY.getCode());
        List<Order> list = this.orderMapper.selectByExample(orderExample);
        if (CollectionUtils.isEmpty(list)) {
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, ResponsePageResultUtils.build(null));
        }
        List<EllaCoinHistoryDto> results = new ArrayList<>();
        for (Order order : list) {
            EllaCoinHistoryDto dto = EllaCoinHistoryDto.builder()
                    .orderNo(order.getOrderNo())
                    .orderActual(order.getOrderActual())
                    .orderType(order.getOrderType())
                    .finishTime(order.getFinishTime())
                    .type(PayMethodEnum.ELLA_COIN.getCode().equals(order.getPayMethod()) ? "-" : "+")
                    .build();
            results.add(dto);
        }
        return ResponseParamUtils.build(CommonRetCode.SUCCESS, ResponsePageResultUtils.build(list, results));
    }

    @Override
    public ResponseParams<UserOrderSummaryDto> getUserOrderSummary(@RequestParam(value = "uid", required = true) String uid) {
        UserOrderSummaryDto summary = new UserOrderSummaryDto();
        summary.setUid(uid);
        // Each summary row carries "amount" and "payMethod". ELLA_COIN rows add to sumCost and all
        // others to sumRecharge; for example, rows (ELLA_COIN, 30) and (another method, 50) give
        // sumCost 30 and sumRecharge 50 on top of the starting values.
        List<Map<String, Object>> summaryMaps = this.orderMapper.selectUserOrderSummary(uid, OrderStatusEnum.ALREADY_PAY.getCode(),
                DataStatusEnum.NORMAL.getCode());
        if (!CollectionUtils.isEmpty(summaryMaps)) {
            summaryMaps.forEach(sm -> {
                BigDecimal amount = (BigDecimal) sm.get("amount");
                if (PayMethodEnum.ELLA_COIN.getCode().equals(sm.get("payMethod"))) {
                    summary.setSumCost(summary.getSumCost().add(amount));
                } else {
                    summary.setSumRecharge(summary.getSumRecharge().add(amount));
                }
            });
        }
        return ResponseParamUtils.build(CommonRetCode.SUCCESS, summary);
    }

    @Override
    public ResponseParams<String> getUserLatestOrderGoodsName(@RequestParam(value = "uid", required = true) String uid) {
        // Whatever string the mapper returns, null included, is wrapped as a SUCCESS response.
        String goodsName = this.orderMapper.selectUserLatestOrderGoodsName(uid, PayMethodEnum.ELLA_COIN.getCode(),
                OrderStatusEnum.ALREADY_PAY.getCode(), DataStatusEnum.NORMAL.getCode());
        return ResponseParamUtils.build(CommonRetCode.SUCCESS, goodsName);
    }

    public List<BuyHistoryDto> buyHistory(String uid){
        // A null, empty or whitespace-only uid returns an empty list without querying.
        if( StringUtils.isBlank(uid)){
            return new ArrayList<>();
        }
        return orderMapper.buyHistory(uid);
    }
}

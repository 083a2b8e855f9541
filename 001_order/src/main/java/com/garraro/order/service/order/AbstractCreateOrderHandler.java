/*
 * Runs the shared order-creation flow that each payment-specific handler inherits, and the status
 * update that follows a payment notice. execute runs risk and input checks, locks per user and pay
 * method, builds and inserts the order with its detail rows, hands already-paid orders to
 * sendGoods, and returns the subclass's afterCreateOrder result as a map. updateOrder locks per
 * order number and changes the order only when a guarded update matches; it then reloads the order
 * and sends goods if the order is now paid. Subclasses supply sendGoods and afterCreateOrder, and
 * may override checkRisk, createOrder, buildOrder and buildOrderDetail.
 */
package com.garraro.order.service.order;

import com.alibaba.fastjson.JSONObject;
import com.garraro.frame.aop.annotion.EnableValidate;
import com.garraro.frame.cache.DistributedCache;
import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.errorcode.EllaEnglishException;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.frame.idworker.IdWrokerUtils;
import com.garraro.frame.lock.DistributedLocker;
import com.garraro.order.api.GoodsService;
import com.garraro.order.constants.CommonConstants;
import com.garraro.order.domain.Goods;
import com.garraro.order.domain.Order;
import com.garraro.order.domain.OrderDetail;
import com.garraro.order.dto.ClientTypeEnum;
import com.garraro.order.dto.GoodsExample;
import com.garraro.order.dto.OrderExample;
import com.garraro.order.dto.RetCodeEnum;
import com.garraro.order.dto.StatusEnum;
import com.garraro.order.dto.UpdateOrderDto;
import com.garraro.order.dto.goods.GetGoodsPricesRequest;
import com.garraro.order.dto.goods.GoodsStatusEnum;
import com.garraro.order.dto.goods.SummaryGoodsPriceDto;
import com.garraro.order.dto.order.CreateOrderRequest;
import com.garraro.order.dto.order.OrderDetailDto;
import com.garraro.order.dto.order.OrderStatusEnum;
import com.garraro.order.dto.order.OrderTypeEnum;
import com.garraro.order.dto.order.PayMethodEnum;
import com.garraro.order.dto.order.creatorder.BaseCreateOrderResultDto;
import com.garraro.order.mapper.GoodsMapper;
import com.garraro.order.mapper.OrderDetailMapper;
import com.garraro.order.mapper.OrderMapper;
import com.garraro.order.utils.MapUtils;
import com.garraro.order.utils.ResponseParamUtils;
import com.garraro.resource.api.EllaCoinConfigService;
import com.garraro.resource.dto.ellacoin.CoinConfigDto;
import com.garraro.resource.dto.ellacoin.GetEllaCoinListByConditRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

/**
 * 抽象类 创建订单流程处理类，进行统一抽取
 */
public abstract class AbstractCreateOrderHandler {

    private static final Logger log = LogManager.getLogger(AbstractCreateOrderHandler.class);
    @Resource(name = "GoodsServiceInner")
    private GoodsService goodsService;
    @Autowired
    private GoodsMapper goodsMapper;
    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private OrderDetailMapper orderDetailMapper;
    @Autowired
    private EllaCoinConfigService coinConfigService;
    @Autowired
    private DistributedLocker distributedLocker;
    @Autowired
    private DistributedCache distributedCache;

    /**
     * Expiry that preCheck passes to the cache when it stores the duplicate-submission key; read
     * from the order.key.timeout property.
     */
    @Value("${order.key.timeout}")
    protected int orderKeyTimeOut;


    /**
     * @param req 创建订单请求
     * @return 创建结果
     * @Description 处理创建业务
     */
    @Transactional(rollbackFor = Exception.class)
    public ResponseParams<Map<String, String>> execute(CreateOrderRequest req) {

        //风控检测
        RetCodeEnum returnCode = checkRisk(req);
        // A non-null code from either check ends the request with that code before the lock is
        // taken or anything is written.
        if (returnCode != null) {
            return ResponseParamUtils.build(returnCode);
        }

        //前置检测
        returnCode = preCheck(req);
        if (returnCode != null) {
            log.info("execute -- preCheck error :{}{}", returnCode.getCode(), returnCode.getMsg());
            return ResponseParamUtils.build(returnCode);
        }

        try {
            // The lock key joins user id and pay method, the same parts as the
            // duplicate-submission key in preCheck, so concurrent creations by one user with one
            // pay method run one at a time; the finally block releases the same key on every path.
            distributedLocker.lock(CommonConstants.ORDER_LOCKER_KEY + req.getUserId() + req.getPayMethod(), 2);
            //订单处理
            Order order = createOrder(req);

            //发起资源
            if (OrderStatusEnum.ALREADY_PAY.getCode().equals(order.getOrderStatus())) {
                // In the default buildOrder only coin-paid orders start as ALREADY_PAY, so only
                // they are delivered here; other orders wait until updateOrder marks them paid.
                sendGoods(order);
            }

            //调用第三方接口
            BaseCreateOrderResultDto result = afterCreateOrder(order);
            // The subclass result is flattened into a map for the response body.
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, MapUtils.java2Map(result));
        } catch (Exception e) {
            log.error("execute --- error:", e);
            // Business exceptions are rethrown unchanged and anything else becomes
            // CREATE_ORDER_ERROR; either way the exception leaves this method, so rollbackFor =
            // Exception.class rolls back the inserted order and details.
            if (e instanceof EllaEnglishException) {
                throw e;
            }
            throw new EllaEnglishException(RetCodeEnum.CREATE_ORDER_ERROR.getCode(), RetCodeEnum.CREATE_ORDER_ERROR.getMsg(), null);
        } finally {
            distributedLocker.unlock(CommonConstants.ORDER_LOCKER_KEY + req.getUserId() + req.getPayMethod());

        }

    }


    /**
     * Applies a payment result to an order. The update matches only an order with this order
     * number that is not yet ALREADY_PAY and whose trade number differs from the incoming one,
     * and, when a pay amount is given, whose actual amount equals it.
     */
    @EnableValidate
    @Transactional(rollbackFor = Exception.class)
    public ResponseParams<Boolean> updateOrder(UpdateOrderDto req) {
        log.info("updateOrder --- req :{}", JSONObject.toJSONString(req));
        try {
            // Locked per order number, so concurrent notices for one order are handled one at a
            // time; the finally block releases the same key.
            getDistributedLocker().lock(CommonConstants.ORDER_UPDATE_LOCKER_KEY + req.getOrderNo(), 2);
            Order order = new Order();
            order.setTradeNo(req.getTradeNo());
            order.setOrderStatus(req.getOrderStatus().getCode());
            // One timestamp serves as both the update time and, for a paid order, the finish time.
            Date now = Calendar.getInstance().getTime();
            order.setUpdateTime(now);
            if (OrderStatusEnum.ALREADY_PAY == req.getOrderStatus()) {
                order.setFinishTime(now);
            }
            OrderExample orderExample = new OrderExample();
            OrderExample.Criteria criteria = orderExample.createCriteria().andOrderNoEqualTo(req.getOrderNo()).andTradeNoNotEqualTo(req.getTradeNo()).andOrderStatusNotEqualTo(OrderStatusEnum.ALREADY_PAY.getCode());
            //支付金额有可能为空
            if (null != req.getPayAmount()) {
                // Example: a notice carrying 24.00 for an order whose actual amount is 30.00
                // matches no row, so it is rejected.
                criteria.andOrderActualEqualTo(req.getPayAmount());
            }


            //更新订单状态 目的为了控制重复通知第三方流水号
            int count = orderMapper.updateByExampleSelective(order, orderExample);
            // Example: after a first notice sets trade number T and ALREADY_PAY, a second notice
            // carrying T fails both the trade-number condition and the status condition, so count
            // is 0 and goods are not sent a second time.
            if (count == 0) {
                log.info("\u66f4\u65b0\u8ba2\u5355\u72b6\u6001\u53ca\u7b2c\u4e09\u65b9\u4ea4\u6613\u6d41\u6c34\u53f7\u5931\u8d25\uff0c\u8ba2\u5355\u5df2\u5904\u7406\u6216\u8ba2\u5355\u91d1\u989d\u4e0d\u5bf9,orderNo:{},orderMoney:{}", req.getOrderNo(), req.getPayAmount() == null ? null : req.getPayAmount().toPlainString());
                return ResponseParamUtils.build(RetCodeEnum.UPDATE_ORDER_STATUS_ERROR);
            }

            Order query = new Order();
            query.setOrderNo(req.getOrderNo());
            // The update object held only the changed fields, so the full order and its detail
            // rows are read back before delivery.
            List<Order> orders = getOrderMapper().selectByConditAndJoinOrderDetailTable(query, new OrderExample());
            Order enOrder = orders.get(0);

            //发货
            if (OrderStatusEnum.ALREADY_PAY == req.getOrderStatus()) {
                sendGoods(enOrder);
            }
        } catch (Exception e) {
            log.error("execute --- error:", e);
            if (e instanceof EllaEnglishException) {
                throw e;
            }
            throw new EllaEnglishException(RetCodeEnum.CREATE_ORDER_ERROR.getCode(), RetCodeEnum.CREATE_ORDER_ERROR.getMsg(), null);
        } finally {
            getDistributedLocker().unlock(CommonConstants.ORDER_UPDATE_LOCKER_KEY + req.getOrderNo());

        }
        return ResponseParamUtils.build(CommonRetCode.SUCCESS, true);
    }

    /**
     * @param order
     * @return void
     * @Description //订单支付成功后的发货处理
     */
    abstract void sendGoods(Order order);

    /**
     * @param order
     * @return com.garraro.order.dto.order.creatorder.BaseCreateOrderResultDto
     * @Description 订单创建之后的处理
     */
    abstract BaseCreateOrderResultDto afterCreateOrder(Order order);


    /**
     * @param req
     * @return com.garraro.order.domain.Order
     * @Description 订单创建处理
     */
    protected Order createOrder(CreateOrderRequest req) {
        // buildOrderDetail must run after buildOrder: it reads the order number and audit fields
        // from the order and writes the totals and detail list back onto it before the insert.
        Order order = buildOrder(req);
        List<OrderDetail> orderDetails = buildOrderDetail(req, order);

        //插入订单数据
        orderMapper.insert(order);

        //插入详情数据
        orderDetailMapper.batchInsert(orderDetails);
        return order;
    }


    /**
     * @param req
     * @return com.garraro.order.dto.RetCodeEnum
     * @Description 风控检测
     */
    protected RetCodeEnum checkRisk(CreateOrderRequest req) {
        // By default every request passes; a subclass that returns a code here stops execute
        // before preCheck runs.
        return null;
    }


    /**
     * @param req
     * @return com.garraro.order.dto.RetCodeEnum
     * @Description 前置检测
     */
    private RetCodeEnum preCheck(CreateOrderRequest req) {

        //检测 客户端是否支持
        if (ClientTypeEnum.getEnumByCode(req.getClientType().toUpperCase()) == null) {
            // The client type is upper-cased before the lookup, so a lower-case code matches the
            // same enum entry as its upper-case form.
            return RetCodeEnum.CLIENT_TYPE_IS_NOT_SUPPORT;
        }

        //检测创建订单是否存在重复提交
        // incr is atomic: of requests arriving together, only the first gets 1 and goes on.
        if (distributedCache.incr(CommonConstants.ORDER_CREATE_KEY + req.getUserId() + req.getPayMethod()) > 1) {
            return RetCodeEnum.CREATE_ORDER_REPEAT_ERROR;
        }
        // After the first request passes, the key is set to 1 with the orderKeyTimeOut expiry.
        // Until it expires, each later incr returns 2 or more, so a second submit by the same user
        // with the same pay method gets CREATE_ORDER_REPEAT_ERROR. Nothing in this flow clears the
        // key early.
        distributedCache.set(CommonConstants.ORDER_CREATE_KEY + req.getUserId() + req.getPayMethod(), "1", orderKeyTimeOut); //缓存有效期


        //检测 商品信息
        List<OrderDetailDto> list = req.getOrderDetails();

        // An empty detail list is rejected as a parameter error.
        if (list.isEmpty()) {
            return RetCodeEnum.CREATE_ORDER_PARAM_ERROR;
        }
        List<String> goodsCodes = new ArrayList<String>();
        for (OrderDetailDto dto : list) {
            // Each line must order at least one unit; a zero or negative quantity rejects the
            // whole request.
            if (dto.getGoodsNum() <= 0) {
                return RetCodeEnum.CREATE_ORDER_PARAM_ERROR;
            }
            goodsCodes.add(dto.getGoodsNo());
        }

        GoodsExample example = new GoodsExample();
        // Only goods whose goods state is SALING and whose status is NORMAL are counted.
        example.createCriteria().andGoodsCodeIn(goodsCodes).andGoodsStateEqualTo(GoodsStatusEnum.SALING.getCode()).andStatusEqualTo(StatusEnum.NORMAL.getCode());
        List<Goods> result = goodsMapper.selectByExample(example);
        // The sizes must match. Example: if a goods code appears twice in the request and matches
        // one row, goodsCodes has 2 entries against 1 row, and the request is rejected.
        if (result == null || result.isEmpty() || goodsCodes.size() != result.size()) {
            log.info("preCheck --- \u5546\u54c1\u4e0d\u5b58\u5728 \u6216 \u72b6\u6001\u65e0\u6548 ");
            return RetCodeEnum.CREATE_ORDER_PARAM_ERROR;
        }

        //检测商品是否已经存在购买信息
        if (PayMethodEnum.ELLA_COIN.getCode().equals(req.getPayMethod())) {
            // For coin payments, any count above zero from isAlreadyBuy for these codes and this
            // user fails the request with GOODS_REPEAT_BUY.
            int count = orderDetailMapper.isAlreadyBuy(goodsCodes, req.getUserId());
            if (count > 0) {
                return RetCodeEnum.GOODS_REPEAT_BUY;
            }
        }

        return null;
    }


    /**
     * @param req
     * @return com.garraro.order.domain.Order
     * @Description 构建订单信息
     */
    protected Order buildOrder(CreateOrderRequest req) {
        Date now = Calendar.getInstance().getTime();
        Order order = new Order();
        // Same-named properties are copied from the request first, so the assignments below
        // override anything copied.
        BeanUtils.copyProperties(req, order);
        //构建订单号
        long id = IdWrokerUtils.nextId();
        order.setId(id);
        order.setCreateBy(req.getUserId());
        order.setUpdateBy(req.getUserId());
        // The order number is the fixed prefix followed by the same generated id used as the
        // primary key.
        order.setOrderNo(CommonConstants.ORDER_CODE_START_STR + id);
        order.setCreateTime(now);
        order.setUpdateTime(now);
        order.setReqIp(req.getIp());
        order.setTradeNo(""); //目前没有交易流水

        if (PayMethodEnum.ELLA_COIN.getCode().equals(order.getPayMethod())) {
            // Coin payment settles at creation, so such orders start as ALREADY_PAY with a finish
            // time; every other method starts as WAIT_PAY.
            order.setOrderStatus(OrderStatusEnum.ALREADY_PAY.getCode());
            order.setFinishTime(now);
        } else {
            order.setOrderStatus(OrderStatusEnum.WAIT_PAY.getCode());
        }
        order.setStatus(StatusEnum.NORMAL.getCode());
        return order;
    }

    /**
     * @param req
     * @return java.util.List<com.garraro.order.domain.OrderDetail>
     * @Description 构建订单详情
     */
    protected List<OrderDetail> buildOrderDetail(CreateOrderRequest req, Order order) {
        List<String> goodsCodes = new ArrayList<String>();
        // Keying details by goods code lets each returned price row find the quantity that was
        // requested for it.
        Map<String, OrderDetailDto> detailDtosMap = new HashMap<String, OrderDetailDto>(req.getOrderDetails().size());
        for (OrderDetailDto dto : req.getOrderDetails()) {
                goodsCodes.add(dto.getGoodsNo());
                detailDtosMap.put(dto.getGoodsNo(), dto);
        }
        GetGoodsPricesRequest priceReq = new GetGoodsPricesRequest();
        priceReq.setGoodsCodes(goodsCodes);
        // Prices for all codes come from one call; the loop below walks this result, not the
        // request list.
        List<SummaryGoodsPriceDto> prices = goodsService.getGoodsPricesByCondit(priceReq).getData();

        //只支持购买一件商品
        if (OrderTypeEnum.ELLA_COIN.getCode().equals(order.getOrderType()) || OrderTypeEnum.MAP_MEMBER.getCode().equals(order.getOrderType())) {
            GetEllaCoinListByConditRequest coinReq = new GetEllaCoinListByConditRequest();
            List<String> list = new ArrayList<>();
            // The first price row's item code selects the coin configuration whose codes are
            // stored on the order.
            list.add(prices.get(0).getItemCode());
            coinReq.setCoinCodes(list);
            ResponseParams<List<CoinConfigDto>> coinList = coinConfigService.getEllaCoinConfigListByCondit(coinReq);

            // If no coin configuration matches, creation stops with an exception before anything
            // is inserted.
            if (coinList.getData() == null || coinList.getData().isEmpty()) {
                throw new EllaEnglishException(RetCodeEnum.CREATE_ORDER_THIRDPAY_NOT_SUPPORT_GOOD.getCode(), RetCodeEnum.CREATE_ORDER_THIRDPAY_NOT_SUPPORT_GOOD.getMsg(), null);
            }
            order.setExt1(coinList.getData().get(0).getCoinCode()); //给ext1 赋值
            //ext2 存放苹果价格编码
            order.setExt2(coinList.getData().get(0).getIosPriceCode());
        }

        BigDecimal goodsPrices = new BigDecimal("0");
        BigDecimal goodsActualPrices = new BigDecimal("0");
        int goodsTotalNum = 0;
        List<OrderDetail> list = new ArrayList<>();
        for (SummaryGoodsPriceDto price : prices) {
            OrderDetailDto detailDto = detailDtosMap.get(price.getGoodsCode());
            goodsTotalNum = goodsTotalNum + detailDto.getGoodsNum();
            //金额总计
            BigDecimal itemGoodsNum = new BigDecimal(detailDto.getGoodsNum());
            // Example: a price of 10.00, an actual price of 8.00 and 3 units add 30.00 to the
            // order money, 24.00 to the actual amount and 3 to goodNum.
            goodsPrices = goodsPrices.add(price.getGoodsPrice().multiply(itemGoodsNum));
            goodsActualPrices = goodsActualPrices.add(price.getGoodsActualPrice().multiply(itemGoodsNum));
            OrderDetail detail = new OrderDetail();
            detail.setOrderNo(order.getOrderNo());
            detail.setId(IdWrokerUtils.nextId());
            detail.setGoodsName(price.getGoodsName());
            // Any same-named property of the request detail overwrites the values set above; the
            // status and audit fields are set after the copy, so they keep the order's values.
            BeanUtils.copyProperties(detailDto, detail);
            detail.setStatus(StatusEnum.NORMAL.getCode());
            detail.setCreateBy(order.getCreateBy());
            detail.setUpdateBy(order.getUpdateBy());
            detail.setCreateTime(order.getCreateTime());
            detail.setUpdateTime(order.getUpdateTime());
            list.add(detail);
        }
        // The totals are stored on the order here, before createOrder inserts it.
        order.setOrderMoney(goodsPrices);
        order.setOrderActual(goodsActualPrices);
        order.setGoodNum(goodsTotalNum);
        order.setOrderDetails(list);
        return list;
    }

    /**
     * The accessors below give subclasses the injected collaborators, since the fields themselves
     * are private.
     */
    protected OrderMapper getOrderMapper() {
        return orderMapper;
    }

    protected GoodsMapper getGoodsMapper() {
        return goodsMapper;
    }

    protected OrderDetailMapper getOrderDetailMapper() {
        return orderDetailMapper;
    }

    protected int getOrderKeyTimeOut() {
        return orderKeyTimeOut;
    }

    protected GoodsService getGoodsService() {
        return goodsService;
    }

    protected EllaCoinConfigService getCoinConfigService() {
        return coinConfigService;
    }

    protected void setCoinConfigService(EllaCoinConfigService coinConfigService) {
        this.coinConfigService = coinConfigService;
    }

    protected DistributedLocker getDistributedLocker() {
        return distributedLocker;
    }

    protected void setDistributedLocker(DistributedLocker distributedLocker) {
        this.distributedLocker = distributedLocker;
    }

    protected DistributedCache getDistributedCache() {
        return distributedCache;
    }

    protected void setDistributedCache(DistributedCache distributedCache) {
        this.distributedCache = distributedCache;
    }
}

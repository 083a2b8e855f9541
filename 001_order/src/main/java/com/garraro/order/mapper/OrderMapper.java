/*
 * MyBatis mapper for Order rows. Besides CRUD by key and by OrderExample, it provides filtered
 * reads that take an Order as a filter record, with or without an example, variants of that read
 * whose names point to joined detail tables, and per-user queries for an order summary, the latest
 * order's goods name and purchase history.
 */
package com.garraro.order.mapper;

import com.garraro.order.domain.Order;
import com.garraro.order.dto.OrderExample;
import com.garraro.order.dto.order.BuyHistoryDto;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface OrderMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Order record);

    int insertSelective(Order record);

    /**
     * Inserts the whole list in one call and returns the row count that MyBatis reports for the
     * statement.
     */
    int batchInsert(List<Order> record);

    List<Order> selectByExample(OrderExample example);

    List<Order> selectByCondit(Order record);

    /**
     * 组合查询
     *
     * @param record  过滤条件
     * @param example 组合查询条件
     */
    List<Order> selectByConditAndExample(@Param("record") Order record, @Param("example") OrderExample example);
    List<Order> selectByConditAndJoinOrderDetailTable(@Param("record") Order record, @Param("example") OrderExample example);

    List<Order> selectByConditAndJoinOrderDetailTableAndReductDetailTable(@Param("record") Order record, @Param("example") OrderExample example);

    /**
     * Returns null when no row has this id.
     */
    Order selectByPrimaryKey(Long id);

    /**
     * Both update-by-example methods take the new values as record and the rows to change as
     * example.
     */
    int updateByExampleSelective(@Param("record") Order record, @Param("example") OrderExample example);

    int updateByExample(@Param("record") Order record, @Param("example") OrderExample example);

    int updateByPrimaryKeySelective(Order record);

    int updateByPrimaryKey(Order record);

    /**
     * 获取用户的订单汇总信息
     *
     * @param uid         用户id
     * @param orderStatus 订单状态过滤
     * @param dataStatus  数据状态过滤
     */
    List<Map<String, Object>> selectUserOrderSummary(@Param("uid") String uid, @Param("orderStatus") String orderStatus,
                                                     @Param("dataStatus") String dataStatus);

    /**
     * 获取用户最近订单的商品名称
     *
     * @param uid         用户id
     * @param payMethod   支付方式过滤
     * @param orderStatus 订单状态过滤
     * @param dataStatus  数据状态过滤
     */
    String selectUserLatestOrderGoodsName(@Param("uid") String uid, @Param("payMethod") String payMethod, @Param("orderStatus") String orderStatus,
                                          @Param("dataStatus") String dataStatus);
    /**
     * 获取用户的购买历史
     *
     * @param uid 用户id
     */
    List<BuyHistoryDto> buyHistory(@Param("uid") String uid);
}

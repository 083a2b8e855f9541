/*
 * MyBatis mapper for OrderDetail rows, with single and batch inserts, reads by key or by
 * OrderDetailExample, and updates, plus an int-returning check of a user against a list of goods
 * numbers.
 */
package com.garraro.order.mapper;

import com.garraro.order.domain.OrderDetail;
import com.garraro.order.dto.OrderDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderDetailMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OrderDetail record);

    int insertSelective(OrderDetail record);

    int batchInsert(List<OrderDetail> orderDetails);

    List<OrderDetail> selectByExample(OrderDetailExample example);

    /**
     * 用于用户是否曾经购买过某商品的判断
     * @param goodsNo 商品编号
     * @param userId  用户id
     */
    int isAlreadyBuy(@Param("goodsNo") List<String> goodsNo,@Param("userId") String userId);
    /**
     * Single-row result, so MyBatis returns null when no row has this id.
     */
    OrderDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderDetail record, @Param("example") OrderDetailExample example);

    int updateByExample(@Param("record") OrderDetail record, @Param("example") OrderDetailExample example);

    int updateByPrimaryKeySelective(OrderDetail record);

    int updateByPrimaryKey(OrderDetail record);
}

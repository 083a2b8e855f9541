/*
 * MyBatis mapper for OrderReductDetail rows, with insert, select and update by primary key or by
 * an OrderReductDetailExample, and delete by key. Each int result is the affected row count.
 */
package com.garraro.order.mapper;

import com.garraro.order.domain.OrderReductDetail;
import com.garraro.order.dto.OrderReductDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderReductDetailMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OrderReductDetail record);

    int insertSelective(OrderReductDetail record);

    List<OrderReductDetail> selectByExample(OrderReductDetailExample example);

    OrderReductDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrderReductDetail record, @Param("example") OrderReductDetailExample example);

    int updateByExample(@Param("record") OrderReductDetail record, @Param("example") OrderReductDetailExample example);

    int updateByPrimaryKeySelective(OrderReductDetail record);

    int updateByPrimaryKey(OrderReductDetail record);
}

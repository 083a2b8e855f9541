/*
 * MyBatis mapper for Goods records, with inserts, reads and updates by primary key or by a
 * GoodsExample, plus filtered reads that take a Goods record as the filter.
 */
package com.garraro.order.mapper;

import com.garraro.order.domain.Goods;
import com.garraro.order.dto.GoodsExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface GoodsMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Goods record);

    int insertSelective(Goods record);

    List<Goods> selectByExample(GoodsExample example);

    List<Goods> selectVipAndLexileGoods();

    List<Goods> selectByConditAndExample(@Param("record")Goods record,@Param("example")GoodsExample example);

    Goods selectByPrimaryKey(Long id);

    List<Goods> selectByCondit(Goods record);

    int updateByExampleSelective(@Param("record")Goods record, @Param("example")GoodsExample example);

    int updateByExample(@Param("record")Goods record, @Param("example")GoodsExample example);

    int updateByPrimaryKeySelective(Goods record);

    int updateByPrimaryKey(Goods record);


}

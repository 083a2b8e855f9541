package com.garraro.order.api;

import com.garraro.frame.common.response.ResponseParams;
import com.garraro.order.dto.ResponsePageResult;
import com.garraro.order.dto.goods.EllaCoinDto;
import com.garraro.order.dto.goods.GetBookGoodsListByPageRequest;
import com.garraro.order.dto.goods.GetGoodsDetailByItemCodeAndTypeRequest;
import com.garraro.order.dto.goods.GetGoodsDetailRequest;
import com.garraro.order.dto.goods.GetGoodsListByPageRequest;
import com.garraro.order.dto.goods.GetGoodsListRequest;
import com.garraro.order.dto.goods.GetGoodsPricesRequest;
import com.garraro.order.dto.goods.GetMissionOfMapTotalByItemCode;
import com.garraro.order.dto.goods.GetSupportPayTypeByGoodsCodeRequest;
import com.garraro.order.dto.goods.GoodsDto;
import com.garraro.order.dto.goods.GoodsFullDto;
import com.garraro.order.dto.goods.ModifyGoodsRequest;
import com.garraro.order.dto.goods.ModifyGoodsStatusRequest;
import com.garraro.order.dto.goods.RemoveGoodsRequest;
import com.garraro.order.dto.goods.SaveGoodsRequest;
import com.garraro.order.dto.goods.SummaryGoodsPriceDto;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @description 商品相关服务
 */
@FeignClient(value = "en-order-service")
public interface GoodsService {

    /**
     *
     * @description 获取商品列表（分页）
     * @param getGoodsListByPageRequest 入参
     * @return 商品列表信息
     */
    @RequestMapping(value = "/v1/goods/getGoodsListByPage", method = RequestMethod.POST)
    ResponseParams<ResponsePageResult<List<GoodsDto>>> getGoodsListByPage(@RequestBody GetGoodsListByPageRequest getGoodsListByPageRequest);


    /**
     * 根据查询条件获取商品列表（图书）
     */
    @RequestMapping(value = "/v1/goods/getBookGoodsListByPage", method = RequestMethod.POST)
    ResponseParams<ResponsePageResult<List<GoodsFullDto>>> getBookGoodsListByPage(@RequestBody GetBookGoodsListByPageRequest request);

    /**
     *
     * @description 获取商品详情
     * @param getGoodsDetailRequest 入参
     * @return 商品详情信息
     */
    @RequestMapping(value = "/v1/goods/getGoodsDetail", method = RequestMethod.POST)
    ResponseParams<GoodsDto> getGoodsDetail(@RequestBody GetGoodsDetailRequest getGoodsDetailRequest);


    /**
     *
     * @description 获取商品列表
     *
     * @param getGoodsListRequest 入参
     * @return 商品列表信息
     */
    @RequestMapping(value = "/v1/goods/getGoodsList", method = RequestMethod.POST)
    ResponseParams<List<GoodsDto>> getGoodsList(@RequestBody GetGoodsListRequest getGoodsListRequest);


    /**
     *
     * @description 保存商品
     * @param saveGoodsRequest 入参
     * @return 是否操作成功
     */
    @RequestMapping(value = "/v1/goods/saveGoods", method = RequestMethod.POST)
    ResponseParams<Boolean> saveGoods(@RequestBody SaveGoodsRequest saveGoodsRequest);


    /**
     *
     * @description 更新商品
     * @param modifyGoodsRequest 入参
     * @return 是否操作成功
     */
    @RequestMapping(value = "/v1/goods/modifyGoods", method = RequestMethod.POST)
    ResponseParams<Boolean> modifyGoods(@RequestBody ModifyGoodsRequest modifyGoodsRequest);


    /**
     *
     * @description 更新商品状态（上架 || 下架）
     * @param modifyGoodsStatusRequest 入参
     * @return 是否操作成功
     */
    @RequestMapping(value = "/v1/goods/modifyGoodsState", method = RequestMethod.POST)
    ResponseParams<Boolean> modifyGoodsState(@RequestBody ModifyGoodsStatusRequest modifyGoodsStatusRequest);


    /**
     *
     * @description 删除商品
     * @param removeGoodsRequest 入参
     * @return 是否操作成功
     */
    @RequestMapping(value = "/v1/goods/removeGoods", method = RequestMethod.POST)
    ResponseParams<Boolean> removeGoods(@RequestBody RemoveGoodsRequest removeGoodsRequest);

    /**
     * 根据条件查询商品
     */
    @RequestMapping(value = "/v1/goods/getGoodsDetailByItemCodeAndType", method = RequestMethod.POST)
    ResponseParams<GoodsFullDto> getGoodsDetailByItemCodeAndType(@RequestBody GetGoodsDetailByItemCodeAndTypeRequest request);

    /**
     * 根据商品code获取支持的支付类型
     */
    @RequestMapping(value = "/v1/goods/getSupportPayTypeByGoodsCode", method = RequestMethod.POST)
    ResponseParams<String> getSupportPayTypeByGoodsCode(@RequestBody GetSupportPayTypeByGoodsCodeRequest getSupportPayTypeByGoodsCodeRequest);


    /**
     * 根据条件查询商品的具体支持的支付方式和价格
     */
    @RequestMapping(value = "/v1/goods/getSummrayGoodsByItemCodeAndType", method = RequestMethod.POST)
    ResponseParams<SummaryGoodsPriceDto> getSummrayGoodsByItemCodeAndType(@RequestBody GetGoodsDetailByItemCodeAndTypeRequest request);

    /**
     * 根据条件获得具体商品和价格
     */
    @RequestMapping(value = "/v1/goods/getGoodsPricesByCondit", method = RequestMethod.POST)
    ResponseParams<List<SummaryGoodsPriceDto>> getGoodsPricesByCondit(@RequestBody GetGoodsPricesRequest request);

    /**
     * 获取对应的任务数量
     */
    @RequestMapping(value = "/v1/goods/getMissionOfMapTotal", method = RequestMethod.POST)
    ResponseParams<String> getMissionOfMapTotal(@RequestBody GetMissionOfMapTotalByItemCode request);

    /**
     * 根据商品类型获取黄金币列表
     */
    @RequestMapping(value = "/v1/goods/getGoodsOfEllaCoinList", method = RequestMethod.POST)
    ResponseParams<List<EllaCoinDto>> getGoodsOfEllaCoinList(@RequestParam("goodsType") String goodsType);

    /**
     * 根据商品类型获取vip卡配置商品列表
     */
    @RequestMapping(value = "/v1/goods/getGoodsOfVipCardConfigList", method = RequestMethod.POST)
    ResponseParams<List<EllaCoinDto>> getGoodsOfVipCardConfigList(@RequestParam("goodsType") String goodsType);

}

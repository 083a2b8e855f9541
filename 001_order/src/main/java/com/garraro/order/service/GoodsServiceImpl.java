/*
 * Serves the goods catalogue: listing, lookup, creation, editing, state change and soft deletion
 * of goods rows through GoodsMapper, plus price summaries. Reads are limited to rows with normal
 * status, and three of the single-item lookups hide goods that are waiting for sale or in
 * pre-sale. Writes keep the resource service's occupant records in step with the goods row, and
 * they delete cache entries under the "BOE:GOODS:BOOK:EN:" prefix so a later read rebuilds them.
 * Price summaries combine the stored price, a promotion price that applies only inside its time
 * window, and, for map goods, the summed prices of their on-sale mission goods. Remote services
 * supply picture books, coin and VIP card configuration, and user coin balances, which are merged
 * into the returned DTOs by matching codes.
 */
package com.garraro.order.service;

import com.alibaba.fastjson.JSONObject;
import com.garraro.frame.aop.annotion.EnableValidate;
import com.garraro.frame.cache.DistributedCache;
import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.frame.common.util.DateUtil;
import com.garraro.frame.common.util.OrderUtil;
import com.garraro.frame.idworker.IdWrokerUtils;
import com.garraro.order.api.GoodsService;
import com.garraro.order.constants.CommonConstants;
import com.garraro.order.domain.Goods;
import com.garraro.order.dto.GoodsExample;
import com.garraro.order.dto.ResponsePageResult;
import com.garraro.order.dto.RetCodeEnum;
import com.garraro.order.dto.StatusEnum;
import com.garraro.order.dto.goods.BookDto;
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
import com.garraro.order.dto.goods.GoodsStatusEnum;
import com.garraro.order.dto.goods.GoodsTypeEnum;
import com.garraro.order.dto.goods.ModifyGoodsRequest;
import com.garraro.order.dto.goods.ModifyGoodsStatusRequest;
import com.garraro.order.dto.goods.RemoveGoodsRequest;
import com.garraro.order.dto.goods.SaveGoodsRequest;
import com.garraro.order.dto.goods.SummaryGoodsPriceDto;
import com.garraro.order.mapper.GoodsMapper;
import com.garraro.order.utils.ResponsePageResultUtils;
import com.garraro.order.utils.ResponseParamUtils;
import com.garraro.order.utils.ValidationUtils;
import com.garraro.resource.api.EllaCoinConfigService;
import com.garraro.resource.api.MissionService;
import com.garraro.resource.api.PicBookService;
import com.garraro.resource.api.ResOccupantService;
import com.garraro.resource.dto.PictureBookDto;
import com.garraro.resource.dto.SaveResOccupantRequest;
import com.garraro.resource.dto.ellacoin.CoinConfigDto;
import com.garraro.resource.dto.ellacoin.GetEllaCoinListByConditRequest;
import com.garraro.resource.dto.missiondto.MissionDto;
import com.garraro.resource.dto.request.DeleteResOccupantRequest;
import com.garraro.resource.dto.request.ModifyResOccupantRequest;
import com.garraro.resource.dto.request.picturebook.GetPicBooksByCodeRequest;
import com.garraro.resource.dto.sendgoods.ResTypeEnum;
import com.garraro.user.api.account.UserAccountService;
import com.garraro.user.dto.account.AccountDto;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Service("GoodsServiceInner")
public class GoodsServiceImpl implements GoodsService {

    /**
     * Every read and write of goods rows in this class goes through this mapper.
     */
    private static final Logger log = LogManager.getLogger(GoodsServiceImpl.class);

    @Autowired
    private GoodsMapper goodsMapper;

    @Autowired
    private MissionService missonService;
    @Autowired
    private EllaCoinConfigService coinConfigService;

    @Autowired
    private ResOccupantService occupantService;

    @Autowired
    private UserAccountService userAccountService;

    @Autowired
    private PicBookService bookService;

    /**
     * Holds the cached VIP card list JSON under the goods key prefix and the counter bumped by
     * saveGoods.
     */
    @Autowired
    private DistributedCache redisCache;

    /**
     * Copies the request onto a Goods probe that is used as the query condition, and returns one
     * page of matching normal goods, most recently updated first.
     */
    public ResponseParams<ResponsePageResult<List<GoodsDto>>> getGoodsListByPage(@RequestBody GetGoodsListByPageRequest req) {
        log.info("getGoodsListByPage req :{}", req);
        String checkResult = ValidationUtils.validateEntity(req);
        if (StringUtils.isNotEmpty(checkResult)) {
            log.info("getGoodsListByPage param error,{}", checkResult);
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR, null);
        }

        Goods query = new Goods();
        BeanUtils.copyProperties(req, query);
        // Set after the copy so the query stays on normal rows whatever the request carries.
        query.setStatus(StatusEnum.NORMAL.getCode());

        GoodsExample exam = new GoodsExample();
        exam.setOrderByClause("update_time desc");

        // PageHelper binds the page to the next mapper query on this thread, so no other query may
        // run between this call and selectByConditAndExample.
        PageHelper.startPage(req.getPageNo(), req.getPageSize());
        List<Goods> list = goodsMapper.selectByConditAndExample(query,exam);
        if (list == null) {
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, ResponsePageResultUtils.build(null));
        }

        List<GoodsDto> result = new ArrayList<>();
        for (Goods good : list) {
            GoodsDto dto = new GoodsDto();
            BeanUtils.copyProperties(good, dto);
            result.add(dto);
        }

        // The list came from the paged query, so the PageInfo built from it supplies the total and
        // page numbers, while result carries the converted DTOs.
        return ResponseParamUtils.build(CommonRetCode.SUCCESS, ResponsePageResultUtils.build(new PageInfo<>(list), result));
    }

    @EnableValidate
    public ResponseParams<ResponsePageResult<List<GoodsFullDto>>> getBookGoodsListByPage(@RequestBody GetBookGoodsListByPageRequest req) {
        log.info("getBookGoodsListByPage -- req : {}",req);
        Goods query = new Goods();
        BeanUtils.copyProperties(req,query);

        GoodsExample exam = new GoodsExample();
        GoodsExample.Criteria crit = exam.createCriteria();
        crit.andStatusEqualTo(StatusEnum.NORMAL.getCode());
        crit.andGoodsTypeEqualTo(GoodsTypeEnum.BOOK.getCode());
        exam.setOrderByClause(" create_time desc");

        PageHelper.startPage(req.getPageNo(),req.getPageSize());
        List<Goods> list = goodsMapper.selectByConditAndExample(query,exam);
        if(list == null){
            return ResponseParamUtils.build(CommonRetCode.SUCCESS,ResponsePageResultUtils.build(null));
        }

        List<GoodsFullDto> result = new ArrayList<>();
        // Keyed by item code: if two goods on the page share an item code, put keeps only the
        // later DTO, so only that one receives the book.
        Map<String,GoodsFullDto> map = new HashMap<>(list.size());
        for (Goods good : list) {
            GoodsFullDto dto = new GoodsFullDto();
            BeanUtils.copyProperties(good,dto);
            result.add(dto);
            map.put(good.getItemCode(),dto);
        }
        GetPicBooksByCodeRequest picReq = new GetPicBooksByCodeRequest();
        picReq.setPicBookCodes(new ArrayList<>(map.keySet()));
        ResponseParams<List<PictureBookDto>> books = bookService.getPicBooksByCode(picReq);
        // With no book data the goods DTOs are still returned, just without books.
        if(books == null || books.getData() == null){
            map = null;
            return ResponseParamUtils.build(CommonRetCode.SUCCESS,ResponsePageResultUtils.build(list,result));
        }
        for (PictureBookDto rBookDto : books.getData()) {
            GoodsFullDto goodsFullDto = map.get(rBookDto.getPicBookCode());
            BookDto bookDto = new BookDto();
            BeanUtils.copyProperties(rBookDto,bookDto);
            goodsFullDto.setBook(bookDto);
        }
        map = null;
        return ResponseParamUtils.build(CommonRetCode.SUCCESS,ResponsePageResultUtils.build(new PageInfo<>(list),result));
    }

    /**
     * Returns the first normal row matching the request's fields, whatever its sale state. No
     * match gives SUCCESS with null data, not an error.
     */
    public ResponseParams<GoodsDto> getGoodsDetail(@RequestBody GetGoodsDetailRequest req) {
        log.info("getGoodsDetail req :{}", req);
        String checkResult = ValidationUtils.validateEntity(req);
        if (StringUtils.isNotEmpty(checkResult)) {
            log.info("getGoodsDetail param error,{}", checkResult);
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR, null);
        }

        Goods query = new Goods();
        BeanUtils.copyProperties(req, query);
        query.setStatus(StatusEnum.NORMAL.getCode());
        List<Goods> list = goodsMapper.selectByCondit(query);
        if (list == null || list.isEmpty()) {
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, null);
        }
        GoodsDto goods = new GoodsDto();
        BeanUtils.copyProperties(list.get(0), goods);

        return ResponseParamUtils.build(CommonRetCode.SUCCESS, goods);
    }

    public ResponseParams<List<GoodsDto>> getGoodsList(@RequestBody GetGoodsListRequest req) {
        log.info("getGoodsListByPage req :{}", req);
        String checkResult = ValidationUtils.validateEntity(req);
        if (StringUtils.isNotEmpty(checkResult)) {
            log.info("getGoodsListByPage param error,{}", checkResult);
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR, null);
        }

        Goods query = new Goods();
        BeanUtils.copyProperties(req, query);
        // Only on-sale, normal goods are returned, and the page call caps the list at the first
        // ALLOW_MAX_QUERY_NUM rows.
        query.setGoodsState(GoodsStatusEnum.SALING.getCode());
        query.setStatus(StatusEnum.NORMAL.getCode());
        PageHelper.startPage(1,CommonConstants.ALLOW_MAX_QUERY_NUM);
        List<Goods> list = goodsMapper.selectByCondit(query);
        if (list == null) {
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, null);
        }

        List<GoodsDto> result = new ArrayList<>();
        for (Goods good : list) {
            GoodsDto dto = new GoodsDto();
            BeanUtils.copyProperties(good, dto);
            result.add(dto);
        }

        return ResponseParamUtils.build(CommonRetCode.SUCCESS, result);
    }

    /**
     * Runs in one transaction that is rolled back on any Exception, so a failure in the insert or
     * the occupant call undoes the inserted goods row. The cache calls come last, after both.
     */
    @Transactional(rollbackFor = Exception.class)
    public ResponseParams<Boolean> saveGoods(@RequestBody SaveGoodsRequest req) {
        log.info("saveGoods req :{}", req);
        String checkResult = ValidationUtils.validateEntity(req);
        if (StringUtils.isNotEmpty(checkResult)) {
            log.info("saveGoods param error,{}", checkResult);
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR, null);
        }
        // checkIsNotExist returns true when the item may be added. False means a normal goods row
        // already uses this item code.
        if (!checkIsNotExist(req)) {
            log.info("saveGoods  error,{}", RetCodeEnum.GOODS_ALREADY_EXISTS.getMsg());
            return ResponseParamUtils.build(RetCodeEnum.GOODS_ALREADY_EXISTS);
        }

        // The new row gets a fresh id, a generated goods code and WAIT_SALE state, so the
        // item-code lookups hide it until its state is changed.
        Goods goods = buildGoodsInf(req);
        goodsMapper.insert(goods);

        // Must follow the insert, because it registers the id and item code of the row that was
        // just built.
        saveResOccuRec(goods);
        //添加商品，直接删除指定缓存
        String redisKey = "BOE:GOODS:BOOK:EN:" + req.getItemCode();
        redisCache.del(redisKey);
        // Increments the counter stored in the same cache under "free_goods_version".
        redisCache.incr("free_goods_version");
        return ResponseParamUtils.build(CommonRetCode.SUCCESS, true);
    }

    public ResponseParams<Boolean> modifyGoods(@RequestBody ModifyGoodsRequest req) {
        log.info("modifyGoods req :{}", req);
        String checkResult = ValidationUtils.validateEntity(req);
        if (StringUtils.isNotEmpty(checkResult)) {
            log.info("modifyGoods param error,{}", checkResult);
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR, null);
        }

        // Matches on goods code alone, with no status filter, so a soft-deleted row is still found
        // and can be modified.
        GoodsExample goodsExample = new GoodsExample();
        goodsExample.createCriteria().andGoodsCodeEqualTo(req.getGoodsCode());
        List<Goods> list = goodsMapper.selectByExample(goodsExample);
        if (list == null || list.isEmpty()) {
            log.info("modifyGoods --- 商品不存在,goodsCode :{}",req.getGoodsCode());
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR,null);
        }

        Goods goods = new Goods();
        // Only the fields the request holds are written, by goods code; a field it leaves null keeps
        // its stored value.
        BeanUtils.copyProperties(req, goods);

        // The audit fields are set after the copy, so they always carry the caller's id and the
        // current time.
        goods.setUpdateBy(req.getUserId());

        Date now = Calendar.getInstance().getTime();
        goods.setUpdateTime(now);

        goodsMapper.updateByExampleSelective(goods, goodsExample);

        // The occupant record is re-pointed only when a new item code is sent. modifyResOccuRec
        // looks up the row id, since the request identifies goods only by code.
        if (StringUtils.isNotEmpty(req.getItemCode())) {
            modifyResOccuRec(req);
        }
        //更新商品，直接删除指定缓存
        String redisKey = "BOE:GOODS:BOOK:EN:"+req.getItemCode();
        redisCache.del(redisKey);
        return ResponseParamUtils.build(CommonRetCode.SUCCESS, true);
    }

    public ResponseParams<Boolean> modifyGoodsState(@RequestBody ModifyGoodsStatusRequest req) {
        log.info("modifyGoodsState req :{}", req);
        String checkResult = ValidationUtils.validateEntity(req);
        if (StringUtils.isNotEmpty(checkResult)) {
            log.info("modifyGoodsState param error,{}", checkResult);
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR, null);
        }

        // Two checks: the first rejects codes that GoodsStatusEnum does not know, the second
        // accepts only SALING and OVER_SALE, so for example WAIT_SALE cannot be set through this
        // method.
        GoodsStatusEnum stateEnum = GoodsStatusEnum.getEnumByCode(req.getGoodsState());
        if(Objects.isNull(stateEnum)){
            log.info("modifyGoodsState param error, 不支持的商品状态 {}",req.getGoodsState());
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR, null);
        }

        if(!GoodsStatusEnum.SALING.getCode().equals(req.getGoodsState()) &&
                !GoodsStatusEnum.OVER_SALE.getCode().equals(req.getGoodsState())){
            log.info("modifyGoodsState param error, 不支持的商品状态 {}",req.getGoodsState());
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR, null);
        }

        Goods goods = new Goods();
        BeanUtils.copyProperties(req, goods);
        // Cleared so the selective update leaves the goods code column alone; the row is picked
        // through the example instead.
        goods.setGoodsCode(null);

        goods.setUpdateBy(req.getUserId());

        Date now = Calendar.getInstance().getTime();
        goods.setUpdateTime(now);

        GoodsExample goodsExample = new GoodsExample();
        // Excluding rows already in the target state means a repeated call matches nothing and
        // leaves updateBy and updateTime unchanged.
        goodsExample.createCriteria().andGoodsCodeEqualTo(req.getGoodsCode())
                .andGoodsStateNotEqualTo(req.getGoodsState());
        goodsMapper.updateByExampleSelective(goods, goodsExample);
        // This deletes the VIP card list key whatever type of goods changed state, so the next
        // getGoodsOfVipCardConfigList reloads from the database.
        redisCache.del("BOE:GOODS:BOOK:EN:" + GoodsTypeEnum.VIP_MEMBER.getCode());

        return ResponseParamUtils.build(CommonRetCode.SUCCESS, true);
    }

    /**
     * Soft delete: the row stays, with status set to DELETE, so the normal-status filters used by
     * the reads no longer return it.
     */
    public ResponseParams<Boolean> removeGoods(@RequestBody RemoveGoodsRequest req) {
        log.info("modifyGoodsState req :{}", req);
        String checkResult = ValidationUtils.validateEntity(req);
        if (StringUtils.isNotEmpty(checkResult)) {
            log.info("modifyGoodsState param error,{}", checkResult);
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR, null);
        }

        Goods goods = new Goods();
        // Null keeps the selective update from touching the goods code column.
        goods.setGoodsCode(null);
        goods.setStatus(StatusEnum.DELETE.getCode());

        goods.setUpdateBy(req.getUserId());

        Date now = Calendar.getInstance().getTime();
        goods.setUpdateTime(now);

        GoodsExample goodsExample = new GoodsExample();
        goodsExample.createCriteria().andGoodsCodeEqualTo(req.getGoodsCode());

        goodsMapper.updateByExampleSelective(goods, goodsExample);
        redisCache.del("BOE:GOODS:BOOK:EN:" + GoodsTypeEnum.VIP_MEMBER.getCode());

        // deleteResOccuRec looks rows up by goods code alone, so it still finds the row just
        // marked deleted and takes its id.
        deleteResOccuRec(req.getGoodsCode());

        return ResponseParamUtils.build(CommonRetCode.SUCCESS, true);
    }

    private boolean checkIsNotExist(SaveGoodsRequest req) {
        // Only MAP, MESSION and BOOK goods are checked for duplicates; every other type passes.
        // The probe sets only item code and status, so a normal row of any type counts: a new BOOK
        // with item code X is refused if a normal MAP row already uses X.
        if (!GoodsTypeEnum.MAP.getCode().equals(req.getGoodsType())
                && !GoodsTypeEnum.MESSION.getCode().equals(req.getGoodsType())
                && !GoodsTypeEnum.BOOK.getCode().equals(req.getGoodsType())) {
            return true;
        }
        Goods query = new Goods();
        query.setItemCode(req.getItemCode());
        query.setStatus(StatusEnum.NORMAL.getCode());
        List<Goods> list = goodsMapper.selectByCondit(query);
        if (list == null || list.isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * Builds the row to insert from the request plus generated fields. Create and update stamps
     * share one timestamp.
     */
    private Goods buildGoodsInf(SaveGoodsRequest req) {
        Goods goods = new Goods();
        BeanUtils.copyProperties(req, goods);
        goods.setId(IdWrokerUtils.nextId());
        goods.setGoodsCode(OrderUtil.createNo(CommonConstants.GOODS_CODE_START_STR, 4));
        goods.setGoodsState(GoodsStatusEnum.WAIT_SALE.getCode());
        goods.setStatus(StatusEnum.NORMAL.getCode());

        // Price is the sum of the two parts when both are present, for example 30.00 + 12.50 =
        // 42.50. Otherwise goodsPrice keeps whatever copyProperties set.
        if (req.getGiveLessonPrice() != null && req.getTeachingMaterialPrice() != null) {
            goods.setGoodsPrice(req.getGiveLessonPrice().add(req.getTeachingMaterialPrice()));
        }

        goods.setCreateBy(req.getUserId());
        goods.setUpdateBy(req.getUserId());
        Date now = Calendar.getInstance().getTime();
        goods.setCreateTime(now);
        goods.setUpdateTime(now);
        return goods;
    }

    @EnableValidate
    public ResponseParams<GoodsFullDto> getGoodsDetailByItemCodeAndType(@RequestBody GetGoodsDetailByItemCodeAndTypeRequest req) {
        Goods query = new Goods();
        BeanUtils.copyProperties(req, query);
        query.setStatus(StatusEnum.NORMAL.getCode());

        List<Goods> list = goodsMapper.selectByCondit(query);
        if (list == null || list.isEmpty()) {
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, null);
        }
        Goods goods = list.get(0);
        if (GoodsStatusEnum.WAIT_SALE.getCode().equals(goods.getGoodsState())
                || GoodsStatusEnum.PRE_SALE.getCode().equals(goods.getGoodsState())) {
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, null);
        }
        GoodsFullDto dto = new GoodsFullDto();
        BeanUtils.copyProperties(goods, dto);
        return ResponseParamUtils.build(CommonRetCode.SUCCESS, dto);
    }

    @EnableValidate
    public ResponseParams<String> getSupportPayTypeByGoodsCode(@RequestBody GetSupportPayTypeByGoodsCodeRequest req) {
        log.info("getSupportPayTypeByGoodsCode req :{}", req);
        Goods query = new Goods();
        BeanUtils.copyProperties(req, query);
        query.setStatus(StatusEnum.NORMAL.getCode());
        List<Goods> list = goodsMapper.selectByCondit(query);
        if (list == null || list.isEmpty()) {
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, null);
        }
        Goods goods = list.get(0);
        if (GoodsStatusEnum.WAIT_SALE.getCode().equals(goods.getGoodsState())
                || GoodsStatusEnum.PRE_SALE.getCode().equals(goods.getGoodsState())) {
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, null);
        }
        return ResponseParamUtils.build(CommonRetCode.SUCCESS, goods.getSupportPayType());
    }

    @EnableValidate
    public ResponseParams<SummaryGoodsPriceDto> getSummrayGoodsByItemCodeAndType(@RequestBody GetGoodsDetailByItemCodeAndTypeRequest req) {
        log.info("getSummrayGoodsByItemCodeAndType --- req:{}", req);
        Goods query = new Goods();
        BeanUtils.copyProperties(req, query);
        query.setStatus(StatusEnum.NORMAL.getCode());
        List<Goods> list = goodsMapper.selectByCondit(query);
        if (list == null || list.isEmpty()) {
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, null);
        }
        Goods goods = list.get(0);
        if (GoodsStatusEnum.WAIT_SALE.getCode().equals(goods.getGoodsState())
                || GoodsStatusEnum.PRE_SALE.getCode().equals(goods.getGoodsState())) {
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, null);
        }
        SummaryGoodsPriceDto dto = caculateGoodsPrice(goods);

        if (req.getUid() == null) {
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, dto);
        }
        AccountDto accountDto = userAccountService.queryUserEllaCoin(req.getUid());
        BeanUtils.copyProperties(accountDto,dto);

        return ResponseParamUtils.build(CommonRetCode.SUCCESS, dto);
    }

    /**
     * Fills needBuymissionOfMap on priceDto and returns the summed price of the map's missions
     * that have on-sale normal goods rows. Example: missions A, B and C, with goods for A at 5.00
     * and C at 3.50, give a count of 2 and a total of 8.50.
     */
    private BigDecimal caculateMessionOfMapTotalPriceAndCount(String itemCode,SummaryGoodsPriceDto priceDto) {
        ResponseParams<List<MissionDto>> result = missonService.getMissionListByMapCode(itemCode);
        // A failed call, a non-success code or an empty mission list all count as zero, with count
        // and total both reset.
        if (result == null || !CommonRetCode.SUCCESS.getCode().equals(result.getCode())
                || result.getData() == null || result.getData().isEmpty()) {
            priceDto.setNeedBuymissionOfMap(0);
            priceDto.setMessionOfMapTotal(new BigDecimal(0));
            log.info("caculateMessionOfMapTotalPrice -- getMissionList result :{}",result);
            return new BigDecimal(0);
        }

        List<String> missionList = new ArrayList<>();
        for (MissionDto dto : result.getData()) {
            missionList.add(dto.getMissionCode());
        }
        GoodsExample example = new GoodsExample();
        // A mission without an on-sale normal goods row adds nothing, and one with two such rows
        // is counted and summed twice.
        example.createCriteria().andItemCodeIn(missionList)
                .andGoodsTypeEqualTo(GoodsTypeEnum.MESSION.getCode())
                .andGoodsStateEqualTo(GoodsStatusEnum.SALING.getCode())
                .andStatusEqualTo(StatusEnum.NORMAL.getCode());
        List<Goods> list = goodsMapper.selectByExample(example);
        if (list == null || list.isEmpty()) {
            priceDto.setNeedBuymissionOfMap(0);
            return new BigDecimal(0);
        }
        BigDecimal bigDecimal = new BigDecimal("0");
        for (Goods good : list) {
            bigDecimal = bigDecimal.add(good.getGoodsPrice());
        }
        priceDto.setNeedBuymissionOfMap(list.size());
        return bigDecimal;
    }

    @EnableValidate
    public ResponseParams<String> getMissionOfMapTotal(@RequestBody GetMissionOfMapTotalByItemCode req) {
        log.info("getMissionOfMapTotal --- req : {} ",req);
        // The DTO only receives the count, which is discarded; only the total is used.
        // toPlainString keeps it in plain notation, for example "8.50".
        BigDecimal result = caculateMessionOfMapTotalPriceAndCount(req.getItemCode(), new SummaryGoodsPriceDto());
        return ResponseParamUtils.build(CommonRetCode.SUCCESS,result.toPlainString());
    }

    @EnableValidate
    @Override
    public ResponseParams<List<SummaryGoodsPriceDto>> getGoodsPricesByCondit(@RequestBody GetGoodsPricesRequest req) {
        GoodsExample query = new GoodsExample();
        query.createCriteria().andGoodsCodeIn(req.getGoodsCodes())
                .andGoodsStateEqualTo(GoodsStatusEnum.SALING.getCode())
                .andStatusEqualTo(StatusEnum.NORMAL.getCode());
        List<Goods> list = goodsMapper.selectByExample(query);
        if(list == null || list.isEmpty()){
            return ResponseParamUtils.build(CommonRetCode.SUCCESS,null);
        }
        List<SummaryGoodsPriceDto> results = new ArrayList<>();
        for (Goods goods : list) {
            SummaryGoodsPriceDto dto = new SummaryGoodsPriceDto();
            BeanUtils.copyProperties(goods,dto);
            dto.setGoodsActualPrice(goods.getGoodsPrice());
            if(checkPromotPrice(goods)){
                dto.setGoodsPrice(goods.getGoodsPromotPrice());
                dto.setGoodsActualPrice(goods.getGoodsPromotPrice());
            }
            results.add(dto);
        }
        return ResponseParamUtils.build(CommonRetCode.SUCCESS,results);
    }

    /**
     * The promotion applies only when its price, start and end are all set and
     * DateUtil.isEffectiveDate accepts the current time against that window.
     */
    private Boolean checkPromotPrice(Goods goods) {
        if(Objects.isNull(goods.getGoodsPromotPrice())){
            return false;
        }
        if(Objects.isNull(goods.getGoodsPromotTimeStart()) || Objects.isNull(goods.getGoodsPromotTimeEnd())){
            return false;
        }
        if(!DateUtil.isEffectiveDate(new Date(),goods.getGoodsPromotTimeStart(),goods.getGoodsPromotTimeEnd())){
            return false;
        }
        return true;
    }

    /**
     * Returns the on-sale normal goods of the given type that have coin configurations. Goods are
     * matched to configurations by item code equal to coin code, and prices come from
     * caculateGoodsPrice.
     */
    public ResponseParams<List<EllaCoinDto>> getGoodsOfEllaCoinList(String goodsType) {
        GoodsExample exam = new GoodsExample();
        exam.createCriteria().andGoodsTypeEqualTo(goodsType)
                .andGoodsStateEqualTo(GoodsStatusEnum.SALING.getCode())
                .andStatusEqualTo(StatusEnum.NORMAL.getCode());
        List<Goods> list = goodsMapper.selectByExample(exam);
        if (list == null || list.isEmpty()) {
            return ResponseParamUtils.build(CommonRetCode.SUCCESS, null);
        }
        // If several goods share an item code, put keeps the last one, which then supplies both
        // the price and the goods code.
        Map<String, Goods> goodsMap = new HashMap<>(list.size());
        for (Goods good : list) {
            goodsMap.put(good.getItemCode(), good);
        }
        GetEllaCoinListByConditRequest req = new GetEllaCoinListByConditRequest();
        req.setCoinCodes(new ArrayList<>(goodsMap.keySet()));
        ResponseParams<List<CoinConfigDto>> coinList = coinConfigService.getEllaCoinConfigListByCondit(req);
        if(coinList.getData() == null || coinList.getData().isEmpty()){
            return ResponseParamUtils.build(CommonRetCode.SUCCESS,null);
        }
        List<EllaCoinDto> coinDtos = new ArrayList<>();
        // Output order follows the coin configuration list, not the goods query.
        for (CoinConfigDto configDto : coinList.getData()) {
            Goods goods = goodsMap.get(configDto.getCoinCode());
            SummaryGoodsPriceDto priceDto = caculateGoodsPrice(goods);
            EllaCoinDto dto = new EllaCoinDto();
            BeanUtils.copyProperties(configDto,dto);
            dto.setGoodsCode(goodsMap.get(configDto.getCoinCode()).getGoodsCode());
            dto.setGoodsPrice(priceDto.getGoodsPrice());
            dto.setGoodsActualPrice(priceDto.getGoodsActualPrice());
            coinDtos.add(dto);
        }
        return ResponseParamUtils.build(CommonRetCode.SUCCESS,coinDtos);
    }

    /**
     * 根据类型获取会员卡商品信息
     */
    public ResponseParams<List<EllaCoinDto>> getGoodsOfVipCardConfigList(String goodsType) {

        // Only the VIP_MEMBER type is served; any other value, blank included, gets PARAM_ERROR.
        if(StringUtils.isBlank(goodsType) || !GoodsTypeEnum.VIP_MEMBER.getCode().equals(goodsType)){
            log.info("getGoodsOfVipCardConfigList param error,{}",goodsType);
            return ResponseParamUtils.build(CommonRetCode.PARAM_ERROR, null);
        }

        Map<String, Object> dataMap = new HashMap<>(1);
        //包库包读商品缓存key
        String redisKey = "BOE:GOODS:BOOK:EN:" + goodsType;
        // The cached JSON holds the list under "vipCard". It has no expiry here: modifyGoodsState and
        // removeGoods delete it, saveGoods and modifyGoods only when their item code is "VIP_MEMBER".
        String cacheData = redisCache.get(redisKey);
        // A cache hit returns straight away without touching the database, so the prices are those
        // stored when the entry was written.
        if(StringUtils.isNotBlank(cacheData)){
            JSONObject dataCache = JSONObject.parseObject(cacheData);
            String vipCard = dataCache.get("vipCard").toString();
            List<EllaCoinDto> ellaCoinDtos = JSONObject.parseArray(vipCard,EllaCoinDto.class);
            return ResponseParamUtils.build(CommonRetCode.SUCCESS,ellaCoinDtos);
        }

        List<Goods> goodsList = goodsMapper.selectVipAndLexileGoods();
        if(goodsList == null || goodsList.size() == 0){
            return ResponseParamUtils.build(CommonRetCode.DATA_NOT_EXISTED,null);
        }
        // Grouped by item code; below, only the first goods of each group supplies the code and
        // price.
        Map<String,List<Goods>> goodsMap = goodsList.stream().collect(Collectors.groupingBy(s->s.getItemCode()));
        // Item codes are joined with ";", for example "A;B;A"; a code shared by several goods
        // appears once per goods.
        String itemCodeStr = goodsList.stream().map(Goods::getItemCode).collect(Collectors.joining(";"));
        ResponseParams<List<CoinConfigDto>> coinList = coinConfigService.getVipCardConfigByItemCode(itemCodeStr);
        // Returns DATA_NOT_EXISTED here, unlike the other list methods, which answer SUCCESS with
        // null.
        if(coinList.getData() == null || coinList.getData().size() == 0){
            return ResponseParamUtils.build(CommonRetCode.DATA_NOT_EXISTED,null);
        }
        List<CoinConfigDto> coinConfigDtoList = coinList.getData();
        List<EllaCoinDto> dataList = new ArrayList<>();
        coinConfigDtoList.stream().forEach((configDto) -> {
            List<Goods> goods = goodsMap.get(configDto.getCoinCode());
            EllaCoinDto ellaCoinDto = new EllaCoinDto();
            BeanUtils.copyProperties(configDto,ellaCoinDto);
            ellaCoinDto.setGoodsCode(goods.get(0).getGoodsCode());
            ellaCoinDto.setGoodsPrice(goods.get(0).getGoodsPrice());
            dataList.add(ellaCoinDto);
        });

        dataMap.put("vipCard",dataList);
        // The cache is written only after a full build. Both empty cases return earlier, so
        // nothing is cached and the next call queries again.
        redisCache.set(redisKey, JSONObject.toJSONString(dataMap));
        return ResponseParamUtils.build(CommonRetCode.SUCCESS,dataList);
    }

    /**
     * Registers the goods as occupant "GOODS" of its resource, mapping item code to goods id. MAP,
     * MESSION, BOOK and ELLA_COIN map to resource types; any other enum type returns without a
     * record.
     */
    private void saveResOccuRec(Goods goods) {
        SaveResOccupantRequest req = new SaveResOccupantRequest();
        req.setOccuType("GOODS");

        GoodsTypeEnum type = GoodsTypeEnum.getEnumByCode(goods.getGoodsType());
        switch (type) {
            case MAP:
                req.setResType(ResTypeEnum.MAP);
                break;
            case MESSION:
                req.setResType(ResTypeEnum.MISSION);
                break;
            case BOOK:
                req.setResType(ResTypeEnum.PICTUREBOOK);
                break;
            case ELLA_COIN:
                req.setResType(ResTypeEnum.ELLA_COIN);
                break;
            default:
                return;
        }
        Map<String, Long> map = new HashMap<>(1);
        map.put(goods.getItemCode(), goods.getId());
        req.setResIds(map);
        occupantService.saveResOccupant(req);
    }

    /**
     * The occupant record is keyed by goods id, but the request holds only the goods code, so the
     * first row with that code supplies the id before the resource code is changed.
     */
    private void modifyResOccuRec(ModifyGoodsRequest req) {
        GoodsExample exam = new GoodsExample();
        exam.createCriteria().andGoodsCodeEqualTo(req.getGoodsCode());
        List<Goods> list = goodsMapper.selectByExample(exam);
        if (list == null || list.isEmpty()) {
            return;
        }

        ModifyResOccupantRequest resReq = new ModifyResOccupantRequest();
        resReq.setOccupantType("GOODS");
        resReq.setOccupantId(list.get(0).getId());
        resReq.setResCode(req.getItemCode());

        occupantService.modifyResOccupant(resReq);
    }

    /**
     * Looks up the row id by goods code and removes the "GOODS" occupant record for it. Nothing
     * happens if no row has that code.
     */
    private void deleteResOccuRec(String goodCode) {
        GoodsExample exam = new GoodsExample();
        exam.createCriteria().andGoodsCodeEqualTo(goodCode);
        List<Goods> list = goodsMapper.selectByExample(exam);
        if (list == null || list.isEmpty()) {
            return;
        }

        DeleteResOccupantRequest resReq = new DeleteResOccupantRequest();
        resReq.setOccupantType("GOODS");
        resReq.setOccupantId(list.get(0).getId());
        occupantService.deleteResOccupant(resReq);
    }

    /**
     * Copies the goods into a summary. For MAP goods it adds the mission count and total. The
     * actual price is always the stored price here; no promotion is applied, unlike
     * getGoodsPricesByCondit.
     */
    private SummaryGoodsPriceDto caculateGoodsPrice(Goods goods) {
        SummaryGoodsPriceDto dto = new SummaryGoodsPriceDto();
        BeanUtils.copyProperties(goods, dto);
        if (GoodsTypeEnum.MAP.getCode().equals(goods.getGoodsType())) {
            BigDecimal totalPrice = caculateMessionOfMapTotalPriceAndCount(goods.getItemCode(),dto);
            dto.setMessionOfMapTotal(totalPrice);
        }
        dto.setGoodsActualPrice(goods.getGoodsPrice());
        return dto;
    }
}

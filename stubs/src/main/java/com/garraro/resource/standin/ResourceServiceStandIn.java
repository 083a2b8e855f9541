package com.garraro.resource.standin;

import com.alibaba.fastjson.JSON;
import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.response.ResponseParams;
import com.garraro.resource.api.EllaCoinConfigService;
import com.garraro.resource.api.MissionService;
import com.garraro.resource.api.PicBookService;
import com.garraro.resource.api.ResOccupantService;
import com.garraro.resource.api.UserSendGoodsService;
import com.garraro.resource.dto.PictureBookDto;
import com.garraro.resource.dto.SaveResOccupantRequest;
import com.garraro.resource.dto.ellacoin.CoinConfigDto;
import com.garraro.resource.dto.ellacoin.GetEllaCoinListByConditRequest;
import com.garraro.resource.dto.missiondto.MissionDto;
import com.garraro.resource.dto.request.DeleteResOccupantRequest;
import com.garraro.resource.dto.request.ModifyResOccupantRequest;
import com.garraro.resource.dto.request.picturebook.GetPicBooksByCodeRequest;
import com.garraro.resource.dto.sendgoods.ResTypeEnum;
import com.garraro.resource.dto.sendgoods.SendGoodsToUserRequest;

import lombok.Data;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the resource service, which is not here. Coin configs, missions and picture books
 * come from the data file stub-resources.json; occupants and goods sent to users are kept in memory
 * and logged.
 */
@Service
public class ResourceServiceStandIn implements EllaCoinConfigService, MissionService, PicBookService,
        ResOccupantService, UserSendGoodsService {

    private static final Logger log = LoggerFactory.getLogger(ResourceServiceStandIn.class);

    private final Resources resources;

    /** "occupantType:occupantId" to resource code */
    private final Map<String, String> occupants = new ConcurrentHashMap<>();

    /** user id to the resources sent to that user */
    private final Map<String, Map<String, ResTypeEnum>> sentGoods = new ConcurrentHashMap<>();

    public ResourceServiceStandIn() throws IOException {
        try (InputStream in = new ClassPathResource("stub-resources.json").getInputStream()) {
            resources = JSON.parseObject(in, Resources.class);
        }
    }

    @Override
    public ResponseParams<List<CoinConfigDto>> getEllaCoinConfigListByCondit(GetEllaCoinListByConditRequest req) {
        return success(select(resources.getCoinConfigs(), CoinConfigDto::getCoinCode, req.getCoinCodes()));
    }

    @Override
    public ResponseParams<List<CoinConfigDto>> getVipCardConfigByItemCode(String itemCodes) {
        return success(select(resources.getCoinConfigs(), CoinConfigDto::getCoinCode, Arrays.asList(itemCodes.split(";"))));
    }

    @Override
    public ResponseParams<List<MissionDto>> getMissionListByMapCode(String mapCode) {
        return success(select(resources.getMissions(), MissionDto::getMapCode, Collections.singletonList(mapCode)));
    }

    @Override
    public ResponseParams<List<PictureBookDto>> getPicBooksByCode(GetPicBooksByCodeRequest req) {
        return success(select(resources.getPicBooks(), PictureBookDto::getPicBookCode, req.getPicBookCodes()));
    }

    @Override
    public ResponseParams<Boolean> saveResOccupant(SaveResOccupantRequest req) {
        req.getResIds().forEach((resCode, occupantId) -> occupants.put(req.getOccuType() + ":" + occupantId, resCode));
        log.info("saveResOccupant {} {} {}", req.getOccuType(), req.getResType(), req.getResIds());
        return success(true);
    }

    @Override
    public ResponseParams<Boolean> modifyResOccupant(ModifyResOccupantRequest req) {
        boolean found = occupants.replace(req.getOccupantType() + ":" + req.getOccupantId(), req.getResCode()) != null;
        log.info("modifyResOccupant {}:{} -> {}, found {}", req.getOccupantType(), req.getOccupantId(), req.getResCode(), found);
        return success(found);
    }

    @Override
    public ResponseParams<Boolean> deleteResOccupant(DeleteResOccupantRequest req) {
        boolean found = occupants.remove(req.getOccupantType() + ":" + req.getOccupantId()) != null;
        log.info("deleteResOccupant {}:{}, found {}", req.getOccupantType(), req.getOccupantId(), found);
        return success(found);
    }

    @Override
    public ResponseParams<Boolean> sendGoodsToUser(SendGoodsToUserRequest req) {
        sentGoods.computeIfAbsent(req.getUserId(), k -> new ConcurrentHashMap<>()).putAll(req.getItems());
        log.info("sendGoodsToUser user {} order {} items {}", req.getUserId(), req.getOrderNo(), req.getItems());
        return success(true);
    }

    private static <T> List<T> select(List<T> all, Function<T, String> code, Collection<String> codes) {
        return all.stream().filter(item -> codes.contains(code.apply(item))).collect(Collectors.toList());
    }

    private static <T> ResponseParams<T> success(T data) {
        return ResponseParams.build(CommonRetCode.SUCCESS.getCode(), CommonRetCode.SUCCESS.getMsg(), data);
    }

    /**
     * The content of stub-resources.json.
     */
    @Data
    public static class Resources {

        private List<CoinConfigDto> coinConfigs;

        private List<MissionDto> missions;

        private List<PictureBookDto> picBooks;
    }
}

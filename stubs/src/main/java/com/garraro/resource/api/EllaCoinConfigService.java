package com.garraro.resource.api;

import com.garraro.frame.common.response.ResponseParams;
import com.garraro.resource.dto.ellacoin.CoinConfigDto;
import com.garraro.resource.dto.ellacoin.GetEllaCoinListByConditRequest;

import java.util.List;

/**
 * The resource service's coin and VIP card configs (stand-in: ResourceServiceStandIn).
 */
public interface EllaCoinConfigService {

    ResponseParams<List<CoinConfigDto>> getEllaCoinConfigListByCondit(GetEllaCoinListByConditRequest req);

    /**
     * @param itemCodes item codes joined by ";"
     */
    ResponseParams<List<CoinConfigDto>> getVipCardConfigByItemCode(String itemCodes);
}

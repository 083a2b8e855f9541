package com.garraro.resource.api;

import com.garraro.frame.common.response.ResponseParams;
import com.garraro.resource.dto.missiondto.MissionDto;

import java.util.List;

/**
 * The resource service's missions (stand-in: ResourceServiceStandIn).
 */
public interface MissionService {

    ResponseParams<List<MissionDto>> getMissionListByMapCode(String mapCode);
}

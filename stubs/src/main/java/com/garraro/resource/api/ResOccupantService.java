package com.garraro.resource.api;

import com.garraro.frame.common.response.ResponseParams;
import com.garraro.resource.dto.SaveResOccupantRequest;
import com.garraro.resource.dto.request.DeleteResOccupantRequest;
import com.garraro.resource.dto.request.ModifyResOccupantRequest;

/**
 * The resource service's record of which goods occupy a resource (stand-in: ResourceServiceStandIn).
 */
public interface ResOccupantService {

    ResponseParams<Boolean> saveResOccupant(SaveResOccupantRequest req);

    ResponseParams<Boolean> modifyResOccupant(ModifyResOccupantRequest req);

    ResponseParams<Boolean> deleteResOccupant(DeleteResOccupantRequest req);
}

package com.garraro.resource.api;

import com.garraro.frame.common.response.ResponseParams;
import com.garraro.resource.dto.sendgoods.SendGoodsToUserRequest;

/**
 * The resource service's delivery of bought resources to a user (stand-in: ResourceServiceStandIn).
 */
public interface UserSendGoodsService {

    ResponseParams<Boolean> sendGoodsToUser(SendGoodsToUserRequest req);
}

package com.garraro.resource.dto.sendgoods;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

@Data
public class SendGoodsToUserRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderNo;

    private String userId;

    /**
     * resource code to resource type
     */
    private Map<String, ResTypeEnum> items;
}

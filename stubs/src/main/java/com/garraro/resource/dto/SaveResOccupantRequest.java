package com.garraro.resource.dto;

import com.garraro.resource.dto.sendgoods.ResTypeEnum;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

@Data
public class SaveResOccupantRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String occuType;

    private ResTypeEnum resType;

    /**
     * resource code to occupant id
     */
    private Map<String, Long> resIds;
}

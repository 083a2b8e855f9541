package com.garraro.resource.dto.sendgoods;

/**
 * Resource types of the resource service.
 */
public enum ResTypeEnum {
    MAP,
    MISSION,
    PICTUREBOOK,
    ELLA_COIN
}

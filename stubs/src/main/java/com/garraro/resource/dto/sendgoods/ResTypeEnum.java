package com.garraro.resource.dto.sendgoods;

/**
 * Resource types of the resource service, under the names its callers use: the occupant records of
 * GoodsServiceImpl name MISSION and PICTUREBOOK, goods sent by EllapayCreateOrderHandler take the goods
 * type's own name (MESSION, BOOK).
 */
public enum ResTypeEnum {
    MAP,
    MISSION,
    PICTUREBOOK,
    ELLA_COIN,
    MESSION,
    BOOK
}

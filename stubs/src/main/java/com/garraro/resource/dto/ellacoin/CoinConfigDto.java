package com.garraro.resource.dto.ellacoin;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A coin or card config of the resource service.
 */
@Data
public class CoinConfigDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String coinCode;

    private String iosPriceCode;

    private Integer coin;

    private BigDecimal price;

    private String priceContent;

    private String coinDesc;

    private BigDecimal giftPrice;

    private String giftDesc;

    private String priceDesc;

    private Integer idx;

    private String type;
}

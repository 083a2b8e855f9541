/*
 * Request body for listing goods; both filters are optional strings that may be null, and the
 * class carries no validation annotations.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 查询商品列表入参
 */
@ApiModel("查询商品列表入参")
@Data
public class GetGoodsListRequest implements Serializable {

    private static final long serialVersionUID = -1019005543310695022L;

    @ApiModelProperty(notes = "商品类型", required = false)
    private String goodsType;

    @ApiModelProperty(notes = "商品编码", required = false)
    private String goodsCode;


}

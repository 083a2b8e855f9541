/*
 * Carries a request to set one goods record's state, together with the acting user's id;
 * validation requires all three fields to be non-empty.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotEmpty;

@ApiModel("更新商品状态入参")
@Data
public class ModifyGoodsStatusRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "商品编码", required = true)
    @NotEmpty
    private String goodsCode;

    @ApiModelProperty(notes = "商品状态 注：SALING-上架,OVER_SALE-下架", required = true)
    @NotEmpty
    private String goodsState;

    @NotEmpty
    private String userId;
}

/*
 * Carries the code of the goods to delete and the acting user's id; validation rejects the request
 * if either is null or empty.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotEmpty;

@ApiModel("删除商品入参")
@Data
public class RemoveGoodsRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "商品编码", required = true)
    @NotEmpty
    private String goodsCode;

    @NotEmpty
    private String userId;
}

/*
 * Carries the input for looking up a goods record by item code and goods type; Lombok generates
 * the accessors, equals, hashCode and toString.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotEmpty;

@ApiModel("根据物品编码和类型查询商品入参")
@Data
public class GetGoodsDetailByItemCodeAndTypeRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "物品编码", required = true)
    @NotEmpty
    private String itemCode;

    @ApiModelProperty(notes = "商品类型", required = true)
    @NotEmpty
    private String goodsType;

    /**
     * Carries no constraint, so it may be null or empty and the request still passes validation.
     */
    @ApiModelProperty(notes = "用户uid，传入时返回用户余额", required = false)
    private String uid;
}

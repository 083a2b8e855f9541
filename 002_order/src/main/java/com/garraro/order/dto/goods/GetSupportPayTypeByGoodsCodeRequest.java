/*
 * Carries the goods code whose supported payment methods are looked up; validation rejects the
 * request when that code is null or empty.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotEmpty;

@ApiModel("查询商品支持的支付方式入参")
@Data
public class GetSupportPayTypeByGoodsCodeRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "商品编码", required = true)
    @NotEmpty
    private String goodsCode;
}

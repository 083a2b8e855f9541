/*
 * Request carrying the list of goods codes whose prices are to be looked up.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

@Data
public class GetGoodsPricesRequest implements Serializable {

    private static final long serialVersionUID = -4323079038947309564L;

    @ApiModelProperty(notes = "商品编码", required = true)
    @NotNull
    private List<String> goodsCodes;

}

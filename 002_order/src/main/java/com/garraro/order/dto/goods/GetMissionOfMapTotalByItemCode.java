/*
 * Request input holding the single item code used to look up the total price of a map's missions.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotEmpty;

@Data
@ApiModel("查询当前地图对应关卡总价入参")
public class GetMissionOfMapTotalByItemCode implements Serializable {

    private static final long serialVersionUID = 4881775583268197612L;

    @ApiModelProperty(notes = "物品编码",required = true)
    @NotEmpty
    private String itemCode;

}

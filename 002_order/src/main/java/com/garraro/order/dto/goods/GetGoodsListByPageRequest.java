/*
 * Carries optional filters for a paged goods query, with the page settings inherited from PageDto;
 * none of the filters is checked by validation.
 */
package com.garraro.order.dto.goods;

import com.garraro.order.dto.PageDto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel("查询商品列表入参(分页)")
@Data
@EqualsAndHashCode(callSuper = false)
public class GetGoodsListByPageRequest extends PageDto {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("商品编码")
    private String goodsCode;

    @ApiModelProperty("物品编码")
    private String itemCode;

    @ApiModelProperty("商品类型")
    private String goodsType;

    @ApiModelProperty("商品状态")
    private String goodsState;
}

/*
 * Paged request for book goods, filtering by item code and goods state on top of PageDto's paging
 * fields.
 */
package com.garraro.order.dto.goods;

import com.garraro.order.dto.PageDto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel("查询绘本商品列表入参(分页)")
@Data
@EqualsAndHashCode(callSuper = false)
public class GetBookGoodsListByPageRequest extends PageDto {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("物品编码(绘本编码)")
    private String itemCode;

    @ApiModelProperty("商品状态")
    private String goodsState;
}

/*
 * Extends the goods record with its picture book; equals and hashCode cover the inherited GoodsDto
 * fields as well as the book.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel("商品信息dto(含绘本)")
@Data
@EqualsAndHashCode(callSuper = true)
public class GoodsFullDto extends GoodsDto {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("绘本信息")
    private BookDto book;
}

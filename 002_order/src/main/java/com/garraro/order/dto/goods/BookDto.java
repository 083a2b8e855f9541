/*
 * Serializable data carrier for picture-book details, with Lombok @Data generating accessors,
 * equals, hashCode and toString, and Swagger annotations documenting each field for the API model.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("绘本信息dto")
@Data
public class BookDto implements Serializable {

    private static final long serialVersionUID = 6576822380046868161L;

    @ApiModelProperty("绘本编码")
    private String picBookCode;

    @ApiModelProperty("关联动画书code")
    private String bookCode;

    @ApiModelProperty("系列名")
    private String seriesName;

    @ApiModelProperty("适用年龄")
    private String forAge;

    @ApiModelProperty("绘本名")
    private String bookName;

    @ApiModelProperty("蓝思指数")
    private String lexileLevel;

    @ApiModelProperty("标签")
    private String tags;

    /**
     * Boxed Integer, so the count can be null when unset instead of defaulting to zero.
     */
    @ApiModelProperty("获取能量石个数")
    private Integer stoneNum;

}

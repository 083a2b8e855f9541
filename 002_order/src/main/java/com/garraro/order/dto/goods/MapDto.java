/*
 * Serializable data holder for one map's attributes; Lombok generates accessors, equals, hashCode
 * and toString from the fields, and the Swagger annotations only document them for the API.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "地图信息Dto")
@Data
public class MapDto implements Serializable {

    /**
     * Fixed so serialized copies stay readable after recompiling; change it only when the field
     * layout changes incompatibly.
     */
    private static final long serialVersionUID = 348832453675032155L;
    @ApiModelProperty(value = "主键")
    private Integer id;

    @ApiModelProperty(value = "code")
    private String mapCode;

    @ApiModelProperty(value = "地图名称")
    private String mapName;

    @ApiModelProperty(value = "地图所在等级位置序号")
    private Integer levelOrder;

    @ApiModelProperty(value = "所属等级code")
    private String levelCode;

    @ApiModelProperty(value = "所属等级名称")
    private String levelName;

    @ApiModelProperty(value = "所属单元预留")
    private String unit;

    @ApiModelProperty(value = "关卡数量")
    private Integer missionNum;

    @ApiModelProperty(value = "背景图片")
    private String backgroundUrl;

}

/*
 * Serializable data holder for one mission; Lombok generates accessors and value methods, while
 * Swagger annotations document the fields.
 */
package com.garraro.order.dto.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "关卡dto")
@Data
public class MessionDto implements Serializable {
    private static final long serialVersionUID = 7388183086550143597L;

    @ApiModelProperty(notes = "关卡code")
    private String missionCode;

    @ApiModelProperty(notes = "名称")
    private String missionName;

    @ApiModelProperty(notes = "地图code")
    private String mapCode;

    @ApiModelProperty(notes = "序号")
    private Integer missionIndex;

    /**
     * Stored as a plain Integer with no range check here, so null or values outside the documented
     * codes one to seven pass through unchanged.
     */
    @ApiModelProperty(notes = "关卡类型1:课程2:阶段性测验3:考试,4绘本,5原创内容关卡，6：蓝思评测，7：神秘关卡")
    private Integer missionType;

    @ApiModelProperty(notes = "资源code")
    private String resourceCode;

    @ApiModelProperty(notes = "资源名称")
    private String resourceName;

}

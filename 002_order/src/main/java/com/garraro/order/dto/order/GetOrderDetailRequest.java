/*
 * Carries the number of the order to look up, plus an optional user id that validation allows to
 * be null or empty.
 */
package com.garraro.order.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotEmpty;

@ApiModel("查询订单详情入参")
@Data
public class GetOrderDetailRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "订单编号", required = true)
    @NotEmpty
    private String orderNo;

    @ApiModelProperty(notes = "用户uid")
    private String userId;
}

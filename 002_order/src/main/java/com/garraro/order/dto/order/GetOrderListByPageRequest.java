/*
 * Holds the optional filters for a paged order list query, with the paging settings inherited from
 * PageDto.
 */
package com.garraro.order.dto.order;

import com.garraro.order.dto.PageDto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

/**
 * Without callSuper, the generated toString leaves the inherited paging fields out of the printed
 * text.
 */
@ToString
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("查询订单列表入参(分页)")
public class GetOrderListByPageRequest  extends PageDto implements Serializable {

    private static final long serialVersionUID = -6924904465287439713L;

    @ApiModelProperty(notes = "订单编号", required = false)
    private String orderNo;

    @ApiModelProperty(notes = "订单类型（MAP_MEMBER-闯关会员,BOOK-绘本,ELLA_COIN-咿啦币）", required = false)
    private String orderType;

    @ApiModelProperty(notes = "用户uid", required = false)
    private String userId;

    @ApiModelProperty(notes = "用户手机号", required = false)
    private String userMobile;

    /**
     * The start and end values together bound the creation time range of the orders sought.
     */
    @ApiModelProperty(notes = "订单创建时间-开始", required = false)
    private Date createTimeStart;

    @ApiModelProperty(notes = "订单创建时间-结束", required = false)
    private Date createTimeEnd;

    @ApiModelProperty("订单状态(WAIT_PAY-待支付,ALREADY_PAY-已支付,OVERDUE-订单过期)")
    private String orderStatus;

}

/*
 * Carries one entry of the EllaCoin balance history to API clients: the order behind the change,
 * its type, the amount actually received, whether coins were added or spent, and when it finished.
 */
package com.garraro.order.dto.order;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Builder plus both constructors let callers assemble instances fluently, while frameworks can
 * still create an empty instance and fill it through setters.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("咿啦币变动历史记录")
public class EllaCoinHistoryDto implements Serializable {

    private static final long serialVersionUID = 759898838419889070L;

    @ApiModelProperty("订单编号")
    private String orderNo;

    @ApiModelProperty("订单类型（MAP-地图，MESSION-关卡，BOOK-绘本,ELLA_COIN-咿啦币）")
    private String orderType;

    @ApiModelProperty("订单实收金额")
    private BigDecimal orderActual;

    @ApiModelProperty("收支标识 注：+ 代表 充值 ，- 代表消费")
    private String type;

    @ApiModelProperty("订单完成时间")
    @JsonFormat(pattern ="yyyy-MM-dd")
    private Date finishTime;

}

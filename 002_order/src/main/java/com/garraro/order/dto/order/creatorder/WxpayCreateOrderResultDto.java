/*
 * Extends the common order-creation result with what a client app passes to WeChat Pay: app id,
 * merchant id, prepay id, nonce, timestamp and signature.
 */
package com.garraro.order.dto.order.creatorder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 微信支付下单结果
 */
@ApiModel("微信支付下单结果")
@Data
@EqualsAndHashCode(callSuper = true)
public class WxpayCreateOrderResultDto extends BaseCreateOrderResultDto {

    private static final long serialVersionUID = 1L;

    /**
     * Lower-case names such as appid and partnerid give accessors such as getAppid and
     * getPartnerid, so renaming a field also renames its accessors.
     */
    @ApiModelProperty("应用id")
    private String appid;

    @ApiModelProperty("商户号")
    private String partnerid;

    @ApiModelProperty("预支付交易会话标识")
    private String prepayid;

    @ApiModelProperty("随机字符串")
    private String noncestr;

    @ApiModelProperty("时间戳")
    private String timestamp;

    @ApiModelProperty("签名")
    private String sign;
}

/*
 * Alipay prepay payload that declares no fields of its own beyond PrepayDto. Its equals ignores
 * inherited state, so any two instances of this exact class compare equal.
 */
package com.garraro.order.dto.pay;

import io.swagger.annotations.ApiModel;

@ApiModel("支付宝支付前置信息")
public class AliPrepayDto extends PrepayDto {

    @Override
    public String toString() {
        return "AliPrepayDto()";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AliPrepayDto)) return false;
        final AliPrepayDto other = (AliPrepayDto) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof AliPrepayDto;
    }

    /**
     * The constant 1 agrees with equals, which treats all instances alike.
     */
    @Override
    public int hashCode() {
        return 1;
    }
}

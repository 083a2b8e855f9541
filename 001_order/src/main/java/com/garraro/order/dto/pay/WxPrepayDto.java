/*
 * WeChat Pay prepay payload that extends PrepayDto with seven string fields, each with a plain
 * getter and setter. toString, equals and hashCode all read only these seven fields through their
 * getters, so whatever PrepayDto holds never affects how this class prints, compares or hashes.
 * equals and canEqual work together to keep comparisons symmetric when subclasses are involved.
 */
package com.garraro.order.dto.pay;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("微信支付前置")
public class WxPrepayDto extends PrepayDto{

    @ApiModelProperty("应用id")
    private String appid;
    @ApiModelProperty("商户号")
    private String partnerid;
    /**
     * The underscores in the field names carry into the accessor names, such as getNonce_str, so
     * property names derived from these accessors keep the underscores.
     */
    @ApiModelProperty("设备信息")
    private String device_info;
    @ApiModelProperty("随机字符串")
    private String nonce_str;
    @ApiModelProperty("交易类型")
    private String trade_type;
    @ApiModelProperty("预支付交易会话标识")
    private String prepay_id;
    @ApiModelProperty("时间戳")
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getDevice_info() {
        return device_info;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Prints each field through its getter, so null fields appear as the text null, and inherited
     * PrepayDto state is left out.
     */
    @Override
    public String toString() {
        return "WxPrepayDto(appid=" + getAppid() + ", partnerid=" + getPartnerid() + ", device_info=" + getDevice_info() + ", nonce_str=" + getNonce_str() + ", trade_type=" + getTrade_type() + ", prepay_id=" + getPrepay_id() + ", timestamp=" + getTimestamp() + ")";
    }

    /**
     * Compares the seven fields declared here one by one, in declaration order, and returns false
     * at the first mismatch. Two objects that differ only in inherited PrepayDto state still
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxPrepayDto)) return false;
        final WxPrepayDto other = (WxPrepayDto) o;
        // Asking the other object's canEqual keeps equality symmetric. If a subclass overrides
        // canEqual to reject plain WxPrepayDto objects, both a.equals(b) and b.equals(a) return
        // false.
        if (!other.canEqual(this)) return false;
        final Object this$appid = this.getAppid();
        final Object other$appid = other.getAppid();
        // Two nulls count as equal, but a null on only one side is a mismatch.
        if (this$appid == null ? other$appid != null : !this$appid.equals(other$appid)) return false;
        final Object this$partnerid = this.getPartnerid();
        final Object other$partnerid = other.getPartnerid();
        if (this$partnerid == null ? other$partnerid != null : !this$partnerid.equals(other$partnerid)) return false;
        final Object this$device_info = this.getDevice_info();
        final Object other$device_info = other.getDevice_info();
        if (this$device_info == null ? other$device_info != null : !this$device_info.equals(other$device_info))
            return false;
        final Object this$nonce_str = this.getNonce_str();
        final Object other$nonce_str = other.getNonce_str();
        if (this$nonce_str == null ? other$nonce_str != null : !this$nonce_str.equals(other$nonce_str)) return false;
        final Object this$trade_type = this.getTrade_type();
        final Object other$trade_type = other.getTrade_type();
        if (this$trade_type == null ? other$trade_type != null : !this$trade_type.equals(other$trade_type))
            return false;
        final Object this$prepay_id = this.getPrepay_id();
        final Object other$prepay_id = other.getPrepay_id();
        if (this$prepay_id == null ? other$prepay_id != null : !this$prepay_id.equals(other$prepay_id)) return false;
        final Object this$timestamp = this.getTimestamp();
        final Object other$timestamp = other.getTimestamp();
        if (this$timestamp == null ? other$timestamp != null : !this$timestamp.equals(other$timestamp)) return false;
        return true;
    }

    /**
     * Accepts any WxPrepayDto, including subclasses. A subclass can exclude itself from equality
     * with this class by overriding this method.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof WxPrepayDto;
    }

    /**
     * Folds in the same seven fields as equals, so equal objects get equal hashes. Each step
     * multiplies the running value by 59 and adds the field's hash, or 43 for null, and int
     * overflow wraps around. Example: a null appid turns the start value 1 into 1*59+43 = 102
     * before partnerid is folded in.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $appid = this.getAppid();
        result = result * PRIME + ($appid == null ? 43 : $appid.hashCode());
        final Object $partnerid = this.getPartnerid();
        result = result * PRIME + ($partnerid == null ? 43 : $partnerid.hashCode());
        final Object $device_info = this.getDevice_info();
        result = result * PRIME + ($device_info == null ? 43 : $device_info.hashCode());
        final Object $nonce_str = this.getNonce_str();
        result = result * PRIME + ($nonce_str == null ? 43 : $nonce_str.hashCode());
        final Object $trade_type = this.getTrade_type();
        result = result * PRIME + ($trade_type == null ? 43 : $trade_type.hashCode());
        final Object $prepay_id = this.getPrepay_id();
        result = result * PRIME + ($prepay_id == null ? 43 : $prepay_id.hashCode());
        final Object $timestamp = this.getTimestamp();
        result = result * PRIME + ($timestamp == null ? 43 : $timestamp.hashCode());
        return result;
    }
}

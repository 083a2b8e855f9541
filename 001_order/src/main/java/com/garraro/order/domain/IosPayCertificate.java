package com.garraro.order.domain;

import lombok.Data;

import java.util.Date;

/**
 * 苹果支付凭证 (table ios_pay_certificate); receipt is its large-object column
 */
@Data
public class IosPayCertificate {

    private Long id;

    private String uid;

    private String receipt;

    private String verifyState;

    /**
     * The order this certificate belongs to; IosPayCertificateExample looks certificates up by
     * this column alone.
     */
    private String orderNo;

    private String transactionId;

    private String orderStatus;

    private Date payTime;
}

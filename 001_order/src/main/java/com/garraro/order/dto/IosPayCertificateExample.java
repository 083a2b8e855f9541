package com.garraro.order.dto;

/**
 * Example whose only condition is an equal order_no, built as
 * createCriteria().andOrderNoEqualTo(orderNo).
 */
public class IosPayCertificateExample extends BaseExample<IosPayCertificateExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {

        public Criteria andOrderNoEqualTo(String value) {
            return addCriterion("order_no =", value);
        }
    }
}

package com.garraro.order.dto;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Example for orders queries; each Criteria method adds one condition on an orders column and
 * returns the Criteria, so the orders of one user created between two times read
 * createCriteria().andUserIdEqualTo(uid).andCreateTimeGreaterThanOrEqualTo(from).andCreateTimeLessThanOrEqualTo(to).
 */
public class OrderExample extends BaseExample<OrderExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {

        public Criteria andOrderNoEqualTo(String value) {
            return addCriterion("order_no =", value);
        }

        /**
         * Rows whose trade_no is null do not match, since SQL's <> is not true against null.
         */
        public Criteria andTradeNoNotEqualTo(String value) {
            return addCriterion("trade_no <>", value);
        }

        public Criteria andOrderStatusEqualTo(String value) {
            return addCriterion("order_status =", value);
        }

        public Criteria andOrderStatusNotEqualTo(String value) {
            return addCriterion("order_status <>", value);
        }

        public Criteria andOrderActualEqualTo(BigDecimal value) {
            return addCriterion("order_actual =", value);
        }

        /**
         * Both create_time bounds are inclusive, so a row created exactly at either bound matches.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            return addCriterion("create_time >=", value);
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            return addCriterion("create_time <=", value);
        }

        public Criteria andUserIdEqualTo(String value) {
            return addCriterion("user_id =", value);
        }

        public Criteria andStatusEqualTo(String value) {
            return addCriterion("status =", value);
        }
    }
}

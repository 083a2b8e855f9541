package com.garraro.order.dto;

import java.util.List;

/**
 * Example for goods queries: each Criteria method adds one condition on a goods column and returns
 * the Criteria, so calls chain; the In methods take a list, which makes the criterion a list value
 * rather than a single one.
 */
public class GoodsExample extends BaseExample<GoodsExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {

        public Criteria andStatusEqualTo(String value) {
            return addCriterion("status =", value);
        }

        public Criteria andGoodsTypeEqualTo(String value) {
            return addCriterion("goods_type =", value);
        }

        public Criteria andGoodsCodeEqualTo(String value) {
            return addCriterion("goods_code =", value);
        }

        public Criteria andGoodsCodeIn(List<String> values) {
            return addCriterion("goods_code in", values);
        }

        public Criteria andGoodsStateEqualTo(String value) {
            return addCriterion("goods_state =", value);
        }

        /**
         * SQL's <> is not true against null, so a row whose goods_state is null does not match
         * this condition.
         */
        public Criteria andGoodsStateNotEqualTo(String value) {
            return addCriterion("goods_state <>", value);
        }

        public Criteria andItemCodeIn(List<String> values) {
            return addCriterion("item_code in", values);
        }
    }
}

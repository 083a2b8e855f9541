/*
 * Holds one query for the mapper's example methods: an optional order-by text and a list of
 * criteria, each criteria a list of Criterion pairs of a SQL condition fragment and its value.
 * Subclasses supply createCriteriaInternal and typed and* methods that call addCriterion. Because
 * addCriterion returns the criteria itself, conditions chain, as in
 * createCriteria().andStatusEqualTo("NORMAL").andGoodsTypeEqualTo("MAP").
 */
package com.garraro.order.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The part that the Example classes share, in MyBatis Generator's shape: criteria joined by "or",
 * each a list of conditions joined by "and" (see Example_Where_Clause in the mapper XML).
 */
public abstract class BaseExample<C extends BaseExample.GeneratedCriteria<C>> {

    protected String orderByClause;

    protected final List<C> oredCriteria = new ArrayList<>();

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Only the first call puts its criteria into oredCriteria; a later call answers a fresh
     * criteria that is not in the list, so conditions added to it do not reach the query.
     */
    public C createCriteria() {
        C criteria = createCriteriaInternal();
        if (oredCriteria.isEmpty()) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    protected abstract C createCriteriaInternal();

    public abstract static class GeneratedCriteria<C extends GeneratedCriteria<C>> {

        protected final List<Criterion> criteria = new ArrayList<>();

        public boolean isValid() {
            return !criteria.isEmpty();
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        @SuppressWarnings("unchecked")
        protected C addCriterion(String condition, Object value) {
            criteria.add(new Criterion(condition, value));
            // The cast holds because each subclass names itself as C, as GoodsExample.Criteria
            // does.
            return (C) this;
        }
    }

    public static class Criterion {

        private final String condition;

        private final Object value;

        Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        /**
         * A List value, as the In methods pass, counts as a list value; every other value, null
         * included, counts as a single value.
         */
        public boolean isListValue() {
            return value instanceof List;
        }

        public boolean isSingleValue() {
            return !isListValue();
        }
    }
}

/*
 * Runs Bean Validation over an object and flattens any violations into one string, using one
 * static Validator shared by all callers.
 */
package com.garraro.order.utils;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ValidationUtils {

    private static final Logger log = LogManager.getLogger(ValidationUtils.class);

    private static Validator validator = Validation.buildDefaultValidatorFactory().getValidator();


    /**
     * @Description: 实体校验
     * @param: "validatedClass.class"、 "validatedClass2.class",........
     */
    public static <T> String validateEntity(T obj, Class<?>... groups) {
        // Each violation adds path--message|, so a violation on orderNo with message must not be
        // null gives orderNo--must not be null|. With no violations the result is an empty string,
        // which callers read as passing. If validation throws, the error is logged, the shared
        // validator is rebuilt and the check runs once more; an exception from that second run is
        // not caught.
        StringBuilder rStr = null;
        try {
            Set<ConstraintViolation<T>> set = validator.validate(obj, groups);
            if (set != null) {
                rStr = new StringBuilder();
                for (ConstraintViolation<T> cv : set) {
                    rStr.append(cv.getPropertyPath()).append("--")
                            .append(cv.getMessage()).append("|");
                }
            }
        } catch (Exception e) {
            log.error("validateEntity error:", e);
            validator = Validation.buildDefaultValidatorFactory().getValidator();
            Set<ConstraintViolation<T>> set = validator.validate(obj, groups);
            if (set != null) {
                rStr = new StringBuilder();
                for (ConstraintViolation<T> cv : set) {
                    rStr.append(cv.getPropertyPath()).append("--")
                            .append(cv.getMessage()).append("|");
                }
            }
        }
        return rStr == null ? null : rStr.toString();
    }


    /**
     * @Description: 属性校验，未实现，始终返回 null
     * @param: propertyName 被校验参数名称字段名
     */
    public static <T> String validateProperty(T obj, String propertyName) {
        // Returns null for every input; propertyName is not read.
        return null;
    }

}

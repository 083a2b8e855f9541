package com.garraro.frame.aop.annotion;

import com.garraro.frame.common.errorcode.CommonRetCode;
import com.garraro.frame.common.response.ResponseParams;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the maker's framework: validates the arguments of @EnableValidate methods and answers
 * PARAM_ERROR without calling the method when a constraint fails. Its order is below the
 * transaction advice's 10, so it wraps outside the transaction.
 */
@Aspect
@Order(1)
@Component
public class ValidateAspect {

    private static final Logger log = LoggerFactory.getLogger(ValidateAspect.class);

    @Autowired
    private Validator validator;

    @Around("@annotation(com.garraro.frame.aop.annotion.EnableValidate)")
    public Object validate(ProceedingJoinPoint point) throws Throwable {
        for (Object arg : point.getArgs()) {
            Set<ConstraintViolation<Object>> violations = arg == null ? null : validator.validate(arg);
            if (violations != null && !violations.isEmpty()) {
                log.info("{} param error: {}", point.getSignature().getName(), violations);
                return ResponseParams.build(CommonRetCode.PARAM_ERROR.getCode(), CommonRetCode.PARAM_ERROR.getMsg());
            }
        }
        return point.proceed();
    }
}

package com.garraro.order.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Hands the application's beans to code that is not a bean itself.
 */
@Component
public class SpringContextUtils implements ApplicationContextAware {

    /**
     * Set once Spring creates this bean. Calling getBean before then throws NullPointerException.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) {
        SpringContextUtils.applicationContext = context;
    }

    public static Object getBean(String name) {
        // An unknown name throws NoSuchBeanDefinitionException.
        return applicationContext.getBean(name);
    }
}

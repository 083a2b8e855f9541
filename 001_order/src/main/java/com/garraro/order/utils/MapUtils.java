/*
 * Turns a bean into a map from property name to String.valueOf of its getter's value.
 */
package com.garraro.order.utils;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.util.ReflectionUtils;

public class MapUtils {

    /**
     * The bean's non-null properties, each as its String value.
     */
    public static Map<String, String> java2Map(Object bean) {
        Map<String, String> map = new HashMap<>();
        for (PropertyDescriptor property : BeanUtils.getPropertyDescriptors(bean.getClass())) {
            // Skips properties with no getter and getClass, which every object has.
            if (property.getReadMethod() == null || "class".equals(property.getName())) {
                continue;
            }
            Object value = ReflectionUtils.invokeMethod(property.getReadMethod(), bean);
            // Null values are left out, so a missing key, never the text null, marks an unset
            // property.
            if (value != null) {
                map.put(property.getName(), String.valueOf(value));
            }
        }
        return map;
    }
}

package com.garraro.order;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Transaction advice runs at order 10, so any aspect with a lower order value wraps outside the
 * transaction and one with a higher value runs inside it.
 */
@EnableTransactionManagement(order = 10)//开启注解事务管理，等同于xml配置文件中的<tx:annotation-driven />,否则@Transactional不正常工作
@SpringBootApplication//等同于springboot的启动注解
@EnableDiscoveryClient//等同于eureka的客户端标识，可以被发现
@EnableFeignClients(value = {"com.garraro"})//Feign配置
@ComponentScan(basePackages = {"com.garraro"})
@MapperScan(basePackages = {"com.garraro.order.mapper"})
public class OrderServiceSysBootApplication {
    public static void main(String[] args) {
        // Starts the context that scans com.garraro for components and Feign clients and registers
        // the mappers under com.garraro.order.mapper.
        SpringApplication.run(OrderServiceSysBootApplication.class,args);
    }
}

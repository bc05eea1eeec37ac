/*
 * Starts the Spring Boot application and binds UtilConfigurationProperties from configuration
 * under the exception.util prefix so it can be injected as a bean.
 */
package com.garletec.common;

import com.garletec.common.configuration.UtilConfigurationProperties;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * Main class of Common with Spring Boot.
 *
 */
@SpringBootApplication
@EnableConfigurationProperties(UtilConfigurationProperties.class)
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}

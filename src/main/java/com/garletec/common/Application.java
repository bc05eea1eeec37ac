package com.garletec.common;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Main class of Common with Spring Boot.
 *
 */
@SpringBootApplication
public class Application {

    /**
     * Entry point; boots the Spring context from this package downward.
     */
    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}

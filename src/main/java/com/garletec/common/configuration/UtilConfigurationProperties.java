/*
 * Holds settings bound under exception.util; exceptionAdvice.enabled defaults to true when it is
 * not configured.
 */
package com.garletec.common.configuration;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "exception.util")
@Data
public class UtilConfigurationProperties {

    ExceptionAdvice exceptionAdvice = new ExceptionAdvice();

    @Data
    class ExceptionAdvice {

        boolean enabled = true;

    }
}

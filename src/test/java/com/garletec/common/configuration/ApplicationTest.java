/*
 * Boots the full application context and checks two things. DefaultCommandExecutor must be the
 * executor in use. The exception-advice flag under the exception.util prefix must default to true
 * and be switchable off.
 */
package com.garletec.common.configuration;

import static org.assertj.core.api.Assertions.assertThat;

import com.garletec.common.command.CommandExecutor;
import com.garletec.common.command.DefaultCommandExecutor;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.TestPropertySource;

@SpringBootTest
class ApplicationTest {

    @Test
    void bootsWithTheDefaultExecutorAndExceptionAdviceEnabled(@Autowired CommandExecutor commandExecutor,
                                                               @Autowired UtilConfigurationProperties properties) {
        assertThat(commandExecutor).isInstanceOf(DefaultCommandExecutor.class);
        assertThat(properties.getExceptionAdvice().isEnabled()).isTrue();
    }

    @Nested
    @TestPropertySource(properties = "exception.util.exception-advice.enabled=false")
    class WithExceptionAdviceDisabled {

        @Test
        void bindsTheSetting(@Autowired UtilConfigurationProperties properties) {
            assertThat(properties.getExceptionAdvice().isEnabled()).isFalse();
        }
    }
}

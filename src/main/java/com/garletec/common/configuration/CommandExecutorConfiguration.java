/*
 * Registers DefaultCommandExecutor as the CommandExecutor bean, but only when the context has no
 * other CommandExecutor, so an application can supply its own.
 */
package com.garletec.common.configuration;

import com.garletec.common.command.CommandExecutor;
import com.garletec.common.command.DefaultCommandExecutor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnMissingBean(CommandExecutor.class)
public class CommandExecutorConfiguration {

    @Bean
    public CommandExecutor createCommandExecutor() {
        return new DefaultCommandExecutor();
    }
}

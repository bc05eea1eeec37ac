/*
 * Checks that the executor from CommandExecutorConfiguration finds a handler bean by the name a
 * command reports and runs it. It also checks that names which are absent or belong to non-handler
 * beans are rejected. Finally it checks that a CommandExecutor the application scans in displaces
 * that default.
 */
package com.garletec.common.command;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.garletec.common.configuration.CommandExecutorConfiguration;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

class DefaultCommandExecutorTest {

    /**
     * The record component commandHandlerName supplies the interface method, so each command picks
     * its handler by a plain string.
     */
    record Greet(String commandHandlerName, String name) implements Command<String> {
    }

    @Configuration
    static class Handlers {

        @Bean
        CommandHandler<Greet, String> greeter() {
            return command -> "Hello " + command.name();
        }

        @Bean
        CommandHandler<Greet, String> failing() {
            return command -> {
                throw new IllegalStateException("handler failed");
            };
        }

        /**
         * A bean that exists under a name but is no CommandHandler, so a lookup by that name must
         * fail just like a missing one.
         */
        @Bean
        String plain() {
            return "not a handler";
        }
    }

    @Component
    static class CallerCommandExecutor implements CommandExecutor {

        @Override
        public <T extends Command<R>, R> R executeCommand(T command) {
            return null;
        }
    }

    @Configuration
    @ComponentScan(basePackageClasses = {CommandExecutorConfiguration.class, CallerCommandExecutor.class})
    static class CallerScan {
    }

    @Test
    void runsTheHandlerNamedByTheCommand() {
        new ApplicationContextRunner().withUserConfiguration(CommandExecutorConfiguration.class, Handlers.class)
                .run(context -> {
                    CommandExecutor executor = context.getBean(CommandExecutor.class);
                    assertThat(executor.executeCommand(new Greet("greeter", "Ann"))).isEqualTo("Hello Ann");
                    // Absent and wrongly typed beans give the same exact RuntimeException type and
                    // message.
                    for (String name : new String[] {"missing", "plain"}) {
                        assertThatThrownBy(() -> executor.executeCommand(new Greet(name, "Ann")))
                                .isExactlyInstanceOf(RuntimeException.class)
                                .hasMessage("No command handler named as " + name);
                    }
                    // A handler's own exception reaches the caller unwrapped, keeping its type and
                    // message.
                    assertThatThrownBy(() -> executor.executeCommand(new Greet("failing", "Ann")))
                            .isExactlyInstanceOf(IllegalStateException.class)
                            .hasMessage("handler failed");
                });
    }

    @Test
    void callersOwnExecutorReplacesTheDefault() {
        // getBean by type fails when two executors compete without a primary, so passing shows the
        // scanned caller executor stands in for the default.
        new ApplicationContextRunner().withUserConfiguration(CallerScan.class)
                .run(context -> assertThat(context.getBean(CommandExecutor.class))
                        .isInstanceOf(CallerCommandExecutor.class));
    }
}

/*
 * Runs a command by fetching the Spring bean named by command.commandHandlerName() and passing the
 * command to that bean. Spring supplies the context through setApplicationContext before
 * executeCommand is used. A failed lookup is rethrown as a RuntimeException naming the handler,
 * while exceptions thrown by the handler itself propagate unwrapped.
 */
package com.garletec.common.command;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

@SuppressWarnings({"unused", "unchecked"})
public class DefaultCommandExecutor implements CommandExecutor, ApplicationContextAware {

    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public <T extends Command<R>, R> R executeCommand(T command) {

        CommandHandler<T, R> commandHandler;

        try {
            // A bean that exists but is not a CommandHandler fails this cast inside the try, so it
            // gets the same "No command handler" message.
            commandHandler = (CommandHandler<T, R>) applicationContext.getBean(command.commandHandlerName());
        } catch (Exception e) {
            throw new RuntimeException(String.format("No command handler named as %s", command.commandHandlerName()), e);
        }

        return commandHandler.handle(command);
    }
}

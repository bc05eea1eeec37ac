/*
 * Contract for running a command and returning its typed result.
 */
package com.garletec.common.command;

@SuppressWarnings("unused")
public interface CommandExecutor {
    <T extends Command<R>, R> R executeCommand(T command);
}

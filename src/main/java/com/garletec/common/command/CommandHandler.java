/*
 * Contract for processing one command type and producing its result.
 */
package com.garletec.common.command;

@SuppressWarnings("unused")
public interface CommandHandler<T extends Command<R>, R> {
    R handle(T command);
}

/*
 * Names the handler bean that should run a command returning R.
 */
package com.garletec.common.command;

/**
 * A request with result type R, run by the handler bean whose name it reports.
 */
public interface Command<R> {
    String commandHandlerName();
}

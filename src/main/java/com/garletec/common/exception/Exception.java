/*
 * Unchecked base exception whose subclasses must supply an error code string.
 */
package com.garletec.common.exception;

public abstract class Exception extends RuntimeException {

    public abstract String getCode();
}

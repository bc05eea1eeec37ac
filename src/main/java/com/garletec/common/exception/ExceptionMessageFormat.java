/*
 * Carries an error's code, message and URL; Lombok makes it immutable and adds a builder.
 */
package com.garletec.common.exception;

import lombok.Builder;
import lombok.Value;

/**
 * Immutable error body that every handler of ExceptionAdvisor answers with.
 */
@Value
@Builder
public class ExceptionMessageFormat {
    String code;
    String message;
    String url;
}

/*
 * Exception that also reports an HTTP status and a display message. getRestErrorMessage packs the
 * code, the exception message and the display message into an ExceptionMessage, with null texts
 * replaced by empty strings.
 */
package com.garletec.common.exception;

import org.springframework.http.HttpStatus;

public abstract class RestException extends Exception {

    public abstract HttpStatus status();

    public abstract String getDisplayMessage();

    public ExceptionMessage getRestErrorMessage() {
        return ExceptionMessage.builder()
                .code(getCode())
                .detailMessage(emptyIfNull(getMessage()))
                .displayMessage(emptyIfNull(getDisplayMessage()))
                .build();
    }

    private String emptyIfNull(String data) {
        return data == null ? "" : data;
    }

}

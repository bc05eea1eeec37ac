/*
 * Checks how RestException turns itself into an ExceptionMessage when its display message is null.
 */
package com.garletec.common.exception;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;

class RestExceptionTest {

    @Test
    void errorMessageKeepsTheCodeAndEmptiesNullMessages() {
        ExceptionMessage message = new RestException() {
            @Override
            public HttpStatus status() {
                return HttpStatus.NOT_FOUND;
            }

            @Override
            public String getDisplayMessage() {
                return null;
            }

            @Override
            public String getCode() {
                return "R2";
            }
        }.getRestErrorMessage();

        assertThat(message.getCode()).isEqualTo("R2");
        // Both the detail and display message come back empty instead of null, while the code is
        // kept and the error flag is set.
        assertThat(message.getDetailMessage()).isEmpty();
        assertThat(message.getDisplayMessage()).isEmpty();
        assertThat(message.isErrorOccurred()).isTrue();
    }
}

/*
 * Immutable error payload; unless the builder sets them, timestamp is taken at build time and
 * errorOccurred is true.
 */
package com.garletec.common.exception;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class ExceptionMessage {
    String code;
    String displayMessage;
    String detailMessage;

    @Builder.Default
    long timestamp = System.currentTimeMillis();

    @Builder.Default
    boolean errorOccurred = true;
}

/*
 * Base record of id, UUID and creation time, constructible only from subclasses or this package.
 */
package com.garletec.common.events;

import java.util.Date;
import java.util.UUID;

/***
 * Internal event records.
 */
public class PersistentEvent {

    private Long id;
    private UUID eventId;
    private Date creationTime;

    protected PersistentEvent() {
    }
}

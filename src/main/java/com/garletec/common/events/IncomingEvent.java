/*
 * Marker interface with no members; implementing types are tagged as incoming events.
 */
package com.garletec.common.events;

public interface IncomingEvent {
}

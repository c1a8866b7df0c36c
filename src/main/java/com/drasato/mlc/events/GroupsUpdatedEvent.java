/*
 * Fieldless event; only its type is delivered to subscribers.
 */
package com.drasato.mlc.events;

public class GroupsUpdatedEvent {
}

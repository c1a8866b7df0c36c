/*
 * Event with no fields, carrying no data beyond its type.
 */
package com.drasato.mlc.events;

public class PlainEvent {
}

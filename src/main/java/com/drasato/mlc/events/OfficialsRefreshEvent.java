/*
 * Event with no fields; its type alone is the signal.
 */
package com.drasato.mlc.events;

public class OfficialsRefreshEvent {
}

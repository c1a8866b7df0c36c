/*
 * Fieldless event; receiving its type is the whole message.
 */
package com.drasato.mlc.events;

public class PlayerSelectEvent {
}

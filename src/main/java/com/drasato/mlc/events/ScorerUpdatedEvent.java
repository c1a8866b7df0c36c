/*
 * Fieldless event; subscribers react to its type alone.
 */
package com.drasato.mlc.events;

public class ScorerUpdatedEvent {
}

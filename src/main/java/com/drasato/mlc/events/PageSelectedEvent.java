/*
 * Fieldless event; subscribers act when they receive its type.
 */
package com.drasato.mlc.events;

public class PageSelectedEvent {
}

/*
 * Event with no fields; the post itself is the whole signal.
 */
package com.drasato.mlc.events;

public class GroupsRefreshEvent {
}

package com.drasato.mlc.events;

/**
 * Asks the timeline to open the more-videos sheet.
 */
public class MoreVideosEvent {
}

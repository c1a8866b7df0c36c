/*
 * Runs the delayed official search on the Timer's background thread, passing the field's current
 * text and the activity's page counter.
 */
package com.drasato.mlc.activity

import java.util.TimerTask

/**
 * Timer task for debouncing search calls.
 */
class SearchDebounceTask internal constructor(
    private val watcher: SearchTextWatcher
) : TimerTask() {

    override fun run() {
        watcher.activity.searchOfficials(
            watcher.searchEditText.text.toString(),
            watcher.activity.searchpageinbottomdialog
        )
    }
}

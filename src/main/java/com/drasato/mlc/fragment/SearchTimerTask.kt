package com.drasato.mlc.fragment

import java.util.TimerTask

/**
 * Runs on the Timer's background thread after the pause: it clears loading, resets the page to 1,
 * and submits the current text for that page.
 */
class SearchTimerTask(private val watcher: SearchTextWatcher) : TimerTask() {
    override fun run() {
        watcher.fragment.setLoading(false)
        watcher.fragment.setSearchPageInBottomDialog(1)
        watcher.fragment.submitSearchOfficials(
            watcher.searchEditText.text.toString(),
            watcher.fragment.getSearchPageInBottomDialog()
        )
    }
}

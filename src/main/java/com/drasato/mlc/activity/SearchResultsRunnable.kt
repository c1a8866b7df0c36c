/*
 * Resets the search UI before a new query: it empties the result adapter, clears loading, rewinds
 * the page to 1 and shows the query heading.
 */
package com.drasato.mlc.activity

import com.drasato.mlc.utils.AppUtils

/**
 * Runnable to update UI with search results.
 */
internal class SearchResultsRunnable(
    private val watcher: SearchTextWatcher
) : Runnable {

    override fun run() {
        val adapter = watcher.activity.searchOfficialInDialog
        // The adapter must exist, or the !! throws.
        if (adapter?.itemCount!! > 0) {
            watcher.activity.searchOfficialInDialog?.removeAll()
        }
        watcher.activity.isLoading = false
        watcher.activity.searchpageinbottomdialog = 1
        watcher.resultTextView.text = AppUtils.fromHtmlCompat2(
            "search official for <b>'${watcher.searchEditText.text}'</b>"
        )
    }
}

package com.drasato.mlc.fragment

import com.drasato.mlc.utils.AppUtils

/**
 * Runs on the UI thread for each qualifying edit: it empties any previous results, clears loading,
 * resets the page to 1, and shows the query in bold in the label.
 */
class UpdateSearchRunnable(private val watcher: SearchTextWatcher) : Runnable {
    override fun run() {
        if (watcher.fragment.getSearchOfficialAdapter()?.itemCount != 0)
            watcher.fragment.getSearchOfficialAdapter()?.removeAll()

        watcher.fragment.setLoading(false)
        watcher.fragment.setSearchPageInBottomDialog(1)
        val text = "search official for <b>'${watcher.searchEditText.text}'</b>"
        watcher.searchTextView.text = AppUtils.fromHtmlCompat2(text)
    }
}

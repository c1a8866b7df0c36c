/*
 * Debounces official searches, where every edit cancels the pending timer and a valid query resets
 * the result list and schedules a search 500 ms later.
 */
package com.drasato.mlc.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import java.util.Timer

/**
 * Text watcher for search functionality in official creation.
 */
class SearchTextWatcher internal constructor(
    val activity: CreateOfficialForTournamentActivity,
    val searchEditText: AppCompatEditText,
    val resultTextView: TextView
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // This runs before afterTextChanged, so a pending search is dropped even when the new text
        // is too short to search.
        activity.timer.cancel() // Cancel previous scheduled timer
    }

    override fun afterTextChanged(s: Editable) {
        if (!searchEditText.text.toString().startsWith(" ") &&
            searchEditText.text.toString().length > 1
        ) {
            activity.runOnUiThread(SearchResultsRunnable(this))
            // A cancelled Timer cannot schedule again, so a fresh one is made each time; typing
            // "ab" and then "c" within 500 ms searches only "abc".
            activity.timer = Timer()
            activity.timer.schedule(SearchDebounceTask(this), 500L)
        }
    }
}

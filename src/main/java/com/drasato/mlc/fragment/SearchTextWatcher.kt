/*
 * Debounces a search for officials in AddStaffFragment. Each text change cancels the fragment's
 * timer. When the text is longer than one character and has no leading space, the watcher posts
 * UpdateSearchRunnable to clear old results and relabel. It then schedules SearchTimerTask to
 * submit the query.
 */
package com.drasato.mlc.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import java.util.Timer

class SearchTextWatcher(
    val fragment: AddStaffFragment,
    val searchEditText: AppCompatEditText,
    val searchTextView: TextView
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // A cancelled java.util.Timer cannot schedule again, which is why afterTextChanged
        // installs a new Timer before scheduling.
        fragment.getTimer().cancel()
    }

    override fun afterTextChanged(s: Editable?) {
        // For example, "ab" triggers a search, while "a" or " ab" does not and only leaves the
        // timer cancelled.
        if (!searchEditText.text.toString().startsWith(" ") &&
            searchEditText.text.toString().length > 1
        ) {
            fragment.activity?.runOnUiThread(UpdateSearchRunnable(this))

            // Debounce: search only after typing pauses for 500 ms
            fragment.setTimer(Timer())
            fragment.getTimer().schedule(SearchTimerTask(this), 500)
        }
    }
}

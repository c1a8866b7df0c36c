/*
 * RxJava consumer that smoothly scrolls each received RecyclerView back to its first item.
 */
package com.drasato.mlc.TournamentDetail

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer

internal object RecyclerViewScrollToTop : Consumer<RecyclerView> {
    override fun accept(view: RecyclerView) {
        view.smoothScrollToPosition(0)
    }
}

package com.drasato.mlc.TournamentDetail

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer

/**
 * Passes 0 to smoothScrollToPosition on each RecyclerView it receives; it holds no state.
 */
internal object ScrollToTopConsumer : Consumer<RecyclerView> {
    override fun accept(recyclerView: RecyclerView) {
        recyclerView.smoothScrollToPosition(0)
    }
}

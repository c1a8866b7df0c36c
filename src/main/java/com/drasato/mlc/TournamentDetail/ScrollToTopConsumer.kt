package com.drasato.mlc.TournamentDetail

import androidx.recyclerview.widget.RecyclerView
import k.c.p.d_2

/**
 * Passes 0 to v1 on each RecyclerView it receives; it holds no state.
 */
internal object ScrollToTopConsumer : d_2<RecyclerView> {
    override fun a(recyclerView: RecyclerView) {
        recyclerView.v1(0)
    }
}

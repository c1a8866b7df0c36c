package com.drasato.mlc.TournamentDetail

import androidx.recyclerview.widget.RecyclerView
import k.c.p.d_2

internal object RecyclerViewScrollToTop : d_2<RecyclerView> {
    /**
     * Always passes 0, the first adapter position.
     */
    override fun a(view: RecyclerView) {
        view.v1(0)
    }
}

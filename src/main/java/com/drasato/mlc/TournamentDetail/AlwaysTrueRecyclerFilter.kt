package com.drasato.mlc.TournamentDetail

import androidx.recyclerview.widget.RecyclerView
import k.c.p.f_2

/**
 * Returns true for every RecyclerView, so nothing passed through it is filtered out.
 */
internal object AlwaysTrueRecyclerFilter : f_2<RecyclerView> {
    override fun a(rv: RecyclerView): Boolean {
        return true
    }
}

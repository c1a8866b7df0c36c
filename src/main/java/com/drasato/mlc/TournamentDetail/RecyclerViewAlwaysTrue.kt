package com.drasato.mlc.TournamentDetail

import androidx.recyclerview.widget.RecyclerView
import k.c.p.f_2

/**
 * Returns true for every RecyclerView without inspecting it.
 */
internal object RecyclerViewAlwaysTrue : f_2<RecyclerView> {
    override fun a(view: RecyclerView): Boolean {
        return true
    }
}

/*
 * Lets every RecyclerView through. AddVenueDialogFragment uses it as a filter step that never
 * drops its list.
 */
package com.drasato.mlc.TournamentDetail

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Predicate

internal object AlwaysTrueRecyclerFilter : Predicate<RecyclerView> {
    override fun test(rv: RecyclerView): Boolean {
        return true
    }
}

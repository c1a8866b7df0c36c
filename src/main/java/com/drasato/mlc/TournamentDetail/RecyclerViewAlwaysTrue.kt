/*
 * Predicate that accepts every RecyclerView, so an RxJava filter using it lets all items through.
 */
package com.drasato.mlc.TournamentDetail

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Predicate

internal object RecyclerViewAlwaysTrue : Predicate<RecyclerView> {
    override fun test(view: RecyclerView): Boolean {
        return true
    }
}

/*
 * A shared in-memory list of score items; getItems hands out the live list.
 */
package com.drasato.mlc.api.model

object ScoreItemStore {
    private val items = mutableListOf<ScoreItem>()

    fun getItems(): MutableList<ScoreItem> = items

    fun addItem(title: String): ScoreItem {
        val item = ScoreItem(title)
        items.add(item)
        return item
    }
}

/*
 * Declares one callback that receives a Boolean refreshing flag and returns nothing.
 */
package com.drasato.mlc.api

interface RefreshListener {
    fun onRefreshChanged(isRefreshing: Boolean)
}

/*
 * Declares one callback that receives a Boolean loading flag and returns nothing.
 */
package com.drasato.mlc.api

interface LoadingListener {
    fun onLoadingChanged(isLoading: Boolean)
}

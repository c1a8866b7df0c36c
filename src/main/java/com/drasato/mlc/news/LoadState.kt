/*
 * Values NewsPageDataSource posts during each load: LOADING first, then DONE or ERROR.
 */
package com.drasato.mlc.news

enum class LoadState {
    DONE,
    LOADING,
    ERROR
}

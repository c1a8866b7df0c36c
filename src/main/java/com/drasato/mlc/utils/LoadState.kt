/*
 * Three states of a load: finished, in progress or failed.
 */
package com.drasato.mlc.utils

enum class LoadState {
    DONE,
    LOADING,
    ERROR,
}

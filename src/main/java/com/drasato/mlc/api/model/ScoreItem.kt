/*
 * A single score entry identified only by its title.
 */
package com.drasato.mlc.api.model

data class ScoreItem(val title: String)

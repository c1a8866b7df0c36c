package com.drasato.mlc.activity

/**
 * The adapter position of the row a reply or edit belongs to.
 */
class AdapterPosition(var position: Int = 0)

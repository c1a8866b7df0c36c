package com.drasato.mlc.utils

/**
 * Keys shared between screens. LEAD_ANSWERS is passed to the profile screens opened from a comment;
 * LEAD_ANSWERS_OPEN is the value NonPitstopAnswerSharedKey holds while such a screen is open.
 */
object Constants {
    const val LEAD_ANSWERS = "lead_answers"
    const val LEAD_ANSWERS_OPEN = "lead_answers_open"
}

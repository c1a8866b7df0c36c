package com.drasato.mlc.activity

/**
 * Shared across screens: the key of the lead-answers screen last opened from a profile link.
 * NewCommentActivity clears it once it reads Constants.LEAD_ANSWERS_OPEN.
 */
var NonPitstopAnswerSharedKey: String = ""

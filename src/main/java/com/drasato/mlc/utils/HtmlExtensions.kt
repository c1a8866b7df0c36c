package com.drasato.mlc.utils

import android.text.Spanned

// Receiver form of AppUtils.fromHtmlCompat2: strips <u> tags and parses the HTML.
fun String.fromHtmlCompat2(): Spanned = AppUtils.fromHtmlCompat2(this)

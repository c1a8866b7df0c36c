package com.drasato.mlc.activity

import android.content.Context
import android.content.Intent

/**
 * Entry point for another user's profile: NewProfileActivityKotlin with that user's id under
 * "USERID".
 */
class NonPitstopProfileActivity {
    companion object {
        @JvmStatic
        fun getIntent(context: Context, userId: Int, title: String?, leadKey: String?): Intent {
            return Intent(context, NewProfileActivityKotlin::class.java)
                .putExtra("USERID", userId)
                .putExtra("title", title)
                .putExtra("leadKey", leadKey)
        }
    }
}

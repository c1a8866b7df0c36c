package com.drasato.mlc.activity

import android.content.Context
import android.content.Intent

/**
 * Entry point for "your" profiles: a page profile when a page id is given (PagesPitstopActivity),
 * otherwise the signed-in user's own profile (NewProfileActivityKotlin without a user id).
 */
class ProfileForYouActivity {
    companion object {
        @JvmStatic
        fun getIntent(context: Context, pageId: Int?, userId: Int?, title: String?, leadKey: String?): Intent {
            val intent = if (pageId != null) {
                Intent(context, PagesPitstopActivity::class.java).putExtra("pageId", pageId)
            } else {
                Intent(context, NewProfileActivityKotlin::class.java)
            }
            if (userId != null) intent.putExtra("USERID", userId)
            intent.putExtra("title", title)
            intent.putExtra("leadKey", leadKey)
            return intent
        }
    }
}

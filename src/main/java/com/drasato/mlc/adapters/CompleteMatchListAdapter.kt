package com.drasato.mlc.adapters

import android.content.Context
import com.drasato.mlc.match.model.MatchesResponse

/**
 * The completed matches: MatchListAdapter8's match cards, with its loading row as the footer.
 */
class CompleteMatchListAdapter(context: Context, matches: MutableList<MatchesResponse.Match>) :
    MatchListAdapter8(context, matches) {

    fun addLoadingFooter() {
        showLoading()
    }
}

package com.drasato.mlc.adapters

import android.content.Context
import com.drasato.mlc.match.model.MatchesResponse

/**
 * Search results among the completed matches, drawn as MatchListAdapter3's match cards.
 */
class SearchMatchListAdapter(context: Context, matches: MutableList<MatchesResponse.Match>) :
    MatchListAdapter3(context, matches)

package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.os.Bundle

/**
 * Tournament detail screen opened with the tournament's id under "tournament_id". It is the
 * tournament view, which reads the id under "tournamentsId". The companion tells the scoring and
 * match-list screens whether it is alive, so they can close it or post to it.
 */
class TournamentAtrributesDetailActivity : TournamentViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val id = intent?.extras?.get("tournament_id")
        if (id != null && intent?.extras?.get("tournamentsId") == null) {
            when (id) {
                is Int -> intent.putExtra("tournamentsId", id)
                else -> intent.putExtra("tournamentsId", id.toString())
            }
        }
        instance = this
        isActive = true
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
            isActive = false
        }
        super.onDestroy()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: TournamentAtrributesDetailActivity? = null

        var isActive: Boolean = false
    }
}

/*
 * Hosts a LeagueMatchFragment for the tournament passed in the "tournamentDetails" intent extra,
 * under a toolbar titled "Match Schedule" whose back arrow closes the activity. The fragment goes
 * into match_schedule_frame only on a fresh start.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.drasato.mlc.R
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.fragment.LeagueMatchFragment

class LeagueMatchActivity : BaseActivity() {
    private var tournamentDetails: TournamentDetailResponse.TournamentDetail? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league_match)
        // If the extra is absent, tournamentDetails stays null and is passed to newInstance as it
        // is.
        if (intent != null) {
            tournamentDetails =
                intent?.extras?.getSerializable("tournamentDetails") as TournamentDetailResponse.TournamentDetail?
        }

        setSupportActionBar(findViewById(R.id.league_match_toolbar))
        if (supportActionBar != null) {
            supportActionBar?.setTitle("Match Schedule")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        val myToolbar = findViewById<Toolbar?>(R.id.league_match_toolbar)
        if (myToolbar != null) {
            myToolbar.navigationIcon =
                ContextCompat.getDrawable(this, R.drawable.backpress_icon)
        }
        findViewById<Toolbar?>(R.id.league_match_toolbar)?.setNavigationOnClickListener { finish() }


        // On recreation the fragment manager restores the earlier fragment. Building another here
        // would replace it with a fresh instance.
        if (savedInstanceState == null) {
            var fragment: LeagueMatchFragment? = null

            try {
                fragment = LeagueMatchFragment.newInstance(tournamentDetails)
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

            if (fragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.match_schedule_frame, fragment)
                transaction.commit()
            } else {
                // With no fragment the screen would only be an empty frame, so the activity closes
                // instead.
                finish()
            }
        }
    }
}

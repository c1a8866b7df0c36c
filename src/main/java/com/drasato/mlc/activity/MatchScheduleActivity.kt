/*
 * Hosts a MatchScheduleFragment for the tournament passed in the "tournamentDetails" intent extra,
 * below a "Match Schedule" toolbar whose back arrow calls finish. The fragment is added to
 * match_schedule_frame only on a fresh start, and the activity finishes if none can be created.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.drasato.mlc.R
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.fragment.MatchScheduleFragment

class MatchScheduleActivity : BaseActivity() {
    private var tournamentDetails: TournamentDetailResponse.TournamentDetail? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_schedule)
        if (intent != null) {
            // A missing extra leaves tournamentDetails null, and that null goes to newInstance
            // unchanged.
            tournamentDetails =
                intent?.extras?.getSerializable("tournamentDetails") as TournamentDetailResponse.TournamentDetail?
        }

        setSupportActionBar(findViewById(R.id.match_schedule_toolbar))
        if (supportActionBar != null) {
            supportActionBar?.setTitle("Match Schedule")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        val myToolbar = findViewById<Toolbar?>(R.id.match_schedule_toolbar)
        if (myToolbar != null) {
            myToolbar.navigationIcon =
                ContextCompat.getDrawable(this, R.drawable.backpress_icon)
        }
        findViewById<Toolbar?>(R.id.match_schedule_toolbar)?.setNavigationOnClickListener { finish() }


        // A non-null savedInstanceState means the fragment manager already restored the fragment.
        // Replacing it here would throw away that restored instance.
        if (savedInstanceState == null) {
            var fragment: MatchScheduleFragment? = null

            try {
                fragment = MatchScheduleFragment.newInstance(tournamentDetails)
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

            // replace, rather than add, leaves a single fragment in the frame even if one was
            // already there.
            if (fragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.match_schedule_frame, fragment)
                transaction.commit()
            } else {
                finish()
            }
        }
    }
}

/*
 * Shows a vertical, spaced list of tournaments passed in through the starting intent, under a
 * toolbar whose back arrow closes the screen. The list comes from the serializable GOING extra and
 * is handed as it is to SeeAllTournamentAdapter2. The toolbar title comes from the
 * On_Going_Tournament extra when present, else from the first tournament's title.
 */
package com.drasato.mlc.activity

import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.adapters.SeeAllTournamentAdapter2
import com.drasato.mlc.extras.SpaceItemDecoration
import com.drasato.mlc.helper.EndlessRecyclerViewScrollListener
import com.drasato.mlc.tournament2.TournamentListResponse.Tournament

class SeeAllGoingTournament : BaseActivity() {
    var toolbarname: String? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    private var recyclerViewAdpterSeeAllActivity: SeeAllTournamentAdapter2? = null
    var onGoingTournament: MutableList<Tournament> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_see_all_movies)

        // Slide and window enter transitions exist only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            val slide = Slide(Gravity.BOTTOM)
            window.enterTransition = slide
            window.allowEnterTransitionOverlap = true

        }

        findViewById<Toolbar>(R.id.toolbar_going_tournament)?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        findViewById<Toolbar>(R.id.toolbar_going_tournament)?.setNavigationOnClickListener(View.OnClickListener {
            finish()
        })

        val intent = intent

        // Without the extra the list stays the empty one created with the field.
        if(intent.hasExtra("GOING")){
            onGoingTournament = intent.getSerializableExtra("GOING") as MutableList<Tournament>
        }

        if (intent.hasExtra("On_Going_Tournament")) {
            toolbarname = intent.getStringExtra("On_Going_Tournament")
        }

        // An explicit title wins; otherwise the first tournament's title is shown with underscores
        // as spaces and the first letter upper-cased, so "weekly_cup" becomes "Weekly cup". An
        // empty list with no title extra leaves the title unset.
        if (intent.getStringExtra("On_Going_Tournament") != null) {
            if(toolbarname != null)
                findViewById<Toolbar>(R.id.toolbar_going_tournament).setTitle(toolbarname)
        }else if(onGoingTournament.isNotEmpty()){
            findViewById<Toolbar>(R.id.toolbar_going_tournament).setTitle(onGoingTournament.get(0).title?.replace("_"," ")!!.capitalize())
        }

        val spacingInPixels: Int = resources.getDimensionPixelSize(R.dimen.spacing)
        findViewById<RecyclerView>(R.id.seeAllActivityRecyclerOnGoingTournament).addItemDecoration(SpaceItemDecoration(spacingInPixels))
        findViewById<RecyclerView>(R.id.seeAllActivityRecyclerOnGoingTournament).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerViewAdpterSeeAllActivity = SeeAllTournamentAdapter2(onGoingTournament, this)
        findViewById<RecyclerView>(R.id.seeAllActivityRecyclerOnGoingTournament).adapter = recyclerViewAdpterSeeAllActivity
    }

    /**
     * Routes the support up action through the back handling; the toolbar's own navigation click
     * calls finish directly.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}

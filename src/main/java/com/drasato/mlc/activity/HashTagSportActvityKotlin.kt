/*
 * Hosts a HashTagSportFragment for the hashtag passed in the HashTagWord extra, under a toolbar
 * whose back arrow closes the screen. If the fragment cannot be created, the activity finishes at
 * once instead of showing an empty container.
 */
package com.drasato.mlc.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.drasato.mlc.R
import com.drasato.mlc.fragment.HashTagSportFragment

class HashTagSportActvityKotlin : BaseActivity() {

    private var hashTagWord:String? = null


    /**
     * Public so that other code holding this activity can set the toolbar title; it also turns the
     * toolbar background white.
     */
    fun setToolbarTitle(title : String) {
        (findViewById<Toolbar>(R.id.hashtagtoolbar)).setTitle(title)
        if (findViewById<Toolbar>(R.id.hashtagtoolbar) != null) {
            (findViewById<Toolbar>(R.id.hashtagtoolbar)).setBackgroundColor(Color.WHITE)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hash_tag_sport_actvity_kotlin)
        hashTagWord = this.intent?.extras?.getString("HashTagWord")
        if (findViewById<Toolbar>(R.id.hashtagtoolbar) != null) {
            (findViewById<Toolbar>(R.id.hashtagtoolbar)).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        }

        if (findViewById<Toolbar>(R.id.hashtagtoolbar) != null) {
            (findViewById<Toolbar>(R.id.hashtagtoolbar)).setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }

            })
        }
        // Stays null if newInstance throws InstantiationException, which sends control to the else
        // branch and finish().
        var hashTagSportFragment : HashTagSportFragment?= null
        try {
             hashTagSportFragment = HashTagSportFragment.newInstance(hashTagWord)
        } catch (e: InstantiationException) {
            e.printStackTrace()
        }

        if(hashTagSportFragment !=null){
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.hashtagcontainer, hashTagSportFragment)
            transaction.commit()
        } else finish()
    }

    /**
     * The back key finishes the activity, and the event is still passed on to the base handler.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }
}

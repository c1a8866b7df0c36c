package com.drasato.mlc.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.ViewIds
import com.drasato.mlc.adapters.PlaceAdapter
import com.drasato.mlc.api.ApiClient
import com.drasato.mlc.api.NewsApi
import com.drasato.mlc.model.places.PlacePrediction
import com.drasato.mlc.model.places.PlacePredictionsResponse
import e.k.a.c.b_2
import e.k.a.c.c_2
import java.util.concurrent.TimeUnit

class AddPlaceActivity : BaseActivity(), PlaceAdapter.OnItemClickListener {

    var placeAdater: PlaceAdapter? = null
        private set
    private val placeList: MutableList<PlacePrediction> = ArrayList()

    private val publishSubject = k.c.u.a.B<String>()

    private var observer: k.c.r.a<PlacePredictionsResponse>? = null
    private var apiService: NewsApi? = null


    private var disposable = k.c.o.a()


    /**
     * Wires two chains: search-field text into publishSubject, and publishSubject queries to the
     * API with results going to observer. Needs apiService and observer set first; observer!!
     * throws otherwise.
     */
    private fun bindSearchStreams() {
        // Queries pushed to publishSubject are sent to the API; the results go to observer
        publishSubject
            .g(150, TimeUnit.MILLISECONDS)
            .k()
            .y<PlacePredictionsResponse?> { query ->
                apiService?.search(null, query)?.e(k.c.t.a.b())?.b(
                    k.c.n.c.a.a()
                )
            }.x(observer)
        // Holding the subscriptions in disposable lets onDestroy end them with the activity.
        disposable.b(observer!!)

        // Text changes of the search field are forwarded to publishSubject
        val searchObserver = createSearchObserver()
        b_2.a(findViewById<AppCompatEditText>(ViewIds.searchInput))
            .B()
            .g(150, TimeUnit.MILLISECONDS)
            .w(k.c.t.a.b())
            .p(k.c.n.c.a.a())
            .x(searchObserver)
        disposable.b(searchObserver)

        disposable.b(observer!!)
    }

    /**
     * Each response replaces the whole list; a null predictions field leaves it empty.
     */
    private fun createPlaceObserver(): k.c.r.a<PlacePredictionsResponse> {
        return object : k.c.r.a<PlacePredictionsResponse>() {
            override fun f(placeResponse: PlacePredictionsResponse) {
                placeList.clear()
                placeResponse.predictions?.let {
                    placeList.addAll(it)
                }
                placeAdater?.notifyDataSetChanged()
            }

            override fun b() {

            }

            /**
             * Errors are only logged; the list keeps its previous contents.
             */
            override fun a(e: Throwable) {
                Log.e("onError ", "onError: " + e.message)
            }
        }
    }
    private fun setupRecyclerView() {
        val rvPlaceSearch = findViewById<RecyclerView>(ViewIds.placeRecycleview)
        rvPlaceSearch.layoutManager = LinearLayoutManager(this)
        // The adapter shares placeList, so clearing and refilling it and then notifying updates
        // the rows.
        placeAdater = PlaceAdapter(this, placeList, this)
        rvPlaceSearch.itemAnimator = DefaultItemAnimator()
        rvPlaceSearch.i(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvPlaceSearch.adapter = placeAdater


    }
    private fun createSearchObserver(): k.c.r.a<c_2> {
        return object : k.c.r.a<c_2>() {

            override fun f(textViewTextChangeEvent: c_2) {
                // Forwards the field's current text as the query string.
                publishSubject.f(textViewTextChangeEvent.e().toString())
            }

            override fun a(e: Throwable) {
                Log.e("search queary", "onError: " + e.message)
            }

            override fun b() {

            }
        }
    }

    /**
     * Returns the chosen prediction to the caller under LOCATION_DATA with RESULT_OK.
     */
    override fun onItemClick(places: PlacePrediction) {
       val intent = Intent().also {
           it.putExtra("LOCATION_DATA", places)
       }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_place)

        setupRecyclerView()

        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Throws if ApiClient has no Retrofit instance.
        val retrofit = ApiClient.getRetrofit()!!

        apiService = retrofit.create(NewsApi::class.java)


        // Must come before bindSearchStreams, which passes observer on and dereferences it with
        // !!.
        observer = createPlaceObserver()
        bindSearchStreams()
    }



    override fun onDestroy() {
        disposable.d()
        super.onDestroy()
    }
}

/*
 * Lets the user search for places and hands the chosen one back to the calling activity. Each edit
 * to the search field goes from RxTextView into publishSubject. From there, debounced and
 * deduplicated queries go to NewsApi.search, and the place observer copies each response into
 * placeList and refreshes PlaceAdapter. Clicking a row returns that PlacePrediction under
 * "LOCATION_DATA" with RESULT_OK. onCreate must build the list, apiService and observer before
 * calling bindSearchStreams. All subscriptions are held in one CompositeDisposable that onDestroy
 * disposes.
 */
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
import com.drasato.mlc.adapters.PlaceAdapter
import com.drasato.mlc.api.ApiClient
import com.drasato.mlc.api.NewsApi
import com.drasato.mlc.model.places.PlacePrediction
import com.drasato.mlc.model.places.PlacePredictionsResponse
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class AddPlaceActivity : BaseActivity(), PlaceAdapter.OnItemClickListener {

    var placeAdater: PlaceAdapter? = null
        private set
    /**
     * PlaceAdapter receives this same list instance, which is cleared and refilled in place, so
     * replacing it would leave the adapter showing a stale list.
     */
    private val placeList: MutableList<PlacePrediction> = ArrayList()

    /**
     * Sits between the text-change stream and the network stream, so the query pipeline only ever
     * sees plain strings.
     */
    private val publishSubject = PublishSubject.create<String>()

    private var observer: DisposableObserver<PlacePredictionsResponse>? = null
    private var apiService: NewsApi? = null


    private var disposable = CompositeDisposable()


    /**
     * Both streams debounce by 150 ms, so a query reaches the API roughly 300 ms after the last
     * keystroke. switchMapSingle drops an in-flight request when a newer query arrives, so a slow
     * reply for "ca" cannot overwrite results for "caf". retry resubscribes to publishSubject
     * after an error, so later typing still triggers searches.
     */
    private fun bindSearchStreams() {
        // Queries pushed to publishSubject are sent to the API; the results go to observer
        publishSubject
            .debounce(150, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMapSingle<PlacePredictionsResponse?> { query ->
                apiService?.search(null, query)?.subscribeOn(Schedulers.io())?.observeOn(
                    AndroidSchedulers.mainThread()
                )
            }
            .doOnError { e -> Log.e("onError ", "onError: " + e.message) }
            .retry()
            .subscribeWith(observer)
        disposable.add(observer!!)

        // Text changes of the search field are forwarded to publishSubject
        val searchObserver = createSearchObserver()
        // skipInitialValue stops a search for the field's starting text as soon as the
        // subscription begins.
        RxTextView.textChangeEvents(findViewById<AppCompatEditText>(R.id.searchInput))
            .skipInitialValue()
            .debounce(150, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(searchObserver)
        disposable.add(searchObserver)

        disposable.add(observer!!)
    }

    private fun createPlaceObserver(): DisposableObserver<PlacePredictionsResponse> {
        return object : DisposableObserver<PlacePredictionsResponse>() {
            override fun onNext(placeResponse: PlacePredictionsResponse) {
                // Each response replaces the list rather than appending, and a response with null
                // predictions leaves the list empty.
                placeList.clear()
                placeResponse.predictions?.let {
                    placeList.addAll(it as List<PlacePrediction>)
                }
                placeAdater?.notifyDataSetChanged()
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                Log.e("onError ", "onError: " + e.message)
            }
        }
    }
    private fun setupRecyclerView() {
        val rvPlaceSearch = findViewById<RecyclerView>(R.id.placeRecycleview)
        rvPlaceSearch.layoutManager = LinearLayoutManager(this)
        placeAdater = PlaceAdapter(this, placeList, this)
        rvPlaceSearch.itemAnimator = DefaultItemAnimator()
        rvPlaceSearch.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvPlaceSearch.adapter = placeAdater


    }
    private fun createSearchObserver(): DisposableObserver<TextViewTextChangeEvent> {
        return object : DisposableObserver<TextViewTextChangeEvent>() {

            override fun onNext(textViewTextChangeEvent: TextViewTextChangeEvent) {
                // Every debounced edit is forwarded, including an empty string after the field is
                // cleared.
                publishSubject.onNext(textViewTextChangeEvent.text().toString())
            }

            override fun onError(e: Throwable) {
                Log.e("search queary", "onError: " + e.message)
            }

            override fun onComplete() {

            }
        }
    }

    /**
     * The caller reads the selected prediction from the result intent under "LOCATION_DATA".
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

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // getRetrofit returns a nullable value, and the !! throws here if it is null.
        val retrofit = ApiClient.getRetrofit()!!

        apiService = retrofit.create(NewsApi::class.java)


        observer = createPlaceObserver()
        bindSearchStreams()
    }



    override fun onDestroy() {
        // Disposing stops pending debounce timers and network replies from updating the list after
        // the activity is gone.
        disposable.dispose()
        super.onDestroy()
    }
}

/*
 * Supplies posts to the paging library page by page, keyed by page number starting at 1.
 * loadInitial fetches page 1 and records its size for later loadAfter calls, and each load posts
 * LOADING, then DONE or ERROR, to state. When a load fails, it leaves behind an action that
 * retry() re-runs with the same params and callback. All subscriptions go into the caller's
 * CompositeDisposable, so clearing it cancels pending loads.
 */
package com.drasato.mlc.news

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.drasato.mlc.feed.post.Post
import com.drasato.mlc.network.NetworkService
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class NewsPageDataSource(
    private val networkService: NetworkService,
    private val compositeDisposable: CompositeDisposable
) : PageKeyedDataSource<Int, Post>() {

    /**
     * Observers reach this through the factory's LiveData; because postValue is used, only the
     * last of several quick posts may reach them.
     */
    var state: MutableLiveData<LoadState> = MutableLiveData()
    private var retryCompletable: Completable? = null
    /**
     * Page size set by the initial load and reused by later loads so page numbers line up.
     */
    private var loadSize = 0

    private fun postState(newsState: LoadState) {
        state.postValue(newsState)
    }

    // Loads the page named by the key; the following page becomes the next key.
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Post>) {
        setLoadState(LoadState.LOADING)

        // This is the page number the previous load handed out, for example 2 after loadInitial.
        val currentPage = params.key

        // Uses loadSize rather than params.requestedLoadSize: with NewsViewModel's config the
        // initial size is 10, so page 2 is requested as (2, 10) although the library asks for 5.
        compositeDisposable.add(
            networkService.fetchPopularVideos(currentPage, loadSize)
                .subscribe(
                    { feed ->
                        setLoadState(LoadState.DONE)
                        callback.onResult(feed.data!!, params.key + 1)
                    },
                    AfterErrorHandler(
                        params,
                        callback
                    )
                )
        )
    }

    // Loads page 1; there is no previous page and the next key is page 2.
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Post>) {
        setLoadState(LoadState.LOADING)
        loadSize = params.requestedLoadSize
        compositeDisposable.add(
            networkService.fetchPopularVideos(1, params.requestedLoadSize)
                .subscribe(
                    { feed ->
                        setLoadState(LoadState.DONE)
                        // Because the previous key is null, the library never calls loadBefore,
                        // and 2 becomes the key passed to the first loadAfter.
                        callback.onResult(feed.data!!, null, 2)
                    },
                    InitialErrorHandler(
                        params,
                        callback
                    )
                )
        )
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Post>) {

    }

    // Keeps the failed load so that retry() can run it again.
    private fun setRetryAction(action: Action?) {
        // Passing a null action clears any stored retry, after which retry() does nothing.
        retryCompletable = if (action != null) {
            Completable.fromAction(action)
        } else {
            null
        }
    }

    /**
     * Re-runs the stored failed load with loadInitial or loadAfter called on an io thread, and
     * does nothing if no load has failed. Each call subscribes again, so repeated calls repeat the
     * load.
     */
    fun retry() {
        if (retryCompletable != null) {
            compositeDisposable.add(
                retryCompletable!!
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            )
        }
    }

    private fun setLoadState(newsLoadState: LoadState) {
        postState(newsLoadState)
    }

    /**
     * Keeps the params and callback of a failed initial load so the retry re-issues the same
     * request; the throwable itself is ignored.
     */
    inner class InitialErrorHandler(
        private val params: LoadInitialParams<Int>,
        private val callback: LoadInitialCallback<Int, Post>
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            setLoadState(LoadState.ERROR)
            setRetryAction(InitialRetryAction())
        }

        inner class InitialRetryAction : Action {
            override fun run() {
                // Calls loadInitial again with the saved params and callback, so page 1 is requested again.
                loadInitial(params, callback)
            }
        }
    }

    /**
     * Works like InitialErrorHandler but for loadAfter, keeping the page key and callback so a
     * retry asks for that same page again.
     */
    inner class AfterErrorHandler(
        private val params: LoadParams<Int>,
        private val callback: LoadCallback<Int, Post>
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            setLoadState(LoadState.ERROR)
            setRetryAction(AfterRetryAction())
        }

        inner class AfterRetryAction : Action {
            override fun run() {
                loadAfter(params, callback)
            }
        }
    }
}

package com.drasato.mlc.news

import androidx.lifecycle.MutableLiveData
import c.s.f_2
import com.drasato.mlc.feed.post.Post
import com.drasato.mlc.network.NetworkService
import k.c.b_2
import k.c.p.d_2

/**
 * Each instance serves one list, and both load paths add their work to the shared
 * compositeDisposable.
 */
class NewsPageDataSource(
    private val networkService: NetworkService,
    private val compositeDisposable: k.c.o.a
) : f_2<Int, Post>() {

    /**
     * Every load posts LOADING, then DONE or ERROR; observers reach this through the factory's
     * live data.
     */
    var state: MutableLiveData<LoadState> = MutableLiveData()
    /**
     * Holds only the most recent failed load, and stays null until a load fails.
     */
    private var retryCompletable: b_2? = null

    private fun postState(newsState: LoadState) {
        state.l(newsState)
    }

    // Loads the page named by the key; the following page becomes the next key.
    override fun o(params: f_2.f_3<Int>, callback: f_2.a<Int, Post>) {
        setLoadState(LoadState.LOADING)

        val currentPage = params.a

        compositeDisposable.b(
            networkService.fetchPopularVideos(currentPage, params.b)
                .c(
                    { feed ->
                        setLoadState(LoadState.DONE)
                        // Example: a request for page 3 returns its posts with 4 as the next key.
                        callback.a(feed.data!!, params.a + 1)
                    },
                    AfterErrorHandler(
                        params,
                        callback
                    )
                )
        )
    }

    // Loads page 1; there is no previous page and the next key is page 2.
    override fun q(params: f_2.e_2<Int>, callback: f_2.c_2<Int, Post>) {
        setLoadState(LoadState.LOADING)
        compositeDisposable.b(
            networkService.fetchPopularVideos(1, params.a)
                .c(
                    { feed ->
                        setLoadState(LoadState.DONE)
                        // Null previous key because page 1 is the first; 2 continues the
                        // numbering.
                        callback.a(feed.data!!, null, 2)
                    },
                    InitialErrorHandler(
                        params,
                        callback
                    )
                )
        )
    }

    override fun p(params: f_2.f_3<Int>, callback: f_2.a<Int, Post>) {

    }

    // Keeps the failed load so that retry() can run it again.
    private fun setRetryAction(action: k.c.p.a?) {
        // A null action leaves nothing for retry() to run.
        retryCompletable = if (action != null) {
            b_2.b(action)
        } else {
            null
        }
    }

    fun retry() {
        // When no load has failed, retry() does nothing.
        if (retryCompletable != null) {
            compositeDisposable.b(
                retryCompletable!!
                    .f(k.c.t.a.b())
                    .c(k.c.n.c.a.a())
                    .d()
            )
        }
    }

    private fun setLoadState(newsLoadState: LoadState) {
        postState(newsLoadState)
    }

    /**
     * Keeps the initial load's params and callback so a retry repeats the same request.
     */
    inner class InitialErrorHandler(
        private val params: f_2.e_2<Int>,
        private val callback: f_2.c_2<Int, Post>
    ) : d_2<Throwable> {
        override fun a(t: Throwable) {
            setLoadState(LoadState.ERROR)
            // Replaces any earlier retry action, so only the latest failure is retried.
            setRetryAction(InitialRetryAction())
        }

        inner class InitialRetryAction : k.c.p.a {
            override fun run() {
                // Calls q again with the saved params and callback, so page 1 is requested again.
                q(params, callback)
            }
        }
    }

    /**
     * Same as InitialErrorHandler, but a retry reloads the page named by the saved key.
     */
    inner class AfterErrorHandler(
        private val params: f_2.f_3<Int>,
        private val callback: f_2.a<Int, Post>
    ) : d_2<Throwable> {
        override fun a(t: Throwable) {
            setLoadState(LoadState.ERROR)
            setRetryAction(AfterRetryAction())
        }

        inner class AfterRetryAction : k.c.p.a {
            override fun run() {
                o(params, callback)
            }
        }
    }
}

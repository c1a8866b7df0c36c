package com.drasato.mlc.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import c.s.e_2
import c.s.h_2
import com.drasato.mlc.feed.post.Post
import com.drasato.mlc.network.NetworkService

class NewsViewModel : ViewModel() {

    private val networkService: NetworkService = NetworkService.instance.getService()
    private val compositeDisposable = k.c.o.a()

    /**
     * The builder below receives 5 and 5 * 2 = 10.
     */
    private val pageSize: Int = 5
    private val newsDataSourceFactory: NewsDataSourceFactory =
        NewsDataSourceFactory(compositeDisposable, networkService)

    val newsList: LiveData<h_2<Post>> = e_2(
        newsDataSourceFactory,
        h_2.f_2.a()
            .d(pageSize)
            .c(pageSize * 2)
            .b(false)
            .a()
    )
        .a()

    fun getLoadState(): LiveData<LoadState> {
        // switchMap follows whichever data source the factory made last, so the state stream moves
        // to the new source.
        return Transformations.switchMap(
            newsDataSourceFactory.newsDataSourceLiveData,
            NewsPageDataSource::state
        )
    }

    fun isListEmpty(): Boolean {
        // A list that does not exist yet counts as empty.
        return newsList.value?.isEmpty() ?: true
    }

    fun retry() {
        // Only the current data source is retried; nothing happens before one exists.
        newsDataSourceFactory.newsDataSourceLiveData
            .value?.retry()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.e()
    }
}

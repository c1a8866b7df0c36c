/*
 * Builds the paged post list for the UI from NewsDataSourceFactory, with a page size of 5 and an
 * initial load hint of 10. It exposes the load state of whichever data source is current and
 * forwards retry requests to that source.
 */
package com.drasato.mlc.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.drasato.mlc.feed.post.Post
import com.drasato.mlc.network.NetworkService
import io.reactivex.disposables.CompositeDisposable

class NewsViewModel : ViewModel() {

    private val networkService: NetworkService = NetworkService.create()
    private val compositeDisposable = CompositeDisposable()

    private val pageSize: Int = 5
    private val newsDataSourceFactory: NewsDataSourceFactory =
        NewsDataSourceFactory(compositeDisposable, networkService)

    val newsList: LiveData<PagedList<Post>> = LivePagedListBuilder(
        newsDataSourceFactory,
        PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()
    )
        .build()

    fun getLoadState(): LiveData<LoadState> {
        // switchMap follows the state of the newest data source; each call builds a new LiveData,
        // so observe a single result.
        return Transformations.switchMap(
            newsDataSourceFactory.newsDataSourceLiveData,
            NewsPageDataSource::state
        )
    }

    fun isListEmpty(): Boolean {
        // Before the first list arrives, the value is null, which is counted as empty.
        return newsList.value?.isEmpty() ?: true
    }

    fun retry() {
        // Does nothing until the factory has created a data source.
        newsDataSourceFactory.newsDataSourceLiveData
            .value?.retry()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}

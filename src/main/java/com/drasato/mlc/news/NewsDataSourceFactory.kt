/*
 * Creates a fresh NewsPageDataSource whenever the paging library asks for one. Every source shares
 * one network service and one disposable container, and the newest source is published through a
 * LiveData so other code can follow its state and call retry on it.
 */
package com.drasato.mlc.news

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.drasato.mlc.feed.post.Post
import com.drasato.mlc.network.NetworkService
import io.reactivex.disposables.CompositeDisposable

class NewsDataSourceFactory(
    private val compositeDisposable: CompositeDisposable,
    private val networkService: NetworkService
) : DataSource.Factory<Int, Post>() {

    val newsDataSourceLiveData = MutableLiveData<NewsPageDataSource>()

    override fun create(): DataSource<Int, Post> {
        val newsDataSource = NewsPageDataSource(networkService, compositeDisposable)
        // Using postValue rather than setValue lets create run off the main thread, which is where
        // LivePagedListBuilder calls it.
        newsDataSourceLiveData.postValue(newsDataSource)
        return newsDataSource
    }
}

package com.drasato.mlc.news

import androidx.lifecycle.MutableLiveData
import c.s.d_2
import com.drasato.mlc.feed.post.Post
import com.drasato.mlc.network.NetworkService

class NewsDataSourceFactory(
    private val compositeDisposable: k.c.o.a,
    private val networkService: NetworkService
) : d_2.a<Int, Post>() {

    val newsDataSourceLiveData = MutableLiveData<NewsPageDataSource>()

    /**
     * Each call builds and publishes a new source, so state and retry follow the newest one.
     */
    override fun a(): d_2<Int, Post> {
        val newsDataSource = NewsPageDataSource(networkService, compositeDisposable)
        newsDataSourceLiveData.l(newsDataSource)
        return newsDataSource
    }
}

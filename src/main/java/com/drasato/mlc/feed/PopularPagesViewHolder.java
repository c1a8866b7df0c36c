/*
 * Shows a horizontally scrolling row of pages in the feed and loads them from the server one page
 * at a time. bind asks for the current page. A scroll listener asks for the next one once the last
 * visible item comes within five of the end and the previous reply reported a further page.
 * onSuccess appends the items and manages a loading footer. onError rolls the page counter back so
 * the same page can be asked for again. previouspage, currentPage, shouldLoadNextPage and
 * isLoading are shared by all of these paths.
 */
package com.drasato.mlc.feed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;
import com.drasato.mlc.adapters.LoadingAndResultAdapter;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.PageUrls;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.pages.PageResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class PopularPagesViewHolder extends FeedItemViewHolder {

    private FeedResponse.Post postItem;
    public Context context;
    ArrayList<PageResponse.PageListData.Page> pages = new ArrayList<>();
    RecyclerView pagesRecyclerView;

    private RelativeLayout popular_pages_layout;
    private ShimmerFrameLayout shimmer_view_container3;
    LoadingAndResultAdapter pagesAdapter;

    /**
     * The last page number sent; loadPage skips a request for that same number, and -1 means
     * nothing is remembered, either before the first load or after a failed first-page load.
     */
    private int previouspage = -1;
    /**
     * Set by onSuccess when a non-empty next-page url arrives and cleared when the scroll listener
     * fires, so each reply arms at most one further request.
     */
    private boolean shouldLoadNextPage = false;
    private int currentPage = 1;
    /**
     * Once true, nothing here sets it back to false. It selects footer removal in onSuccess and
     * the rollback branch in onError, and it stops onMessage from showing the shimmer.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int visibleThreshold = 5;
    private int lastVisibleItem=0, totalItemCount=0;
    private LinearLayoutManager layoutManager;

    PopularPagesViewHolder(View view, ItemProvider itemProvider) {
        super(view, itemProvider);

        popular_pages_layout = view.findViewById(R.id.popular_pages_layout);
        shimmer_view_container3 = view.findViewById(R.id.shimmer_view_container3);
        pagesRecyclerView =   view.findViewById(R.id.popular_pages_recyclerview);
        AppCompatTextView popular_page= view.findViewById(R.id.text_head1);
        pagesAdapter = new LoadingAndResultAdapter(context, pages);
        pagesRecyclerView.setHasFixedSize(true);
        pagesRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false));
        pagesRecyclerView.setAdapter(pagesAdapter);

        layoutManager = (LinearLayoutManager) pagesRecyclerView.getLayoutManager();

        pagesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // request the next page once the end of the list comes near
                    if(totalItemCount <= (lastVisibleItem+visibleThreshold) && shouldLoadNextPage) {

                        // Runs only when both conditions hold. Example: with 20 items and item 15
                        // the last visible, 20 <= 15 + 5 holds and the next page is asked for; at
                        // item 14 it does not.
                        currentPage++;
                        loadPage(currentPage);

                        // Cleared right after the call so that further scroll events do not ask
                        // again before onSuccess re-arms it.
                        shouldLoadNextPage = false;
                        isLoading = true;

                    }
            }


        });


    }

    private void loadPage(int page) {

        // Example: the first bind sends page 1 and stores it; a second bind with currentPage still
        // 1 sends nothing.
        if(previouspage!= page){

            previouspage = page;

            String url = PageUrls.promotedPages(page);

            // request method 0 (GET)
            new ServerRequest(context, Request.Method.GET, url,"POPULAR_PAGINATED_PAGES", this, HttpHeaders.getAuthorizedHeaders());

        }
    }

    @Override
    public void onSuccess(String tag, Object success) {
        switch (tag) {
            case "POPULAR_PAGINATED_PAGES":
                PageResponse pageResponse = (PageResponse) success;

                if(pageResponse==null){
                    return;
                }
                if(context==null){
                    return;
                }

                // Each early return leaves the shimmer, any footer and the flags as they are.
                if(pageResponse.getStatus()==null){
                    return;
                }
                if(pageResponse.getStatus()!=1){
                    return;
                }

                if(pageResponse.getData()==null){
                    return;
                }

                shimmer_view_container3.setVisibility(View.GONE);
                pagesRecyclerView.setVisibility(View.VISIBLE);

                // Removes the footer that the previous successful reply added, before the new
                // items go in.
                if (isLoading) {
                    pagesAdapter.removeLoadingFooter();
                }

                    // A reply for page 1 replaces what the adapter already holds instead of
                    // appending to it.
                    if(currentPage==1 && pagesAdapter.getItemCount()>0){
                        pagesAdapter.clearItems();
                    }

                if(pageResponse.getData().getData()!=null && pageResponse.getData().getData().size()>0){

                        for(int i=0;i<pageResponse.getData().getData().size();i++){
                            pagesAdapter.addItem(pageResponse.getData().getData().get(i));
                        }

                }


                // A null next-page url marks the last page. An empty string neither marks it nor
                // arms another request, so loading simply stops. A non-empty url re-arms the
                // scroll listener and adds a footer at the end.
                if(pageResponse.getData().getNextPageUrl()==null){
                    isLastPage = true;
                }else{
                    if(!pageResponse.getData().getNextPageUrl().isEmpty()){
                        shouldLoadNextPage = true;
                        isLoading = true;
                        pagesAdapter.addLoadingFooter();
                    }
                }


                break;


        }

    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        switch (tag) {
            case "POPULAR_PAGINATED_PAGES":

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
                }

                // Example: page 3 fails, so currentPage drops back to 2 and previouspage becomes
                // 2. The next scroll near the end raises currentPage to 3 again, which differs
                // from 2, so loadPage sends it. The footer from the earlier reply stays in place.
                if (isLoading) {
                    currentPage--;
                    previouspage = currentPage;
                    shouldLoadNextPage = true;
                } else {
                    // A failed load while not loading forgets the page so the next bind can send
                    // page 1 again, and it hides the placeholder.
                    previouspage = -1;
                    shimmer_view_container3.setVisibility(View.GONE);
                }

                break;

        }


    }

    @Override
    public void onMessage(String tag) {

        switch (tag) {
            case "POPULAR_PAGINATED_PAGES":

                // Shows the section and shimmer only while isLoading is false, so later page loads
                // rely on the footer instead.
                if(!isLoading){
                    shimmer_view_container3.setVisibility(View.VISIBLE);
                    popular_pages_layout.setVisibility(View.VISIBLE);
                }
                break;

        }



    }


    @Override
    public void bind(Context context, FeedResponse.Post postItem, List<Object> payloads) {
        super.bind(context, postItem, payloads);
        this.postItem = postItem;
        this.context = context;
       // Goes through the duplicate check in loadPage, so rebinding does not refetch a page
       // already sent.
       loadPage(currentPage);
    }

}

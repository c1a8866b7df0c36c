/*
 * Shows image moments in a two-column grid, fetching them from the server one page at a time. The
 * factory method used sets arguments that pick one feed: a page's moments, one user's moments, or
 * all image moments. onCreateView reads those arguments and requests the first page.
 * onActivityCreated builds the grid, the adapter and a scroll listener that asks for the next
 * page. Replies come back through the ApiCallback methods under the tag "get_moments_tag".
 * onSuccess, which relies on the adapter made in onActivityCreated, appends albums and advances
 * pageNumber while the server reports more pages.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.PhotosFragmentAdapter;
import com.drasato.mlc.api2.MomentUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.moments3.AlbumPage;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The fragment is both the network callback for its own requests and the adapter's retry listener,
 * so a retry from the adapter runs loadPhotos again.
 */
public class PhotosFragment extends BaseFragment implements ApiCallback, PhotosFragmentAdapter.RetryListener {


    @BindView(R.id.photos_gallery_rv)
    RecyclerView recyclerView;

    private GridLayoutManager layoutManager;
    /**
     * Passed to the adapter's constructor. onSuccess checks its size after adapter.addAll to
     * decide whether to show the empty-gallery message.
     */
    private List<AlbumPage.Album> albumList;
    private PhotosFragmentAdapter adapter;
    /**
     * Set true once a reply reports more pages. After that, onSuccess removes the loading footer
     * before appending, and onMessage and onError skip the progress dialog.
     */
    private boolean isLoading;
    /**
     * Read from the arguments in onCreateView. A factory that does not set a key leaves that field
     * null, and loadPhotos treats null as not selected.
     */
    private String user_id, page_id, is_page_moment;
    @BindView(R.id.nophoto_found)
    TextView nophoto_found;
    /**
     * The page put into the next request URL, starting at 1. Example: a reply with currentPage 1
     * and lastPage 3 moves it to 2.
     */
    Integer pageNumber = 1;
    Integer pageCounter = 1;
    private boolean isLastPage = false;
    /**
     * Starts false, so the scroll listener loads nothing until a reply has reported more pages.
     */
    private boolean shouldLoadNextPage;


    /**
     * Empty arguments leave all three selector fields null, so loadPhotos falls through to the
     * all-users image feed.
     */
    public static PhotosFragment newInstance() {
        Bundle args = new Bundle();
        PhotosFragment fragment = new PhotosFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Stored under "user_id", the key onCreateView reads back into user_id.
     */
    public static PhotosFragment newInstanceForUser(String userId) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        PhotosFragment fragment = new PhotosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the exact string "1" for isPageMoment makes loadPhotos use pageId. Any other value,
     * with user_id left null here, gives the all-users feed.
     */
    public static PhotosFragment newInstanceForPageMoment(String isPageMoment,String pageId) {
        Bundle args = new Bundle();
        args.putString("is_page_moment", isPageMoment);
        args.putString("page_id", pageId);
        PhotosFragment fragment = new PhotosFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list is created only when null, so albums already loaded survive a recreated view,
        // and onCreateView then skips the first request.
        if (albumList == null) {
            albumList = new ArrayList<>();
        }
        // Two columns. The scroll listener compares this manager's last visible position with the
        // adapter's item count.
        layoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new PhotosFragmentAdapter(getContext(), albumList, "image");
        recyclerView.setAdapter(adapter);
        adapter.setCallback(this);

        // Example: with an item count of 10, a load starts only when a scroll-state change happens
        // while position 9 is visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Runs on scroll-state changes and requires findLastVisibleItemPosition() to equal
                // the adapter's last position. Clearing shouldLoadNextPage right after the call
                // means repeated callbacks cannot send a second request before the next successful
                // response.
                if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    if (shouldLoadNextPage) {
                        loadPhotos();
                        shouldLoadNextPage = false;
                    }
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photos, container, false);

        ButterKnife.bind(this, view);

        // Arguments are read again on each view creation, so the feed choice follows the factory
        // method that was used.
        if (getArguments() != null) {
            user_id = getArguments().getString("user_id");
            is_page_moment = getArguments().getString("is_page_moment");
            page_id = getArguments().getString("page_id");
        }

        // Only the first page is requested here. Later pages come from the scroll listener or
        // onRetry.
        if (albumList == null || albumList.isEmpty()) {
            loadPhotos();
        }

        return view;
    }


    private void loadPhotos() {
        // Returns without a request or any message when the fragment has no activity or
        // isNetworkAvailable reports no network.
        if (getActivity() == null || !isNetworkAvailable(getActivity())) {
            return;
        }
        String url;
        // The page feed wins when is_page_moment is "1", its page number added to its URL.
        // Otherwise a user_id that is set and not "0" picks that user's feed, else the all-users
        // feed. A non-numeric user_id makes Integer.parseInt throw NumberFormatException.
        if (is_page_moment != null && is_page_moment.equals("1")) {
            url = MomentUrls.pageMoments(page_id, "image", pageNumber);
        } else if (user_id != null && !user_id.equals("0"))
            url = MomentUrls.momentsByUserAndType(Integer.parseInt(user_id), "image", pageNumber);
        else url = MomentUrls.momentsByType("image", pageNumber);
        // The outcome returns to this fragment's ApiCallback methods with the tag
        // "get_moments_tag", which each handler switches on.
        new ServerRequest(getContext(), Request.Method.GET, url, "get_moments_tag", this, HttpHeaders.getAuthorizedHeaders());

    }


    @Override
    public void onSuccess(String requestType, Object response) {

        switch (requestType) {
            case "get_moments_tag":

                // A detached fragment drops the reply, because the Toast and the typeface lookup
                // below need a Context.
                if (getContext() == null) {
                    return;
                }

                // For this tag, the response object is treated as an AlbumPage.
                AlbumPage albumResponse = (AlbumPage) response;

                if (albumResponse != null) {
                    if (albumResponse.getData() != null) {
                        // Removes the footer added by the previous page's reply before appending,
                        // so it does not end up in the middle of the list.
                        if (isLoading) {
                            adapter.removeLoadingFooter();
                        }
                        if (null != albumResponse.getData()) {
                            adapter.addAll(albumResponse.getData());
                        }
                        // Example: currentPage 2 with lastPage 2 appends albums with no footer,
                        // leaving pageNumber alone and shouldLoadNextPage false, so no more loads
                        // start. If either value is null, paging stops in the same way.
                        if (null != albumResponse.getCurrentPage() && null != albumResponse.getLastPage()) {
                            if ((albumResponse.getCurrentPage()) < (albumResponse.getLastPage())) {
                                shouldLoadNextPage = true;
                                adapter.addLoadingFooter();
                                pageCounter = pageCounter + 1;
                                isLoading = true;
                                pageNumber = pageNumber + 1;
                            }
                        }
                    } else {
                        // Reached when the reply has no data list. The progress dialog is still
                        // cancelled below.
                        Toast.makeText(getContext(), "Something went wrong...! please try again", Toast.LENGTH_SHORT).show();
                    }
                    cancelProgressDialog(getContext());
                    //show no photos found
                    if (albumList != null && albumList.size() == 0) {
                        nophoto_found.setVisibility(View.VISIBLE);
                        nophoto_found.setText("No photos in gallery.");
                        Context context = getContext();
                        Objects.requireNonNull(context);
                        nophoto_found.setTypeface(AppUtils.getRegularTypeface(context));
                    }
                }

                break;

        }
    }

    @Override
    public void onError(String requestType, VolleyError error, boolean networkError) {
        switch (requestType) {
            case "get_moments_tag":

                // The first matching type picks the text. NoConnectionError is a Volley
                // NetworkError, so it is tested earlier and gets the timeout message. The
                // application context lets these toasts show even if the fragment is detached.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                }

                // Once paging has begun onMessage shows no dialog, so there is none to cancel.
                if (!isLoading) {
                    cancelProgressDialog(getContext());
                }
                break;

        }

    }

    @Override
    public void onRetry() {
        // Requests the current pageNumber again. pageNumber only advances on success, so a failed
        // page is retried rather than skipped.
        loadPhotos();
    }

    @Override
    public void onMessage(String s) {
        switch (s) {
            case "get_moments_tag":
                // Only the first page gets a dialog. Later pages use the adapter's loading footer
                // instead.
                if (!isLoading) {
                    showProgressDialogWithMessage(getContext(), "Loading...");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the layout manager and adapter when the fragment is destroyed; albumList is left
        // as it is.
        layoutManager = null;
        adapter = null;
    }
}

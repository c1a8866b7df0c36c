/*
 * Shows video moments in a two-column grid and fetches them page by page from the server.
 * onActivityCreated reads the arguments set by one of the newInstance factories, builds the grid
 * and, if nothing is loaded yet, calls loadMoments. Its scroll listener calls loadMoments again
 * when the last grid cell is visible and hasMore is set. Responses come back through onSuccess or
 * onError under the tag "get_moments_tag". onSuccess appends the page; when the server reports
 * further pages it advances pageNumber, sets hasMore and shows a loading footer, which the next
 * successful response removes before appending.
 */
package com.drasato.mlc.fragment;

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

public class MomentsVideoFragment extends BaseFragment implements ApiCallback, PhotosFragmentAdapter.RetryListener {

    @BindView(R.id.moments_videos_rv)
    RecyclerView recyclerView;
    @BindView(R.id.novideo_found)
    TextView novideo_found;

    private GridLayoutManager layoutManager;
    private PhotosFragmentAdapter adapter;
    private String user_id;
    private List<AlbumPage.Album> albumList;
    /**
     * Page requested by loadMoments; starts at 1 and is raised by onSuccess only while the
     * response's current page is below its last page.
     */
    Integer pageNumber = 1;
    Integer nextPage = 1;
    /**
     * Set by onSuccess when another page exists and cleared by the scroll listener as soon as that
     * page is requested, so each page is requested once.
     */
    boolean hasMore;
    /**
     * Becomes true once a loading footer has been added; from then on onSuccess removes the footer
     * before appending, and onError no longer dismisses the progress dialog.
     */
    boolean loadedOnce;
    /**
     * Read in onActivityCreated; only the value "1" makes loadMoments use page_id.
     */
    private String is_page_moment;
    private String page_id;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (albumList == null) {
            albumList = new ArrayList<>();
        }

        if (getArguments() != null) {
            user_id = getArguments().getString("user_id");
            is_page_moment = getArguments().getString("is_page_moment");
            page_id = getArguments().getString("page_id");
        }

        initRecyclerView();
        // A recreated view reuses the videos already loaded.
        if (albumList.isEmpty()) {
            loadMoments();
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when findLastVisibleItemPosition() equals the last
                // adapter position and hasMore is set. Clearing hasMore right after the request
                // stops further scroll-state changes from sending duplicates until onSuccess sets
                // it again.
                if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    if (hasMore) {
                        loadMoments();
                        hasMore = false;
                    }
                }
            }
        });
    }

    /**
     * Runs for every new view; the adapter receives albumList, which outlives the view, and this
     * fragment as its retry listener.
     */
    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PhotosFragmentAdapter(getContext(), albumList, "video");
        recyclerView.setAdapter(adapter);
        adapter.setCallback(this);
    }

    /**
     * Moments
     */
    private void loadMoments() {
        // Without an attached activity or a network connection no request is sent, and hasMore
        // stays false if the scroll listener has just cleared it.
        if (getActivity() != null && isNetworkAvailable(getActivity())) {
            String requestUrl = null;
            // A page moment ("1") takes precedence over user_id, its page number added to its URL.
            // A null user_id or "0" lists all video moments.
            if (is_page_moment != null && is_page_moment.equals("1")) {
                requestUrl = MomentUrls.pageMoments(page_id, "video", pageNumber);
            } else if (user_id == null || user_id.equals("0")) {
                requestUrl = MomentUrls.momentsByType("video", pageNumber);
            } else {
                // Here user_id must be a decimal integer string other than "0"; a non-numeric
                // value makes Integer.parseInt throw NumberFormatException.
                int user_id_int = Integer.parseInt(user_id);
                requestUrl = MomentUrls.momentsByUserAndType(user_id_int, "video", pageNumber);
            }

            new ServerRequest(getContext(), Request.Method.GET, requestUrl, "get_moments_tag", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * With an empty argument bundle user_id stays null, so loadMoments lists all video moments.
     */
    public static MomentsVideoFragment newInstance() {
        Bundle args = new Bundle();
        MomentsVideoFragment fragment = new MomentsVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MomentsVideoFragment newInstanceWithUserId(String userId) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        MomentsVideoFragment fragment = new MomentsVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * page_id is used only when is_page_moment is "1"; any other value falls through to the
     * user_id branch, where user_id is null, and all video moments are listed.
     */
    public static MomentsVideoFragment newInstanceForPage(String is_page_moment, String page_id) {
        Bundle args = new Bundle();
        args.putString("is_page_moment", is_page_moment);
        args.putString("page_id", page_id);
        MomentsVideoFragment fragment = new MomentsVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String tag, Object response) {
        if (tag.equals("get_moments_tag")) {
            AlbumPage albumsListing = (AlbumPage) response;
            // A null response or a detached fragment ends handling without touching the adapter,
            // the dialog or the empty message.
            if (albumsListing != null && getContext() != null) {

                if (albumsListing.getData() != null) {
                    // The first page has no footer before it, so the footer is removed only when
                    // loadedOnce shows that one was added.
                    if (loadedOnce) adapter.removeLoadingFooter();
                    adapter.addAll(albumsListing.getData());

                    if (albumsListing.getCurrentPage() != null) {
                        if (albumsListing.getLastPage() != null) {
                            // Example: page 1 of 3 sets hasMore, adds a footer and moves
                            // pageNumber to 2; page 2 removes that footer, adds a new one and
                            // moves pageNumber to 3; page 3 removes the footer and, since 3 < 3
                            // fails, leaves hasMore false and adds no footer.
                            if (albumsListing.getCurrentPage() < albumsListing.getLastPage()) {
                                hasMore = true;
                                nextPage++;
                                adapter.addLoadingFooter();
                                loadedOnce = true;
                                pageNumber++;
                            }
                        }
                    }
                    // The progress dialog is dismissed only when the response carries data.
                    AppUtils.dismissProgressDialog(getContext());
                }
                // The empty check runs against albumList after every successful response, later
                // pages included.
                if (albumList != null) {
                    if (albumList.size() == 0) {
                        novideo_found.setVisibility(View.VISIBLE);
                        novideo_found.setText("No videos in gallery.");
                        novideo_found.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())));
                    }
                }
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (tag.equalsIgnoreCase("get_moments_tag")) {

            // In Volley NoConnectionError extends NetworkError, so testing it here first makes a
            // missing connection report "Timeout Error" rather than "Network Error".
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                //Show timeout error message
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
            // After the first footer is added, a failed request leaves the progress dialog as it
            // is.
            if (!loadedOnce)
                AppUtils.dismissProgressDialog(getContext());
        }
    }

    @Override
    public void onRetry() {
        loadMoments();
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("get_moments_tag")) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moments_video, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        layoutManager = null;
        adapter = null;
    }
}

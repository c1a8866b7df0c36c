/*
 * Shows an album's moments in a three-column grid and loads them page by page from the server. The
 * first page is requested when the activity is created. Each reply appends its media to the
 * adapter, and if the reply says more pages remain, a loading footer is added, the page number
 * advanced and a flag set so that scrolling to the last item requests the next page. Failures show
 * a toast chosen by error type, and the adapter's retry callback requests the current page again.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.drasato.mlc.adapters.DetailedMomentsFragmentAdapter;
import com.drasato.mlc.api2.MomentUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.moments3.AlbumPage;
import com.drasato.mlc.moments3.MomentsResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class DetailedMomentsFragment extends BaseFragment implements ApiCallback, DetailedMomentsFragmentAdapter.RetryCallback {

    //Simple Bindings
    @BindView(R.id.detailed_moments_rv)
    RecyclerView recyclerView;

    //Simple Objects
    DetailedMomentsFragmentAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * Created in onCreate only when null and handed to the adapter, so an existing list is kept
     * when the view is recreated.
     */
    List<MomentsResponse.MomentsData.Moment> moments;

    //Simple Variable
    Integer pageNumber = 1;
    Integer requestedPage = 1;

    //Other Variables
    private boolean isLastPage = false;
    /**
     * isLoading is set once a next page is pending; from then on no progress dialog is shown and
     * each reply first removes the footer. shouldLoadNextPage allows one request per pending page.
     */
    private boolean isLoading;
    private boolean shouldLoadNextPage;
    AlbumPage.Album albumData;

    @Override
    public void onMessage(String tag) {
        switch (tag) {
            case "GET_MOMENTS_TAG_BY_ID":
                // Only the first page shows the blocking dialog; later pages rely on the adapter's
                // loading footer.
                if (!isLoading)
                    showProgressDialogWithMessage(getContext(), "Loading...");
                break;
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        switch (tag) {
            case "GET_MOMENTS_TAG_BY_ID":
                if(getContext()==null)
                    return;
                MomentsResponse momentsResponse = (MomentsResponse) data;
                if (momentsResponse != null) {
                    if (isLoading)
                        adapter.removeLoadingFooter();
                    adapter.addAll(momentsResponse.getData().getMedia());
                    // Example: current page 1 of last page 3 moves pageNumber to 2 and waits for a
                    // scroll; page 3 of 3, or either value missing, marks the last page and adds
                    // no footer.
                    if (momentsResponse.getCurrentPage() != null && momentsResponse.getLastPage() != null) {
                        if (momentsResponse.getCurrentPage() < momentsResponse.getLastPage()) {
                            shouldLoadNextPage = true;
                            adapter.addLoadingFooter();
                            requestedPage++;
                            pageNumber++;
                            isLoading = true;
                        } else {
                            isLastPage = true;
                        }
                    } else {
                        isLastPage = true;
                    }
                    cancelProgressDialog(getContext());
                }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        switch (tag) {
            case "GET_MOMENTS_TAG_BY_ID":
                // In Volley, NoConnectionError extends NetworkError, so it must be tested before
                // the NetworkError branch; here it is reported as a timeout.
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
                // The dialog is open only for the first page, so only that case closes it.
                // pageNumber is unchanged, so onRetry asks for the same page.
                if (!isLoading)
                    cancelProgressDialog(getContext());
                break;
        }

    }

    @Override
    public void onRetry() {
        requestMoments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
        requestMoments();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 30 items, this fires when position 29 is visible and a next page is
                // pending. Clearing the flag stops later scroll-state changes from sending the
                // same page twice.
                if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && shouldLoadNextPage) {
                    requestMoments();
                    shouldLoadNextPage = false;
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (moments == null)
            moments = new ArrayList<>();

        // Every request needs albumData; without the "album_data" argument, requestMoments can't
        // build its URL.
        if (getArguments() != null)
            albumData = (AlbumPage.Album) getArguments().getSerializable("album_data");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detailed_moments, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        layoutManager = null;
        adapter = null;
    }

    private void setupRecyclerView() {
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DetailedMomentsFragmentAdapter(getContext(), moments);
        recyclerView.setAdapter(adapter);
        adapter.setCallback(this);
    }

    private void requestMoments() {
        // Uses pageNumber as it is now, so a retry after an error repeats the page that failed.
        String url = MomentUrls.momentsById(albumData.getAlbumId(), pageNumber);
        new ServerRequest(getContext(), Request.Method.GET, url, "GET_MOMENTS_TAG_BY_ID", this, HttpHeaders.getAuthorizedHeaders());
    }
}

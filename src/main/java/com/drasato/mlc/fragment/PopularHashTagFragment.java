/*
 * Shows two hashtag lists, promoted and trending, fetched in one authorized GET once the host
 * activity is created. onActivityCreated connects each RecyclerView to an adapter over a list
 * field and then starts the request. onMessage shows the progress bar. onSuccess refills both
 * lists in place or hides a section that came back empty, and onError turns the Volley error type
 * into a toast; both hide the progress bar. onResume caches the host when it is a
 * PitstopPostActivity and sets its header, and closeFragment uses that cached host after popping
 * the back stack.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.adapters.PromotedHashTagAdapter;
import com.drasato.mlc.adapters.TreadingHashTagAdapter;
import com.drasato.mlc.api2.TrendingHashtagUrls;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.feed2.Highlights;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PopularHashTagFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.promotedHashTag) RecyclerView promotedHashTag;
    @BindView(R.id.trendingHashTag) RecyclerView trendingHashTag;

    @BindView(R.id.progress_bar) ProgressBar progress_bar;

    @BindView(R.id.promotedText) TextView promotedText;
    @BindView(R.id.treandingText) TextView treandingText;

    /**
     * Reassigned in onActivityCreated because a LinearLayoutManager can be attached to only one
     * RecyclerView; after setup it holds the promoted list's manager.
     */
    private LinearLayoutManager mLayoutManager;

    PromotedHashTagAdapter promotedAdapter;
    TreadingHashTagAdapter trendingAdapter;
    /**
     * Set only in onResume, and only when the host is a PitstopPostActivity; closeFragment calls
     * through it.
     */
    PitstopPostActivity pitstopActivity;

    /**
     * Both lists are handed to the adapters once and then changed in place, so the adapters see
     * new rows only through clear, addAll and notifyDataSetChanged.
     */
    List<Highlights.PromotedItem> promotedList = new ArrayList<>();
    List<Highlights.TrendingItem> trendingList = new ArrayList<>();

    private void loadHashTags(){
        // This tag is the requestCode that onMessage and onError compare against; the request gets
        // this fragment as its callback along with the authorized headers.
        String tag = "POPULATEDHASHTAG";
        String url = TrendingHashtagUrls.getTrendingHashtagsUrl();
        ServerRequest request = new ServerRequest(getContext(),Request.Method.GET,
                url, tag, this, HttpHeaders.getAuthorizedHeaders());
    }

    @Override
    public void onSuccess(String requestCode, Object response) {
        // Returns when the fragment is no longer attached, since its views may be gone by the time
        // the response arrives.
        if (getContext() == null){
            return;
        }

        // The cast assumes the response was parsed into Highlights; a null response takes the
        // toast branch below.
        Highlights highlights = (Highlights) response;
        if (highlights != null){

            // A null or empty promoted list hides both its heading and its RecyclerView instead of
            // showing an empty section.
            if (highlights.getPromoted() == null || highlights.getPromoted().size() == 0 ){
                promotedText.setVisibility(View.GONE);
                promotedHashTag.setVisibility(View.GONE);
            }
            else {
                // Clearing before addAll replaces the rows instead of appending, so a repeated
                // response with 3 items leaves 3 rows, not 6.
                if (promotedList.size() != 0){
                    promotedList.clear();
                }
                promotedList.addAll(highlights.getPromoted());
                promotedAdapter.notifyDataSetChanged();
            }
            if (highlights.getTrending() == null || highlights.getTrending().size() == 0 ){
                treandingText.setVisibility(View.GONE);
                trendingHashTag.setVisibility(View.GONE);
            }
            else {
                if (trendingList.size() != 0){
                    trendingList.clear();
                }

                trendingList.addAll(highlights.getTrending());
                trendingAdapter.notifyDataSetChanged();
            }
            progress_bar.setVisibility(View.GONE);

        }
        else {
            showToast("Something Went Wrong");
            progress_bar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onError(String requestCode, VolleyError error, boolean networkError) {
        if (getContext() == null){
            return;
        }
        // Only the hashtag request is handled; any other request code leaves the progress bar
        // unchanged.
        if (requestCode.equals("POPULATEDHASHTAG")) {
            // NoConnectionError is tested before NetworkError because Volley makes it a subclass
            // of NetworkError; in the other order a lost connection would show the network
            // message.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showToast("Timeout Error");
            } else if (error instanceof AuthFailureError) {
                showToast("Authentication Error");
            } else if (error instanceof ServerError)  {
                showToast("Server Error");
            } else if (error instanceof NetworkError) {
                showToast("Network Error");
            } else if (error instanceof ParseError) {
                showToast("Parser Error");
            } else {
                showToast("Something Went Wrong");
            }
            progress_bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessage(String requestCode) {
        // Matches the tag without regard to case and keeps the progress bar visible until
        // onSuccess or onError hides it.
        if (requestCode.equalsIgnoreCase("POPULATEDHASHTAG")){
            progress_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pops this fragment synchronously, then asks the cached PitstopPostActivity to reset its post
     * view; pitstopActivity must have been set by onResume.
     */
    public void closeFragment() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
            pitstopActivity.resetPostView();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mLayoutManager = new LinearLayoutManager(getActivity());

        trendingHashTag.setItemAnimator(new DefaultItemAnimator());
        // Objects.requireNonNull throws here if the fragment has no context when the activity is
        // created.
        trendingHashTag.addItemDecoration(new SpacingItemDecoration(Objects.requireNonNull(getContext()),1,26));
        trendingHashTag.setLayoutManager(mLayoutManager);

        // The adapters must exist before the response arrives, because onSuccess calls
        // notifyDataSetChanged on them.
        if (getActivity() != null) {
            trendingAdapter = new TreadingHashTagAdapter(getContext(),trendingList);
            trendingHashTag.setAdapter(trendingAdapter);
        }

        mLayoutManager = new LinearLayoutManager(getActivity());

        promotedHashTag.setItemAnimator(new DefaultItemAnimator());
        promotedHashTag.addItemDecoration(new SpacingItemDecoration(Objects.requireNonNull(getContext()),1,26));
        promotedHashTag.setLayoutManager(mLayoutManager);

        if (getActivity() != null) {
            promotedAdapter = new PromotedHashTagAdapter(getContext(),promotedList);
            promotedHashTag.setAdapter(promotedAdapter);
        }


        // The request starts last, after both adapters are set, so a response finds them in place.
        loadHashTags();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_popular_hash_tag, container, false);
        // The view fields stay null until ButterKnife.bind fills them, so binding has to come
        // before the typeface calls.
        ButterKnife.bind(this, view);
        promotedText.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        treandingText.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);

        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Only a PitstopPostActivity host is cached and told to show its app bar, title its header
        // HashTag and label its post action Done.
        if (getActivity() instanceof PitstopPostActivity) {
            pitstopActivity = ((PitstopPostActivity) getActivity());
            if (pitstopActivity != null) {
                pitstopActivity.setAppBarHidden(false);
                pitstopActivity.setHeaderTitle("HashTag");
                pitstopActivity.setPostText("Done");
            }
        }
    }
}

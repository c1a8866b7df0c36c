/*
 * Shows the user's tournaments in a paged RecyclerView: each GET request tagged tournament_list
 * fetches one page, and the results are appended to a TournamentAdapter3. onActivityCreated sets
 * up the list and a scroll listener, and loads page 1 if the fragment is visible. onSuccess
 * appends the items, manages the adapter's loading footer and decides whether another page may be
 * requested. The scroll listener and onSuccess share hasNextPage, shouldLoadNextPage and
 * currentPage: the listener uses up the shouldLoadNextPage permission, and onSuccess grants it
 * again only when the reply names a next page. A shimmer placeholder covers the first load.
 */
package com.drasato.mlc.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;
import com.drasato.mlc.adapters.TournamentAdapter3;
import com.drasato.mlc.api2.TournamentLeaderboardUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model2.TournamentListResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public class AllTournaments extends BaseFragment implements ApiCallback {
    LinearLayoutManager layoutManager;
    private TournamentAdapter3 allTournamentAdapter;
    @BindView(R.id.noalltournament_found)
    TextView noalltournament_found;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerViewContainer;
    @BindView(R.id.recycle_tournment)
    RecyclerView recycle_tournment;

    /**
     * Becomes true after the first reply that names a next page and is never set back to false. It
     * switches onSuccess and onMessage from first-page to later-page behavior.
     */
    boolean hasNextPage = false;
    /**
     * The next page is fetched once the last visible position comes within five of the item count.
     */
    int visibleThreshold = 5;
    int totalItemCount = 0;
    int firstVisibleItem = 0;
    /**
     * The page number last requested. The scroll listener pre-increments it, so the first
     * scroll-triggered request asks for page 2.
     */
    int currentPage = 1;
    private boolean loading = true;

    private int previousTotal = 0;

    /**
     * Allows only one pending next-page request, so repeated scroll events cannot send the same
     * request twice.
     */
    private Boolean shouldLoadNextPage = false;
    public static AllTournaments newInstance() {
        AllTournaments fragment = new AllTournaments();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public AllTournaments() {
        new ArrayList<>();
    }

    @Override
    public void onSuccess(String Tag, Object response) {
        if (Tag.equalsIgnoreCase("tournament_list")) {
            // Returns early when the reply arrives after the fragment has lost its context, since
            // getContext is needed below.
            if (getContext() == null) {
                return;
            }

            TournamentListResponse tournamentList = (TournamentListResponse) response;

            // A reply whose status is not "1" changes nothing. Only a null reply opens the error
            // dialog.
            if (tournamentList != null && tournamentList.getStatus().equalsIgnoreCase("1")) {
                mShimmerViewContainer.setVisibility(View.GONE);
                parent_layout.setVisibility(View.VISIBLE);
                mShimmerViewContainer.stopShimmer();
                int size = tournamentList.getData().getTournaments().size();

                // On the first page there is no footer yet, so loading is disabled. On later pages
                // the footer added after the previous reply is removed first. Example: a page 2
                // reply with 10 items removes the footer, adds 10 items, and adds the footer back
                // only if a page 3 exists.
                if (!hasNextPage) {
                    allTournamentAdapter.disableLoading();
                }
                if (hasNextPage)
                    allTournamentAdapter.removeLoadingFooter();
                for (int i = 0; i < size; i++) {
                    allTournamentAdapter.add(tournamentList.getData().getTournaments().get(i));
                }

                // A next page reopens the scroll gate and adds the footer again. On the last page
                // neither happens, so scrolling sends no more requests.
                if (tournamentList.getData().getNextPage()!= null) {
                    shouldLoadNextPage = true;
                    hasNextPage = true;
                    allTournamentAdapter.addLoadingFooter();
                }
                // Shows the empty message only when the returned page has no tournaments, which
                // can happen on a later page while earlier items are still listed.
                if (tournamentList.getData().getTournaments() != null && tournamentList.getData().getTournaments().size() == 0) {
                    noalltournament_found.setVisibility(View.VISIBLE);
                    noalltournament_found.setText("No data available!");
                    noalltournament_found.setTypeface(AppUtils.getRegularTypeface2(Objects.requireNonNull(getContext())));

                }
            }

            if (tournamentList == null) {
                showErrorDialog(getContext(), "Something Went Wrong!");
            }
        }
    }

    @Override
    public void onError(String Tag, VolleyError error, boolean networkError) {
        if (Tag.equalsIgnoreCase("tournament_list")) {
            if (getContext() == null) {
                return;
            }
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                // Because NoConnectionError extends NetworkError in Volley, the order of these
                // tests decides which text appears. The toasts use the application context, not
                // the fragment's.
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
            // Only the animation stops; the placeholder stays visible. shouldLoadNextPage stays
            // false, so scrolling does not retry a failed later page.
            mShimmerViewContainer.stopShimmer();
        }
    }

    @Override
    public void onMessage(String Tag) {
        if (Tag.equalsIgnoreCase("tournament_list")) {
            // Only the first page makes the placeholder visible. Later pages rely on the adapter's
            // loading footer, though startShimmer still runs.
            if (!hasNextPage) {
                mShimmerViewContainer.setVisibility(View.VISIBLE);
            }
            mShimmerViewContainer.startShimmer();
        }
    }

    //Shows Error Dialog

    public AlertDialog showErrorDialog(Context context, String errorText) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(errorText)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // The OK button closes the dialog and pops the back stack, leaving this
                        // screen.
                        getFragmentManager().popBackStack();
                    }
                });
        AlertDialog dialog = builder1.create();
        dialog.show();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void loadTournaments(int pageNo) {
        // Sends nothing when the fragment is detached or isNetworkAvailable reports false. When
        // the scroll listener is the caller, it has already advanced currentPage and closed the
        // gate, so that page is not requested again.
        if (getActivity() != null && isNetworkAvailable(getActivity())) {

            String webUrl = TournamentLeaderboardUrls.myUserTournaments(pageNo);
            new ServerRequest(getContext(), Request.Method.GET, webUrl, "tournament_list", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        recycle_tournment.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not change the list view's own size, so it
        // can skip some layout passes.
        recycle_tournment.setHasFixedSize(true);
        allTournamentAdapter = new TournamentAdapter3(getContext());
        recycle_tournment.setAdapter(allTournamentAdapter);
        final LinearLayoutManager finalLayoutManager1 = (LinearLayoutManager) recycle_tournment.getLayoutManager();
        recycle_tournment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Here firstVisibleItem holds the adapter's item count and totalItemCount holds
                // the last visible position. Example: 20 items with position 16 last visible gives
                // 20 <= 16 + 5, so page currentPage + 1 is requested and the gate stays closed
                // until onSuccess reopens it.
                firstVisibleItem = finalLayoutManager1.getItemCount();
                totalItemCount = finalLayoutManager1.findLastVisibleItemPosition();

                if (firstVisibleItem <= (totalItemCount + visibleThreshold) && shouldLoadNextPage) {
                    loadTournaments(++currentPage);
                    shouldLoadNextPage = false;
                }
            }
        });
        // The first page loads only if the fragment is marked visible to the user when its
        // activity is created.
        if (getUserVisibleHint())
            loadTournaments(currentPage);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_tournaments, container, false);
        ButterKnife.bind(this, view);
        // Without this call, onCreateOptionsMenu would not run for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Removes every menu item added so far, so this screen shows no options from the host.
        menu.clear();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shimmer animation while the fragment is paused. onResume restarts it, even
        // after the placeholder has been hidden.
        mShimmerViewContainer.stopShimmer();

    }

    @Override
    public void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmer();
    }

}

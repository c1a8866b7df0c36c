/*
 * Shows the user's social notifications as a paged list, where items can be swiped away to delete
 * them and all can be marked read. Every server call goes through ServerRequest with a string tag,
 * and onSuccess, onError and onMessage branch on that tag. The scroll listener asks for the next
 * page near the end of the list, gated by shouldLoadNextPage and isLoading, which are set from the
 * response's next-page URL. While more pages exist, a loading footer stays at the end. A swipe
 * removes the item locally, shows an UNDO snackbar and posts a delayed Runnable that sends the
 * delete after 4000 ms unless that swipe was undone.
 */
package com.drasato.mlc.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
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
import com.google.android.material.snackbar.Snackbar;
import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.adapters.NotificationAdapter;
import com.drasato.mlc.api.ResultCallback;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.extras.SwipeCallback;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.api.model.notification.NotificationResponse;
import com.drasato.mlc.api.model.notification.NotificationResponse.NotificationItem;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ApiResponse;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowNotificationFragment extends BaseFragment implements ApiCallback, ResultCallback, SwipeCallback.SwipeListener {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerViewContainer;
    @BindView(R.id.markallread)
    AppCompatTextView markallread;

    @BindView(R.id.nodata_found)
    AppCompatTextView nodata_found;

    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinator_layout;


    /**
     * Page to request; pre-incremented before each next-page request and decremented if that
     * request fails.
     */
    int currentPage = 1;
    private int total_per_page;
    /**
     * Set only when a list response has no next-page URL.
     */
    private boolean isLastPage = false;
    private int previousTotal = 0;
    /**
     * A page is requested once the item count is at most the last visible position plus this
     * value; with 20 items and position 18 visible, 20 <= 18 + 2 triggers it.
     */
    private int visibleThreshold = 2;
    /**
     * The scroll listener assigns lastVisibleItem the layout manager's item count and
     * firstVisibleItem the last visible position, on every scroll callback.
     */
    int lastVisibleItem, firstVisibleItem;
    /**
     * Armed when a response has a next-page URL or a page request fails, and cleared as soon as
     * the request goes out, so a burst of scroll frames sends one request.
     */
    private boolean shouldLoadNextPage = false;
    /**
     * Once true, list responses remove the footer and append instead of clearing the adapter, the
     * empty-state block is skipped, and a failed list request rolls currentPage back.
     */
    private boolean isLoading = false;
    LinearLayoutManager layoutManager;

    /**
     * Passed to the adapter and walked by the mark-read branch; onDestroy nulls it so late list
     * responses return early.
     */
    List<NotificationItem> notifications;
    NotificationAdapter adapter;
    /**
     * Created on the first swipe and reused to post each delayed delete.
     */
    Handler handler;

    /**
     * Posts {"id": notificationId} with tag DELETE_NOTIFICATION; it does nothing if the fragment
     * is detached or isNetworkAvailable returns false, and the item has already left the list by
     * then.
     */
    private void deleteNotification(String notificationId) {

        if (getActivity() != null) {

            if (!isNetworkAvailable(getActivity())) {

                return;
            }

            String url = NotificationUrls.getDeleteNotificationUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", notificationId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new ServerRequest(getActivity(), Request.Method.POST, url, "DELETE_NOTIFICATION", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
        }
    }


    /**
     * Puts the item back at its old index. The server delete is not cancelled here; it is skipped
     * later through the swipe's UNDO state, which the delayed delete is passed.
     */
    private void undoDelete(NotificationItem deletedItem, int position, View view) {

        adapter.insertNotification(deletedItem, position);


    }

    /**
     * Runs 4000 ms after the swipe. undone is that swipe's own UNDO state, so each swipe decides
     * its delete alone.
     */
    private void onUndoTimeout(Snackbar snackbar, String notificationId, boolean undone) {

        snackbar.dismiss();
        if (!undone)
            deleteNotification(notificationId);
    }

    /**
     * Requests one page with tag get_social_notifications; it does nothing if the fragment is
     * detached or isNetworkAvailable returns false.
     */
    private void loadNotifications(int pageNumber) {

        if (getActivity() != null) {

            if (!isNetworkAvailable(getActivity())) {
                return;
            }

            String endPoint = NotificationUrls.getSocialNotificationsUrl(pageNumber);

            new ServerRequest(getActivity(), Request.Method.GET, endPoint, "get_social_notifications", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * Posts with no body under tag mark_notification_read; local read flags change only in
     * onSuccess.
     */
    private void markAllRead() {

        String endPoint = NotificationUrls.getReadSocialNotificationsUrl();

        new ServerRequest(getActivity(), Request.Method.POST, endPoint, "mark_notification_read", this, HttpHeaders.getAuthorizedHeaders());
    }

    public ShowNotificationFragment() {

    }

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static ShowNotificationFragment newInstance() {
        ShowNotificationFragment fragment = new ShowNotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Both values are read again on every scroll frame, so the check below always compares
            // the latest counts.
            lastVisibleItem = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findLastVisibleItemPosition();


            if (lastVisibleItem <= firstVisibleItem + visibleThreshold) {

                // Offline the page is kept for a later scroll; this check shows no dialog, as it runs
                // on every scroll frame.
                if (shouldLoadNextPage && NetworkUtil.isConnected(getActivity())) {
                    // Pre-increment: after page 1 the first trigger requests page 2, and clearing
                    // the flag at once stops further frames from repeating it before the response
                    // arrives.
                    loadNotifications(++currentPage);
                    shouldLoadNextPage = false;
                    isLoading = true;
                }
            }
        }
    };

    /**
     * Sets the bottom-up layout animation and notifies the adapter; scheduleLayoutAnimation makes
     * the next layout pass animate the children.
     */
    private void animateRecyclerView() {
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(animation);
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }


    /**
     * Routes responses by tag, and returns before touching views once the context is gone or
     * onDestroy has nulled the adapter.
     */
    @Override
    public void onSuccess(String tag, Object response) {
        if (getContext() == null || adapter == null) {
            return;
        }

        if (tag.equals("mark_notification_read")) {
            ApiResponse apiResponseModel = (ApiResponse) response;


            if (apiResponseModel != null) {


                // Status 1 means success: the button is hidden and every entry whose flag equals
                // "no" in any case becomes "yes"; null entries and null flags are skipped.
                if (apiResponseModel.getStatus() != null && apiResponseModel.getStatus() == 1) {

                    markallread.setVisibility(View.GONE);

                    if (notifications != null) {
                        for (int index = 0; index < notifications.size(); index++) {


                            if (notifications.get(index) != null) {
                                if (notifications.get(index).getIsRead() != null) {

                                    if (notifications.get(index).getIsRead().equalsIgnoreCase("no")) {

                                        notifications.get(index).setIsRead("yes");
                                    }
                                }
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        }


        if (tag.equals("get_social_notifications")) {

            if (notifications == null || adapter == null) {
                return;
            }

            // The cast relies on the tag, because ServerRequest returns a different model type for
            // each request.
            NotificationResponse notificationResponse = (NotificationResponse) response;

            if (notificationResponse != null) {
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);

                // The footer is removed before new items are appended, so a footer added below
                // stays the last row.
                if (isLoading) {
                    //remove loading view
                    adapter.removeLoadingFooter();
                }


                // On a first load, any items already shown are dropped so the page replaces them
                // rather than duplicating them.
                if (!isLoading) {
                    if (adapter.getItemCount() > 0) {
                        adapter.clearNotifications();

                    }

                }


                // The empty state is shown for any non-null list on a first load, and the next block
                // reverses it when the list has entries. A null list leaves visibility untouched.
                if (notificationResponse.getAll() != null && !isLoading) {

                    nodata_found.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    markallread.setVisibility(View.GONE);
                    mShimmerViewContainer.setVisibility(View.GONE);

                }


                if (notificationResponse.getAll() != null && !notificationResponse.getAll().isEmpty()) {


                    nodata_found.setVisibility(View.GONE);
                    markallread.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);


                    // An unread count of 0 hides the mark-all button; if unread info or its count
                    // is missing, the button stays visible from the line above.
                    if (notificationResponse.getUnread() != null) {

                        if (notificationResponse.getUnread().getCount() != null) {
                            if (notificationResponse.getUnread().getCount().equals(0)) {

                                markallread.setVisibility(View.GONE);
                            } else {
                                markallread.setVisibility(View.VISIBLE);
                            }
                        }
                    }


                    // Items are appended one by one in response order after any earlier pages.
                    for (int index = 0; index < notificationResponse.getAll().size(); index++) {
                        adapter.addNotification(notificationResponse.getAll().get(index));
                    }
                }


                // A non-empty next-page URL re-arms the scroll listener and adds a footer; a null
                // or empty one ends paging.
                if (notificationResponse.getNextPageUrl() != null && !notificationResponse.getNextPageUrl().isEmpty()) {

                    shouldLoadNextPage = true;
                    isLoading = true;

                    adapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();

                }
            }

        }

        // A null status or any status other than 1 shows the server's message; the item stays out
        // of the list either way.
        if (tag.equalsIgnoreCase("DELETE_NOTIFICATION")) {

            MatchPromo matchPromoResponseApi = (MatchPromo) response;

            if (matchPromoResponseApi != null) {

                if (matchPromoResponseApi.getStatus() == null || !matchPromoResponseApi.getStatus().equals((1))) {

                    showErrorToast(matchPromoResponseApi.getMessage());
                }
            }
        }
    }

    /**
     * The shimmer is stopped for every failed request. List, delete and mark-read failures show a
     * toast, and a failed next page can be requested again.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);

        if (tag.equals("get_social_notifications")) {
            // NoConnectionError is a subclass of Volley's NetworkError, so testing it here first
            // gives it the timeout message instead of "Network Error".
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                showErrorToast("Timeout Error");
            } else if (error instanceof AuthFailureError) {
                showErrorToast("Authentication Error");

            } else if (error instanceof ServerError) {
                showErrorToast("Server Error");

            } else if (error instanceof NetworkError) {
                showErrorToast("Network Error");

            } else if (error instanceof ParseError) {
                showErrorToast("Parser Error");

            } else {

                showErrorToast("Something Went Wrong!");

            }

            mShimmerViewContainer.stopShimmer();
            // A failed page 3 request sets currentPage back to 2, so the next trigger asks for
            // page 3 again; a first-page failure leaves isLoading false and arms nothing.
            if (isLoading) {
                currentPage--;
                shouldLoadNextPage = true;
            }
        }
        if (tag.equalsIgnoreCase("DELETE_NOTIFICATION") || tag.equals("mark_notification_read")) {
            showErrorToast("Something Went Wrong!");
        }
    }


    /**
     * Called for a request in flight; only the list tag starts the shimmer.
     */
    @Override
    public void onMessage(String tag) {
        tag.equals("mark_notification_read");
        if (tag.equals("get_social_notifications")) {

            mShimmerViewContainer.startShimmer();

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the menu so this screen shows no items added by the host.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notifications, container, false);

        ButterKnife.bind(this, v);
        setHasOptionsMenu(true);

        return v;
    }

    /**
     * Item, name and id are read before removeNotification, because the positions shift once the
     * item is gone.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int i) {

        if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
            String name = adapter.getNotification((viewHolder.getAdapterPosition())).getData().getName();
            String notificationId = adapter.getNotification((viewHolder.getAdapterPosition())).getNotificationId();

            final NotificationItem deletedItem = adapter.getNotification((viewHolder.getAdapterPosition()));
            // Kept so UNDO reinserts the item at the index it left.
            final int deletedIndex = viewHolder.getAdapterPosition();
            adapter.removeNotification(viewHolder.getAdapterPosition());
            final Snackbar snackbar = Snackbar.make(coordinator_layout, name + " removed from list!", Snackbar.LENGTH_INDEFINITE);
            // A one-element array lets the anonymous listener change a value the Runnable later
            // reads; each swipe gets its own array.
            final boolean[] undone = {false};
            snackbar.setAction("UNDO", new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    undone[0] = true;
                    undoDelete(deletedItem, deletedIndex, view);
                }
            });

            // Matches the 4000 ms delay below, so the snackbar closes as the delete decision is
            // made.
            snackbar.setDuration(4000);
            snackbar.setTextColor(Color.YELLOW);
            snackbar.show();

            if (handler == null) {
                handler = new Handler();
            }
            // Delete on the server only if the user did not undo within the snackbar's time
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onUndoTimeout(snackbar, notificationId, undone[0]);
                }
            }, 4000);

        }

    }

    /**
     * The host must be a BottomNavigationActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onResult(NotificationItem result) {
        ((BottomNavigationActivity) getActivity()).handleNotificationPayload(result);
    }


    /**
     * Builds the list, the layout manager and the adapter (with this as its result callback)
     * before the first request, so onSuccess finds the adapter non-null. The swipe helper allows
     * left swipes only and no drag.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        notifications = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NotificationAdapter(getActivity(), notifications, this);


        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        animateRecyclerView();


        SwipeCallback swipeCallback = new SwipeCallback(0, ItemTouchHelper.LEFT, this);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);

        itemTouchHelper.attachToRecyclerView(recyclerView);

        animateRecyclerView();
        loadNotifications(currentPage);

        markallread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllRead();
            }
        });


    }


    @Override
    public void onDestroy() {
        // With these nulled, list and mark-read responses that arrive after destruction return
        // without touching the list.
        adapter = null;
        layoutManager = null;
        notifications = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
        // Stops the shimmer animation while the fragment is not in the foreground.
        mShimmerViewContainer.stopShimmer();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Restarts the animation when the fragment returns; onSuccess hides the container once
        // data arrives.
        mShimmerViewContainer.startShimmer();

    }


    @Override
    public void onStart() {

        super.onStart();
        // Also started on start, so the placeholder animates before the first response arrives.
        mShimmerViewContainer.startShimmer();

    }

}

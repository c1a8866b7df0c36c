/*
 * Shows a paged notification list in which rows can be swiped away, with a button that marks every
 * notification as read. onActivityCreated wires a NotificationsAdapter over the notifications
 * list, the paging scroll listener and a swipe ItemTouchHelper, then requests page 1. Each server
 * call goes through ServerRequest with this fragment as callback and one of three tags, and
 * onSuccess, onError and onMessage branch on that tag. A swipe removes the row at once and shows
 * an UNDO snackbar. After 4 seconds a posted runnable sends the delete request, unless UNDO was
 * tapped.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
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
import com.drasato.mlc.adapters.NotificationsAdapter;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.api.model.notification.NotificationResponse;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api.ResultCallback;
import com.drasato.mlc.extras.SwipeCallback;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IsmpNotificationFragment extends BaseFragment implements ApiCallback, ResultCallback, SwipeCallback.SwipeListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerViewContainer;

    @BindView(R.id.markallread)
    AppCompatTextView markallread;
    @BindView(R.id.nodata_found)
    AppCompatTextView nodata_found;

    NotificationsAdapter adapter;
    LinearLayoutManager layoutManager;
    int page = 1;
    /**
     * Created in onActivityCreated and set to null in onDestroy; onSuccess returns early when it
     * is null, so responses that arrive after destruction change nothing.
     */
    List<NotificationResponse.NotificationItem> notifications;
    private BottomNavigationActivity bottomNavigationActivity;
    private boolean isLastPage = false;
    private int previousTotal = 0;
    private int visibleThreshold = 2;
    /**
     * The scroll listener writes both values; firstVisiblePosition actually receives the adapter's
     * item count.
     */
    int lastVisiblePosition, firstVisiblePosition;
    private boolean shouldLoadNextPage = false;
    private int total_per_page;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinator_layout;
    Handler handler;
    /**
     * Set when a response names a next page or the listener requests one. While it is true,
     * onSuccess treats the response as a follow-up page: it removes the loading row and appends,
     * rather than clearing the list.
     */
    private boolean isLoading = false;


    private void deleteNotification(String id) {
        if (getActivity() == null) return;
        if (!isNetworkAvailable(getActivity())) return;
        String url = NotificationUrls.getDeleteNotificationUrl();
        // The body is a single {"id": id} object; the catch only logs, and the request is sent
        // either way.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result comes back to onSuccess or onError under the DELETE_NOTIFICATION tag.
        new ServerRequest(getActivity(), Request.Method.POST, url, "DELETE_NOTIFICATION", this, HttpHeaders.getAuthorizedHeaders(), object.toString());
    }

    /**
     * Puts the item back at its old index. The pending timer still fires, but the swipe's UNDO
     * state it passes on makes it skip the server delete.
     */
    private void undoDelete(NotificationResponse.NotificationItem notificationItem, int position, View v) {
        // The item goes back at the adapter position it had when it was swiped. If other rows
        // changed in the meantime, that index may now point elsewhere.
        adapter.insertItem(notificationItem, position);
    }

    /**
     * Runs from the delayed runnable posted in onSwiped. undone tells whether that swipe's UNDO
     * was tapped, and decides whether the swiped item is deleted on the server.
     */
    private void onSnackbarDismissed(Snackbar snackbar, String id, boolean undone) {
        snackbar.dismiss();
        if (!undone){
            deleteNotification(id);
        }
    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example with a threshold of 2: with 10 items and the last visible item at position
            // 8, the check 10 <= 10 requests the next page.
            firstVisiblePosition = layoutManager.getItemCount();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            // request the next page once the end of the list comes within the threshold
            if (firstVisiblePosition <= lastVisiblePosition + visibleThreshold) {
                // Offline the page is kept for a later scroll; this check shows no dialog, as it runs
                // on every scroll frame.
                if (shouldLoadNextPage && NetworkUtil.isConnected(getActivity())) {
                    // page is incremented before the request; onError decrements it again and
                    // re-arms the flag, so a failed page is retried on a later scroll.
                    page++;
                    loadNotifications(page);
                    shouldLoadNextPage = false;
                    isLoading = true;
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private void loadNotifications(int page) {
        if (getActivity() == null) return;
        if (!isNetworkAvailable(getActivity())) return;
        String url = NotificationUrls.getIsmpNotificationsUrl(page);
        new ServerRequest(getActivity(), Request.Method.GET, url, "get_ismp_notifications", this, HttpHeaders.getAuthorizedHeaders());
    }

    private void markAllAsRead() {
        String url = NotificationUrls.getReadIsmpNotificationsUrl();
        // A POST with no body. On success, onSuccess hides the button and flips the local items to
        // read without refetching.
        new ServerRequest(getActivity(), Request.Method.POST, url, "mark_ismp_notification_read", this, HttpHeaders.getAuthorizedHeaders());
    }

    public static IsmpNotificationFragment newInstance() {
        IsmpNotificationFragment fragment = new IsmpNotificationFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the bottom-entry animation, then notifies the adapter and schedules the animation so
     * the rows animate on the next layout pass.
     */
    private void runLayoutAnimation() {
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);

        recyclerView.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void onSuccess(String tag, Object response) {
        if (getContext() == null) return;
        if (tag.equals("mark_ismp_notification_read")) {
            MatchPromo markResponse = (MatchPromo) response;
            // Only status 1 counts as success. Items whose isRead is "no", in any letter case,
            // become "yes" so the rows redraw as read.
            if (markResponse != null && markResponse.getStatus() != null && markResponse.getStatus() == 1) {
                markallread.setVisibility(View.GONE);
                if (notifications != null) {
                    for (int i = 0; i < notifications.size(); i++) {
                        if (notifications.get(i) != null && notifications.get(i).getIsRead() != null && notifications.get(i).getIsRead().equalsIgnoreCase("no")) {
                            notifications.get(i).setIsRead("yes");
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        if (tag.equals("get_ismp_notifications")) {
            // These guards cover a list response that arrives after onDestroy has set these fields
            // to null.
            if (notifications == null) return;
            if (adapter == null) return;
            NotificationResponse notificationResponse = (NotificationResponse) response;
            if (notificationResponse != null) {
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                total_per_page = notificationResponse.getPerPage();
                // A follow-up page only drops the loading row. A first page, when isLoading is
                // false, first clears any rows already shown, so reloading page 1 replaces the
                // list instead of duplicating it.
                if (isLoading) {
                    adapter.removeLoading();
                }
                if (!isLoading && adapter.getItemCount() > 0) {
                    adapter.clearItems();
                }
                // An empty notification list on a first load hides the list and the mark-all button
                // and shows the no-data text.
                if (notificationResponse.getAll() != null && notificationResponse.getAll().isEmpty() && !isLoading) {
                    nodata_found.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    markallread.setVisibility(View.GONE);
                    mShimmerViewContainer.setVisibility(View.GONE);
                }
                if (notificationResponse.getAll() != null && !notificationResponse.getAll().isEmpty()) {
                    nodata_found.setVisibility(View.GONE);
                    markallread.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // An unread ISMP count of exactly 0 hides the mark-all button even though the
                    // list has rows; a missing count keeps it visible.
                    if (notificationResponse.getUnread() != null && notificationResponse.getUnread().getIsmp() != null && notificationResponse.getUnread().getIsmp().equals(0)) {
                        markallread.setVisibility(View.GONE);
                    } else {
                        markallread.setVisibility(View.VISIBLE);
                    }
                    for (int index = 0; index < notificationResponse.getAll().size(); index++) {
                        adapter.addItem(notificationResponse.getAll().get(index));
                    }
                }

                // A non-empty next-page URL re-arms the scroll listener and shows a loading row at
                // the end; a null or empty one marks the last page.
                if (notificationResponse.getNextPageUrl() != null && !notificationResponse.getNextPageUrl().isEmpty()) {
                    shouldLoadNextPage = true;
                    isLoading = true;
                    adapter.showLoading();
                } else {
                    isLastPage = true;
                }
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A null response only hides the no-data text; the shimmer and list keep their
                // current state.
                nodata_found.setVisibility(View.GONE);
            }
        }
        if (tag.equalsIgnoreCase("DELETE_NOTIFICATION")) {
            MatchPromo matchPromo = (MatchPromo) response;
            // A missing status or any status other than 1 shows the server's message. The row
            // already removed locally is not put back.
            if (matchPromo != null && (matchPromo.getStatus() == null || !matchPromo.getStatus().equals(1))) {
                showErrorToast(matchPromo.getMessage());
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
        if (tag.equals("get_ismp_notifications")) {
            // NoConnectionError is a subclass of NetworkError in Volley, so checking it first is
            // what makes it show "Timeout Error" rather than "Network Error".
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
            // Undoes the increment made by the scroll listener and re-arms it, so the failed page
            // is requested again on the next scroll near the end.
            if (isLoading) {
                page--;
                shouldLoadNextPage = true;
            }
        }
        if (tag.equalsIgnoreCase("DELETE_NOTIFICATION") || tag.equals("mark_ismp_notification_read")) {
            showErrorToast("Something Went Wrong!");
        }
    }

    @Override
    public void onMessage(String message) {
        if (message.equals("mark_ismp_notification_read")) {
        }
        if (message.equals("get_ismp_notifications")) {
            mShimmerViewContainer.startShimmer();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int pos) {
        // locate the swiped item
        if (viewHolder instanceof NotificationsAdapter.NotificationViewHolder) {
            // The name, id, item and index are all read before removeItem, because the removal
            // shifts adapter positions.
            String name = adapter.getItem(viewHolder.getAdapterPosition()).getData().getName();
            String id = adapter.getItem(viewHolder.getAdapterPosition()).getNotificationId();

            NotificationResponse.NotificationItem deletedItem = adapter.getItem(viewHolder.getAdapterPosition());
            int deletedIndex = viewHolder.getAdapterPosition();
            // remove from recyclerview
            adapter.removeItem(viewHolder.getAdapterPosition());
            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar
                    .make(coordinator_layout, name + " removed from list!", Snackbar.LENGTH_INDEFINITE);
            // A one-element array lets the click listener set a flag that the delayed runnable
            // reads later. Each swipe gets its own array, so UNDO affects only the item that swipe
            // removed.
            final boolean[] undone = {false};
            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    undone[0] = true;
                    undoDelete(deletedItem, deletedIndex, view);
                }
            });
            // Overrides LENGTH_INDEFINITE with 4000 ms, the same delay as the runnable posted
            // below, so the delete decision is made as the snackbar closes.
            snackbar.setDuration(4000);
            snackbar.setTextColor(Color.YELLOW);
            snackbar.show();

            if (handler == null) {
                // Created on the first swipe and reused for later ones; a no-argument Handler
                // posts to the looper of the thread that creates it.
                handler = new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSnackbarDismissed(snackbar,id, undone[0]);
                }
            },4000);
        }
    }

    @Override
    public void onResult(NotificationResponse.NotificationItem notification) {
        // Passes a tapped notification to the host activity, which decides what to do with its
        // payload.
        bottomNavigationActivity.handleNotificationPayload(notification);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list must exist before the adapter is built over it and before any list response
        // arrives.
        notifications = new ArrayList<>();

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NotificationsAdapter(getActivity(), notifications, this);
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        runLayoutAnimation();


        SwipeCallback swipeCallback = new SwipeCallback(0, ItemTouchHelper.LEFT, this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        loadNotifications(page);
        runLayoutAnimation();

        markallread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllAsRead();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BottomNavigationActivity; any other activity makes this cast throw.
        bottomNavigationActivity = (BottomNavigationActivity) getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after super leaves an empty options menu while this screen is shown.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, view);
        // Turns on the options menu so that onCreateOptionsMenu runs and clears it.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onDestroy() {
        // After these fields are nulled, the null checks in onSuccess make late list responses
        // return without touching the adapter.
        adapter = null;
        layoutManager = null;
        notifications = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shimmer runs only while the fragment is visible; both onStart and onResume restart
        // it.
        mShimmerViewContainer.stopShimmer();
    }

    @Override
    public void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmer();
    }

    @Override
    public void onStart() {
        super.onStart();
        mShimmerViewContainer.startShimmer();
    }
}

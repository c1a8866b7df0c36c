/*
 * Drives a paged RecyclerView of users with friend-request controls, plus one loading/error footer
 * row at the end. getItemViewType picks between user rows and that footer from the isLoadingAdded
 * flag. The paging code appends pages with addAll, brackets loading with addLoadingFooter and
 * removeLoadingFooter, and calls showRetry to switch the footer to its error state. Each
 * RequestViewHolder renders one user's friendship state and handles send, accept and reject taps
 * by building JSON POST requests whose tagged results come back to the same holder through
 * ApiCallback. Holders change the shared user objects directly and then refresh with
 * notifyDataSetChanged.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.api.ClickTag;
import com.drasato.mlc.api2.FriendUrls;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api.friends.FriendPage;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequestAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference from the constructor, so add, clear and the footer methods also change the
     * caller's list. While a footer is present, its last element is a blank placeholder user.
     */
    List<FriendPage.FriendUser> items;
    private Context mContext;
    /**
     * True while the last element is the loading placeholder; getItemViewType uses it to render
     * that element as the footer.
     */
    private boolean isLoadingAdded = false;
    /**
     * When true, the footer shows error text and a retry control instead of the spinner.
     */
    private boolean retryPageLoad = false;
    private final int VIEW_ITEM = 0;
    private final int LOADER = 1;
    private LoadMoreCallback mCallback;
    private String errorMsg;
    private LayoutInflater inflater;
    /**
     * Highest position animated so far. It starts at -1, so position 0 animates on its first bind.
     */
    private int lastPosition = -1;

    public FriendRequestAdapter4(Context context, List<FriendPage.FriendUser> items, ClickTag listener) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    private void animateItem(View view, int position) {
        // Only rows beyond the furthest one already animated fall in, so scrolling back up does
        // not replay the animation. Example: after positions 0 to 7 have bound, rebinding 3 does
        // nothing, while binding 8 animates and sets lastPosition to 8.
        if (position > lastPosition) {
            if (mContext != null) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.item_animation_fall_down);
                view.startAnimation(anim);
                lastPosition = position;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while a footer was added. Example:
        // with 11 elements and isLoadingAdded true, position 10 is LOADER and positions 0 to 9 are
        // VIEW_ITEM.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADER : VIEW_ITEM;
    }

    public void add(FriendPage.FriendUser r) {
        items.add(r);
        // Each append is announced as one insertion at the new last index, so addAll of 10 results
        // fires 10 insertions.
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(List<FriendPage.FriendUser> moveResults) {
        for (FriendPage.FriendUser result : moveResults) {
            add(result);
        }
    }

    public void addLoadingFooter() {
        // The placeholder is a blank FriendUser that only fills the footer position; the flag
        // makes it render as LOADER instead of a user row.
        isLoadingAdded = true;
        add(new FriendPage.FriendUser());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_ITEM:
                RequestViewHolder requestViewHolder = (RequestViewHolder) holder;
                FriendPage.FriendUser latestMatch = items.get(position);
                requestViewHolder.bind(latestMatch);
                animateItem(requestViewHolder.itemView, position);
                break;

            case LOADER:
                //Load more spinner
                LoadMoreViewHolder loadMoreVH = (LoadMoreViewHolder) holder;

                if (retryPageLoad) {
                    loadMoreVH.mErrorLayout.setVisibility(View.VISIBLE);
                    loadMoreVH.loading.setVisibility(View.GONE);
                    // Falls back to the generic unknown-error string when showRetry never supplied
                    // a message.
                    loadMoreVH.mErrorTxt.setText(errorMsg != null ?
                            errorMsg :
                            mContext.getString(R.string.error_msg_unknown));

                } else {
                    loadMoreVH.mErrorLayout.setVisibility(View.GONE);
                    loadMoreVH.loading.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Handles the two types getItemViewType returns: LOADER gets the load_more_error layout
        // and VIEW_ITEM gets the like_count_list row.
        switch (viewType) {
            case LOADER:
                View vStack = LayoutInflater.from(mContext).inflate(R.layout.load_more_error, parent, false);
                viewHolder = new LoadMoreViewHolder(vStack);
                break;

            case VIEW_ITEM:
                View v = LayoutInflater.from(mContext).inflate(R.layout.like_count_list, parent, false);
                viewHolder = new RequestViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops a running fall-down animation when a user row leaves the window, so a recycled
        // view does not carry it into another position.
        if (holder instanceof RequestViewHolder) {
            ((RequestViewHolder) holder).itemView.clearAnimation();
        }
    }

    public void clear() {
        // Resets the footer flag even when the list is already empty; the data set is refreshed
        // only when there was something to remove.
        isLoadingAdded = false;
        if (getItemCount() > 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public FriendPage.FriendUser getItem(int position) {
        // -1 maps to null. This lets removeLoadingFooter run on an empty list: size 0 gives
        // position -1, and nothing is removed.
        return position != -1 ? items.get(position) : null;
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = items.size() - 1;
        FriendPage.FriendUser result = getItem(position);

        if (result != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setCallback(LoadMoreCallback callback) {
        mCallback = callback;

    }

    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        // Rebinds only the last row, which is the footer while one is present, so it switches
        // between the spinner and the error layout.
        notifyItemChanged(items.size() - 1);

        // A null message keeps the previous one, so the footer's own retry click, which passes
        // null, does not erase the stored text.
        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Implemented by the paging code to reload the page that failed; it is called from the
     * footer's retry click.
     */
    public interface LoadMoreCallback {
        void onRetry();
    }


    public class RequestViewHolder extends RecyclerView.ViewHolder implements ApiCallback {

        TextView userName;
        ImageView userImage;
        LinearLayout requestLayout,acceptDeclineLayout;

        AppCompatTextView sendRequestButton, requestingView, friendView,acceptButton,declineButton;

        /**
         * The user whose send request is in flight from this holder, kept so onError can undo the
         * early isRequested flag.
         */
        private FriendPage.FriendUser pendingRequestUser;

        public RequestViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.userName);
            RelativeLayout relativeLayout = itemView.findViewById(R.id.parent_layout);
            userImage = itemView.findViewById(R.id.userImage);
            requestLayout = itemView.findViewById(R.id.view_l123);
            sendRequestButton = itemView.findViewById(R.id.sendrequest);
            requestingView = itemView.findViewById(R.id.requesting);
            friendView = itemView.findViewById(R.id.friend);
            TextView mutualFriend = itemView.findViewById(R.id.mutual_friend);
            acceptButton = itemView.findViewById(R.id.acceptButton);
            declineButton = itemView.findViewById(R.id.declineButton);
            acceptDeclineLayout = itemView.findViewById(R.id.acceptanddeclinelayout);

        }


        /**
         * Builds a POST ServerRequest with the body {"user_id": id} and authorized headers. Its
         * tag "sent_friend_request" is what onError switches on to roll the row back.
         */
        private void sendFriendRequest(int id) {
            try {
                String url = UserUrls.addFriend();
                JSONObject object = new JSONObject();
                object.put("user_id", id);

                ServerRequest addFriendRequest = new ServerRequest(mContext, Request.Method.POST, url, "sent_friend_request", this, HttpHeaders.getAuthorizedHeaders(), object.toString());

            } catch (Exception e) {
            }

        }

        private String buildRequestBody(String action) {

            JSONObject object = new JSONObject();
            try {
                // Reads the user at the holder's current position, so callers must first check it
                // is not NO_POSITION, as the accept and decline listeners do. The body looks like
                // {"requesting_id": <id>, "action": "accept"}.
                object.put("requesting_id", items.get(getAdapterPosition()).getId());
                object.put("action", action);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object.toString();
        }

        private void acceptRequest() {

            // Accept and reject post to the same friends URL and differ only in the action field
            // and the callback tag. The tag also makes onMessage show a progress dialog, which
            // onSuccess or onError later dismiss.
            String jsonBody = buildRequestBody("accept");
            String url = FriendUrls.getFriendsUrl();

            ServerRequest acceptRequest = new ServerRequest(mContext, Request.Method.POST, url, "accept_friend_request_tag", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());

        }

        private void rejectRequest() {


            String jsonBody = buildRequestBody("reject");
            String url = FriendUrls.getFriendsUrl();

            ServerRequest rejectRequest = new ServerRequest(mContext, Request.Method.POST, url, "reject_friend_request_tag", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());

        }



        public void bind(FriendPage.FriendUser latestMatch) {

            // The image is loaded with a placeholder and the name is title-cased, each only when
            // that field is set.
            if (latestMatch.getAvatar3() != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(mContext, userImage, latestMatch.getAvatar3());
            }

            if (latestMatch.getName() != null) {
                userName.setText(AppUtils.toTitleCase(latestMatch.getName()));
            }

            // Show the action that matches the friendship state of other users
            if (items.get(getAdapterPosition()) != null
                    && items.get(getAdapterPosition()).getUsertype() != null
                    && items.get(getAdapterPosition()).getUsertype().equalsIgnoreCase("other")) {
                // The three flags pick one control. isFriend alone shows the friend label,
                // isRequested alone shows "requesting", no flag shows the send button, and
                // fromRequested alone shows accept and decline. Example: isFriend false,
                // isRequested true, fromRequested false takes the second branch. Users whose
                // usertype is not "other", compared ignoring case, fall to the else and get no
                // controls.
                if (items.get(getAdapterPosition()).getIsFriend() && !items.get(getAdapterPosition()).getIsRequested() && !items.get(getAdapterPosition()).getFromRequested()) {
                    requestLayout.setVisibility(View.VISIBLE);
                    friendView.setVisibility(View.VISIBLE);
                    sendRequestButton.setVisibility(View.GONE);
                    requestingView.setVisibility(View.GONE);
                    acceptDeclineLayout.setVisibility(View.GONE);
                } else if (items.get(getAdapterPosition()).getIsRequested() && !items.get(getAdapterPosition()).getIsFriend() && !items.get(getAdapterPosition()).getFromRequested()) {
                    requestLayout.setVisibility(View.VISIBLE);
                    requestingView.setVisibility(View.VISIBLE);
                    friendView.setVisibility(View.GONE);
                    sendRequestButton.setVisibility(View.GONE);
                    acceptDeclineLayout.setVisibility(View.GONE);
                } else if (!items.get(getAdapterPosition()).getIsFriend() && !items.get(getAdapterPosition()).getIsRequested() && !items.get(getAdapterPosition()).getFromRequested()) {
                    requestLayout.setVisibility(View.VISIBLE);
                    sendRequestButton.setVisibility(View.VISIBLE);
                    requestingView.setVisibility(View.GONE);
                    friendView.setVisibility(View.GONE);
                    acceptDeclineLayout.setVisibility(View.GONE);
                } else if (!items.get(getAdapterPosition()).getIsFriend() && !items.get(getAdapterPosition()).getIsRequested() && items.get(getAdapterPosition()).getFromRequested()) {
                    requestLayout.setVisibility(View.GONE);
                    friendView.setVisibility(View.GONE);
                    sendRequestButton.setVisibility(View.GONE);
                    requestingView.setVisibility(View.GONE);
                    acceptDeclineLayout.setVisibility(View.VISIBLE);
                }
            } else {

                requestLayout.setVisibility(View.GONE);
                friendView.setVisibility(View.GONE);
                sendRequestButton.setVisibility(View.GONE);
                requestingView.setVisibility(View.GONE);
                acceptDeclineLayout.setVisibility(View.GONE);

            }


            // Listeners are reattached on every bind and look up the position when tapped, so they
            // act on whatever user the recycled holder shows at that moment.
            sendRequestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The row switches to "requesting" before the server answers. The model is
                    // updated to match, and usertype "other" keeps the row in the controlled
                    // branch, so a rebind shows the same state. Example: with all flags false the
                    // send button shows; a tap sets isRequested true, which bind maps to the
                    // requesting label. On failure onError sets isRequested back to false, and
                    // notifyDataSetChanged brings the send button back.
                    sendRequestButton.setVisibility(View.GONE);
                    requestingView.setVisibility(View.VISIBLE);
                    pendingRequestUser = getOuter().items.get(getAdapterPosition());

                    getOuter().items.get(getAdapterPosition()).setIsRequested(true);
                    getOuter().items.get(getAdapterPosition()).setIsFriend(false);
                    getOuter().items.get(getAdapterPosition()).setUsertype("other");

                    sendFriendRequest(getOuter().items.get(getAdapterPosition()).getId());
                }
            });

            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    acceptRequest();
                }
            });

            declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    rejectRequest();
                }
            });

        }

        @Override
        public void onSuccess(String tag, Object response) {
            // Only accept and reject results are handled; a successful send changes nothing more,
            // since the row was updated on tap.
            switch (tag) {

                case "accept_friend_request_tag":

                    MatchPromo accFriendRequest = (MatchPromo) response;

                    if (accFriendRequest != null) {
                        if (accFriendRequest.getStatus() != null) {
                            // Status 1 makes the user a friend with no pending flags, so the
                            // rebind shows the friend label. Status 0 shows the server's message
                            // as an error. The progress dialog from onMessage is dismissed
                            // whenever a response object arrived.
                            if (accFriendRequest.getStatus() == 1) {


                                // The model changes only if the holder still has a position, but
                                // notifyDataSetChanged still redraws every row.
                                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                                    acceptDeclineLayout.setVisibility(View.GONE);
                                    items.get(getAdapterPosition()).setIsRequested(false);
                                    items.get(getAdapterPosition()).setFromRequested(false);
                                    items.get(getAdapterPosition()).setIsFriend(true);
                                    items.get(getAdapterPosition()).setUsertype("other");
                                }

                                notifyDataSetChanged();
                                Toasty.normal(mContext, accFriendRequest.getMessage()).show();
                            }
                        }

                        if (accFriendRequest.getStatus() != null) {
                            if (accFriendRequest.getStatus() == 0) {
                                Toasty.error(mContext, accFriendRequest.getMessage()).show();
                            }
                        }

                        AppUtils.dismissProgressDialog(mContext);
                    }

                    break;

                case "reject_friend_request_tag":

                    MatchPromo rejFriendRequest = (MatchPromo) response;

                    if (rejFriendRequest != null) {
                        // Any status other than 1, including null, shows an error toast. On
                        // success all three flags become false, so the rebind leaves the user with
                        // a send-request button.
                        if (rejFriendRequest.getStatus() != null && rejFriendRequest.getStatus() == 1) {

                            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                                acceptDeclineLayout.setVisibility(View.GONE);
                                items.get(getAdapterPosition()).setIsRequested(false);
                                items.get(getAdapterPosition()).setFromRequested(false);
                                items.get(getAdapterPosition()).setIsFriend(false);
                                items.get(getAdapterPosition()).setUsertype("other");
                            }
                            notifyDataSetChanged();
                            Toasty.normal(mContext, rejFriendRequest.getMessage()).show();
                        } else {
                            Toasty.error(mContext, rejFriendRequest.getMessage()).show();
                        }
                        AppUtils.dismissProgressDialog(mContext);
                    }

                    break;
            }
        }

        @Override
        public void onError(String tag, VolleyError error, boolean networkError) {

            switch (tag) {
                case "sent_friend_request":
                    if (pendingRequestUser != null) {
                        pendingRequestUser.setIsRequested(false);
                        pendingRequestUser = null;
                        notifyDataSetChanged();
                    }
                    // In Volley, NoConnectionError is a subclass of NetworkError, so it must be
                    // tested before NetworkError; here it shares the "Timeout Error" text with
                    // TimeoutError. Error types not listed show no toast.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(mContext, "Timeout Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(mContext, "Authentication Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(mContext, "Server Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(mContext, "Network Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        Toast.makeText(mContext, "Parser Error", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "reject_friend_request_tag":
                case "accept_friend_request_tag":

                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(mContext, "Timeout Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(mContext, "Authentication Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(mContext, "Server Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(mContext, "Network Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        Toast.makeText(mContext, "Parser Error", Toast.LENGTH_SHORT).show();
                    }

                    // Closes the dialog that onMessage opened for these same tags; a failed send
                    // never opened one.
                    AppUtils.dismissProgressDialog(mContext);

                    break;


            }
        }

        @Override
        public void onMessage(String tag) {

            // The dialog is shown only for accept and reject; send requests update the row at once
            // instead.
            switch (tag) {

                case "accept_friend_request_tag":
                case "reject_friend_request_tag":
                    AppUtils.showProgressDialog(mContext, "Please wait...");

                    break;

            }
        }


        FriendRequestAdapter4 getOuter() {
            return FriendRequestAdapter4.this;
        }

    }

    /**
     * Footer row that shows either a loading layout, or an error layout with text and a retry
     * button.
     */
    protected class LoadMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout, loading;
        private ImageButton mRetryBtn;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);

            loading = itemView.findViewById(R.id.loading);
            mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The retry button and the whole error layout both retry. The footer is first switched
            // back to the spinner, then the paging code is asked to reload. setCallback must have
            // been called before this point.
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:
                    showRetry(false, null);
                    mCallback.onRetry();
                    break;
            }
        }
    }

}

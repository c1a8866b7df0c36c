/*
 * Shows a paged list of notifications, each row with a sender avatar, a type-specific icon, an
 * optional sender name, the message, a relative time and a read or unread background. While
 * isLoadingAdded is set, a loading footer exists as a blank NotificationItem appended to the same
 * list, and getItemViewType maps only the last position to the footer layout. For that reason
 * showLoading and removeLoading must be called in pairs. Tapping a row that is not flagged deleted
 * marks it read locally, posts a read request with the adapter as ApiCallback, and passes the item
 * to the ResultCallback given at construction.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.api.ResultCallback;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.fragment.IsmpNotificationFragment;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api.model.notification.NotificationResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> implements ApiCallback {
    Context context;
    /**
     * The empty list is replaced by the constructor's argument, so the adapter then edits the
     * caller's own list.
     */
    List<NotificationResponse.NotificationItem> notifications = new ArrayList<>();
    /**
     * The fragment is stored under this interface, so it must implement ResultCallback.
     */
    private ResultCallback notificationClick;
    /**
     * This field and date are overwritten on every bind and carry no meaning between rows.
     */
    private String dateInStringFormat;
    /**
     * Parses created-at strings like 2024-05-01 13:45:00 in the device's default time zone.
     */
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date date;

    public NotificationsAdapter(Context context, List<NotificationResponse.NotificationItem> notifications, IsmpNotificationFragment onNotificationClickListener) {
        this.notifications = notifications;
        this.context = context;
        this.notificationClick = onNotificationClickListener;
    }

    /**
     * View type for a normal notification row.
     */
    private static final int ITEM = 0;
    /**
     * View type for the footer row at the end of the list.
     */
    private static final int LOADING = 1;
    /**
     * When true, the last list entry is the placeholder footer rather than a real notification.
     */
    private boolean isLoadingAdded = false;

    /**
     * The id goes both into the URL and into the JSON body; a null id produces the body {}.
     */
    private void markAsRead(String notificationId) {
        String url = NotificationUrls.getReadIsmpNotificationUrl(notificationId);

        JSONObject json = new JSONObject();

        try {
            if (notificationId != null) {
                json.put("notification_id", notificationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jsonCommentString = json.toString();

        // Replies arrive at this adapter's callbacks under the tag read_particular_notification.
        new ServerRequest(context, Request.Method.POST,
                url, "read_particular_notification",
                this, HttpHeaders.getAuthorizedHeaders(), jsonCommentString);
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

    }

    @Override
    public void onSuccess(String tag, Object response) {

    }

    @Override
    public void onMessage(String message) {

    }

    /**
     * The index must lie between 0 and the current size inclusive; anything else makes List.add
     * throw.
     */
    public void insertItem(NotificationResponse.NotificationItem notification, int index) {
        notifications.add(index, notification);
        notifyItemInserted(index);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 notifications plus a footer the size is 11, so position 10 is LOADING and
        // positions 0 to 9 are ITEM; without the flag, position 10 would be an ITEM.
        return (position == notifications.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addItem(NotificationResponse.NotificationItem item) {
        notifications.add(item);
        // After the add, the new item's index is size minus one, which is the position reported.
        notifyItemInserted(notifications.size() - 1);
    }

    public void showLoading() {
        // The flag is set before the placeholder is added, so the new last position already
        // reports LOADING when it is bound.
        isLoadingAdded = true;
        addItem(new NotificationResponse.NotificationItem());
    }

    public void clearItems() {
        // The flag is cleared as well as the list; otherwise the next last item would be taken for
        // a footer.
        isLoadingAdded = false;
        notifications.clear();
        notifyDataSetChanged();
    }

    public NotificationResponse.NotificationItem getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                holder.bind(notifications.get(position));
                break;
            case LOADING:
                // The cast holds because onCreateViewHolder builds a LoadingViewHolder for the
                // LOADING type.
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.showFooter();
                break;
        }


    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM or LOADING, but getItemViewType returns
        // only those two.
        NotificationViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.rv_items_notification, parent, false);
                viewHolder = new NotificationViewHolder(v1);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.tv_list_footer, parent, false);
                viewHolder = new LoadingViewHolder(v2);
                break;
        }
        return viewHolder;
    }

    public void removeItem(int position) {
        // The position must be within range, or List.remove throws.
        notifications.remove(position);
        notifyItemRemoved(position);
    }

    public void removeLoading() {
        isLoadingAdded = false;
        // Removes the last entry whatever it is, so call this only after showLoading; on an empty
        // list nothing is removed.
        int position = notifications.size() - 1;
        if (getItemCount() > 0) {
            notifications.remove(position);
            notifyItemRemoved(position);
            // After the removal, rows from the footer's old index onward are flagged to rebind.
            notifyItemRangeChanged(position, getItemCount());
        }

    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView userName, message, time;
        CircleImageView profileIcon;
        CardView cardView;
        ImageView icon;
        RelativeLayout layout;

        /**
         * Public so that code outside the holder can reach the row's foreground view.
         */
        public RelativeLayout foregroundLayout;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            this.userName = itemView.findViewById(R.id.user_name);
            this.message = itemView.findViewById(R.id.notify_message);
            this.time = itemView.findViewById(R.id.notify_time);
            this.profileIcon = itemView.findViewById(R.id.profile_icon);
            this.cardView = itemView.findViewById(R.id.cardViewNotif);
            this.layout = itemView.findViewById(R.id.not_layout);
            this.icon = itemView.findViewById(R.id.notify_icon);
            this.foregroundLayout = itemView.findViewById(R.id.view_foreground);
            RelativeLayout backgroundLayout = itemView.findViewById(R.id.view_background);
        }

        private void onItemClicked(NotificationResponse.NotificationItem item, View view) {

            // Deletion is flagged by the string "1"; such items only show a toast and stay unread.
            if (item.getIsDeleted() != null && item.getIsDeleted().equals("1")) {
                Toast.makeText(context, "Post has been deleted", Toast.LENGTH_SHORT).show();
            } else {
                // The item is marked read locally before the server call, so the background
                // changes without waiting for a reply.
                item.setIsRead("yes");
                // Rebinds all rows so this row picks up the read background.
                NotificationsAdapter.this.notifyDataSetChanged();
                markAsRead(item.getNotificationId());
                // The callback receives the item only after the read request has been issued.
                NotificationsAdapter.this.notificationClick.onResult(item);
            }

        }

        public void bind(final NotificationResponse.NotificationItem notification) {
            // Assumes getData is non-null; it is dereferenced here and again for the name and
            // message.
            ImageLoaderUtils.loadCircleImageView(context, profileIcon, notification.getData().getProfileImage());
            // A string switch throws NullPointerException on a null type, so every bound item
            // needs one.
            switch (notification.getType()) {
                case "post_fan":
                    icon.setImageResource(R.drawable.fan_notification);
                    break;

                case "video_processed":
                case "video_error":
                case "notify_admin_on_incomplete_trial_video_publish":
                    icon.setImageResource(R.drawable.video_notification);
                    break;

                case "send_new_activity":
                    icon.setImageResource(R.drawable.friend_request_notify);
                    break;


                case "reply_comment":
                    icon.setImageResource(R.drawable.comment_notification);
                    break;

                case "send_event_invites":
                case "send_redeem_request":
                case "new_gift_notification":
                    icon.setImageResource(R.drawable.bell_notification);
                    break;

                case "send_child_add_notification":
                case "custom_link_url":
                case "custom_notification":
                    icon.setImageResource(R.drawable.bell_notification);
                    break;

                case "new_event_notification":
                    icon.setImageResource(R.drawable.calender_notification);
                    break;

                case "LiveQuizResult":
                case "quiz_challange":
                case "quiz_start_notification":
                    icon.setImageResource(R.drawable.funnscor_notification);
                    break;

                case "post_like":
                    icon.setImageResource(R.drawable.like_notification_red);
                    break;

                case "post_share":
                    icon.setImageResource(R.drawable.share_notification);
                    break;

                case "post_comment":
                    icon.setImageResource(R.drawable.comment_notification);
                    break;

                case "player_invitaion":
                    icon.setImageResource(R.drawable.friend_request_notify);
                    break;

                case "fried_request_accepted":
                case "friend_request":
                case "activity_owner_request_notification":
                case "activity_coordinator_request":
                    icon.setImageResource(R.drawable.friend_request_notify);
                    break;

                case "friend_birthday":
                    icon.setImageResource(R.drawable.birthday_notification);
                    break;

                case "man_of_the_match":
                case "score_updated":
                case "match_status":
                case "inning_updated":
                case "match_started":
                case "scorer_added":
                    icon.setImageResource(R.drawable.match_notification);
                    break;

                // page
                case "ismp_page":
                case "super_admin_new_page_subscription":
                case "super_admin_new_merchant_application":
                case "merchant_application_status":
                case "page_member_added":
                case "page_invite":
                case "page_invites":
                case "page_member_request_admin":
                case "page_membership_response":
                case "page_role_request":
                case "page_team_access":
                case "page_post_review":
                    icon.setImageResource(R.drawable.page_notification);
                    break;


                // payment
                case "order_complete":
                case "fp_order_complete":
                case "pay_at_venue_confirmation":
                case "order_subscription_complete":
                case "pay_at_venue_offline_payment_confirmation":
                case "order_subscription_complete_buyer":
                case "retry_payment_member_fee":
                case "parent_order_complete":
                case "parent_retry_payment_member_fee":
                case "fp_retry_payment":
                case "notify_page_member_for_fee":
                case "page_admin_notify_on_complete_for_fee":
                case "page_admin_notify_on_inactive_sub_for_fee":
                case "notify_page_admin_on_fee_release":
                case "page_admin_notify_on_fee_expire":
                case "notify_super_admin_on_fee_release":
                case "notify_super_admin_on_fee_complete":
                case "notify_user_on_fee_failed":
                case "fp_notify_admin_on_order_incomplete":
                case "fp_notify_admin_on_order_complete":
                case "fp_reschedule_user_trial":
                    icon.setImageResource(R.drawable.payment_notification);
                    break;

                // trial
                case "fp_shortlist_for_trial":
                case "fp_reschedule_venue_for_trial":
                case "trial_guideline":
                    icon.setImageResource(R.drawable.fg_notification_red);
                    break;

                case "new_user_reference":
                    icon.setImageResource(R.drawable.friend_request_notify);
                    break;

                // Unlisted types fall back to the same red icon used for trial notifications.
                default:
                    icon.setImageResource(R.drawable.fg_notification_red);
                    break;
            }

            // The name is hidden when missing or for four match-update types; other match types
            // such as match_started still show it.
            if (notification.getData().getUserName() == null || notification.getType().equals("score_updated") || notification.getType().equals("inning_updated")
                    || notification.getType().equals("match_status") || notification.getType().equals("man_of_the_match")) {
                userName.setVisibility(View.GONE);

            } else {
                userName.setVisibility(View.VISIBLE);
                // The trailing space separates the name from the message text shown next to it.
                userName.setText(notification.getData().getUserName() + " ");

            }
            message.setText(notification.getData().getMessage());
            dateInStringFormat = notification.getCreatedAt();
            try {
                // On a parse failure, date falls back to now and the difference below comes out as
                // zero.
                date = simpleDateFormat.parse(dateInStringFormat);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            Date presentDate = new Date();
            long diff = presentDate.getTime() - date.getTime();
            // For a difference of 90,061,000 ms these give 1 second, 1 minute, 1 hour and 1 day,
            // each field taken modulo the next larger unit.
            long timeDiffSeconds = diff / 1000 % 60;
            long timeDiffMinutes = diff / (60 * 1000) % 60;
            long timeDiffHours = diff / (60 * 60 * 1000) % 24;
            long timeDiffDays = diff / (24 * 60 * 60 * 1000);
            // The visible time text is computed by AppUtils from the trimmed created-at string,
            // not from the fields above.
            AppUtils.setRelativeTimeText(time, notification.getCreatedAt().trim(), context);

            // Compares with "yes", the same value onItemClicked sets; unread rows get an 8-digit
            // ARGB color whose leading byte makes the tint faint.
            if (notification.getIsRead().equals("yes"))
                layout.setBackgroundColor(Color.parseColor("#ffffff"));
            else
                layout.setBackgroundColor(Color.parseColor("#0D29abe2"));


            // Set again on every bind so a recycled card always acts on the notification it
            // currently shows.
            cardView.setOnClickListener(v -> onItemClicked(notification, v));
        }


    }

    /**
     * Extends the row holder so onCreateViewHolder can return it under the shared
     * NotificationViewHolder type.
     */
    public class LoadingViewHolder extends NotificationViewHolder {
        LinearLayout loadingLayout;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            loadingLayout = itemView.findViewById(R.id.loading);
        }

        /**
         * Only makes the footer's loading layout visible; the notification fields are never bound
         * for this holder.
         */
        public void showFooter() {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }
}

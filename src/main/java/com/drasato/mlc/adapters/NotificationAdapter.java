/*
 * Displays notifications in a RecyclerView. Each row shows a profile image, an icon chosen by
 * notification type, the sender's name, the message, a relative time and a read or unread
 * background. Tapping a row's card either shows a toast for a deleted post or marks the item read
 * locally, redraws the list, posts a read request with this adapter as the ApiCallback, and hands
 * the item to the ResultCallback given at construction. For paging, addLoadingFooter appends an
 * empty placeholder item and sets isLoadingAdded. This makes the last position report the LOADING
 * view type until removeLoadingFooter or clearNotifications clears the flag. notifData is the
 * caller's list, kept by reference, so every add, insert and remove here also changes it.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.api.model.notification.NotificationResponse;
import com.drasato.mlc.fragment.ShowNotificationFragment;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api.ResultCallback;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> implements ApiCallback  {

    /**
     * The constructor replaces this with the caller's list; each method that edits it then sends
     * RecyclerView the matching item notification.
     */
    private List<NotificationResponse.NotificationItem> notifData = new ArrayList<>();
    Context context;
    private ResultCallback notificationClick;
    private String dateInStringFormat;
    private Date date;
    /**
     * One formatter is shared by all rows; SimpleDateFormat keeps state between calls, so it may
     * only be used from the single thread that binds rows.
     */
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * These two view type ids are returned by getItemViewType and switched on in
     * onCreateViewHolder and onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last list entry is the empty loading placeholder rather than a real
     * notification.
     */
    private boolean isLoadingAdded = false;


    /**
     * Holds one row's views; bind fills them and wires the card click. LoadingViewHolder extends
     * it so that onCreateViewHolder can return a single type for both layouts.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView userName, message, time;
        CircleImageView profileIcon;
        CardView cardView;
        public RelativeLayout foreground;
        ImageView icon;
        RelativeLayout notifLayout;



        public NotificationViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            message = itemView.findViewById(R.id.notify_message);
            time = itemView.findViewById(R.id.notify_time);
            profileIcon = itemView.findViewById(R.id.profile_icon);
            cardView = itemView.findViewById(R.id.cardViewNotif);
            notifLayout = itemView.findViewById(R.id.not_layout);
            icon = itemView.findViewById(R.id.notify_icon);
            foreground = itemView.findViewById(R.id.view_foreground);
            RelativeLayout viewBackground = itemView.findViewById(R.id.view_background);
        }

        /**
         * The URL always comes from the id, but the JSON body carries notification_id only when
         * the id is non-null; otherwise the body is an empty JSON object.
         */
        private void readNotification(String notificationId) {
            String url = NotificationUrls.getReadSocialNotificationUrl(notificationId);
            JSONObject jsonObject = new JSONObject();
            if (notificationId != null) {

                try {
                    jsonObject.put("notification_id", notificationId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The adapter, not the holder, is passed as the callback because the holder does not
            // implement ApiCallback; the tag read_particular_notification names this request.
            new ServerRequest(context, Request.Method.POST, url, "read_particular_notification", NotificationAdapter.this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
        }

        private void onItemClick(NotificationResponse.NotificationItem bean, View view) {

            // isDeleted is a string flag, and only exactly "1" blocks the click; null or any other
            // value goes on to mark the item read.
            if (bean.getIsDeleted() != null && (bean.getIsDeleted()).equals("1")) {
                Toast.makeText(context, "Post has been deleted", Toast.LENGTH_SHORT).show();
            }
            else{
                // The item is set read before the redraw so that bind picks the read background;
                // notifyDataSetChanged rebinds every row, not just this one.
                bean.setIsRead("yes");
                notifyDataSetChanged();
                readNotification(bean.getNotificationId());
                // The item reaches notificationClick after the local read update and the server
                // request have both been started.
                notificationClick.onResult(bean);
            }

        }


        /**
         * A null item leaves the row showing whatever it was last bound to.
         */
        public void bind(NotificationResponse.NotificationItem notifBean) {
            if (notifBean != null) {

                // Falls back to the profile image from UserSession when the notification has no
                // data or no image.
                if ((notifBean.getData() != null) && (notifBean.getData().getProfileImage()) != null) {
                    ImageLoaderUtils.loadCircleImageView(context, profileIcon,notifBean.getData().getProfileImage());

                } else {
                    ImageLoaderUtils.loadCircleImageView(context, profileIcon, UserSession.getProfileImage(context));
                }
                // With a null type the icon is left as the recycled row had it; any non-null type
                // not listed below gets the default icon.
                if (notifBean.getType() != null) {
                    // Matching is exact and case-sensitive: "post_like" gets the like icon, while
                    // "Post_like" falls through to the default.
                    switch (notifBean.getType()) {
                        case "friend_request":
                            icon.setImageResource(R.drawable.friend_request_notify);
                            break;
                        case "reply_comment":
                        case "post_comment":
                            icon.setImageResource(R.drawable.comment_notification);
                            break;
                        case "post_like":
                            icon.setImageResource(R.drawable.like_notification_red);
                            break;
                        case "post_share":
                            icon.setImageResource(R.drawable.share_notification);
                            break;
                        case "post_video":
                            icon.setImageResource(R.drawable.video_notification);
                            break;
                        case "quiz_challange":
                            icon.setImageResource(R.drawable.funnscor_notification);
                            break;
                        case "LiveQuizResult":
                            icon.setImageResource(R.drawable.funnscor_notification);
                            break;
                        case "quiz_start_notification":
                            icon.setImageResource(R.drawable.funnscor_notification);
                            break;
                        case "friend_birthday":
                            icon.setImageResource(R.drawable.birthday_notification);
                            break;
                        case "send_event_invites":
                            icon.setImageResource(R.drawable.bell_notification);
                            break;
                        case "custom_notification":
                            icon.setImageResource(R.drawable.bell_notification);
                            break;
                        case "custom_link_url":
                            icon.setImageResource(R.drawable.bell_notification);
                            break;
                        case "send_child_add_notification":
                            icon.setImageResource(R.drawable.bell_notification);
                            break;
                        // All match events share the match icon.
                        case "match_status":
                            icon.setImageResource(R.drawable.match_notification);
                            break;
                        case "match_started":
                            icon.setImageResource(R.drawable.match_notification);
                            break;
                        case "score_updated":
                            icon.setImageResource(R.drawable.match_notification);
                            break;
                        case "inning_updated":
                            icon.setImageResource(R.drawable.match_notification);
                            break;
                        case "scorer_added":
                            icon.setImageResource(R.drawable.match_notification);
                            break;
                        case "man_of_the_match":
                            icon.setImageResource(R.drawable.match_notification);
                            break;
                        case "player_invitaion":
                            icon.setImageResource(R.drawable.friend_request_notify);
                            break;
                            case "activity_coordinator_request":
                            icon.setImageResource(R.drawable.friend_request_notify);
                            break;
                        case "activity_owner_request_notification":
                            icon.setImageResource(R.drawable.friend_request_notify);
                            break;
                            case "send_new_activity":
                            icon.setImageResource(R.drawable.friend_request_notify);
                            break;
                            case "new_event_notification":
                            icon.setImageResource(R.drawable.calender_notification);
                            break;
                        case "new_gift_notification":
                            icon.setImageResource(R.drawable.bell_notification);
                            break;
                        case "new_user_reference":
                            icon.setImageResource(R.drawable.friend_request_notify);
                            break;
                        // Payment, fee and order events share the payment icon.
                        case "retry_payment_member_fee":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                        case "parent_retry_payment_member_fee":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                        case "notify_page_admin_on_fee_release":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                        case "notify_page_member_for_fee":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                        case "notify_user_on_fee_failed":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                        case "order_complete":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            case "notify_super_admin_on_fee_release":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            case "notify_super_admin_on_fee_complete":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            case "parent_order_complete":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            case "pay_at_venue_confirmation":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            case "pay_at_venue_offline_payment_confirmation":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            // Page membership, invite and role events share the page icon.
                            case "page_member_request_admin":
                            icon.setImageResource(R.drawable.page_notification);
                            break;
                            case "page_membership_response":
                            icon.setImageResource(R.drawable.page_notification);
                            break;
                            case "page_member_added":
                            icon.setImageResource(R.drawable.page_notification);
                            break;
                            case "page_invite":
                            icon.setImageResource(R.drawable.page_notification);
                            break;
                            case "page_invites":
                            icon.setImageResource(R.drawable.page_notification);
                            break;
                            case "page_role_request":
                            icon.setImageResource(R.drawable.page_notification);
                            break;
                            case "page_post_review":
                            icon.setImageResource(R.drawable.page_notification);
                            break;
                        case "page_admin_notify_on_fee_expire":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            case "page_admin_notify_on_inactive_sub_for_fee":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            case "page_admin_notify_on_complete_for_fee":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            case "order_subscription_complete":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            case "order_subscription_complete_buyer":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                        case "super_admin_new_page_subscription":
                            icon.setImageResource(R.drawable.page_notification);
                            break;
                        case "ismp_page":
                            icon.setImageResource(R.drawable.page_notification);
                            break;
                            case "super_admin_new_merchant_application":
                            icon.setImageResource(R.drawable.page_notification);
                            break;
                            case "merchant_application_status":
                            icon.setImageResource(R.drawable.page_notification);
                            break;
                            case "fried_request_accepted":
                            icon.setImageResource(R.drawable.friend_request_notify);
                            break;
                        case "trial_guideline":
                            icon.setImageResource(R.drawable.fg_notification_red);
                            break;
                            case "send_redeem_request":
                            icon.setImageResource(R.drawable.bell_notification);
                            break;
                        case "post_fan":
                            icon.setImageResource(R.drawable.fan_notification);
                            break;
                                case "fp_reschedule_venue_for_trial":
                            icon.setImageResource(R.drawable.fg_notification_red);
                            break;
                        case "fp_shortlist_for_trial":
                            icon.setImageResource(R.drawable.fg_notification_red);
                            break;
                                case "fp_order_complete":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                                case "fp_retry_payment":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            case "fp_notify_admin_on_order_complete":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            case "fp_notify_admin_on_order_incomplete":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                            case "fp_reschedule_user_trial":
                            icon.setImageResource(R.drawable.payment_notification);
                            break;
                        case "video_processed":
                            icon.setImageResource(R.drawable.video_notification);
                            break;
                            case "notify_admin_on_incomplete_trial_video_publish":
                            icon.setImageResource(R.drawable.video_notification);
                            break;
                            case "video_error":
                            icon.setImageResource(R.drawable.video_notification);
                            break;
                            case "page_team_access":
                            icon.setImageResource(R.drawable.page_notification);
                            break;
                        // Types not listed above, including any new ones from the server, land
                        // here.
                        default:
                            icon.setImageResource(R.drawable.fg_notification_red);
                            break;
                    }
                }
                // The name is hidden for score, innings, match status and man-of-the-match
                // notifications even when one is present, and also when data or the name is null.
                if (notifBean.getData() != null && notifBean.getData().getName() != null && !"score_updated".equals(notifBean.getType()) && !"inning_updated".equals(notifBean.getType()) && !"match_status".equals(notifBean.getType()) && !"man_of_the_match".equals(notifBean.getType())) {
                    userName.setVisibility(View.VISIBLE);
                    userName.setText(notifBean.getData().getName() + " ");
                } else {
                    userName.setVisibility(View.GONE);
                }


                // When there is no message the text view is not touched, so it keeps its earlier
                // text.
                if (notifBean.getData() != null && notifBean.getData().getMessage() != null)
                    message.setText(notifBean.getData().getMessage());

                // createdAt is expected as yyyy-MM-dd HH:mm:ss. A parse failure is only logged,
                // and the shown time still comes from AppUtils using the trimmed string.
                if (notifBean.getCreatedAt() != null) {
                    dateInStringFormat = notifBean.getCreatedAt();
                    try {
                        date = simpleDateFormat.parse(dateInStringFormat);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    AppUtils.setRelativeTimeText(time, notifBean.getCreatedAt().trim(), context);
                }

                // isRead must equal exactly "yes" for the read background; any other non-null
                // value gets the unread colour, and null leaves the background unchanged.
                if (notifBean.getIsRead() != null) {
                    if (notifBean.getIsRead().equals("yes")) {
                        notifLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        notifLayout.setBackgroundColor(Color.parseColor("#0D29abe2"));
                    }
                }

                // The lambda captures this notifBean, so rebinding a recycled row replaces the
                // listener with one for its new item.
                cardView.setOnClickListener(view -> onItemClick(notifBean, view));


            }
        }
    }

    /**
     * The fragment is stored as the ResultCallback, so it must implement that interface; the list
     * is kept by reference, not copied.
     */
    public NotificationAdapter(Context context, List<NotificationResponse.NotificationItem> notifData, ShowNotificationFragment notificationClick) {
        this.notifData = notifData;
        this.context = context;
        this.notificationClick = notificationClick;
    }

    @Override
    public void onSuccess(String tag, Object response) {

        // Skips handling once the context has been cleared.
        if (context == null)
            return;

        // Only responses tagged mark_notification_read are inspected, and they are cast to
        // MatchPromo.
        if (tag.equals("mark_notification_read")) {
            MatchPromo matchPromoResponseBean = (MatchPromo) response;
            if (matchPromoResponseBean != null && matchPromoResponseBean.getStatus() != null) {

                int status = matchPromoResponseBean.getStatus();
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public int getItemCount() {
        // The count includes the loading placeholder while one is present.
        return notifData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the flag is set: with 11 entries
        // including a footer, position 10 is LOADING and positions 0 to 9 are ITEM.
        return (position == notifData.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addNotification(NotificationResponse.NotificationItem notificationItem) {
        notifData.add(notificationItem);
        // Notifying only the appended index lets RecyclerView animate a single insertion instead
        // of rebinding everything.
        notifyItemInserted(notifData.size() - 1);
    }
/**
 * The flag is set before the empty placeholder is added, so the new last row is already typed
 * LOADING when RecyclerView asks for its type.
 */
public void addLoadingFooter() {
        isLoadingAdded = true;
        addNotification(new NotificationResponse.NotificationItem());
    }

    public void clearNotifications() {
        // Clearing the flag along with the list keeps a later real item at the end from being
        // typed LOADING.
        isLoadingAdded = false;
        notifData.clear();
        notifyDataSetChanged();
    }
    public NotificationResponse.NotificationItem getNotification(int position) {
        return notifData.get(position);
    }

    /**
     * onBindViewHolder casts back to this type for LOADING rows, which works because
     * onCreateViewHolder builds it for that view type.
     */
    public class LoadingViewHolder extends NotificationViewHolder {
        LinearLayout loadingView;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading);
        }

        public void showLoading() {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        // The LOADING branch's cast depends on onCreateViewHolder having made a LoadingViewHolder
        // for the same view type.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ITEM:
                holder.bind(notifData.get(position));
                break;
            case LOADING:
                ((LoadingViewHolder) holder).showLoading();
        }
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // holder stays null only for a viewType other than ITEM or LOADING, and getItemViewType
        // returns just those two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM:
                View itemView = inflater.inflate(R.layout.rv_items_notification, parent, false);
                holder = new NotificationViewHolder(itemView);
                break;
            case LOADING:
                View loadingView = inflater.inflate(R.layout.tv_list_footer, parent, false);
                holder = new LoadingViewHolder(loadingView);
                break;
        }
        return (NotificationViewHolder) holder;
    }

    /**
     * position must be a valid index; List.remove throws IndexOutOfBoundsException otherwise.
     */
    public void removeNotification(int position) {
        notifData.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Whatever entry is last is removed as the placeholder. The flag is cleared first so that any
     * rebind sees only ITEM rows.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = notifData.size() - 1;

        // Guards the empty list, where position would be -1.
        if (getItemCount() > 0) {
            notifData.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    /**
     * position may equal the list size to append at the end; later entries shift up by one in the
     * shared list.
     */
    public void insertNotification(NotificationResponse.NotificationItem notificationItem, int position) {
        notifData.add(position, notificationItem);
        notifyItemInserted(position);
    }
}

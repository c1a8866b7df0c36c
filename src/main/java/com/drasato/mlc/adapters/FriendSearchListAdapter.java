/*
 * Shows user directory entries in a RecyclerView in one of two modes, picked by whether a
 * checked-friends list was passed: a selection mode with a checkbox per row, and a friends mode
 * with an unfriend menu and profile links. A Filter narrows the full list by name into
 * searchfriendlistFilter, and getItemCount, binding and every click handler read that list.
 * Selection toggles and successful unfriend requests post FriendRemovedEvent objects carrying the
 * entry id, an "add" or "remove" action and a row position. Unfriending runs popup menu, then a
 * confirm dialog, then a POST whose callbacks come back to the row's holder.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.api.model.directory.UserDirectoryResponse;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.api2.FriendUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.FriendRemovedEvent;
import com.drasato.mlc.extras.CircleAnimatedCheckBox;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    Context context;

    /**
     * User directory list
     */
    private List<UserDirectoryResponse.UserDirectoryEntry> searchfriendlist;
    /**
     * Rows currently shown. It starts as the same list object as searchfriendlist and is replaced
     * by each filter result, so positions used in binds and clicks index this list, not the full
     * one.
     */
    private List<UserDirectoryResponse.UserDirectoryEntry> searchfriendlistFilter;
    /**
     * Set only by the second constructor; NewMyViewHolder compares it with the session user to
     * decide whether the unfriend control stays visible.
     */
    private String user_id;
    private OnListEmptyListener listener;
    /**
     * Non-null only through the first constructor. Its presence selects the checkbox layout and
     * MyViewHolder, and its selected entries decide which rows start checked.
     */
    List<FriendsResponse.FriendUser> checkedFriends;


    /**
     * Selection mode: any non-null checkedFriends, even an empty one, gives checkbox rows. user_id
     * stays null here.
     */
    public FriendSearchListAdapter(Context context, List<UserDirectoryResponse.UserDirectoryEntry> searchfriendlist, List<FriendsResponse.FriendUser> checkedFriends, OnListEmptyListener listener) {
        this.context = context;
        this.searchfriendlist = searchfriendlist;
        this.searchfriendlistFilter = searchfriendlist;
        this.listener = listener;
        this.checkedFriends = checkedFriends;
    }

    /**
     * Friends mode: checkedFriends stays null, so rows use the all-friends layout. If user_id is
     * not null it must parse as an int, because NewMyViewHolder calls Integer.parseInt on it.
     */
    public FriendSearchListAdapter(Context context, List<UserDirectoryResponse.UserDirectoryEntry> searchfriendlist,
                                   OnListEmptyListener listener, String user_id) {
        this.context = context;
        this.searchfriendlist = searchfriendlist;
        this.searchfriendlistFilter = searchfriendlist;
        this.user_id = user_id;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android's Filter runs performFiltering on a worker
        // thread and publishResults on the UI thread, so only the publish step touches adapter
        // state.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<UserDirectoryResponse.UserDirectoryEntry> resultList;
                // An empty query hands back the full list object itself rather than a copy.
                if (charString.isEmpty()) {

                    resultList = searchfriendlist;
                } else {
                    List<UserDirectoryResponse.UserDirectoryEntry> filteredList = new ArrayList<>();
                    // Each entry's name must be non-null. Example: names "Dana", "Anna" and "Bo"
                    // with the query "AN" are all lowercased, so Dana and Anna are kept in their
                    // original order and Bo is dropped.
                    for (UserDirectoryResponse.UserDirectoryEntry row : searchfriendlist) {

                        // case-insensitive name match
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The result replaces the shown list even when it is empty. The listener is told
                // before the RecyclerView is notified, and the RecyclerView then shows zero rows.
                searchfriendlistFilter = (ArrayList<UserDirectoryResponse.UserDirectoryEntry>) filterResults.values;
                if (searchfriendlistFilter.size() == 0)
                    listener.onEmpty();
                notifyDataSetChanged();
            }
        };
    }

    public interface OnListEmptyListener {
        void onEmpty();
    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, so the row count shrinks while a query is active.
        return searchfriendlistFilter.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // This must pick the same mode as onCreateViewHolder, because the holder is cast to the
        // type that mode created.
        if (checkedFriends != null) {
            // A null entry leaves the row without text, image or listeners.
            if (searchfriendlistFilter != null && searchfriendlistFilter.get(position) != null) {
                final MyViewHolder holder = (MyViewHolder) viewHolder;
                holder.textfriend.setText(searchfriendlistFilter.get(position).getName());
                ImageLoaderUtils.loadCircleImageView(context, holder.image, searchfriendlistFilter.get(position).getAvatar());

                if (checkedFriends != null) {
                    // Copies selection in from checkedFriends. The first selected FriendUser whose
                    // non-null id equals this entry's id marks the entry selected and ends the
                    // loop. With no match, the entry keeps whatever flag it already had.
                    for (int i = 0; i < checkedFriends.size(); i++) {
                        if (checkedFriends.get(i).getId() != null && searchfriendlistFilter.get(position).getId() != null
                                && checkedFriends.get(i).getId().equals(searchfriendlistFilter.get(position).getId())
                                && checkedFriends.get(i).isSelected()) {
                            searchfriendlistFilter.get(position).setSelected(true);
                            break;
                        }
                    }
                }

                // The checkbox shows the entry's flag, which keeps the checkbox state and the flag
                // in step before either click handler toggles them.
                holder.checkbox.setChecked(searchfriendlistFilter.get(position).isSelected());
                holder.checkbox.setTag(position);
                // The checkbox and the whole row run the same toggle. Each listener captures the
                // position passed to this bind, not a position read at click time.
                holder.checkbox.setOnClickListener(view -> onCheckboxClicked(viewHolder, position, view));

                holder.setItemClickListener((view) -> onRowClicked(viewHolder, position, view));

            }
        } else {
            final NewMyViewHolder holder = (NewMyViewHolder) viewHolder;
            // Forced visible on every bind in friends mode.
            holder.alreadyFriends.setVisibility(View.VISIBLE);
            holder.friends_name_of_friend_tv.setText(searchfriendlistFilter.get(position).getName());
            ImageLoaderUtils.loadCircleImageView(context, holder.friends_user_profile_iv, searchfriendlistFilter.get(position).getAvatar());
            // The unfriend menu is reached only through this listener. The constructor may have
            // hidden the layout, and then it cannot be tapped.
            holder.unfriendLayout.setOnClickListener(view -> showUnfriendMenu(viewHolder, position, view));
        }
    }

    /**
     * viewType is ignored; the layout depends only on whether checkedFriends is null, giving
     * friendlist rows or all_friends_item rows.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (checkedFriends != null) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.friendlist, viewGroup, false));
        } else {
            return new NewMyViewHolder(LayoutInflater.from(context).inflate(R.layout.all_friends_item, viewGroup, false));
        }
    }

    /**
     * Anchors the popup on the row's unfriend layout. Any item chosen from the menu leads to the
     * same confirmation dialog.
     */
    private void showUnfriendMenu(final RecyclerView.ViewHolder holder, int position, View view) {
        PopupMenu popup = new PopupMenu(context, ((NewMyViewHolder) holder).unfriendLayout);
        popup.getMenuInflater().inflate(R.menu.unfriend_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> showUnfriendDialog(position, holder, item));
        popup.show();
    }

    /**
     * Returns true so the popup treats the item click as handled. With setCancelable(false), back
     * presses and outside taps do not dismiss the dialog, so only Confirm, which starts the
     * request, or Cancel closes it.
     */
    private boolean showUnfriendDialog(int position, RecyclerView.ViewHolder holder, MenuItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to remove " + searchfriendlistFilter.get(position).getName() + " as your friend?");
        builder.setPositiveButton("Confirm", (dialog, which) -> ((FriendSearchListAdapter.NewMyViewHolder) holder).unfriend());
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
        return true;
    }

    /**
     * Flips the checkbox with animation and flips the entry's flag. It posts "add" when the entry
     * becomes selected and "remove" when it becomes deselected. Example: tapping an unselected row
     * animates the box to checked, sets the flag to true and posts ("add", id, position).
     */
    private void onRowClicked(final RecyclerView.ViewHolder holder, int position, View view) {
        ((MyViewHolder) holder).checkbox.setCheckedAnimated(!((MyViewHolder) holder).checkbox.isChecked(), true);
        if (!searchfriendlistFilter.get(position).isSelected()) {
            searchfriendlistFilter.get(position).setSelected(true);
            EventBusHelper.post(new FriendRemovedEvent(searchfriendlistFilter.get(position).getId(), "add", position));
        } else {
            searchfriendlistFilter.get(position).setSelected(false);
            EventBusHelper.post(new FriendRemovedEvent(searchfriendlistFilter.get(position).getId(), "remove", position));
        }
    }

    /**
     * Same toggle as onRowClicked, used for taps on the checkbox itself.
     */
    private void onCheckboxClicked(final RecyclerView.ViewHolder holder, int position, View view) {
        ((MyViewHolder) holder).checkbox.setCheckedAnimated(!((MyViewHolder) holder).checkbox.isChecked(), true);
        if (!searchfriendlistFilter.get(position).isSelected()) {
            searchfriendlistFilter.get(position).setSelected(true);
            EventBusHelper.post(new FriendRemovedEvent(searchfriendlistFilter.get(position).getId(), "add", position));
        } else {
            searchfriendlistFilter.get(position).setSelected(false);
            EventBusHelper.post(new FriendRemovedEvent(searchfriendlistFilter.get(position).getId(), "remove", position));
        }

    }

    /**
     * Selection-mode row holding the avatar, name and checkbox.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        public MyViewHolder(View view) {
            super(view);
            // Assigns this class's own itemView field, which hides the inherited one.
            // setItemClickListener reads this field, so it must be set before any bind.
            itemView = view;
            // binding views using butterknife library
            ButterKnife.bind(this, view);
            // Marked non-recyclable, so RecyclerView does not put this holder into its recycled
            // pool for reuse.
            setIsRecyclable(false);

            textfriend.setTypeface(AppUtils.getAppTypeface(context), Typeface.BOLD);
        }

        @BindView(R.id.image)
        CircleImageView image;

        @BindView(R.id.textfriend)
        TextView textfriend;

        @BindView(R.id.checkbox)
        CircleAnimatedCheckBox checkbox;

        View itemView;

        /**
         * Replaces any listener set by an earlier bind on the same row view.
         */
        public void setItemClickListener(View.OnClickListener listener) {

            this.itemView.setOnClickListener(listener);

        }
    }

    /**
     * Friends-mode row. It also acts as the ApiCallback for its own unfriend request and opens the
     * profile screen when the avatar or name is tapped.
     */
    class NewMyViewHolder extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener {

        @BindView(R.id.alreadyFriends)
        RelativeLayout alreadyFriends;

        @BindView(R.id.friends_user_profile_iv)
        CircleImageView friends_user_profile_iv;

        @BindView(R.id.friends_name_of_friend_tv)
        TextView friends_name_of_friend_tv;

        @BindView(R.id.unfriendLayout)
        LinearLayout unfriendLayout;


        NewMyViewHolder(View itemView) {
            super(itemView);

            // binding views using butterknife library
            ButterKnife.bind(this, itemView);
            setIsRecyclable(false);
            friends_name_of_friend_tv.setTypeface(AppUtils.getAppTypeface(context), Typeface.BOLD);
            // Hides unfriending when viewing another user's friends. Example: with a session user
            // of 7, a user_id of "42" hides it, while "7", "0" or null leave it shown. parseInt
            // runs before the "0" check, so a non-numeric id throws.
            if (user_id != null && (Integer.parseInt(user_id) != UserSession.getUserId(context)) && (!user_id.equals("0"))) {
                unfriendLayout.setVisibility(View.GONE);
            }
            friends_name_of_friend_tv.setOnClickListener(this);
            friends_user_profile_iv.setOnClickListener(this);

        }

        /**
         * Sends a POST tagged "unfriend_tag" with authorized headers, passing this holder as the
         * callback. onMessage, onSuccess and onError each act only when they receive that tag.
         */
        private void unfriend() {
            String friendsJson = buildUnfriendJson();
            String url = FriendUrls.getUnfriendUrl();
            new ServerRequest(context, Request.Method.POST, url, "unfriend_tag", this, HttpHeaders.getAuthorizedHeaders(), friendsJson);
        }

        /**
         * The body has one field, friend_id, taken from the entry at the holder's current adapter
         * position. If put throws, the trace is printed and the object stays empty.
         */
        public String buildUnfriendJson() {

            JSONObject object = new JSONObject();
            try {
                object.put("friend_id", searchfriendlistFilter.get(getAdapterPosition()).getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object.toString();
        }

        @Override
        public void onSuccess(String tag, Object JsonResponse) {
            if (tag.equals("unfriend_tag")) {

                MatchPromo promoResponse = (MatchPromo) JsonResponse;


                if (promoResponse != null) {

                    if (promoResponse.getStatus() != null && promoResponse.getStatus() == 1) {
                        Toasty.success(context, promoResponse.getMessage(), 5).show();
                        EventBusHelper.post(new FriendRemovedEvent(searchfriendlistFilter.get(getAdapterPosition()).getId(), "remove", getAdapterPosition()));
                    }

                    if (promoResponse.getStatus() != null && promoResponse.getStatus() == 0) {
                        Toasty.error(context, promoResponse.getMessage(), 5).show();
                    }

                    AppUtils.hideProgressDialog(context);
                }

            }
        }

        @Override
        public void onError(String tag, VolleyError volleyError, boolean networkError) {
            if (tag.equals("unfriend_tag")) {
                Toast.makeText(context, volleyError.toString(), Toast.LENGTH_SHORT).show();
                AppUtils.hideProgressDialog(context);
            }
        }

        @Override
        public void onMessage(String message) {
            if (message.equals("unfriend_tag")) {
                AppUtils.showProgressDialog(context, "Please wait...!");
            }
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.friends_user_profile_iv:
                case R.id.friends_name_of_friend_tv:
                    context.startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", searchfriendlistFilter.get(getAdapterPosition()).getId()));
                    break;
            }

        }
    }
}

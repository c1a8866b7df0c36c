/*
 * Binds the caller's friend list to rows and narrows them by a case-insensitive substring of the
 * name. The Filter never stores rows: it records the typed text in query, and both getItemCount
 * and onBindViewHolder rebuild the visible list through shown() and matching() on every call. A
 * selection is kept as a flag on each FriendUser object, so it follows the user rather than the
 * row when the filter changes. A row tap flips the checkbox and that flag, posts a SelectionEvent
 * and redraws every row.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.SelectionEvent;
import com.drasato.mlc.extras.CircleAnimatedCheckBox;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Friend search results with a selection checkbox per row, filterable by name. The result list is
 * the caller's own: rows added to it show up on the next notify, narrowed by the current filter.
 * Each selection change is posted as a SelectionEvent with "add" or "remove". When a filter leaves
 * no row, the listener is asked to search again.
 */
public class SearchFriendsAdapter extends RecyclerView.Adapter<SearchFriendsAdapter.SearchFriendViewHolder> implements Filterable {

    /**
     * Called from publishResults when a filter pass finds no matching row.
     */
    public interface SearchFriendsListener {
        void onSearch();
    }

    private final Context mContext;
    /**
     * Kept by reference, so the caller's later adds and removes appear on the next count or bind.
     */
    private final List<FriendsResponse.FriendUser> searchResults;
    /**
     * Null when the three-argument constructor is used; it is only read here, to set flags during
     * binding.
     */
    private final List<FriendsResponse.FriendUser> selectedFriends;
    private final SearchFriendsListener listener;
    /**
     * Text of the last published filter. Empty shows the whole list, and only publishResults
     * changes it.
     */
    private String query = "";

    public SearchFriendsAdapter(Context context, List<FriendsResponse.FriendUser> searchResults, SearchFriendsListener listener) {
        this(context, searchResults, null, listener);
    }

    /**
     * Rows whose id matches one of selectedFriends are marked selected when bound.
     */
    public SearchFriendsAdapter(Context context, List<FriendsResponse.FriendUser> searchResults,
                                List<FriendsResponse.FriendUser> selectedFriends, SearchFriendsListener listener) {
        this.mContext = context;
        this.searchResults = searchResults;
        this.selectedFriends = selectedFriends;
        this.listener = listener;
    }

    /**
     * The list is filtered again on each call, so the count and the row at a position agree only
     * while searchResults and query stay unchanged between the two calls.
     */
    private List<FriendsResponse.FriendUser> shown() {
        return matching(query);
    }

    private List<FriendsResponse.FriendUser> matching(String text) {
        // Null or empty text returns the caller's list itself rather than a copy. A null list
        // becomes a new empty list, so the count is 0.
        if (text == null || text.isEmpty() || searchResults == null) {
            return searchResults == null ? new ArrayList<>() : searchResults;
        }
        // Both sides are lowered with the same default locale. For example, "ann" matches
        // "JoAnna".
        String lower = text.toLowerCase(Locale.getDefault());
        List<FriendsResponse.FriendUser> found = new ArrayList<>();
        // Iterates a snapshot because performFiltering runs this off the main thread. A user with
        // a null name never matches non-empty text.
        for (FriendsResponse.FriendUser user : new ArrayList<>(searchResults)) {
            if (user.getName() != null && user.getName().toLowerCase(Locale.getDefault()).contains(lower)) {
                found.add(user);
            }
        }
        return found;
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }

    @NonNull
    @Override
    public SearchFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friendtag_list, parent, false);
        return new SearchFriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchFriendViewHolder holder, int position) {
        // The position indexes the list filtered at this moment, the same list getItemCount sized
        // if nothing changed in between.
        final FriendsResponse.FriendUser user = shown().get(position);
        ImageLoaderUtils.loadCircleImageView(mContext, holder.imageView, user.getAvatar());
        holder.nameView.setText(user.getName());
        // Each bind sets the flag true for every user whose non-null id equals a preselected id.
        // This loop never sets it false.
        if (selectedFriends != null) {
            for (FriendsResponse.FriendUser selected : selectedFriends) {
                if (user.getId() != null && user.getId().equals(selected.getId())) {
                    user.setSelected(true);
                }
            }
        }
        // Holders are reused, so the box is reset from the user's flag on every bind.
        holder.checkBox.setChecked(user.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is flipped from its own state, while the event and the model flag are
                // decided by the user's previous flag.
                holder.checkBox.setChecked(!holder.checkBox.isChecked(), true);
                if (!user.isSelected()) {
                    EventBusHelper.post(new SelectionEvent(user, "add"));
                    user.setSelected(true);
                } else {
                    EventBusHelper.post(new SelectionEvent(user, "remove"));
                    user.setSelected(false);
                }
                // Rebinds every row so all visible boxes match the model flags again.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Runs on the filter's worker thread. A null constraint counts as empty, so the
                // count is the full list size.
                List<FriendsResponse.FriendUser> found = matching(constraint == null ? "" : constraint.toString());
                // values carries the text, not the matches, because the rows are rebuilt from
                // query when they are counted or bound.
                results.values = constraint == null ? "" : constraint.toString();
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. For example, typing "xyz" with no match sets query,
                // empties the list and then calls onSearch.
                query = (String) results.values;
                notifyDataSetChanged();
                if (results.count == 0 && listener != null) {
                    listener.onSearch();
                }
            }
        };
    }

    public class SearchFriendViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CircleImageView imageView;
        CircleAnimatedCheckBox checkBox;

        public SearchFriendViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.userName);
            imageView = itemView.findViewById(R.id.userImage);
            checkBox = itemView.findViewById(R.id.checkb);
            // Makes a tap anywhere on the row, including the box, reach the itemView listener set
            // in onBindViewHolder.
            checkBox.setClickable(false);
        }
    }
}

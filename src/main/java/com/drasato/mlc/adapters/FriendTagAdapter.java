/*
 * Lists friends with a check circle for choosing whom to tag, plus a load-more footer that shows
 * either a progress bar or an error with retry. Selection is stored in each FriendUser's selected
 * flag: tapping the checkbox or the row flips the checkbox, posts a SelectionEvent with "add" or
 * "remove" through EventBusHelper, flips the flag and redraws. markSelected and markUnselected let
 * other code set the flag by user id. The footer is a blank FriendUser appended with
 * isLoadingAdded set, so the last index binds as the footer, and showLoadMoreError switches it
 * between progress and error.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.SelectionEvent;
import com.drasato.mlc.extras.CircleAnimatedCheckBox;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FriendTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    /**
     * The second list is optional; when given, any row whose id appears in it is forced to
     * selected on each bind.
     */
    private List<FriendsResponse.FriendUser> userfriendlist, selecteduserfriendlist;
    private final int VIEW_ITEMTYPE = 0, VIEW_LOADINGTYPE = 1;

    boolean isLoadingAdded;
    /**
     * Keeps the last non-null message passed to showLoadMoreError; a null message leaves it
     * unchanged.
     */
    private String errorMsg;
    /**
     * Chooses the footer's look: true shows the error layout, false shows the progress bar.
     */
    private boolean showLoadError;

    public FriendTagAdapter(Context context, List<FriendsResponse.FriendUser> userfriendlist) {
        this.mContext = context;
        this.userfriendlist = userfriendlist;
        LayoutInflater.from(context);
    }

    public FriendTagAdapter(Context context, List<FriendsResponse.FriendUser> userfriendlist, List<FriendsResponse.FriendUser> selecteduserfriendlist) {
        this.mContext = context;
        this.userfriendlist = userfriendlist;
        this.selecteduserfriendlist = selecteduserfriendlist;
        LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (userfriendlist == null) {
            return 0;
        } else {
            return userfriendlist.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with eight elements and the footer added, index 7 binds as the load-more row
        // and 0–6 as friends.
        return (position == userfriendlist.size() - 1 && isLoadingAdded) ? VIEW_LOADINGTYPE : VIEW_ITEMTYPE;
    }

    public void addFriend(FriendsResponse.FriendUser friendUser) {
        userfriendlist.add(friendUser);
        notifyItemInserted(userfriendlist.size() - 1);
    }

    public void addAllFriends(List<FriendsResponse.FriendUser> friendUsers) {
        // Adds one at a time, so each new element gets its own insert notification.
        for (FriendsResponse.FriendUser user : friendUsers) {
            addFriend(user);
        }
    }
    public void addLoadingFooter() {
        isLoadingAdded = true;
        // A fresh footer starts in the progress state even if the previous one showed an error.
        showLoadError = false;
        addFriend(new FriendsResponse.FriendUser());
    }
    public FriendsResponse.FriendUser getFriend(int position){
        return userfriendlist.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        switch (getItemViewType(position)) {
            case VIEW_ITEMTYPE:
                FriendTagAdapter.FriendTagViewHolder viewHolder = (FriendTagAdapter.FriendTagViewHolder) holder;
                ImageLoaderUtils.loadCircleImageView(mContext, viewHolder.imageView, userfriendlist.get(position).getAvatar());
                viewHolder.nameView.setText(userfriendlist.get(position).getName());

                // The checkbox first takes the model's flag; the preselected loop below can then
                // only turn it on.
                viewHolder.checkBox.setChecked(userfriendlist.get(position).isSelected());
                viewHolder.checkBox.setTag(position);
                // The checkbox and the row share the same toggle logic; each lambda captures the
                // position bound here, and every toggle ends with notifyDataSetChanged, which
                // rebinds all rows.
                viewHolder.checkBox.setOnClickListener(view -> {
                    toggleSelection(holder, position, view);
                });
                viewHolder.setOnRowClickListener(view -> {
                    toggleSelectionFromRow(holder, position, view);
                });
                if(selecteduserfriendlist != null){
                    for (int j = 0; j < selecteduserfriendlist.size(); j++) {

                        // Ids are compared with equals, so boxed values match on value rather than
                        // identity.
                        if (userfriendlist.get(position).getId().equals(selecteduserfriendlist.get(j).getId())) {
                            viewHolder.checkBox.setChecked(true);
                            userfriendlist.get(position).setSelected(true);
                        }
                    }
                }
                break;
            case VIEW_LOADINGTYPE:

                LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) holder;
                loadMoreHolder.mErrorLayout.setVisibility(showLoadError ? View.VISIBLE : View.GONE);
                loadMoreHolder.loadmore_progress.setVisibility(showLoadError ? View.GONE : View.VISIBLE);
                // The footer's text is replaced only when a message is stored; otherwise it keeps
                // what the layout or an earlier bind set.
                if (showLoadError && errorMsg != null) {
                    loadMoreHolder.mErrorTxt.setText(errorMsg);
                }
                break;
        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case VIEW_ITEMTYPE:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friendtag_list, parent, false);
                viewHolder = new FriendTagViewHolder(view);
                break;

            case VIEW_LOADINGTYPE:

                view = inflater.inflate(R.layout.load_more, parent, false);
                viewHolder = new LoadMoreViewHolder(view);
                break;
        }
        return viewHolder;
    }

    public void removeLoadingFooter() {

        isLoadingAdded = false;
        // The footer is always the last element, because addLoadingFooter appends it.
        int position = userfriendlist.size() - 1;
        FriendsResponse.FriendUser user = getFriend(position);
        if (user != null) {
            userfriendlist.remove(position);
            notifyItemRemoved(position);

        }
    }

    private void toggleSelection(RecyclerView.ViewHolder holder, final int position, View v) {

        FriendTagViewHolder friendTagHolder = (FriendTagViewHolder) holder;

        // The checkbox is flipped from its own current state, while the event and the model flag
        // below follow the model's flag.
        friendTagHolder.checkBox.setChecked(!friendTagHolder.checkBox.isChecked(), true);

        // An unselected friend posts "add" and becomes selected; a selected one posts "remove" and
        // is cleared.
        if (!userfriendlist.get(position).isSelected()) {
            EventBusHelper.post(new SelectionEvent(userfriendlist.get(position), "add"));
            userfriendlist.get(position).setSelected(true);
        } else {
            EventBusHelper.post(new SelectionEvent(userfriendlist.get(position), "remove"));
            userfriendlist.get(position).setSelected(false);
        }

        notifyDataSetChanged();
    }

    private void toggleSelectionFromRow(RecyclerView.ViewHolder holder, final int position, View v) {

        FriendTagViewHolder friendTagHolder = (FriendTagViewHolder) holder;

        // Same steps as toggleSelection, reached from a tap anywhere on the row.
        friendTagHolder.checkBox.setChecked(!friendTagHolder.checkBox.isChecked(), true);

        if (!userfriendlist.get(position).isSelected()) {
            EventBusHelper.post(new SelectionEvent(userfriendlist.get(position), "add"));
            userfriendlist.get(position).setSelected(true);
        } else {
            EventBusHelper.post(new SelectionEvent(userfriendlist.get(position), "remove"));
            userfriendlist.get(position).setSelected(false);
        }

        notifyDataSetChanged();
    }


    public class LoadMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;
        private ProgressBar loadmore_progress;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadmore_progress = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);
            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Tapping retry or the error area rebinds the footer row with the error layout
            // hidden and the progress bar shown.
            if (id == R.id.loadmore_retry || id == R.id.loadmore_errorlayout) {
                showLoadMoreError(false, null);
            }

        }

    }

    public void markSelected(int id) {
        for (int i = 0; i < userfriendlist.size(); i++) {
            // Only the first row with the matching id is changed, and only that row is rebound;
            // with no match nothing happens.
            if (userfriendlist.get(i).getId().intValue() == id) {
                userfriendlist.get(i).setSelected(true);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void markUnselected(int id) {
        for (int i = 0; i < userfriendlist.size(); i++) {
            // Mirror of markSelected: clears the flag on the first matching row.
            if (userfriendlist.get(i).getId().intValue() == id) {
                userfriendlist.get(i).setSelected(false);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void showLoadMoreError(boolean show, String loadMoreErrormsg) {
        showLoadError = show;
        // Rebinds the last index, which is the footer while one is present; the message is stored
        // before that rebind runs during the next layout pass, so it is already shown.
        notifyItemChanged(userfriendlist.size() - 1);
        if (loadMoreErrormsg != null) {
            errorMsg = loadMoreErrormsg;
        }
    }


    public class FriendTagViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        TextView nameView;
        CircleImageView imageView;
        CircleAnimatedCheckBox checkBox;

        public FriendTagViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            ButterKnife.bind(this, itemView);
            // Each holder stays tied to the row it was created for, so the position captured by
            // its listeners is not reused for another row.
            this.setIsRecyclable(false);

            nameView = (TextView) itemView.findViewById(R.id.userName);
            imageView = (CircleImageView) itemView.findViewById(R.id.userImage);
            checkBox = (CircleAnimatedCheckBox) itemView.findViewById(R.id.checkb);
            checkBox.setClickable(false);
            // Names are drawn in the app's regular typeface with bold style.
            nameView.setTypeface(AppUtils.getRegularTypeface(mContext), Typeface.BOLD);
        }

        public void setOnRowClickListener(View.OnClickListener listener) {
            rowView.setOnClickListener(listener);
        }


    }

}

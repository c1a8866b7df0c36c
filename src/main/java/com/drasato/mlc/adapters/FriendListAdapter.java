/*
 * Shows a selectable, paged list of friends: each row has an avatar, a name and an animated
 * checkbox, and an optional last row shows a spinner or an error with retry. The loader row is a
 * blank FriendUser appended to the same list. Tapping a checkbox or a row flips the friend's
 * selected flag and posts an add or remove event through EventBusHelper. Callers add pages with
 * addAll, show paging with addLoader, hide it with removeLoader and report failures with
 * updateRetryState; a retry tap goes back through Callback.onRetry.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.FriendRemovedEvent;
import com.drasato.mlc.extras.CircleAnimatedCheckBox;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    List<FriendsResponse.FriendUser> friends;

    /**
     * True while the list ends with the loader placeholder; addLoader sets it and removeLoader
     * clears it.
     */
    private boolean isLoadingAdded = false;
    private final int VIEW_ITEM = 0;
    private final int LOADER = 1;
    private Callback mCallback;
    String errorMessage;

    public FriendListAdapter(Context context,  List<FriendsResponse.FriendUser>  friends) {

        this.mContext = context;
        LayoutInflater.from(context);
        this.friends = friends;


    }
        /**
         * When true, the loader row shows the error layout with errorMessage instead of the
         * spinner.
         */
        private boolean retryPageLoad = false;


    @Override
    public int getItemViewType(int position) {
        // Example: with 10 friends plus the loader, size is 11 and only position 10 is LOADER;
        // with isLoadingAdded false, every position, including the last, is a friend row.
        return (position == friends.size() - 1 && isLoadingAdded) ? LOADER : VIEW_ITEM;
    }



        public void setCallback(Callback callbacks) {
        mCallback = callbacks;
    }

        public interface Callback {
            void onRetry();
        }
    public void addItem(FriendsResponse.FriendUser result) {
        friends.add(result);
        // Each add notifies one insertion at the new last index, so addAll with 5 items sends 5
        // separate notifications.
        notifyItemInserted(friends.size() - 1);
    }

    public void addAll(List<FriendsResponse.FriendUser>  movieResults) {
        for (FriendsResponse.FriendUser result : movieResults) {
            addItem(result);
        }
    }

    public void addLoader() {
        isLoadingAdded = true;
        // The blank FriendUser is only a placeholder; getItemViewType recognises it by its
        // position and isLoadingAdded, not by its content.
        addItem(new FriendsResponse.FriendUser());
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textfriend)
        TextView textfriend;
        @BindView(R.id.image)
        CircleImageView image;
        @BindView(R.id.checkbox)
        CircleAnimatedCheckBox checkbox;
        View rowView;

        public MyViewHolder(View view) {
            super(view);
            rowView = view;
            ButterKnife.bind(this, view);
            // Marks these holders as not recyclable, so RecyclerView does not return them to its
            // pool for reuse at other positions.
            this.setIsRecyclable(false);
            textfriend.setTypeface(AppUtils.getSecondaryTypeface(mContext), Typeface.BOLD);

        }

        public void setRowClickListener(View.OnClickListener listener) {
            rowView.setOnClickListener(listener);
        }
    }


    // Handle checkbox selection
    private void toggleCheckbox(RecyclerView.ViewHolder holder, int position, View view) {
        CircleAnimatedCheckBox chk = ((MyViewHolder) holder).checkbox;
        // The checkbox is flipped from its own state and the model from isSelected; the two agree
        // because onBindViewHolder sets the checkbox from isSelected.
        chk.setChecked(!chk.isChecked(), true);

        if(!friends.get(position).isSelected()){
            friends.get(position).setSelected(true);
            // Example: tapping an unselected friend at position 3 marks it selected and posts (id,
            // "add", 3); a second tap posts (id, "remove", 3).
            EventBusHelper.post(new FriendRemovedEvent(friends.get(position).getUserId(),"add",position));
        }else{
            friends.get(position).setSelected(false);
            EventBusHelper.post(new FriendRemovedEvent(friends.get(position).getUserId(),"remove",position));

        }

    }
    // Handle user clicking on checkbox row
    private void onRowClicked(RecyclerView.ViewHolder holder, int position, View view) {
        CircleAnimatedCheckBox chk = ((MyViewHolder) holder).checkbox;
        // Same flip and event as toggleCheckbox, reached by a tap anywhere on the row.
        chk.setChecked(!chk.isChecked(), true);

        if(!friends.get(position).isSelected()){
            friends.get(position).setSelected(true);
            EventBusHelper.post(new FriendRemovedEvent(friends.get(position).getUserId(),"add",position));
        }else{
            friends.get(position).setSelected(false);
            EventBusHelper.post(new FriendRemovedEvent(friends.get(position).getUserId(),"remove",position));

        }

    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case LOADER:
                LoadMoreViewHolder loadingItemViewHolder = (LoadMoreViewHolder) holder;
                if (retryPageLoad) {
                    loadingItemViewHolder.mErrorLayout.setVisibility(View.VISIBLE);
                    loadingItemViewHolder.loading.setVisibility(View.GONE);

                    // Uses the last message passed to updateRetryState, or the generic
                    // unknown-error string if none was ever given.
                    loadingItemViewHolder.mErrorTxt.setText(
                            errorMessage != null ?
                                    errorMessage :
                                    mContext.getString(R.string.error_msg_unknown));

                } else {
                    loadingItemViewHolder.mErrorLayout.setVisibility(View.GONE);
                    loadingItemViewHolder.loading.setVisibility(View.VISIBLE);
                }
                break;
          case VIEW_ITEM:


        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.textfriend.setText(friends.get(position).getName());
        ImageLoaderUtils.loadCircleImage(mContext, myHolder.image, friends.get(position).getImageUrl());

        // Pass the checkbox association down to the ViewHolder
        myHolder.checkbox.setChecked(friends.get(position).isSelected());
        myHolder.checkbox.setTag(position);
        // Both lambdas capture this bind's holder and position and are set again on each bind, so
        // they always refer to the latest binding.
        myHolder.checkbox.setOnClickListener(view -> {
            toggleCheckbox(holder, position, view);
        });

        // User pressed anywhere on the row
        myHolder.setRowClickListener(view -> {
            onRowClicked(holder, position, view);
        });
    }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case VIEW_ITEM:
                // Both view types inflate with the stored context, into the friendlist and
                // load_more_error layouts respectively.
                v =  LayoutInflater.from(mContext).inflate(R.layout.friendlist, parent, false);
                viewHolder = new MyViewHolder(v);

                break;
            case LOADER:
                v = LayoutInflater.from(mContext).inflate(R.layout.load_more_error, parent, false);
                viewHolder = new LoadMoreViewHolder(v);
                break;
        }

        return viewHolder;

    }
    public FriendsResponse.FriendUser getItem(int position) {
        // Only -1 maps to null, which is the position removeLoader computes for an empty list.
        if (position != -1) {
            return friends.get(position);
        } else {
            return null;
        }
    }
    public void removeLoader() {
        isLoadingAdded = false;
        // Takes the loader to be the last item. For example, size 11 removes position 10, while an
        // empty list gives -1, getItem returns null and nothing is removed.
        int position = friends.size() - 1;

        FriendsResponse.FriendUser item = getItem(position);

        if (item != null && friends.size() != 0) {
            friends.remove(position);
            notifyItemRemoved(position);
        }
    }

    protected class LoadMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout loading;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loading = (LinearLayout) itemView.findViewById(R.id.loading);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:
                    updateRetryState(false, null);
                    // The error state is cleared, so the loader row is redrawn as a spinner,
                    // before the caller is asked to load again.
                    mCallback.onRetry();
                    break;
            }
        }
    }
    public void updateRetryState(boolean show, String errorMsg) {
        retryPageLoad = show;
        // Only the last row is redrawn because the loader sits there; its rebind reads the
        // retryPageLoad value set just above.
        notifyItemChanged(friends.size() - 1);

        // A null message keeps the previous one, so clearing the error leaves its text in place
        // for the next failure.
        if (errorMsg != null) this.errorMessage = errorMsg;



    }
}

/*
 * Shows the names of friends already chosen for tagging, one text row each, inflated from the
 * selectedfriendtag_list layout. The adapter reads the list it was given directly, so what it
 * displays follows that list.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.utils.AppUtils;

import java.util.List;

public class SelectedTagFriendAdapter  extends RecyclerView.Adapter<SelectedTagFriendAdapter.MyViewHolder> {

    private Context mContext;
    LayoutInflater inflater;

    List<FriendsResponse.FriendUser> friends;

    public SelectedTagFriendAdapter(Context mContext, List<FriendsResponse.FriendUser> friends) {
        this.mContext = mContext;
        this.friends = friends;

        inflater = LayoutInflater.from(mContext);


    }
    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        // The name is set straight on the holder's view, so no per-row state is kept between
        // binds.
        viewHolder.selectedName.setText(friends.get(position).getName());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.selectedfriendtag_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }




    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selectedName)
        TextView selectedName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The typeface is applied when the holder is created, so every later bind only needs
            // to set the name text.
            selectedName.setTypeface(AppUtils.getRegularTypeface(mContext));
        }

    }
}

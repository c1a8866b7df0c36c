/*
 * Shows members as rows, each with the member's name and a round avatar loaded from getAvatar3
 * through ImageLoaderUtils. The row count is the size of the list given to the constructor. Rows
 * are inflated with the adapter's stored context rather than the parent's.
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
import com.drasato.mlc.model.members.MemberListResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OtherShareAdapter extends RecyclerView.Adapter<OtherShareAdapter.MyViewHolder> {
    Context context;
    List<MemberListResponse.Member> items;

    /**
     * The list is kept as passed, so later changes to it show only after the caller notifies the
     * adapter.
     */
    public OtherShareAdapter(Context context, List<MemberListResponse.Member> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.othershare, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.userName.setText(items.get(position).getName());
        // The image is looked up again by position and loaded with the stored context into the
        // holder's avatar view.
        ImageLoaderUtils.loadCircleImageView(context, holder.userImage, items.get(position).getAvatar3());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.userImage)
        CircleImageView userImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

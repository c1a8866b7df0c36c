/*
 * Shows fan members in a RecyclerView, one row each with a round avatar and a name.
 * onCreateViewHolder inflates the fan_adapter row and onBindViewHolder passes the member at that
 * position to the holder's bind. Tapping the name opens that member's profile screen. The list
 * reference and the context given to the constructor are shared by the adapter and every holder it
 * creates.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.fans.FanStats;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FanListAdapter extends RecyclerView.Adapter<FanListAdapter.FanViewHolder> {
    private Context mContext;
    List<FanStats.FanMember> fans;
    private LayoutInflater inflater;


    public FanListAdapter(Context mContext, List<FanStats.FanMember> fans) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.fans = new ArrayList<>();
        this.fans = fans;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return fans != null ? fans.size() : 0;
    }

    @Override
    public void onBindViewHolder(FanViewHolder holder, int position) {
        FanStats.FanMember fan2 = fans.get(position);
        holder.bind(fan2);
    }

    @Override
    public FanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fan_adapter, parent, false);
        return new FanViewHolder(v);
    }

    public class FanViewHolder  extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener{

        CircleImageView avatar;
        TextView nameView;

        public FanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            avatar=itemView.findViewById(R.id.circularimage);
            nameView=itemView.findViewById(R.id.name);
            nameView.setOnClickListener(FanViewHolder.this);
        }

        @Override
        public void onClick(View v) {

            if(v.getId()==nameView.getId()){

                // The position is read when the tap happens, not when the row was bound, so it
                // stays right after inserts or removals. NO_POSITION means the row is being
                // removed or is not yet laid out, so the tap is dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, NewProfileActivityKotlin.class);
                // The profile screen reads the member's id from the "USERID" extra.
                intent.putExtra("USERID", fans.get(position).getId());
                mContext.startActivity(intent);

            }

        }

        @Override
        public void onSuccess(String tag, Object response) {

        }

        @Override
        public void onError(String tag, VolleyError error, boolean networkError) {

        }

        @Override
        public void onMessage(String tag) {

        }

        public void bind(FanStats.FanMember fan2) {

            // The image loader is called only when the member has an avatar value.
            if(fan2 != null && fan2.getAvatar()!=null) {
                ImageLoaderUtils.loadCircleImageView(mContext,avatar, fan2.getAvatar());
            }

            // A missing member or name writes an empty string, so a reused row does not keep the
            // previous member's name.
            if(fan2!= null && fan2.getName()!=null){
                nameView.setText(fan2.getName());
            } else {
                nameView.setText("");
            }

        }
    }
}

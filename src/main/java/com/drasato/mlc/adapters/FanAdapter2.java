/*
 * Shows a RecyclerView list of sports fans, each row with a circular avatar and a name.
 * onCreateViewHolder inflates the fan_adapter row, onBindViewHolder passes the fan at that
 * position to the holder's bind, and tapping the name opens the profile screen with the fan's id.
 * The fans list is the caller's own list, kept by reference, so its size at any moment is the row
 * count.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.fans.FanStats;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FanAdapter2 extends RecyclerView.Adapter<FanAdapter2.FanViewHolder>{

    /**
     * The constructor replaces this list with its argument, which may be null.
     */
    List<FanStats.SportsFan> fans = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;



    public FanAdapter2(Context context, List<FanStats.SportsFan> fans){
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.fans = fans;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to index it.
        if(fans != null){
            return fans.size();
        }else {
            return 0;
        }
    }

    public class FanViewHolder extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener{
        CircleImageView avatar;
        TextView nameView;

        public FanViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.circularimage);
            nameView = itemView.findViewById(R.id.name);
            // Only the name view gets the listener; taps on the avatar do nothing.
            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == nameView.getId()){
                // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while a row is
                // pending removal or layout. That value is skipped before indexing fans.
                int pos = getAdapterPosition();
                // Skipping the -1 avoids an IndexOutOfBoundsException from fans.get.
                if(pos == RecyclerView.NO_POSITION){
                    return;
                }
                // The activity is started from the adapter's constructor context, with the fan's
                // id under the extra key USERID.
                mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class).putExtra("USERID", fans.get(pos).getId()));
            }
        }

        @Override
        public void onSuccess(String tag, Object response) {

        }

        @Override
        public void onError(String tag, VolleyError error, boolean networkError) {

        }

        @Override
        public void onMessage(String message) {

        }

        /**
         * Avatar and name are set only when non-null. Otherwise they are cleared so a recycled row
         * does not keep the previous fan's values.
         */
        public void bind(FanStats.SportsFan fan){
            // A null fan leaves the row's views as they were.
            if(fan != null){
                if(fan.getAvatar() != null){
                    ImageLoaderUtils.loadCircleImageView(mContext,avatar,fan.getAvatar());
                }else {
                    avatar.setImageDrawable(null);
                }
                if(fan != null && fan.getName() != null){
                    nameView.setText(fan.getName());
                }else {
                    nameView.setText("");
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FanViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so this get stays in range.
        holder.bind(fans.get(position));

    }

    @NonNull
    @Override
    public FanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent's layout
        // params still size it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fan_adapter, parent, false);
        FanViewHolder fanViewHolder = new FanViewHolder(view);
        return fanViewHolder;
    }
}

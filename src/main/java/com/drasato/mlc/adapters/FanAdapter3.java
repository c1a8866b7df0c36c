/*
 * Shows fans as rows with a circular avatar and a name, and opens a fan's profile when the name is
 * tapped. The adapter holds the caller's list by reference. Each row's holder fills its views from
 * one entry in bind. On a name tap it looks the entry up again by the row's current position to
 * read its id. Values missing from an entry are cleared on bind, so a recycled row shows nothing
 * from its last use.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.fans.FanStats.StyleFan;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FanAdapter3 extends RecyclerView.Adapter<FanAdapter3.FanViewHolder> {
    List<StyleFan> fans;
    private Context mContext;
    private LayoutInflater inflater;


    /**
     * Keeps the list passed in, so later changes to it show up only after the caller notifies the
     * adapter.
     */
    public FanAdapter3(Context context, List<StyleFan> fans) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.fans = new ArrayList<>();
        this.fans = fans;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view draws nothing instead of failing.
        return fans != null ? fans == null ? 0 : fans.size() : 0;
    }

    @Override
    public void onBindViewHolder(FanViewHolder holder, int position) {
        holder.bind(fans.get(position));

    }

    @Override
    public FanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout's params apply.
        View view = layoutInflater.inflate(R.layout.fan_adapter, parent, false);

        return new FanViewHolder(view);

    }


    public class FanViewHolder extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener {
        CircleImageView avatar;
        TextView nameView;


        public FanViewHolder(View itemView) {

            super(itemView);
            avatar = itemView.findViewById(R.id.circularimage);
            nameView = itemView.findViewById(R.id.name);
            // Only the name is clickable; the avatar has no listener.
            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION (-1) is returned while the row is being removed or is not yet laid out;
            // reading fans at -1 would throw, so the tap is dropped then.
            if (v.getId() == nameView.getId() && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The profile screen receives the fan's id under the extra key USERID.
                mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class).putExtra("USERID",fans.get(getAdapterPosition()).getId()));
            }
        }

        public void bind(StyleFan fan) {

            // Avatar and name are set when present, otherwise cleared.
            if (fan != null && fan.getAvatar() != null) {
                ImageLoaderUtils.loadCircleImageView(mContext, avatar, fan.getAvatar());
            } else {
                avatar.setImageDrawable(null);
            }

            if (fan != null && fan.getName() != null) {
                nameView.setText(fan.getName());
            } else {
                nameView.setText("");
            }
        }

        @Override
        public void onSuccess(String tag, Object response) {

        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onError(String tag, VolleyError error, boolean networkError) {

        }
    }


}

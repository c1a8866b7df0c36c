/*
 * Shows a list of fans as rows holding a round avatar and a name, and opens a profile screen when
 * a name is tapped. The adapter reads from the list it was given, and onBindViewHolder passes each
 * row's item to the holder's bind, which fills or clears the two views. The click handler looks
 * the item up again by the holder's current adapter position, so the id sent belongs to the row
 * shown at tap time.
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
import com.drasato.mlc.fans.FanStats;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FanAdapter extends RecyclerView.Adapter<FanAdapter.FanViewHolder> {

    /**
     * Holds the caller's list by reference; the ArrayList made in the constructor is replaced at
     * once, so changes the caller makes to its list are what the adapter reads on the next bind.
     */
    List<FanStats.PersonaFan> items;
    private LayoutInflater inflater;
    /**
     * Used both to load avatars and to start the profile activity from a click.
     */
    private Context mContext;


    public FanAdapter(Context mContext, List<FanStats.PersonaFan> items) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.items = new ArrayList<FanStats.PersonaFan>();
        this.items = items;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (items != null) {
            return items.size();
        }
        return 0;

    }


    @Override
    public void onBindViewHolder(FanViewHolder holder, int position) {
        FanStats.PersonaFan item = items.get(position);
        holder.bind(item);

    }

    @Override
    public FanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fan_adapter, parent, false);
        FanViewHolder mh = new FanViewHolder(v);
        return mh;
    }


    public class FanViewHolder extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener {

        TextView nameView;
        CircleImageView profileImage;

        public FanViewHolder(View itemView) {
            super(itemView);
            profileImage = (CircleImageView) itemView.findViewById(R.id.circularimage);
            nameView = (TextView) itemView.findViewById(R.id.name);
            // Only the name view gets this holder as its listener; taps on the avatar or elsewhere
            // in the row start nothing.
            nameView.setOnClickListener(this);
        }




        @Override
        public void onSuccess(String requestCode, Object data) {

        }

        @Override
        public void onMessage(String requestCode) {

        }

        @Override
        public void onError(String requestCode, VolleyError error, boolean networkError) {

        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or a layout
            // is pending; the check keeps items.get from receiving -1.
            if(id == nameView.getId() && getAdapterPosition() != RecyclerView.NO_POSITION){
                // The profile screen gets the fan's id under the "USERID" extra.
                mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class).putExtra("USERID", items.get(getAdapterPosition()).getId()));
            }
        }

        public void bind(FanStats.PersonaFan personaFan) {

            // A null fan, avatar or name clears that view, so a reused holder does not keep the
            // earlier row's image or text.
            if(personaFan != null && personaFan.getAvatar() != null){
                ImageLoaderUtils.loadCircleImageView(mContext, profileImage, personaFan.getAvatar());
            } else {
                profileImage.setImageDrawable(null);
            }

            if(personaFan != null && personaFan.getName() != null){
                nameView.setText(personaFan.getName());
            } else {
                nameView.setText(null);
            }

        }
    }

}

/*
 * Lists PlayerProfile entries, each row with a name, a circular avatar and a check box whose state
 * is written back into the profile's enabled flag. Binding sets the name and loads the avatar
 * through ImageLoaderUtils only when they are present. It then detaches the old listener, restores
 * the box from getEnabled and attaches a new listener that edits the list the adapter was
 * constructed with. The caller sees the ticks by reading that same list afterwards.
 */
package com.drasato.mlc.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.model.PlayerProfile;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RestUserListAdapter extends RecyclerView.Adapter<RestUserListAdapter.UserViewHolder> {

    private List<PlayerProfile> restuserlist;

    /**
     * Passed as the context for avatar loading.
     */
    public CricketMatchScoreboardActivity activity;

    public  RestUserListAdapter(CricketMatchScoreboardActivity activity, List<PlayerProfile> restuserlist){

        // The list is kept by reference, so check box changes are written into the caller's
        // profiles.
        this.restuserlist = restuserlist;

        this.activity = activity;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.restdatalist, parent, false);

        return new UserViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return restuserlist.size();
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position){

        if(this.restuserlist.get(position).getName()!=null){

            holder.nameText.setText(this.restuserlist.get(position).getName());
        }

        if(this.restuserlist!=null && this.restuserlist.get(position).getAvatar()!=null){

            ImageLoaderUtils.loadCircleImageQuietly(activity, holder.profileImage, this.restuserlist.get(position).getAvatar());
        }

        // Detach the listener of a recycled row so setChecked does not update the previous item.
        holder.checkBox.setOnCheckedChangeListener(null);

        if(this.restuserlist.get(position).getEnabled()!=null){

            // The saved flag is restored while no listener is attached, so this call writes
            // nothing back into the list.
            holder.checkBox.setChecked(this.restuserlist.get(position).getEnabled());
        }


       // The listener captures the bound position, and toggling writes true or false into that
       // profile so getEnabled reflects it on the next bind.
       holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                restuserlist.get(position).setEnabled(b);
           }
       });

    }

    /**
     * Holds the three views of a restdatalist row, looked up once per inflated row and reused when
     * the row is recycled.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public CheckBox checkBox;

        public CircleImageView profileImage;

        public UserViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.usernametv);

            checkBox = (CheckBox) view.findViewById(R.id.checkbox);

            profileImage = (CircleImageView) view.findViewById(R.id.profile_image);
        }
    }
}

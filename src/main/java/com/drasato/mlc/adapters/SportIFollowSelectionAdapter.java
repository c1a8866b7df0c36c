/*
 * Shows the sports a user follows as highlighted tiles on the edit-profile screen, each with a
 * name and an icon. Tiles are inflated from the parent's context, not from a stored inflater.
 * Holders are marked non-recyclable, so every position gets its own view, and a tile is never
 * drawn over a previous sport's tile.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.sports.profile.UserProfileResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.List;

public class SportIFollowSelectionAdapter extends RecyclerView.Adapter<SportIFollowSelectionAdapter.MyViewHolder> {
    
    private List<UserProfileResponse.Profile.SportFollowed> listOfStringIFollow;


    Context context;
    public SportIFollowSelectionAdapter(Context context,List<UserProfileResponse.Profile.SportFollowed> listOfStringIFollow) {
        this.listOfStringIFollow = listOfStringIFollow;
        this.context=context;
    }
    
    @Override
    public int getItemCount() {
        return listOfStringIFollow.size();
    }
    
    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        
        // A null name leaves the text as the layout's default, because nothing is set or cleared
        // here.
        if(listOfStringIFollow.get(i).getName()!=null){
            holder.grid_text.setText(String.valueOf(listOfStringIFollow.get(i).getName()));
        }
        // The selected backgrounds are applied only when an icon exists, so a sport without an
        // icon keeps the layout's default look.
        if(listOfStringIFollow.get(i).getIcon()!=null){
            ImageLoaderUtils.loadImageWithPlaceholder(context,holder.grid_image,listOfStringIFollow.get(i).getIcon());
            holder.sportGrid.setBackgroundResource(R.drawable.sport_selected);
            holder.innersportGrid.setBackgroundResource(R.drawable.sport_selected_light_color);
        }
    }
    
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent's context supplies the inflater, so the stored context field is used only for
        // loading images.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selected_sport_in_edit_profile,viewGroup,false));
    }
    
    public class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.grid_image)
        ImageView grid_image;
        @BindView(R.id.grid_text)
        TextView grid_text;
    
        @BindView(R.id.sportGrid)
        RelativeLayout sportGrid;
        @BindView(R.id.innersportGrid)
        RelativeLayout innersportGrid;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Marking the holder non-recyclable matters because onBindViewHolder never resets the
            // text or the backgrounds. A reused tile would otherwise keep stale values.
            setIsRecyclable(false);
            ButterKnife.bind(this, itemView);
        }
    }
}

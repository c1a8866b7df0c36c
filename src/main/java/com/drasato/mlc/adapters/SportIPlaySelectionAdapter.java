/*
 * Shows a list of played sports as grid cells, each with a name and an icon. The adapter reads the
 * list given to its constructor directly, so the list's size and contents at bind time decide what
 * is drawn. Each holder binds its views through ButterKnife when created and is marked as not
 * recyclable.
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

public class SportIPlaySelectionAdapter extends RecyclerView.Adapter<SportIPlaySelectionAdapter.MyViewHolder> {

    List<UserProfileResponse.Profile.SportPlayed> items;
    Context context;
    public SportIPlaySelectionAdapter(Context context, List<UserProfileResponse.Profile.SportPlayed> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int i) {

        if(items.get(i).getName()!=null)
        {
            holder.sportGrid.setVisibility(View.VISIBLE);
            holder.grid_text.setText(String.valueOf(items.get(i).getName()));
        }
        if(items.get(i).getIcon()!=null )
        {
            ImageLoaderUtils.loadImageWithPlaceholder(context,holder.grid_image,items.get(i).getIcon());
            holder.sportGrid.setBackgroundResource(R.drawable.sport_selected);
            holder.innersportGrid.setBackgroundResource(R.drawable.sport_selected_light_color);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selected_sport_in_edit_profile, parent, false);
        return new MyViewHolder(itemView);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.grid_image)
        ImageView grid_image;
        @BindView(R.id.grid_text)
        TextView grid_text;
        @BindView(R.id.sportGrid)
        RelativeLayout sportGrid;
        @BindView(R.id.innersportGrid)
        RelativeLayout innersportGrid;

        public MyViewHolder(View view) {
            super(view);
            // A holder that is not recyclable is never handed to another position, so what
            // onBindViewHolder sets stays with its own item.
            this.setIsRecyclable(false);
            ButterKnife.bind(this, view);
        }

    }


}

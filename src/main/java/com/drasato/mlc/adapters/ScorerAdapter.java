/*
 * Lists users who can act as a match's scorer, each row showing an avatar, a name marked when the
 * user is the current scorer, an email and a phone. Tapping a row passes that user to the hosting
 * ChangeScorer screen, which shows its scorer dialog. The context given at construction must
 * therefore be that screen.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.ChangeScorer;
import com.drasato.mlc.model.users.UserListResponse;
import com.drasato.mlc.fragment.ChangeScorerSearchFragment;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ScorerAdapter extends RecyclerView.Adapter<ScorerAdapter.ScorerViewHolder> {


    List<UserListResponse.User> items;
    Context context;

    public ScorerAdapter(Context context, List<UserListResponse.User> items, ChangeScorerSearchFragment fragment) {
        this.items = items;
        this.context = context;
    }


    public class ScorerViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView icon;
        public AppCompatTextView name;
        public AppCompatTextView detail;
        public AppCompatTextView email;

        public ScorerViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.fn_user_icon_team);
            name = view.findViewById(R.id.scorername);
            detail = view.findViewById(R.id.scorerdetail);
            email = view.findViewById(R.id.scoreremail);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        if (items != null)
            return items.size();
        return 0;

    }

    /**
     * Casts the stored context, so it only works when the adapter was built with a ChangeScorer.
     */
    private void onItemClicked(int index, View view) {
       ((ChangeScorer) context).showScorerDialog(items.get(index));
    }

    @Override
    public void onBindViewHolder(ScorerViewHolder holder, int position) {


        // When the avatar is null, a fixed fallback value is passed to the same circle-image
        // loader.
        if (items.get(position).getAvatar() != null)
            ImageLoaderUtils.loadCircleImageView(context, holder.icon, items.get(position).getAvatar());
        else
            ImageLoaderUtils.loadCircleImageView(context, holder.icon, "2131231835");

        // A null name shows "Not Mention"; the email and phone below use the same text when null
        // or empty.
        if (items.get(position).getName() != null) {


            // Status is boxed, so it is null-checked before being compared with 1; e.g. the name
            // "Ann" with status 1 shows "Ann (Current Scorer)", while an empty name never gets the
            // suffix.
            if (items.get(position).getStatus() != null && items.get(position).getStatus() == 1 && !items.get(position).getName().isEmpty()) {
                holder.name.setText(items.get(position).getName() + " (Current Scorer)");

            } else {
                holder.name.setText(items.get(position).getName());
            }


        } else
            holder.name.setText("Not Mention");


        if (items.get(position).getEmail() != null && !items.get(position).getEmail().isEmpty())
            holder.email.setText(items.get(position).getEmail());
        else
            holder.email.setText("Not Mention");
        if (items.get(position).getPhone() != null && !items.get(position).getPhone().isEmpty())
            holder.detail.setText(items.get(position).getPhone());
        else
            holder.detail.setText("Not Mention");



        // The lambda captures the bound position, so the click uses that index into the list.
        holder.itemView.setOnClickListener((View view) -> {
            onItemClicked(position, view);
        });


    }

    @NonNull
    @Override
    public ScorerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1 = inflater.inflate(R.layout.newscoreriteam, parent, false);
        return new ScorerViewHolder(v1);
    }
}

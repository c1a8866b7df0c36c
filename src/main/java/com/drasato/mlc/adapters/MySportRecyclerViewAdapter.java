/*
 * Binds each sport into the platform's two-line row, with the name on the first line and the
 * follower text on the second. The click listener is set at bind time and captures that row's
 * sport, so a recycled row always reports the sport it was last bound to.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.api.StatusListener;
import com.drasato.mlc.sports.preference.SportPreferenceResponse;

import java.util.List;

/**
 * The user's sports, one row each with the sport's name and follower count. Tapping a row reports
 * the sport's name to the listener (not as an info click). The list is the caller's own.
 */
public class MySportRecyclerViewAdapter extends RecyclerView.Adapter<MySportRecyclerViewAdapter.SportViewHolder> {

    private final Context context;
    private final StatusListener listener;
    private final List<SportPreferenceResponse.SportPreference> sports;

    public MySportRecyclerViewAdapter(Context context, StatusListener listener,
                                      List<SportPreferenceResponse.SportPreference> sports) {
        this.context = context;
        this.listener = listener;
        this.sports = sports;
    }

    @NonNull
    @Override
    public SportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated with the parent's context; the stored context is not used
        // here.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new SportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SportViewHolder holder, int position) {
        final SportPreferenceResponse.SportPreference sport = sports.get(position);
        holder.name.setText(sport.getName());
        // A null count leaves the second line empty rather than showing "null Followers"; a count
        // of 120 gives "120 Followers".
        holder.followers.setText(sport.getFollowerCount() != null ? sport.getFollowerCount() + " Followers" : "");
        // A new listener replaces the previous one on every bind, so taps follow the current
        // position's sport.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported without a listener or a name; otherwise the name goes out
                // with false as the second argument.
                if (listener != null && sport.getName() != null) {
                    listener.onStatus(sport.getName(), false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return sports == null ? 0 : sports.size();
    }

    static class SportViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView followers;

        SportViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
            followers = itemView.findViewById(android.R.id.text2);
        }
    }
}

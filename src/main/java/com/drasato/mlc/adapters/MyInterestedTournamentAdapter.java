/*
 * Each row is the platform's one-line item, and its text1 shows a tournament summary's name. The
 * list starts empty, so the count is 0 until setTournamentList is first called.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.tournament2.TournamentResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of the user's interested tournaments in one MyFavSportDetailAdapter row: one name per
 * item. setTournamentList replaces the list and redraws it.
 */
public class MyInterestedTournamentAdapter extends RecyclerView.Adapter<MyInterestedTournamentAdapter.TournamentViewHolder> {

    private final Context context;
    /**
     * Starts as an empty list rather than null, so binding before the first set shows no rows.
     */
    private List<TournamentResponse.Tournaments.TournamentSummary> tournamentList = new ArrayList<>();

    public MyInterestedTournamentAdapter(Context context) {
        this.context = context;
    }

    public void setTournamentList(List<TournamentResponse.Tournaments.TournamentSummary> tournamentList) {
        // The caller's list is kept by reference, not copied, so later changes to it show only
        // after another notify.
        this.tournamentList = tournamentList;
        // A full redraw, since the whole list may have changed and no per-item changes are known.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setTournamentList counts as zero rows.
        return tournamentList == null ? 0 : tournamentList.size();
    }

    @Override
    public TournamentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new TournamentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TournamentViewHolder holder, int position) {
        holder.name.setText(tournamentList.get(position).getName());
    }

    static class TournamentViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TournamentViewHolder(View view) {
            super(view);
            // text1 is the single TextView inside the platform's simple_list_item_1.
            name = view.findViewById(android.R.id.text1);
        }
    }
}

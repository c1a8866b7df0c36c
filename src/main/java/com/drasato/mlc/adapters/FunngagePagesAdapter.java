/*
 * Shows a vertical list of sections, each a title above a horizontal RecyclerView of that
 * section's items. Each holder creates one PagesHorizontalGroupAdapter and layout manager when it
 * is built. Binding only replaces the title text and hands the section's items to that adapter, so
 * the nested list's setup is reused across binds.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.holder.ItemSection;

import java.util.ArrayList;

public class FunngagePagesAdapter extends RecyclerView.Adapter<FunngagePagesAdapter.MyViewHolder> {

    private Context mContext;

    /**
     * The caller's list is stored, not copied, so its changes appear after the caller notifies
     * this adapter.
     */
    private ArrayList<ItemSection> pagesVerticalRecyclerViewListHolders;

    public FunngagePagesAdapter(Context context, ArrayList<ItemSection> pagesVerticalRecyclerViewListHolders2) {
        mContext = context;
        pagesVerticalRecyclerViewListHolders = pagesVerticalRecyclerViewListHolders2;
    }

    @Override
    public int getItemCount() {
        return pagesVerticalRecyclerViewListHolders.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder vrViewHolder, final int i) {
        vrViewHolder.typeOfPage.setText(pagesVerticalRecyclerViewListHolders.get(i).title);


        // No adapter is created per bind; the holder's existing horizontal adapter receives this
        // section's items.
        vrViewHolder.horizontalAdapter.setGroups(pagesVerticalRecyclerViewListHolders.get(i).items);


    }

    @Override
    public MyViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(
                viewGroup.getContext()).inflate(
                R.layout.pages_group_view_rv,
                viewGroup,
                false);
        MyViewHolder vrViewHolder = new MyViewHolder(v);

        return vrViewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.typeOfPage)
        TextView typeOfPage;

        @BindView(R.id.recycleGroup)
        RecyclerView recycleGroup;

        PagesHorizontalGroupAdapter horizontalAdapter;

        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            // The horizontal layout manager is built from the Facebook SDK's application context
            // rather than mContext, and lays items out left to right.
            recycleGroup.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            // The holder is an inner class, so it reads mContext from the enclosing adapter.
            horizontalAdapter = new PagesHorizontalGroupAdapter(mContext);
            recycleGroup.setAdapter(horizontalAdapter);


        }
    }
}

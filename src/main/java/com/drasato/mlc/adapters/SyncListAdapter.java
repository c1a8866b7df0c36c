/*
 * Shows a numbered list of event records, each as its event type followed by its score detail when
 * both are present.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.api.model.scoring.EventSyncRecord;
import com.drasato.mlc.utils.AppUtils;

import java.util.List;

public class SyncListAdapter  extends RecyclerView.Adapter<SyncListAdapter.SyncViewHolder> {
    private List<EventSyncRecord> syncList;

    /**
     * The Context argument is not kept; the list is held by reference.
     */
    public SyncListAdapter(List<EventSyncRecord> syncList, Context mContext) {
        this.syncList = syncList;

    }

    @Override
    public int getItemCount() {
        return syncList.size();
    }

    @Override
    public void onBindViewHolder(SyncViewHolder holder, int position) {
        // The score detail is appended only when both the event type and the detail are non-null;
        // otherwise the event type alone is shown, passed through AppUtils.toTitleCase.
        if(syncList.get(position).getEventType()!= null && syncList.get(position).getScoredetail() != null) {
            holder.eventName.setText(AppUtils.toTitleCase(syncList.get(position).getEventType()) + " " + syncList.get(position).getScoredetail());
        }else{
            holder.eventName.setText(AppUtils.toTitleCase(syncList.get(position).getEventType()));
        }
        // Numbering starts at 1: position 2 shows 3.
        holder.serialNo.setText("" + (position+1) + ".");
    }

    @Override
    public SyncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.synclist_iteam, parent, false);
        return new SyncViewHolder(itemView);
    }

    public class SyncViewHolder extends RecyclerView.ViewHolder {
        public TextView eventName, serialNo;
        public SyncViewHolder(View itemView) {
            super(itemView);
            eventName = itemView.findViewById(R.id.eventname);
            serialNo = itemView.findViewById(R.id.sno);
        }
    }
}
